package recycler.loadmore;

import android.view.View;

import sj.RoleFormatter;

import u4.w0_2;

/**
 * Footer shown while more items can load, full width in staggered grids.
 */
public final class FooterViewHolder extends w0_2 {
    public FooterViewHolder(View view) {
        super(view);
        RoleFormatter.setFullSpan(view);
    }
}
