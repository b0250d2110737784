// Library-internal branches moved out of SwitchClickListener: nothing in the app constructs these kinds; kept out of the build
package app.list

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.brivolin.androidClassroom.R
import com.brivolin.androidClassroom.adapter.MultiTypeAdapter
import com.brivolin.androidClassroom.fragment.DailyActivityDetailFragment
import com.brivolin.androidClassroom.fragment.DailyActivityFragment2
import com.brivolin.androidClassroom.popup.CheckboxPopup2
import com.brivolin.androidClassroom.popup.RadioBoxPopup2
import com.brivolin.androidClassroom.uicomponent.CheckableImageView
import app.binding.ListItemBinding
import go.MapUtils
import app.milestones.MilestoneBCategoryFragment
import app.milestones.MilestoneFragment
import app.milestones.MilestoneHistoryFragment
import app.milestones.MilestoneIndicatorsFragment
import app.milestones.MilestonesBGroupFragment
import app.milestones.MilestonesBMainFragment
import marco.MarcoPoloInfo
import app.api.AppHelper
import java.io.File

/**
 * The branches of SwitchClickListener whose kinds no built code constructs: kind 3 opens the
 * milestone screens MilestonesBGroupFragment, MilestoneBCategoryFragment, MilestoneIndicatorsFragment
 * and kind 5 toggles watched videos on MilestoneFragment, which are not in the tree (kind 4, the
 * same toggle on MilestoneRecordFragment, is back in SwitchClickListener);
 * kind 7 is used only by the Kotlin copy of CheckboxPopup2, while its Java copy is the one built;
 * kind 0 is used only by CheckboxAdapter, which nothing constructs; kind 6 only by
 * MilestoneHistoryFragment, which only an unbuilt ActionClickListener3 mode opens.
 */
class SwitchClickListenerStrays(
    val target: Any,
    val position: Int,
    val kind: Int
) : View.OnClickListener {

    /**
     * The tapped view is not read. The position and kind fixed at construction pick the row and
     * the branch, and target is cast to the type that kind needs, so a target of another type
     * throws ClassCastException at the cast.
     */
    override fun onClick(v: View) {
        when (kind) {
            // Kind 6 lets one indicator at a time be edited. With no selection (-1), or a tap on
            // the row already selected, the position becomes pendingIndex and the presenter, if
            // present, turns editable. A tap on any other row shows an alert with request code
            // 1000 and changes nothing.
            6 -> {
                val fragment = target as MilestoneHistoryFragment
                val selectedIndex = fragment.selectedIndex
                if (selectedIndex == -1 || position == selectedIndex) {
                    fragment.pendingIndex = position
                    fragment.presenter?.setEditable(true)
                } else {
                    AppHelper.showAlertForResult(
                        fragment,
                        fragment.getString(R.string.strUpdateOneIndicator),
                        1000
                    )
                }
            }
            // Kind 0 flips the checked flag at position and then sets the popup's confirm button.
            // The button is enabled when the flag became true. Otherwise it stays enabled only if
            // some flag in the popup adapter's checked list is still true: flags [true,false] with
            // a tap on 0 become [false,false], and the button is disabled.
            0 -> {
                val adapter = target as CheckboxAdapter

                val currentValue = adapter.checked[position]
                adapter.checked[position] = !currentValue
                val item = adapter.items[position] as Map<*, *>
                if (adapter.checked[position]) {
                    adapter.detailsPopup.binding.confirmButton.isEnabled = true
                } else {
                    adapter.detailsPopup.binding.confirmButton.isEnabled = adapter.detailsPopup.adapter.checked.contains(true)
                }
                // notify to update
                adapter.updateItem(position)
            }
            // Kind 3 goes one level deeper by adapter.mode: 0 opens a group, 1 a category and 2 an
            // indicator list, while any other mode does nothing. Each screen opens through
            // showFragment with false, and nothing is shown when mainActivity is null.
            3 -> {
                val adapter = target as MilestoneSummaryAdapter
                val mode = adapter.mode
                val fragment = adapter.fragment

                when (mode) {
                    0 -> {
                        val frag = fragment as MilestonesBMainFragment
                        val item = frag.milestoneItems[position] as Map<String, Any>

                        // The group screen gets the same child id and profile data as the main
                        // screen, so that they reach every deeper level.
                        val milestonesFragment = MilestonesBGroupFragment().apply {
                            childId = frag.childId
                            profileData = frag.profileData
                        }
                        // the first entry other than the group name holds the categories
                        var items: List<*> = ArrayList<Any?>()
                        // The loop breaks at the first key that is not "groupName", whether or not
                        // its value is a list. If that value is not a MutableList, items stays an
                        // empty list, so the result depends on the map's key order.
                        for (key in item.keys) {
                            if (key == "groupName") {
                                continue
                            }
                            val value = item[key]
                            if (value is MutableList<*>) {
                                items = value
                            }
                            break
                        }

                        // A missing "groupName" key gives an empty name.
                        milestonesFragment.childName = MapUtils.getText(item, "groupName", "")
                        milestonesFragment.milestoneItems = items

                        frag.mainActivity?.showFragment(milestonesFragment, false)
                    }
                    1 -> {
                        val frag = fragment as MilestonesBGroupFragment
                        val item = frag.milestoneItems[position] as Map<*, *>
                        // The category id and name are read with empty-string defaults and passed
                        // to the category screen only as bundle arguments.
                        val catId = MapUtils.getValueText(item, "cat_id", "")
                        val catName = MapUtils.getText(item, "category", "")

                        val milestonesFragment = MilestoneBCategoryFragment().apply {
                            arguments = Bundle().apply {
                                // The group screen's childName must be set here, because a null
                                // value throws at the !! before the category screen opens.
                                putString("GROUP_NAME_EXTRA", frag.childName!!)
                                putString("CATEGORY_NAME_EXTRA", catName)
                                putString("CATEGORY_ID_EXTRA", catId)
                                putString("CHILD_ID_EXTRA", frag.childId)
                                putParcelable("PROFILE_DATA_EXTRA", frag.profileData)
                            }
                        }
                        frag.mainActivity?.showFragment(milestonesFragment, false)
                    }
                    2 -> {
                        val frag = fragment as MilestoneBCategoryFragment

                        val milestonesFragment = MilestoneIndicatorsFragment().apply {
                            childId = frag.childId
                            profileData = frag.profileData
                        }
                        // Title, parent title and subtitle come from the category screen's view
                        // model, and the indicator list gets the tapped milestone's name and id.
                        val item = frag.items[position] as Map<*, *>

                        val milestoneName = MapUtils.getText(item, "MilestoneName", "")
                        val milestoneId = MapUtils.getValueText(item, "id", "")

                        milestonesFragment.apply {
                            parentTitle = frag.viewModel.parentTitle
                            screenTitle = frag.viewModel.screenTitle
                            childName = milestoneName
                            subtitle = frag.viewModel.subtitle
                            this.milestoneId = milestoneId
                        }
                        frag.mainActivity?.showFragment(milestonesFragment, false)
                    }
                }
            }
            // Kind 5 toggles a resource between selected and not selected by matching resourceId.
            // A selected entry is removed and its check is cleared. Otherwise, the matching entry
            // from marcoPoloWatchedList is added, and the check is set only when such an entry
            // exists. A null resources list or a null entry changes nothing.
            5 -> {
                val fragment = target as MilestoneFragment

                val itemBinding = ListItemBinding.bindVideo(fragment.resourceViews[position] as View)
                val resourceInfo = fragment.resources?.get(position) as MarcoPoloInfo?
                if (resourceInfo != null) {
                    val existWatch = fragment.selectedItems.find { it.resourceId == resourceInfo.resourceId }
                    val checkView = itemBinding.firstView as CheckableImageView
                    if (existWatch != null) {
                        fragment.selectedItems.remove(existWatch)
                        checkView.isSelected = false
                    } else {
                        val newWatch = fragment.marcoPoloWatchedList.find { it.resourceId == resourceInfo.resourceId }
                        if (newWatch != null) {
                            fragment.selectedItems.add(newWatch)
                            checkView.isSelected = true
                        }
                    }
                }
            }
            // Index 0 is the "all" box unless hideAllOption is set, in which case every index is
            // an ordinary box.
            7 -> {
                val rightIndex = 0
                val popup = target as CheckboxPopup2

                val hideAll = popup.hideAllOption
                val states = popup.checkedStates
                // An ordinary box flips. With "all" shown, index 0 is then recomputed as true only
                // when every box from 1 to the end is true: [false,true,true,false] with a tap on
                // 3 becomes [true,true,true,true].
                if (hideAll || position != rightIndex) {
                    states[position] = !states[position]
                    popup.updateCheckbox(position)
                    if (!popup.hideAllOption) {
                        var hcAll = true
                        for (i in 1 until states.size) {
                            if (!states[i]) {
                                hcAll = false
                                break
                            }
                        }
                        states[0] = hcAll
                        popup.updateCheckbox(0)
                    }
                } else {
                    // A tap on "all" sets every box, index 0 included, to the opposite of the
                    // current "all" state: [true,true,false] becomes [false,false,false].
                    val hasCheck = !states[0]
                    for (i in 0 until states.size) {
                        states[i] = hasCheck
                        popup.updateCheckbox(i)
                    }
                }
            }
        }
    }
}
