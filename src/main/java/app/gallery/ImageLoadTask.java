/*
 * Runs one image request for a receiver. It first tries to attach the receiver to a request that
 * PendingMessage already tracks by id, tag or cache key, and returns if one already serves it.
 * Otherwise it works out a local file from the source and builds a new ImageRequest. If the file
 * is local or already cached, it queues an ActionMenuListener post task; if not, it registers the
 * request by key and adds a GalleryAdapter load task. Mode 2 reuses nothing and creates nothing.
 */
package app.gallery;

import java.io.File;

import app.gallery.ui.AttendanceResultCallback;
import app.imaging.LoadOptions;
import app.text.StringUtils;

public final class ImageLoadTask implements Runnable {
    public final PendingMessage cache;
    public final int mode;
    public final String cacheKey;
    public final String requestTag;
    public final Integer id;
    public final AttendanceResultCallback listener;
    public final String source;
    public final String extra;

    public ImageLoadTask(PendingMessage cache, int mode, String cacheKey, String requestTag, Integer id, AttendanceResultCallback listener, String source, LoadOptions options, boolean animated, String mask, String tag) {
        this.cache = cache;
        this.mode = mode;
        this.cacheKey = cacheKey;
        this.requestTag = requestTag;
        this.id = id;
        this.listener = listener;
        this.source = source;
        this.extra = mask;
    }

    @Override
    public final void run() {
        String tag = this.requestTag;
        AttendanceResultCallback imageReceiver = this.listener;
        boolean alive;
        if (this.mode != 2) {
            String key = this.cacheKey;
            PendingMessage pending = this.cache;
            ImageRequest cacheImg = (ImageRequest) pending.requestsByKey.get(key);
            ImageRequest tempImg = (ImageRequest) pending.requestsByTag.get(tag);
            final Integer requestId = this.id;
            ImageRequest alivePreviously = (ImageRequest) pending.requestsById.get(requestId);

            // A receiver found on a request other than the current key or tag request is detached
            // from that request first; a receiver already on one of those two needs nothing more.
            if (alivePreviously != null) {
                if (alivePreviously != cacheImg && alivePreviously != tempImg) {
                    alivePreviously.removeListener(imageReceiver);
                    alive = false;
                } else {
                    alive = true;
                }
            } else {
                alive = false;
            }

            // Reuse prefers the request tracked by tag over the one tracked by cache key.
            if (!alive && tempImg != null) {
                tempImg.addListener(imageReceiver);
                alive = true;
            }

            if (!alive && cacheImg != null) {
                cacheImg.addListener(imageReceiver);
                alive = true;
            }
        } else {
            alive = false;
        }

        // an existing request already serves this receiver
        if (alive) {
            return;
        }

        boolean animatedSource;
        String src;
        File localImg = null;

        boolean wasAddedForPreloading = false;
        animatedSource = false;
        src = this.source;
        // Any non-null source that does not start with http counts as local and is marked for
        // direct posting, even when no file path can be parsed from it.
        if (src != null && !src.startsWith("http")) {
            wasAddedForPreloading = true;

            if (src.startsWith("thumb://")) {
                // thumb://...:PATH
                int separator = src.indexOf(":", 8);
                if (separator >= 0) {
                    localImg = new File(src.substring(separator + 1));
                }
            } else if (src.startsWith("vthumb://")) {
                // vthumb://...:PATH
                int separator = src.indexOf(":", 9);
                if (separator >= 0) {
                    localImg = new File(src.substring(separator + 1));
                }
            } else {
                localImg = new File(src);
            }
        }

        if (this.mode != 2) {
            ImageRequest cache = new ImageRequest(this.cache);
            if (src != null && !src.startsWith("vthumb")) {
                // Only plain sources ending in mp4 or gif count as animated; thumb and vthumb
                // sources never do.
                animatedSource = !src.startsWith("thumb") && (src.endsWith("mp4") || src.endsWith("gif"));
            }

            cache.isAnimated = animatedSource;

            File temp;
            // Without a local file, the cached copy is looked for under the name cacheKey inside
            // directory type 4.
            if (localImg == null) {
                StorageDirs dirs = StorageDirs.getInstance();

                File folder = dirs.getDirectory(4);

                temp = new File(folder, cacheKey);
            } else {
                temp = localImg;
            }

            // priority has to be set before addListener, which keys requestsById by
            // getRequestId(priority); every mode other than 0 counts as priority.
            if (mode == 0) {
                cache.priority = false;
            } else {
                cache.priority = true;
            }
            cache.requestTag = tag;
            cache.extra = extra;
            cache.source = src;

            // Adds requester to the current request
            cache.addListener(imageReceiver);

            // Local sources and files already on disk are posted straight away. The request is
            // tracked by tag, and the task goes on the priority queue for nonzero modes, the same
            // queue ImageRequest.removeListener cancels from.
            if (wasAddedForPreloading || temp.exists()) {
                cache.outputFile = temp;
                ActionMenuListener task = new ActionMenuListener(this.cache, cache);
                cache.postTask = task;

                PendingMessage pending = this.cache;
                pending.requestsByTag.put(tag, cache);

                int mode = this.mode;

                if (mode != 0) {
                    pending.priorityQueue.enqueue(task);
                } else {
                    pending.normalQueue.enqueue(task);
                }
            } else {
                // Otherwise the request is tracked by cache key. When a source exists, it also
                // gets a tempFile named from the source's file name plus _temp.jpg in directory
                // type 4, and its GalleryAdapter joins loadTasks; without a source, only the key
                // mapping is made.
                cache.key = cacheKey;
                PendingMessage pending = this.cache;
                pending.requestsByKey.put(cacheKey, cache);

                if (src != null) {
                    String filename = AttendanceFragment.getFileName(src);

                    File tempDir = StorageDirs.getInstance().getDirectory(4);
                    cache.tempFile = new File(tempDir, StringUtils.concat(filename, "_temp.jpg"));
                    cache.outputFile = temp;
                    GalleryAdapter runnable = new GalleryAdapter(this.cache, cache, 0);
                    cache.loadTask = runnable;

                    pending.loadTasks.add(runnable);
                }
            }
        }
    }
}
