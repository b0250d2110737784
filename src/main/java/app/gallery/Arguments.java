/*
 * Mutable holder pairing an object array with a separate count.
 */
package app.gallery;

public final class Arguments {
	public Object[] values;
	public int count;
}
