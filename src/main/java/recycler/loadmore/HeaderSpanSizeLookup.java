/*
 * Sizes grid rows for LoadMoreWrapperAdapter, which installs it on attach. Footer, no-more and
 * load-failed types (-2, -3, -4) take the grid's full span count. Other rows take the replaced
 * lookup's size, or 1 when that lookup was null.
 */
package recycler.loadmore;

import androidx.recyclerview.widget.GridLayoutManager;


public final class HeaderSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    public final LoadMoreWrapperAdapter adapter;

    public final GridLayoutManager layoutManager;

    public final GridLayoutManager.SpanSizeLookup originalLookup;

    public HeaderSpanSizeLookup(LoadMoreWrapperAdapter adapter, GridLayoutManager layoutManager, GridLayoutManager.SpanSizeLookup originalLookup) {
        this.adapter = adapter;
        this.layoutManager = layoutManager;
        this.originalLookup = originalLookup;
    }

    @Override
    public final int getSpanSize(int position) {
        int itemViewType = this.adapter.getItemViewType(position);
        // Type -5, the placeholder, is not in this list, so it takes the original lookup's size
        // like a wrapped row.
        if (itemViewType != -2 && itemViewType != -3 && itemViewType != -4) {
            GridLayoutManager.SpanSizeLookup spanSizeLookup = this.originalLookup;
            return spanSizeLookup != null ? spanSizeLookup.getSpanSize(position) : 1;
        }
        // The grid's span count, so these rows cover the whole row.
        return this.layoutManager.getSpanCount();
    }
}
