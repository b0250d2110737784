/*
 * Immutable pair of a count and a millisecond value; the constructor takes the count first.
 */
package app.classroom.util;

public final class MillisCountPair {
    public final long millis;
    public final int count;

    public MillisCountPair(int count, long millis) {
        this.millis = millis;
        this.count = count;
    }
}
