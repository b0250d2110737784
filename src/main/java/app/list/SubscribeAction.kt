package app.list

import app.home.MarcoContentListFragment
import marco.CheckInListener
import recycler.loadmore.OnLoadMoreListener
import recycler.loadmore.LoadState

/**
 * Listener handed to a list's views; kind picks the branch and fixes the type of target. Kind 0
 * is a report form's signature pad callback: target is the row's SignatureItemController, and the
 * result goes to ReportFormAction kind 1. Kind 10 asks a content list (target
 * MarcoContentListFragment) for its next page when the list scrolls to its end.
 */
class SubscribeAction(val target: Any, val kind: Int) : CheckInListener, OnLoadMoreListener {

    override fun onResult(result: Boolean?) {
        val holder = target as SignatureItemController
        ReportFormAction(1, holder, holder.adapter).invoke(result)
    }

    override fun onLoadMore(state: LoadState?) {
        (target as MarcoContentListFragment).loadContent()
    }
}
