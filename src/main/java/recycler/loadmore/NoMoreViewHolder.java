package recycler.loadmore;

import android.view.View;

import sj.RoleFormatter;

import u4.w0_2;

/**
 * Final row shown once no more items exist.
 */
public final class NoMoreViewHolder extends w0_2 {
    public NoMoreViewHolder(View view) {
        super(view);
        RoleFormatter.setFullSpan(view);
    }
}
