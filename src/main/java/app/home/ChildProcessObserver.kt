/*
 * A callback that receives emitted values for MarcoPoloNotifyFragment, where caseIndex picks the
 * stream: case 0 shows or dismisses the loading dialog from a Boolean, case 1 handles a UIState
 * for an action on the current item, and any other index handles a second UIState stream. Both
 * UIState cases treat errors the same way: an alert for the no-internet codes, otherwise the error
 * text if there is any. Case 1 then clears owner.notifySent after every state, and so does the
 * last case.
 */
package app.home

import app.api.AppHelper
import com.brivolin.androidClassroom.R
import com.brivolin.androidClassroom.model.UIState

/** Observes the loading flag and UI states of [MarcoPoloNotifyFragment]. */
internal class ChildProcessObserver(
    private val owner: MarcoPoloNotifyFragment,
    private val caseIndex: Int,
) : (Any?) -> Unit {
    /**
     * p1 is cast without a check in each case, so a value of the wrong type for the chosen index
     * throws ClassCastException.
     */
    override fun invoke(p1: Any?): Unit = when (caseIndex) {
        0 -> {
            val it = p1 as Boolean
            owner.run {
                if (it) {
                    mLoadingDlg?.show()
                } else {
                    mLoadingDlg?.dismiss()
                }
            }
        }

        1 -> {
            when (val state = p1 as UIState) {
                UIState.None -> Unit
                is UIState.Error -> {
                    // 1100 and 1101 are the no-internet error codes
                    when (state.code) {
                        1100, 1101 -> {
                            AppHelper.showAlertForResult(
                                fragment = owner,
                                description = owner.getString(R.string.strNointernetConnection),
                                alertResult = 1003
                            )
                        }

                        else -> {
                            // A null or empty message shows no alert at all.
                            if (!state.error.isNullOrEmpty()) {
                                AppHelper.showErrorAlert(
                                    fragment = owner,
                                    description = state.error,
                                    alertResult = 1000
                                )
                            }
                        }
                    }
                }

                is UIState.Result<*> -> {
                    // The success marks the item at owner.position as done; getOrNull turns an
                    // out-of-range position such as -1 into a no-op, but refreshItems still runs.
                    owner.items.getOrNull(owner.position)?.done = true
                    owner.refreshItems()
                }
            }

            // This runs after every branch, including None and errors, so notifySent is reset
            // whatever the outcome.
            owner.notifySent = false
        }

        else -> {
            when (val state = p1 as UIState) {
                UIState.None -> Unit
                is UIState.Error -> {
                    // 1100 and 1101 are the no-internet error codes
                    when (state.code) {
                        1100, 1101 -> {
                            // The alert result 1004 here differs from 1003 in case 1, so the two
                            // no-internet alerts report different results.
                            AppHelper.showAlertForResult(
                                fragment = owner,
                                description = owner.getString(R.string.strNointernetConnection),
                                alertResult = 1004
                            )
                        }

                        else -> {
                            if (!state.error.isNullOrEmpty()) {
                                AppHelper.showErrorAlert(
                                    fragment = owner,
                                    description = state.error,
                                    alertResult = 1000
                                )
                            }
                        }
                    }
                }

                is UIState.Result<*> -> {
                    // A success on this stream shows the empty state and marks no item.
                    owner.showEmptyState()
                }
            }

            owner.notifySent = false
        }
    }
}
