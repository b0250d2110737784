/*
 * A callback that receives emitted values for MarcoPoloFragment, with caseIndex picking the
 * stream. Case 0 toggles the loading dialog. Case 1 pushes the owner's upcomingChildren into the
 * adapter on success. Other indices read a MarcoPoloSetting and switch the adapter's resource
 * section on or off. Errors with non-empty text show an alert with result 1000 in both state
 * cases, and there is no no-internet special case here.
 */
package app.home

import app.api.AppHelper
import com.brivolin.androidClassroom.model.UIState
import com.brivolin.droidsdk.model.MarcoPoloSetting

/** Observes the loading flag and UI states of [MarcoPoloFragment] and updates its adapter. */
internal class FragmentStateObserver(
    private val owner: MarcoPoloFragment,
    private val caseIndex: Int,
) : (Any?) -> Unit {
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
                is UIState.Error -> if (!state.error.isNullOrEmpty()) {
                    AppHelper.showErrorAlert(
                        fragment = owner,
                        description = state.error,
                        alertResult = 1000
                    )
                }

                is UIState.Result<*> -> {
                    owner.run {
                        adapter?.apply {
                            // The list is assigned before the sections are set, so both sections
                            // render from the new data.
                            watchedItems = upcomingChildren

                            setSection(section = 2)
                            setSection(section = 3)
                        }
                    }
                }
            }
        }

        else -> {
            when (val state = p1 as UIState) {
                UIState.None -> Unit
                is UIState.Error -> if (!state.error.isNullOrEmpty()) {
                    AppHelper.showErrorAlert(
                        fragment = owner,
                        description = state.error,
                        alertResult = 1000
                    )
                }

                is UIState.Result<*> -> {
                    // The result data must be a MarcoPoloSetting, otherwise the cast throws
                    // ClassCastException.
                    val setting = state.data as MarcoPoloSetting
                    // Both flags must be true: a setting that is active but has parent
                    // notifications off hides the resource section.
                    if (setting.isActive && setting.isParentNotificationOn) {
                        // With no adapter, neither branch does anything.
                        owner.adapter?.apply {
                            hasResourceSection = true
                            refresh()
                        }
                    } else {
                        owner.adapter?.apply {
                            hasResourceSection = false
                            refresh()
                        }
                    }
                }
            }
        }
    }
}
