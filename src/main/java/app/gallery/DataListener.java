/*
 * Callback for events identified by an integer id with varargs arguments.
 */
package app.gallery;

public interface DataListener {
	void onEvent(int eventId, Object... arguments);
}
