package app.api;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import com.brivolin.androidClassroom.model.MediaData;

/**
 * One request waiting in the {@link OfflineQueue}: a backend call (or a media upload) that could not
 * be made, or is made in the background, kept with what the queue screen shows for it.
 * {@link UploadQueue#processQueue()} sends it by its endpoint.
 */
public class ApiRequest2 {
    /** The call to make: the API operation name, or "upload image", "upload signed video", .... */
    public String endpoint;
    /** The request's own unique id (see AppHelper.generateUniqueId), sent with the call. */
    public String id;
    /** The request's data; for uploads the file name, bucket, object key and path. */
    public Map params = new HashMap();
    /** The request body where it is not the params (a list or a string). */
    public Object body;
    /** The record the call acts on: the id in the call's path, or the list row it updates here. */
    public String extraId;
    /** A second id in the call's path. */
    public String secondaryId;
    /** Whose request it is: the child's or user's name shown in the queue. */
    public String userName;
    /** What the request does, shown in the queue. */
    public String title;
    /** A further line shown in the queue. */
    public String subtitle;
    /** The icon shown in the queue, or -1 for none. */
    public int iconRes = -1;
    /** When the request was queued. */
    public Date timestamp = new Date();
    /** 0 while waiting, 1 once a pass of the queue has taken it. */
    public final AtomicInteger status = new AtomicInteger(0);
    /** Requests queued together share a group; the last one of a group to finish completes it. */
    public String group;
    /** The media item an upload sends. */
    public MediaData media;
    /** Local files to delete once the upload is done. */
    public ArrayList<Object> files;
    /** The screen or feature the request came from. */
    public String tag;

    public ApiRequest2() {
        this(AppHelper.generateUniqueId());
    }

    public ApiRequest2(String id) {
        this.id = id;
    }
}
