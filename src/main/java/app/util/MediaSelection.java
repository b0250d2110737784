package app.util;

import java.util.Date;
import java.util.HashMap;

import app.api.ApiRequest2;
import app.api.AppHelper;
import app.api.OfflineQueue;

/**
 * The queue of work kept on the device until it can be sent: API calls made while offline or
 * failed (a record names the API operation, its payload and path id, and how the queue screen
 * shows it) and image or video uploads ("upload image" / "upload video", described by extras).
 * Each record is handed to {@link OfflineQueue} as an {@link ApiRequest2}, whose
 * UploadQueue.processQueue() sends it by its name.
 */
public final class MediaSelection {

    /**
     * One queued item. name is the API operation (e.g. "apiUsersAttendancePost") or the upload
     * kind; payload its body; subtitle the id in its path; source and description the title and
     * action the queue screen shows, index the icon resource (-1 none); extras describe uploads;
     * createdAt is set when the item is queued.
     */
    public static class MediaRecord {
        public String name;
        public Object payload;
        public String subtitle;
        public String source;
        public String description;
        public int index = -1;
        public HashMap<String, String> extras = new HashMap<>();
        public Date createdAt;
    }

    /** A queued API call recorded by the check-in screen; the same as {@link MediaRecord}. */
    public static class DatabaseItem extends MediaRecord {
    }

    private static MediaSelection instance;

    private MediaSelection() {
    }

    public static synchronized MediaSelection getInstance() {
        if (instance == null) {
            instance = new MediaSelection();
        }
        return instance;
    }

    /** Queues the record, stamping its time when it has none. */
    public synchronized void addItem(MediaRecord record) {
        if (record.createdAt == null) {
            record.createdAt = new Date();
        }
        OfflineQueue.getInstance().enqueue(toRequest(record));
    }

    /**
     * The record as the offline queue keeps it, under a unique id of its own that is sent with
     * the call: the name is the call to make, the payload its body, the extras the upload's
     * fields (bucket_id, filename, filepath, object_key, ...).
     */
    static ApiRequest2 toRequest(MediaRecord record) {
        ApiRequest2 request = new ApiRequest2(AppHelper.generateUniqueId());
        request.endpoint = record.name;
        request.body = record.payload;
        if (record.extras != null) {
            request.params.putAll(record.extras);
        }
        request.extraId = record.subtitle;
        request.userName = record.source;
        request.title = record.description;
        request.iconRes = record.index;
        request.timestamp = record.createdAt;
        return request;
    }
}
