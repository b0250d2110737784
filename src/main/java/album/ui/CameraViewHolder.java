/*
 * Grid cell whose click forwards to clickCamera on the presenter of the AlbumView in the relay's
 * target.
 */
package album.ui;

import android.view.View;

import click.ViewClickRelay;
import contract.AlbumContract;

public final class CameraViewHolder extends recycler.BaseViewHolder implements View.OnClickListener {

    public final ViewClickRelay listener;

    public CameraViewHolder(View itemView, ViewClickRelay listener) {
        super(itemView);

        this.listener = listener;

        itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Nothing happens without a listener. The casts throw if target or its presenter has
        // another type.
        if (listener != null && v == this.itemView) {
            ((AlbumContract) ((AlbumView) listener.target).presenter).clickCamera(v);
        }
    }

}
