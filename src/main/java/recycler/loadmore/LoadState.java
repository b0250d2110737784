package recycler.loadmore;

/**
 * Load-more state of one LoadMoreWrapperAdapter, handed to its OnLoadMoreListener. isPending is
 * true while more pages may be loaded; isActive is true after the last load failed, while the
 * load-failed row is shown.
 */
public class LoadState {
    public boolean isPending = true;
    public boolean isActive;
    public final LoadMoreWrapperAdapter adapter;

    public LoadState(LoadMoreWrapperAdapter adapter) {
        this.adapter = adapter;
    }
}
