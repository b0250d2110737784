/*
 * Binds the media files held in the owning activity's mediaFiles list to recycled item_gallery
 * tiles. getView first resets a recycled tile and then fills it. It shows .png and .jpg files
 * through the Glide RequestManager and hands .mp4 files to a MediaLoadTask in mode 1. That task
 * fills this adapter's thumbnail and duration caches on a pool thread and writes the frame and
 * time back into the tile. The caches and requestManager must be assigned before the first bind,
 * because getView and the task use them without checks.
 */
package app.list;

import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brivolin.androidClassroom.AppGalleryActivity;
import com.brivolin.androidClassroom.R;

import app.api.FontManager;

import java.io.File;
import java.util.HashMap;
import app.util.LayoutHelper;

public final class ActivityGalleryAdapter extends BaseAdapter {

    /**
     * Static, so every instance of this adapter and every mode-1 MediaLoadTask synchronize on this
     * same object when they write or read the two caches.
     */
    public static final Object cacheLock = new Object();
    public AppGalleryActivity activity;
    /**
     * Maps a video's absolute path to the duration MediaLoadTask extracted, later shown as minutes
     * and seconds.
     */
    public HashMap durationCache;
    /**
     * Maps a video's absolute path to the extracted frame Bitmap; the task treats a path as cached
     * only when both maps hold it.
     */
    public HashMap thumbnailCache;
    public com.bumptech.glide.RequestManager requestManager;

    public final int getCount() {
        return this.activity.mediaFiles.size();
    }

    /**
     * No item objects or stable ids are exposed; getView reads the activity's list directly by
     * position.
     */
    public final Object getItem(int position) {
        return null;
    }

    public final long getItemId(int position) {
        return 0;
    }

    public final View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;

        if (row == null) {
            row = LayoutInflater.from(this.activity).inflate(R.layout.item_gallery, null);
        }

        File file = (File) this.activity.mediaFiles.get(position);

        RelativeLayout rlContainer = row.findViewById(R.id.rlContainer);
        ImageView imgSrc = row.findViewById(R.id.imgSrc);
        ImageView imgCheckbox = row.findViewById(R.id.imgCheckbox);
        ImageView imgPlay = row.findViewById(R.id.imgPlayVideo);
        TextView txtTime = row.findViewById(R.id.txtTime);
        ImageView imgBottomShadow = row.findViewById(R.id.imgBottomShadow);

        // Sizes, padding, margins and text size are reapplied on every bind, so new and recycled
        // rows get the same layout.
        int margin = LayoutHelper.toPx(1, 4.0f);
        LayoutHelper.setSquareSizeScaled(rlContainer, 155.0f, 1);
        LayoutHelper.setPaddingAllScaled(rlContainer, 1.5f, 5);
        LayoutHelper.setSquareSizeScaled(imgCheckbox, 24.0f, 1);
        LayoutHelper.setMargins(imgCheckbox, margin, margin, 0, 0);
        LayoutHelper.setSquareSizeScaled(imgPlay, 20.0f, 1);
        LayoutHelper.setMargins(imgPlay, margin, 0, 0, margin);
        LayoutHelper.setMargins(txtTime, 0, 0, margin, margin);
        FontManager.setSubtitleTextSize(txtTime, 15.0f, 1);

        imgSrc.setAlpha(1.0f);


        // Clearing the image and hiding the overlays removes what a previous position left in a
        // recycled row before the new file is examined.
        imgSrc.setImageDrawable(null);
        imgPlay.setVisibility(View.INVISIBLE);
        imgBottomShadow.setVisibility(View.INVISIBLE);
        txtTime.setVisibility(View.INVISIBLE);
        row.setOnClickListener(null);
        // With cancel(false), a task for the row's previous file may still finish its background
        // work, but AsyncTask then skips onPostExecute, so its frame and time never land in the
        // rebound row.
        Object oldTask = txtTime.getTag(R.id.txtTime);
        if (oldTask instanceof MediaLoadTask) {
            ((MediaLoadTask) oldTask).cancel(false);
        }
        txtTime.setTag(R.id.txtTime, null);

        // A missing file leaves the recycled row without an image or click listener.
        if (file.exists()) {
            imgCheckbox.setVisibility(View.GONE);
            row.setOnClickListener(new SwitchClickListener(this, position, 2));

            // Matching is case-sensitive. Other extensions leave the row without an image.
            if (file.getName().endsWith(".png") || file.getName().endsWith(".jpg")) {
                imgPlay.setVisibility(View.INVISIBLE);
                imgBottomShadow.setVisibility(View.INVISIBLE);
                txtTime.setVisibility(View.INVISIBLE);

                this.requestManager.load(file.getAbsolutePath()).dontAnimate().centerCrop().into(imgSrc);

            } else if (file.getName().endsWith(".mp4")) {
                imgPlay.setVisibility(View.VISIBLE);
                imgBottomShadow.setVisibility(View.VISIBLE);
                txtTime.setVisibility(View.VISIBLE);

                // A new task starts per bind, and the cache check skips reloading a path already
                // cached; a row's previous task is cancelled when the row is rebound.
                MediaLoadTask task = new MediaLoadTask(this, imgSrc, txtTime, 1);
                // Stored on the time label under its own id key so the next bind of this row can
                // find this task and cancel it.
                txtTime.setTag(R.id.txtTime, task);
                task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{file.getAbsolutePath()});
            }
        }

        return row;
    }
}
