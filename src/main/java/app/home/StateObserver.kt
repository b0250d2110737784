/*
 * Reacts to values for MarcoContentListFragment. kind 0 reads them as a loading flag, and any
 * other kind reads them as a UIState. The loading dialog shows only while the adapter exists and
 * is empty. An error with text raises an alert and can switch load more to its failed footer. A
 * result replaces the adapter's items and enables load more when the view model is not busy.
 */
package app.home

import app.api.AppHelper
import com.brivolin.androidClassroom.model.UIState

class StateObserver(
    private val owner: MarcoContentListFragment,
    private val kind: Int
) : Function1<Any?, Unit> {
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                val show = value as Boolean
                val adapter = owner.adapter
                if (show && adapter != null && adapter.items.isEmpty()) {
                    owner.mLoadingDlg?.show()
                } else {
                    owner.mLoadingDlg?.dismiss()
                }
            }
            else -> {
                when (val state = value as UIState<*>) {
                    UIState.None -> Unit
                    is UIState.Error -> if (!state.error.isNullOrEmpty()) {
                        AppHelper.showErrorAlert(owner, state.error, 1000)
                        val lwa = owner.loadMoreAdapter
                        if (lwa != null) {
                            val lms = lwa.target.loadMoreState
                            if (!lms.isActive) {
                                lms.isActive = true
                                lwa.setLoadFailedVisible()
                                val active = lms.isActive
                                val pending = lms.isPending
                                // isActive was just set to true, so isPending becomes false. The
                                // footer shows only if a load was pending before this error.
                                lms.isPending = !active
                                if (pending && active) lwa.setFooterVisible()
                            }
                        }
                    }
                    is UIState.Result<*> -> {
                        owner.loadMoreAdapter?.setEnabled(!owner.viewModel().busy)
                        owner.adapter?.let {
                            // The whole list is swapped and fully redrawn; the result data must be
                            // a List.
                            it.items = state.data as List<Any>
                            it.notifyDataSetChanged()
                        }
                    }
                }
            }
        }
    }
}
