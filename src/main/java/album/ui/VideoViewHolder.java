/*
 * Grid cell for one video, like the image cell but also showing the duration. Clicks reach
 * itemListener or checkBoxListener with the position reduced by one when a header precedes the
 * items. bind copies the checked flag, the formatted duration and the disabled overlay from an
 * AlbumFile.
 */
package album.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;

import com.google.android.gms.internal.measurement.w3_2;

import album.AlbumConfig;
import album.AlbumFile;
import album.AlbumIds;
import bridge.AnalyticsBridge;
import util.ResultUtils;

public final class VideoViewHolder extends MediaViewHolder implements View.OnClickListener {

    public final boolean hasHeaderOffset;
    public final listeners.ItemClickListener itemListener;
    public final AnalyticsBridge checkBoxListener;

    public final androidx.appcompat.widget.AppCompatCheckBox checkBox;
    public final TextView durationView;
    public final FrameLayout layerLayout;

    public VideoViewHolder(View itemView, boolean hasHeaderOffset, listeners.ItemClickListener itemListener,
            AnalyticsBridge checkBoxListener) {
        super(itemView);

        this.hasHeaderOffset = hasHeaderOffset;
        this.itemListener = itemListener;
        this.checkBoxListener = checkBoxListener;

        ImageView contentImage = (ImageView) itemView.findViewById(AlbumIds.iv_album_content_image);
        this.checkBox = (AppCompatCheckBox) itemView.findViewById(AlbumIds.check_box);
        this.durationView = (TextView) itemView.findViewById(AlbumIds.tv_duration);
        this.layerLayout = (FrameLayout) itemView.findViewById(AlbumIds.layout_layer);

        itemView.setOnClickListener(this);
        this.checkBox.setOnClickListener(this);
        this.layerLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == this.itemView) {
            // With a header, adapter position 5 reports item 4; without one, the position is
            // passed as is.
            this.itemListener.onItemClick(v, getAdapterPosition() - (this.hasHeaderOffset ? 1 : 0));
        } else if (v == this.checkBox) {
            // The checkbox reports to checkBoxListener rather than itemListener.
            this.checkBoxListener.onCheckClick(this.checkBox, getAdapterPosition() - (this.hasHeaderOffset ? 1 : 0));
        } else if (v == this.layerLayout) {
            // Layer clicks are dropped when no itemListener was supplied.
            if (this.itemListener != null) {
                this.itemListener.onItemClick(v, getAdapterPosition() - (this.hasHeaderOffset ? 1 : 0));
            }
        }
    }

    @Override
    public void bind(AlbumFile albumFile) {
        ((AlbumConfig) w3_2.h().x).getClass();

        this.checkBox.setChecked(albumFile.checked);

        // The duration is formatted by ResultUtils.formatTime and set on every bind, so a recycled
        // cell shows the current file's duration.
        String duration = ResultUtils.formatTime(albumFile.duration);
        this.durationView.setText(duration);
        // Disabled files show the overlay; all others hide it with GONE.
        this.layerLayout.setVisibility(albumFile.disabled ? View.VISIBLE : View.GONE);
    }

}
