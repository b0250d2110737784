/*
 * Base grid holder; each subclass renders one AlbumFile through bind.
 */
package album.ui;

import android.view.View;

import album.AlbumFile;
import recycler.BaseViewHolder;

public abstract class MediaViewHolder extends BaseViewHolder {

    public MediaViewHolder(View itemView) {
        super(itemView);
    }

    public abstract void bind(AlbumFile albumFile);

}
