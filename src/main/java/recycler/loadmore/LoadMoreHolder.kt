package recycler.loadmore

/**
 * Holds a list's LoadMoreWrapperAdapter and switches its extra last row: load-more on or off,
 * and the load-failed row shown after a page fails.
 */
class LoadMoreHolder(val target: LoadMoreWrapperAdapter) {

    /** Turns loading of further pages on or off and refreshes the extra row to match. */
    fun setEnabled(enabled: Boolean) {
        target.loadMoreState.isPending = enabled
        if (target.recyclerView != null) {
            LoadMoreWrapperAdapter.updateFooterPosition(target)
        } else {
            target.notifyDataSetChanged()
        }
    }

    /** Shows the load-failed row in place of the footer at the end of the list. */
    fun setLoadFailedVisible() {
        target.loadFailedVisible = true
        target.notifyItemChanged(target.wrappedAdapter.itemCount)
    }

    /** Shows the loading footer again at the end of the list. */
    fun setFooterVisible() {
        target.loadFailedVisible = false
        target.footerVisible = true
        target.notifyItemChanged(target.wrappedAdapter.itemCount)
    }
}
