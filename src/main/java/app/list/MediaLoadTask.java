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

import com.yanzhenjie.album.app.album.AlbumActivity;

import dialog.WaitDialog;
import media.MediaFile;
import media.StringRes;
import thumbnail.ThumbnailMaker;
import util.ResultUtils;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

/**
 * Background loader with three modes: video thumbnail and duration for either gallery adapter, or
 * batch thumbnail files for an album item list. Which fields hold what depends on the mode.
 */
public final class MediaLoadTask extends AsyncTask {
    // 0: GalleryFragmentAdapter video, 1: ActivityGalleryAdapter video, 2: album thumbnails
    public final int mode;
    /**
     * Mode 0: GalleryFragmentAdapter; mode 1: ActivityGalleryAdapter; mode 2: ThumbnailMaker whose
     * cacheDir receives the files.
     */
    public Object owner;
    /**
     * Duration label in modes 0 and 1; in mode 2, the AlbumActivity that shows the wait dialog and
     * is finished afterwards.
     */
    public KeyEvent.Callback timeView;
    /**
     * Target ImageView in modes 0 and 1; in mode 2, the ArrayList of MediaFile items whose
     * thumbnailPath is filled in.
     */
    public Object payload;

    public MediaLoadTask(BaseAdapter adapter, ImageView thumbView, TextView timeLabel, int taskMode) {
        this.mode = taskMode;
        this.owner = adapter;
        this.payload = thumbView;
        this.timeView = timeLabel;
    }

    /**
     * Mode 2 only; the caller must set owner, timeView and payload before execute, or the casts
     * below fail.
     */
    public MediaLoadTask() {
        this.mode = 2;
    }

    /**
     * Modes 0 and 1 return the video path, which onPostExecute uses as the key into the adapter
     * caches. Mode 2 returns the same list it updated.
     */
    public final Object doInBackground(Object[] args) {
        switch (this.mode) {
            case 0: {
                String[] pathArr = (String[]) args;
                String videoPath = pathArr[0];
                GalleryFragmentAdapter adapter = (GalleryFragmentAdapter) this.owner;
                Bitmap bmp = (Bitmap) adapter.thumbnailCache.get(videoPath);
                Integer dur = (Integer) adapter.durationCache.get(videoPath);
                // Both caches already hold the path, so the existing entries are reused without
                // opening the file again.
                if (bmp != null && dur != null) return videoPath;

                MediaMetadataRetriever mmr = null;
                try {
                    mmr = new MediaMetadataRetriever();
                    mmr.setDataSource(videoPath);
                    // Metadata key 9 gives the duration in milliseconds; it is kept in whole
                    // seconds, e.g. "125400" becomes 125. A missing value throws, and then nothing
                    // is cached.
                    int duration = (int) (Long.parseLong(mmr.extractMetadata(9)) / 1000);
                    Bitmap frame = mmr.getFrameAtTime(2);
                    // Both entries are written under the shared lock so that onPostExecute,
                    // reading under the same lock, sees a duration and a frame together.
                    synchronized (GalleryFragmentAdapter.lock) {
                        adapter.durationCache.put(videoPath, duration);
                        adapter.thumbnailCache.put(videoPath, frame);
                    }
                } catch (Exception e2) {
                } finally {
                    // The retriever is released on every path, including failures, and errors
                    // during release are ignored.
                    if (mmr != null) {
                        try {
                            mmr.release();
                        } catch (Exception e3) {
                        }
                    }
                }
                return videoPath;
            }
            case 1: {
                String[] pathArr = (String[]) args;
                String videoPath = pathArr[0];
                ActivityGalleryAdapter adapter = (ActivityGalleryAdapter) this.owner;
                Bitmap bmp = (Bitmap) adapter.thumbnailCache.get(videoPath);
                Integer dur = (Integer) adapter.durationCache.get(videoPath);
                // Same cache check as mode 0, but for the activity adapter and its cacheLock.
                if (bmp != null && dur != null) return videoPath;

                MediaMetadataRetriever mmr = null;
                try {
                    mmr = new MediaMetadataRetriever();
                    mmr.setDataSource(videoPath);
                    // Milliseconds down to whole seconds, as in mode 0.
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
            default: {
                Void[] voidArr = (Void[]) args;
                ArrayList items = (ArrayList) this.payload;

                // Items are changed in place. Types other than 1 and 2 keep their thumbnailPath
                // unchanged.
                for (MediaFile item : (ArrayList<MediaFile>) items) {
                    // Type 1: image file, scaled down and saved as a JPEG thumbnail
                    if (item.mediaType == 1) {
                        String localPath = item.path;
                        ThumbnailMaker helper = (ThumbnailMaker) this.owner;
                        String localResult = null;
                        // A missing or empty path leaves thumbnailPath null.
                        if (!TextUtils.isEmpty(localPath) && new File(localPath).exists()) {
                            // The cache file name is derived from the source path, so an existing
                            // file is reused without decoding again.
                            File localCacheFile = new File((File) helper.cacheDir, ResultUtils.cacheKey(localPath) + ".album");
                            if (localCacheFile.exists()) {
                                localResult = localCacheFile.getAbsolutePath();
                            } else {
                                File srcFile = new File(localPath);
                                Bitmap bmp = null;
                                if (srcFile.exists()) {
                                    try {
                                        BufferedInputStream input = new BufferedInputStream(new FileInputStream(srcFile));
                                        BitmapFactory.Options opts = new BitmapFactory.Options();
                                        // This first pass reads only the image size; the stream is
                                        // then closed and reopened for the real decode.
                                        opts.inJustDecodeBounds = true;
                                        BitmapFactory.decodeStream(input, null, opts);
                                        input.close();
                                        opts.inJustDecodeBounds = false;
                                        // Keeps the smaller of the two ratios so neither side
                                        // drops far below 360 px. For example, 4000x3000 gives
                                        // min(11, 8) = 8, so the bitmap is about 500x375.
                                        if (opts.outWidth > 360 || opts.outHeight > 360) {
                                            opts.inSampleSize = Math.min(
                                                Math.round(opts.outWidth / 360.0f),
                                                Math.round(opts.outHeight / 360.0f)
                                            );
                                        } else {
                                            opts.inSampleSize = 1;
                                        }
                                        bmp = null;
                                        boolean decoded2 = false;
                                        // Retry with a coarser sample size until decoding succeeds
                                        while (!decoded2) {
                                            BufferedInputStream in2 = new BufferedInputStream(new FileInputStream(srcFile));
                                            try {
                                                bmp = BitmapFactory.decodeStream(in2, null, opts);
                                                decoded2 = true;
                                            } catch (Exception e_inner) {
                                                opts.inSampleSize *= 2;
                                                decoded2 = false;
                                            }
                                            in2.close();
                                        }
                                        // EXIF orientation is read only for .jpg and .jpeg paths;
                                        // other formats are saved as decoded.
                                        if (localPath.toLowerCase().endsWith(".jpg") || localPath.toLowerCase().endsWith(".jpeg")) {
                                            int rotateDeg = 0;
                                            try {
                                                ExifInterface exif = new ExifInterface(localPath);
                                                int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
                                                // Mirrored and transverse orientations fall through
                                                // as 0, so they are not rotated.
                                                if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                                                    rotateDeg = 180;
                                                } else if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                                                    rotateDeg = 90;
                                                } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                                                    rotateDeg = 270;
                                                }
                                            } catch (Exception e_exif) {
                                            }
                                            if (rotateDeg > 0) {
                                                Matrix mat = new Matrix();
                                                mat.setRotate(rotateDeg);
                                                Bitmap rot = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), mat, true);
                                                // createBitmap may return the same instance; it is
                                                // recycled only when it is a different bitmap.
                                                if (rot != bmp) {
                                                    bmp.recycle();
                                                }
                                                bmp = rot;
                                            }
                                        }
                                    } catch (Exception e_bmp) {
                                        bmp = null;
                                    }
                                }
                                if (bmp != null) {
                                    // The whole JPEG is built in memory first, so a cache file is
                                    // created only after compression has finished.
                                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                                    bmp.compress(Bitmap.CompressFormat.JPEG, 80, baos);
                                    try {
                                        baos.close();
                                        localCacheFile.createNewFile();
                                        FileOutputStream fos = new FileOutputStream(localCacheFile);
                                        fos.write(baos.toByteArray());
                                        fos.flush();
                                        fos.close();
                                        localResult = localCacheFile.getAbsolutePath();
                                    } catch (Exception ex_io) {
                                    }
                                }
                            }
                        }
                        // This stays null when the source is missing or when decoding or writing
                        // fails.
                        item.thumbnailPath = localResult;
                    }
                    // Type 2: video, local or network; a frame is saved as the thumbnail
                    else if (item.mediaType == 2) {
                        String videoUrl = item.path;
                        ThumbnailMaker helper = (ThumbnailMaker) this.owner;
                        String videoResult = null;
                        // Unlike images, no existence check is done here, because the path may be
                        // a network URL.
                        if (!TextUtils.isEmpty(videoUrl)) {
                            File videoCacheFile = new File((File) helper.cacheDir, ResultUtils.cacheKey(videoUrl) + ".album");
                            if (videoCacheFile.exists()) {
                                videoResult = videoCacheFile.getAbsolutePath();
                            } else {
                                try {
                                    MediaMetadataRetriever mmr2 = new MediaMetadataRetriever();
                                    // Network URLs use the overload that takes headers; the map
                                    // passed is empty.
                                    if (URLUtil.isNetworkUrl(videoUrl)) {
                                        mmr2.setDataSource(videoUrl, new HashMap());
                                    } else {
                                        mmr2.setDataSource(videoUrl);
                                    }
                                    // With no time given, the retriever picks its own frame. If it
                                    // returns null, compress throws, and videoResult stays null.
                                    Bitmap bmpN = mmr2.getFrameAtTime();
                                    videoCacheFile.createNewFile();
                                    FileOutputStream fos2 = new FileOutputStream(videoCacheFile);
                                    bmpN.compress(Bitmap.CompressFormat.JPEG, 80, fos2);
                                    videoResult = videoCacheFile.getAbsolutePath();
                                } catch (Exception ex2) {
                                }
                            }
                        }
                        item.thumbnailPath = videoResult;
                    }
                }
                // The same list instance that was passed in through payload.
                return items;
            }
        }
    }

    @Override
    public final void onPostExecute(Object result) {
        switch (this.mode) {
            case 0: {
                String vid1 = (String) result;
                GalleryFragmentAdapter adapter = (GalleryFragmentAdapter) this.owner;
                Bitmap bitmap;
                Integer duration;
                // Reads both caches under the lock that doInBackground uses when writing them.
                synchronized (GalleryFragmentAdapter.lock) {
                    bitmap = (Bitmap) adapter.thumbnailCache.get(vid1);
                    duration = (Integer) adapter.durationCache.get(vid1);
                }
                // A failed extraction shows as 0:00.
                if (duration == null) duration = 0;
                ((com.bumptech.glide.k) ((com.bumptech.glide.k) adapter.requestManager
                    .q(bitmap)
                    .i())
                    .c())
                    .J((ImageView) this.payload);
                ((TextView) this.timeView).setText(String.format(Locale.US, "%d:%02d", new Object[]{
                    Integer.valueOf(duration / 60),
                    Integer.valueOf(duration % 60)
                }));
                break;
            }
            case 1: {
                String vid2 = (String) result;
                ActivityGalleryAdapter adapter = (ActivityGalleryAdapter) this.owner;
                Bitmap bitmap;
                Integer duration;
                synchronized (ActivityGalleryAdapter.cacheLock) {
                    bitmap = (Bitmap) adapter.thumbnailCache.get(vid2);
                    duration = (Integer) adapter.durationCache.get(vid2);
                }
                if (duration == null) duration = 0;
                ((com.bumptech.glide.k) ((com.bumptech.glide.k) adapter.requestManager
                    .q(bitmap)
                    .i())
                    .c())
                    .J((ImageView) this.payload);
                ((TextView) this.timeView).setText(String.format(Locale.US, "%d:%02d", new Object[]{
                    Integer.valueOf(duration / 60),
                    Integer.valueOf(duration % 60)
                }));
                break;
            }
            default: {
                ArrayList resultList = (ArrayList) result;
                // In mode 2, timeView holds the activity and not a label.
                AlbumActivity albumActivity = (AlbumActivity) this.timeView;
                // Close the dialog if it is still showing, then finish
                if (albumActivity.q0 != null && albumActivity.q0.isShowing()) {
                    albumActivity.q0.dismiss();
                }
                // The activity finishes even if some items got no thumbnail.
                albumActivity.finish();
                break;
            }
        }
    }

    public void onPreExecute() {
        switch (this.mode) {
            case 2: {
                AlbumActivity activity = (AlbumActivity) this.timeView;
                // G() is called before q0 is used, so it must leave the dialog set up.
                activity.G();
                WaitDialog progress = activity.q0;
                int i = StringRes.album_thumbnail;
                progress.messageView.setText(i);
                return;
            }
            default:
                super.onPreExecute();
                return;
        }
    }
}
