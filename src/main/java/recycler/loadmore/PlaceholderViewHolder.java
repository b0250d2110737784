package recycler.loadmore;

import android.view.View;

import u4.w0_2;

/**
 * Holds the empty view made for view type -5.
 */
public final class PlaceholderViewHolder extends w0_2 {
    public PlaceholderViewHolder(View view) {
        super(view);
    }
}
