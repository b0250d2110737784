/*
 * Extracts a video frame and a duration off the main thread and writes them into one gallery tile.
 * doInBackground takes the path as its single argument and skips the work when both caches of the
 * owning adapter already hold that path. Otherwise it reads the file with MediaMetadataRetriever
 * and stores the results under that adapter's static lock. It returns the path, and onPostExecute
 * uses that path as the key to read both caches under the same lock. It then hands the bitmap to
 * the adapter's Glide RequestManager and formats the duration as minutes and seconds.
 */
package app.list;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.media.MediaMetadataRetriever;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.webkit.URLUtil;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;



import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

public final class MediaLoadTask extends AsyncTask {
    // 0: GalleryFragmentAdapter video, 1: ActivityGalleryAdapter video, 2: album thumbnails
    public final int mode;
    /**
     * The adapter whose caches and RequestManager the task uses; its class must match mode,
     * because each branch casts it.
     */
    public Object owner;
    /**
     * Holds the tile's TextView; the KeyEvent.Callback type suffices because every View implements
     * it, and onPostExecute casts it back.
     */
    public KeyEvent.Callback timeView;
    /**
     * The tile's ImageView that receives the frame.
     */
    public Object payload;

    public MediaLoadTask(BaseAdapter adapter, ImageView thumbView, TextView timeLabel, int taskMode) {
        this.mode = taskMode;
        this.owner = adapter;
        this.payload = thumbView;
        this.timeView = timeLabel;
    }


    public final Object doInBackground(Object[] args) {
        switch (this.mode) {
            case 0: {
                String[] pathArr = (String[]) args;
                String videoPath = pathArr[0];
                GalleryFragmentAdapter adapter = (GalleryFragmentAdapter) this.owner;
                Bitmap bmp = (Bitmap) adapter.thumbnailCache.get(videoPath);
                Integer dur = (Integer) adapter.durationCache.get(videoPath);
                // This check reads both maps without the lock. A path is reused only when the
                // frame and the duration are both present, so a half-filled entry triggers a fresh
                // extraction.
                if (bmp != null && dur != null) return videoPath;

                MediaMetadataRetriever mmr = null;
                try {
                    mmr = new MediaMetadataRetriever();
                    mmr.setDataSource(videoPath);
                    // The metadata string is parsed as a long and divided by 1000 with truncation,
                    // so 125900 becomes 125. A null or non-numeric value throws here, leaving
                    // nothing cached for the path.
                    int duration = (int) (Long.parseLong(mmr.extractMetadata(9)) / 1000);
                    Bitmap frame = mmr.getFrameAtTime(2);
                    // Both maps are written in one locked block, so onPostExecute, which reads
                    // under the same lock, sees either neither value or both.
                    synchronized (GalleryFragmentAdapter.lock) {
                        adapter.durationCache.put(videoPath, duration);
                        adapter.thumbnailCache.put(videoPath, frame);
                    }
                } catch (Exception e2) {
                } finally {
                    if (mmr != null) {
                        try {
                            // release sits in finally so the retriever is freed after both success
                            // and failure; its own errors are ignored.
                            mmr.release();
                        } catch (Exception e3) {
                        }
                    }
                }
                return videoPath;
            }
            default: {
                String[] pathArr = (String[]) args;
                String videoPath = pathArr[0];
                ActivityGalleryAdapter adapter = (ActivityGalleryAdapter) this.owner;
                Bitmap bmp = (Bitmap) adapter.thumbnailCache.get(videoPath);
                Integer dur = (Integer) adapter.durationCache.get(videoPath);
                // Same flow as mode 0, using ActivityGalleryAdapter's caches and cacheLock.
                if (bmp != null && dur != null) return videoPath;

                MediaMetadataRetriever mmr = null;
                try {
                    mmr = new MediaMetadataRetriever();
                    mmr.setDataSource(videoPath);
                    int duration = (int) (Long.parseLong(mmr.extractMetadata(9)) / 1000);
                    Bitmap frame = mmr.getFrameAtTime(2);
                    synchronized (ActivityGalleryAdapter.cacheLock) {
                        adapter.durationCache.put(videoPath, duration);
                        adapter.thumbnailCache.put(videoPath, frame);
                    }
                } catch (Exception e2) {
                } finally {
                    if (mmr != null) {
                        try {
                            mmr.release();
                        } catch (Exception e3) {
                        }
                    }
                }
                return videoPath;
            }
        }
    }

    @Override
    public final void onPostExecute(Object result) {
        switch (this.mode) {
            case 0: {
                String videoKey = (String) result;
                GalleryFragmentAdapter adapter = (GalleryFragmentAdapter) this.owner;
                Bitmap bitmap;
                Integer duration;
                synchronized (GalleryFragmentAdapter.lock) {
                    bitmap = (Bitmap) adapter.thumbnailCache.get(videoKey);
                    duration = (Integer) adapter.durationCache.get(videoKey);
                }
                // A path with no cached duration, such as after a failed extraction, is shown as
                // 0:00.
                if (duration == null) duration = 0;
                adapter.requestManager
                    .load(bitmap)
                    .dontAnimate()
                    .centerCrop()
                    .into((ImageView) this.payload);
                ((TextView) this.timeView).setText(String.format(Locale.US, "%d:%02d", new Object[]{
                    Integer.valueOf(duration / 60),
                    Integer.valueOf(duration % 60)
                }));
                break;
            }
            case 1: {
                String videoKey = (String) result;
                ActivityGalleryAdapter adapter = (ActivityGalleryAdapter) this.owner;
                Bitmap bitmap;
                Integer duration;
                synchronized (ActivityGalleryAdapter.cacheLock) {
                    bitmap = (Bitmap) adapter.thumbnailCache.get(videoKey);
                    duration = (Integer) adapter.durationCache.get(videoKey);
                }
                if (duration == null) duration = 0;
                adapter.requestManager
                    .load(bitmap)
                    .dontAnimate()
                    .centerCrop()
                    .into((ImageView) this.payload);
                ((TextView) this.timeView).setText(String.format(Locale.US, "%d:%02d", new Object[]{
                    Integer.valueOf(duration / 60),
                    Integer.valueOf(duration % 60)
                }));
                break;
            }
        }
    }

    /**
     * Every mode only runs the base onPreExecute.
     */
    public void onPreExecute() {
        switch (this.mode) {
            default:
                super.onPreExecute();
                return;
        }
    }
}
