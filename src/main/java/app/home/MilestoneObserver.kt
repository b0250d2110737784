/*
 * One callback class serves several of MilestoneIndicatorFragment's LiveData observers, with index
 * choosing the behaviour. Index 0 expects a Boolean and shows or dismisses the loading dialog.
 * Index 1 reloads indicators on any UIState, index 2 fills the adapter from a loaded
 * MilestoneIndicatorList, and any other index only reports errors. The casts do not depend on the
 * value, so each instance must observe the value type its index expects, or a ClassCastException
 * is thrown.
 */
package app.home

import androidx.lifecycle.viewModelScope

import app.api.AppGlobal
import app.api.AppHelper
import app.dispatch2.ListFactory

import com.brivolin.androidClassroom.model.UIState
import com.brivolin.droidsdk.model.MarcoPoloSetting
import com.brivolin.droidsdk.model.MilestoneIndicator
import com.brivolin.droidsdk.model.MilestoneIndicatorList

import kotlinx.coroutines.launch

class MilestoneObserver(private val fragment: MilestoneIndicatorFragment, private val index: Int) : (Any?) -> Unit {
    override fun invoke(o: Any?) {
        when (index) {
            0 -> {
                val state = o as Boolean
                if (state) {
                    fragment.mLoadingDlg?.show()
                } else {
                    fragment.mLoadingDlg?.dismiss()
                }
            }

            1 -> {
                // The state is cast but never read, so every emission, including None and Error,
                // starts a reload for the current milestoneInfo.id.
                o as UIState<*>
                val viewModel = fragment.viewModel
                val id = fragment.milestoneInfo.id
                viewModel.viewModelScope.launch {
                    viewModel.loadIndicators(id)
                }
            }

            2 -> {
                val state = o as UIState<*>
                when (state) {
                    UIState.None -> {
                    }
                    is UIState.Error -> {
                        // Errors with a null or empty message are dropped silently. Any other
                        // error goes to showErrorAlert with 1000.
                        if (!state.error.isNullOrEmpty()) {
                            AppHelper.showErrorAlert(fragment, state.error, 1000)
                        }
                    }
                    is UIState.Result<*> -> {
                        // items is replaced before any visibility check, so it holds the latest
                        // videos even when the list below ends up empty.
                        fragment.items = (state.data as MilestoneIndicatorList).videos
                        val indicators: List<MilestoneIndicator> = (state.data as MilestoneIndicatorList).indicators
                        val source = fragment.items.map { ListFactory.toListItem(it) }
                        val mAppGlobal = fragment.mAppGlobal
                        var mp: MarcoPoloSetting? = null
                        // The settings are read under AppGlobal.lock and kept in a local, so the
                        // checks below all see one reference.
                        synchronized(AppGlobal.lock) {
                            mp = mAppGlobal.marcoPoloSettings
                        }

                        val room = fragment.mAppGlobal.currentRoom
                        // If the adapter is null nothing is refreshed, though items has already
                        // been updated.
                        fragment.adapter?.let {
                            // Videos are shown only when settings exist, are active, have
                            // milestones on, and the current room has marcoPoloStatus 1. A room
                            // with status 0 gets an empty video list but still gets the
                            // categories.
                            val items = if (mp == null || !mp!!.isActive() || !mp!!.isMilestoneOn || room == null || room.marcoPoloStatus != 1) emptyList() else source
                            it.indicators = indicators
                            it.tabAdapter.updateItems(items)
                            it.notifyDataSetChanged()
                        }
                    }
                }
            }

            else -> {
                val state = o as UIState<*>
                when (state) {
                    UIState.None -> {
                    }
                    is UIState.Error -> {
                        if (!state.error.isNullOrEmpty()) {
                            AppHelper.showErrorAlert(
                                fragment,
                                state.error,
                                1000
                            )
                        }
                    }
                    is UIState.Result<*> -> {
                    }
                }
            }
        }
    }
}
