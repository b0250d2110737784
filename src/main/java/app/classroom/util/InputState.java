/*
 * Mutable holder that pairs a text value with an integer position.
 */
package app.classroom.util;

public final class InputState {
    public String text;
    public int position;
}
