/*
 * Tracks one image job and the receivers waiting on it, and keeps PendingMessage's requestsById in
 * step with its listener list. When the last receiver leaves, it cancels its queued post task and
 * its load task and drops its key and tag mappings. The job therefore stops once nobody needs it.
 */
package app.gallery;

import java.io.File;
import java.util.ArrayList;

import app.gallery.ui.AttendanceResultCallback;
import app.gallery.ui.ResultCallback;

public final class ImageRequest {
    public ActionMenuListener postTask;
    public final ArrayList listeners;
    public final PendingMessage owner;
    public File outputFile;
    public File tempFile;
    public String requestTag;
    public String key;
    public GalleryAdapter loadTask;
    public String source;
    public String extra;
    public boolean priority;
    public boolean isAnimated;

    public ImageRequest(PendingMessage owner) {
        this.owner = owner;
        this.listeners = new ArrayList();
    }

    /**
     * Listeners are compared by identity, so adding one twice does nothing. The id mapping uses
     * the current priority, and removal must see that same value to find the mapping again.
     */
    public final void addListener(AttendanceResultCallback listener) {
        for (AttendanceResultCallback registered : (ArrayList<AttendanceResultCallback>) listeners) {
            if (registered == listener) {
                return;
            }
        }
        listeners.add(listener);

        owner.requestsById.put(listener.getRequestId(priority), this);
    }

    /**
     * Drops the given receiver along with any null entries, and steps i back after each removal so
     * the element shifted into that slot is not skipped.
     */
    public final void removeListener(AttendanceResultCallback listener) {
        for (int i = 0; i < listeners.size(); i++) {
            AttendanceResultCallback current = (AttendanceResultCallback) listeners.get(i);
            if (current == null || current == listener) {
                listeners.remove(i);
                if (current != null) {
                    owner.requestsById.remove(current.getRequestId(priority));
                }
                i--;
            }
        }
        // Teardown runs only once no receiver remains.
        if (listeners.size() == 0) {
            for (int j = 0; j < listeners.size(); j++) {
                AttendanceResultCallback remaining = (AttendanceResultCallback) listeners.get(j);
                owner.requestsById.remove(remaining.getRequestId(priority));
            }
            listeners.clear();

            ActionMenuListener task = this.postTask;
            if (task != null) {
                // The queue picked by priority matches the one ImageLoadTask enqueued on, since
                // any nonzero mode sets both.
                if (priority) {
                    PendingMessage pending = owner;

                    ResultCallback resolver = pending.priorityQueue;

                    try {
                        // Waits on the queue's readyLatch before using its handler; any failure or
                        // interrupt is printed and teardown carries on.
                        resolver.readyLatch.await();
                        resolver.handler.removeCallbacks(task);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    PendingMessage pending = owner;

                    ResultCallback resolver = pending.normalQueue;

                    try {
                        resolver.readyLatch.await();
                        resolver.handler.removeCallbacks(task);
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                }
                // Under the task's lock, it flags the task as cancelled and interrupts the thread
                // running it, if there is one, so a task that has already started can stop.
                synchronized (task.lock) {
                    try {
                        task.cancelled = true;
                        Thread currentThread = (Thread) task.thread;

                        if (currentThread != null) {
                            currentThread.interrupt();
                        }
                    } catch (Exception ignored) { }
                }
                this.postTask = null;
            }
            GalleryAdapter loadOperation = this.loadTask;
            if (loadOperation != null) {
                // The load task leaves loadTasks before cancel(true), so it is not picked up
                // again.
                this.owner.loadTasks.remove(loadOperation);
                this.loadTask.cancel(true);
                this.loadTask = null;
            }
            String key = this.key;
            if (key != null) {
                this.owner.requestsByKey.remove(key);
            }
            String requestTag = this.requestTag;
            if (requestTag != null) {
                this.owner.requestsByTag.remove(requestTag);
            }
        }
    }
}
