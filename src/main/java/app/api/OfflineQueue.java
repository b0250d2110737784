package app.api;

import java.util.ArrayList;

/**
 * The requests waiting to be sent (see {@link ApiRequest2}); {@link UploadQueue#processQueue()}
 * walks {@link #items} and sends each one, and the queue screen lists them.
 */
public final class OfflineQueue {
    private static OfflineQueue queue;

    /** The waiting requests, oldest first; finished requests are removed by their handlers. */
    public final ArrayList<ApiRequest2> items = new ArrayList<>();

    private OfflineQueue() {
    }

    public static synchronized OfflineQueue getInstance() {
        if (queue == null) {
            queue = new OfflineQueue();
        }
        return queue;
    }

    /** Queues the request and starts a pass of the queue. */
    public void enqueue(ApiRequest2 request) {
        items.add(request);
        UploadQueue.processQueue();
    }

    /** Same as {@link #enqueue(ApiRequest2)}. */
    public void add(ApiRequest2 request) {
        enqueue(request);
    }
}
