/*
 * Receiver of an outcome: onFail gets a message, onSuccess an object.
 */
package app.classroom.jobs;

public interface ResultCallback {
    void onFail(String message);

    void onSuccess(Object receipt);
}
