/*
 * Binds the fragment's mediaFiles to recycled item_gallery tiles and keeps a per-position
 * selection state. In normal mode each tile gets a click listener and a long-click listener. When
 * any entry of selected becomes true, updateBottomBar switches to selection mode, shows the
 * fragment's bottom bar and redraws every tile with a checkbox. Images load through Glide, while
 * .mp4 tiles start a mode-0 MediaLoadTask. That task fills the shared caches under the static lock
 * and then writes the frame and time back into the tile.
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

import com.brivolin.androidClassroom.R;
import com.brivolin.androidClassroom.fragment.GalleryFragment;

import app.api.FontManager;

import java.io.File;
import java.util.HashMap;
import app.util.LayoutHelper;

public final class GalleryFragmentAdapter extends BaseAdapter {

    /**
     * Static lock shared by all instances of this adapter and by every mode-0 MediaLoadTask that
     * writes or reads the caches.
     */
    public static final Object lock = new Object();
    public GalleryFragment fragment;
    public com.bumptech.glide.RequestManager requestManager;
    public HashMap thumbnailCache;
    public HashMap durationCache;
    /**
     * One flag per position; getView reads selected[position] in selection mode, so the array must
     * cover every row of mediaFiles.
     */
    public boolean[] selected;
    public boolean selectionMode;

    /**
     * Changes mode only on a transition. For example, in normal mode with only selected[3] true,
     * it enters selection mode, shows llBottomContainer and redraws. Clearing that last true entry
     * leaves the mode and hides the bar. When the mode is unchanged, nothing is redrawn.
     */
    public final void updateBottomBar() {
        boolean hasSelection = false;
        for (int i = 0; i < this.selected.length; i++) {
            if (this.selected[i]) {
                hasSelection = true;
                break;
            }
        }
        if (!this.selectionMode && hasSelection) {
            this.selectionMode = true;
            this.fragment.llBottomContainer.setVisibility(View.VISIBLE);
            // notifyDataSetChanged makes every visible row rebind, so checkboxes and listeners
            // switch mode together.
            notifyDataSetChanged();
        } else if (this.selectionMode && !hasSelection) {
            this.selectionMode = false;
            this.fragment.llBottomContainer.setVisibility(View.GONE);
            notifyDataSetChanged();
        }
    }

    public final int getCount() {
        return this.fragment.mediaFiles.size();
    }

    public final Object getItem(int position) {
        return null;
    }

    public final long getItemId(int position) {
        return 0;
    }

    public final View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;

        if (row == null) {
            row = LayoutInflater.from(this.fragment.getActivity()).inflate(R.layout.item_gallery, null);
        }

        File file = (File) this.fragment.mediaFiles.get(position);

        RelativeLayout rlContainer = row.findViewById(R.id.rlContainer);
        ImageView imgSrc = row.findViewById(R.id.imgSrc);
        ImageView imgCheckbox = row.findViewById(R.id.imgCheckbox);
        ImageView imgPlay = row.findViewById(R.id.imgPlayVideo);
        TextView txtTime = row.findViewById(R.id.txtTime);
        ImageView imgBottomShadow = row.findViewById(R.id.imgBottomShadow);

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
        imgSrc.setImageDrawable(null);
        imgPlay.setVisibility(View.INVISIBLE);
        imgBottomShadow.setVisibility(View.INVISIBLE);
        txtTime.setVisibility(View.INVISIBLE);
        row.setOnClickListener(null);
        // Both listeners are cleared because the two modes install different sets, and a row
        // rebinds into either mode.
        row.setOnLongClickListener(null);
        // cancel(false) lets a running extraction finish, but AsyncTask then skips onPostExecute,
        // so a stale frame never reaches this row.
        Object oldTask = txtTime.getTag(R.id.txtTime);
        if (oldTask instanceof MediaLoadTask) {
            ((MediaLoadTask) oldTask).cancel(false);
        }
        txtTime.setTag(R.id.txtTime, null);


        // A missing file shows an empty row without listeners.
        if (file.exists()) {
            if (this.selectionMode) {
                imgCheckbox.setVisibility(View.VISIBLE);

                if (this.selected[position]) {
                    imgCheckbox.setImageResource(R.mipmap.checkbox_on);
                    // Selected tiles are dimmed to 0.75 alpha. Unselected ones are set back to
                    // full alpha, since a recycled row may still carry the dim.
                    imgSrc.setAlpha(0.75f);
                } else {
                    imgCheckbox.setImageResource(R.mipmap.checkbox_off);
                    imgSrc.setAlpha(1.0f);
                }

                // The long-click listener from normal mode was cleared above, so a recycled row
                // does not keep it.
                row.setOnClickListener(new ExpandClickListener(this, position, imgCheckbox, imgSrc));

            } else {
                imgCheckbox.setVisibility(View.GONE);
                row.setOnLongClickListener(new ItemLongClickListener(this, position));
                // Each bind creates fresh listeners that capture this position and file, so a
                // recycled row never acts on its previous item.
                row.setOnClickListener(new ClickHandler(2, this, file));
            }

            // Only .png, .jpg and .mp4 names, matched case-sensitively, get content; any other
            // file shows an empty tile.
            if (file.getName().endsWith(".png") || file.getName().endsWith(".jpg")) {
                imgPlay.setVisibility(View.INVISIBLE);
                imgBottomShadow.setVisibility(View.INVISIBLE);
                txtTime.setVisibility(View.INVISIBLE);

                this.requestManager.load(file.getAbsolutePath()).dontAnimate().centerCrop().into(imgSrc);

            } else if (file.getName().endsWith(".mp4")) {
                imgPlay.setVisibility(View.VISIBLE);
                imgBottomShadow.setVisibility(View.VISIBLE);
                txtTime.setVisibility(View.VISIBLE);

                // A new task starts on every bind. Results for the same path come from the cache,
                // and a row's previous task is cancelled when the row is rebound.
                MediaLoadTask task = new MediaLoadTask(this, imgSrc, txtTime, 0);
                // Kept on the time label under its id key so the next bind of this row can cancel
                // the task.
                txtTime.setTag(R.id.txtTime, task);
                task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{file.getAbsolutePath()});
            }
        }

        return row;
    }
}
