package recycler.loadmore;

import androidx.recyclerview.widget.GridLayoutManager;

import j.t_2;

/**
 * Gives the adapter's footer, no-more and load-failed rows the full grid width; other rows keep
 * their own sizes.
 */
public final class HeaderSpanSizeLookup extends t_2 {

    public final LoadMoreWrapperAdapter adapter;

    public final GridLayoutManager layoutManager;

    public final t_2 originalLookup;

    public HeaderSpanSizeLookup(LoadMoreWrapperAdapter adapter, GridLayoutManager layoutManager, t_2 originalLookup) {
        this.adapter = adapter;
        this.layoutManager = layoutManager;
        this.originalLookup = originalLookup;
    }

    @Override // j.t_2
    public final int j(int position) {
        int itemViewType = this.adapter.c(position);
        // Types -2, -3 and -4 are the adapter's footer, no-more and load-failed rows.
        if (itemViewType != -2 && itemViewType != -3 && itemViewType != -4) {
            t_2 spanSizeLookup = this.originalLookup;
            // Without a previous lookup each ordinary item takes one span.
            return spanSizeLookup != null ? spanSizeLookup.j(position) : 1;
        }
        // F is the grid's span count, so these rows cover the whole row.
        return this.layoutManager.F;
    }
}
