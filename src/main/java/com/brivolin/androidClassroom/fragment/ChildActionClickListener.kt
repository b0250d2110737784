/*
 * Routes a click on one of the child actions to the matching screen, chosen by kind. Most kinds
 * wrap the current child's profile in a one-element list of ChildProcessItem and hand it to a new
 * fragment, which mainActivity then shows. Kind 8 closes the screen instead. Any other kind opens
 * a date picker whose result goes to a text view.
 */
package com.brivolin.androidClassroom.fragment

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.brivolin.androidClassroom.model.ChildProcessItem
import pickers.CalendarDialog
import java.util.ArrayList
import java.util.Date

class ChildActionClickListener(
    private val fragment: DailyActivityFragment,
    private val kind: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (kind) {
            0 -> {
                fragment.apply {
                    // The safe call means nothing is shown when mainActivity is null.
                    mainActivity?.showFragment(
                        BabyBulletinFragment().apply {
                            childId = fragment.childId
                            profileData = fragment.profileData
                        },
                        false
                    )
                }
            }
            1 -> {
                if (fragment.mainActivity != null) {
                    val roomId = fragment.mAppGlobal.currentRoomId
                    val childSelectionFragment = ChildSelectionFragment()
                    val bundle = Bundle()
                    // The child selection screen receives the list and the room id through its
                    // arguments bundle, whereas kinds 2 and 4 to 7 set the children property
                    // directly.
                    bundle.putParcelableArrayList(
                        "ARG_CHILD_IDS",
                        arrayListOf(ChildProcessItem(fragment.profileData, false))
                    )
                    // The room id comes from the app-wide currentRoomId, not from the child's
                    // profile.
                    bundle.putString("ARG_ROOM_ID", roomId)
                    childSelectionFragment.arguments = bundle
                    fragment.mainActivity?.showFragment(childSelectionFragment, false)
                }
            }
            2 -> {
                if (fragment.mainActivity != null) {
                    val drinkFragment = DrinkActivityFragment()
                    val list = ArrayList<ChildProcessItem>()
                    list.add(ChildProcessItem(fragment.profileData, false))
                    // The same steps repeat for kinds 4 to 7; only the target fragment class
                    // changes.
                    drinkFragment.children = list
                    fragment.mainActivity?.showFragment(drinkFragment, false)
                }
            }
            3 -> {
                if (fragment.mainActivity != null) {
                    val profile = fragment.profileData
                    val list = ArrayList<ChildProcessItem>()
                    list.add(ChildProcessItem(profile, false))
                    // The diaper-change screen is built through its factory, with the three
                    // trailing arguments left null.
                    fragment.mainActivity?.showFragment(
                        DailyDiaperChangeFragment.newInstance(
                            list,
                            null,
                            null,
                            null
                        ), false
                    )
                }
            }
            4 -> {
                if (fragment.mainActivity != null) {
                    val toiletFragment = ToiletTrainingFragment()
                    val list = ArrayList<ChildProcessItem>()
                    list.add(ChildProcessItem(fragment.profileData, false))
                    toiletFragment.children = list
                    fragment.mainActivity?.showFragment(toiletFragment, false)
                }
            }
            5 -> {
                if (fragment.mainActivity != null) {
                    val myDayFragment = MyDayFragment()
                    val list = ArrayList<ChildProcessItem>()
                    list.add(ChildProcessItem(fragment.profileData, false))
                    myDayFragment.children = list
                    fragment.mainActivity?.showFragment(myDayFragment, false)
                }
            }
            6 -> {
                if (fragment.mainActivity != null) {
                    val napsFragment = ChildNapsFragment()
                    val list = ArrayList<ChildProcessItem>()
                    list.add(ChildProcessItem(fragment.profileData, false))
                    napsFragment.children = list
                    fragment.mainActivity?.showFragment(napsFragment, false)
                }
            }
            7 -> {
                if (fragment.mainActivity != null) {
                    val suppliesFragment = DailySuppliesFragment()
                    val list = ArrayList<ChildProcessItem>()
                    list.add(ChildProcessItem(fragment.profileData, false))
                    suppliesFragment.children = list
                    fragment.mainActivity?.showFragment(suppliesFragment, false)
                }
            }
            8 -> {
                // Kind 8 shows no new fragment; it hands back to the host fragment.
                fragment.dismissKeyboardAndPop()
            }
            else -> {
                // Every kind not listed above, including negative values, ends up here.
                fragment.apply {
                    val textView = (binding.svOutput as TextView)
                    // DatePickerRouter with kind 4 links the chosen date to svOutput.
                    val listener = DatePickerRouter(this, textView, 4)
                    try {
                        if (activity != null) {
                            // The calendar opens on the current date; 1 is passed unchanged.
                            val dialog = CalendarDialog(listener, Date(), 1)
                            dialog.show(activity!!.supportFragmentManager, "a")
                        }
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                    }
                }
            }
        }
    }
}
