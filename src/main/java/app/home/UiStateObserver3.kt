/*
 * Handles values emitted for MilestoneListFragment, with the loading number choosing the mode.
 * When loading is 0, each value is treated as a Boolean that shows or dismisses the loading
 * dialog. Any other number treats each value as a UIState, which either raises an error alert or
 * fills subjectAdapter.
 */
package app.home

import app.api.AppHelper
import com.brivolin.androidClassroom.model.UIState

// ==========================================================
// File: UiStateObserver3.kt
// Package: app.home
// Refs: ContentListAdapter
// ==========================================================
class UiStateObserver3(
    private val activity: MilestoneListFragment,
    private val loading: Int
) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        when(loading) {
            0 -> {
                // A null or non-Boolean value throws here.
                if (value as Boolean) {
                    activity.mLoadingDlg?.show()
                } else {
                    activity.mLoadingDlg?.dismiss()
                }
            }
            else -> {
                val uiState = value as UIState<*>
                when (uiState) {
                    // None is matched by equality rather than a type check, and it does nothing.
                    UIState.None -> {
                    }
                    is UIState.Error -> if (!uiState.error.isNullOrEmpty()) {
                        AppHelper.showErrorAlert(activity, uiState.error, 1000)
                    }
                    is UIState.Result<*> -> {
                        activity.subjectAdapter?.let {
                            // Replaces all items and redraws the whole list; nothing happens when
                            // subjectAdapter is null.
                            it.items = uiState.data as List<Any>
                            it.notifyDataSetChanged()
                        }
                    }
                }
            }
        }
    }
}
