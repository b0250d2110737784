package recycler.loadmore;

import t0.LoadState;

/**
 * Called when the list needs the next page.
 */
public interface OnLoadMoreListener {
    void onLoadMore(LoadState state);
}
