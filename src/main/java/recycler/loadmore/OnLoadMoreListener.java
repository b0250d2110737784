/*
 * Receives the adapter's shared LoadState each time the wrapper asks for the next page.
 */
package recycler.loadmore;


public interface OnLoadMoreListener {
    void onLoadMore(LoadState state);
}
