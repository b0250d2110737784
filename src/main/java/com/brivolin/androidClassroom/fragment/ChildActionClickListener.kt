package com.brivolin.androidClassroom.fragment

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.brivolin.androidClassroom.model.ChildProcessItem
import dialogs.CalendarDialog
import java.util.ArrayList
import java.util.Date

class ChildActionClickListener(
    private val fragment: DailyActivityFragment,
    private val kind: Int
) : View.OnClickListener {

    /**
     * Every navigation branch passes false as the second argument to showFragment.
     */
    override fun onClick(view: View?) {
        val df = this.fragment
        when (kind) {
            0 -> {
                df.apply {
                    mainActivity?.showFragment(
                        BabyBulletinFragment().apply {
                            childId = df.childId
                            profileData = df.profileData
                        },
                        false
                    )
                }
            }
            1 -> {
                if (df.mainActivity != null) {
                    val classroom = df.mAppGlobal.currentRoomId
                    val childSelectionFragment = ChildSelectionFragment()
                    val bundle = Bundle()
                    bundle.putParcelableArrayList(
                        "ARG_CHILD_IDS",
                        sj.m_2.J(ChildProcessItem(df.profileData, false))
                    )
                    bundle.putString("ARG_ROOM_ID", classroom)
                    childSelectionFragment.arguments = bundle
                    df.mainActivity?.showFragment(childSelectionFragment, false)
                }
            }
            2 -> {
                if (df.mainActivity != null) {
                    val childListFragment = ChildListFragment2()
                    val list = ArrayList<ChildProcessItem>()
                    list.add(ChildProcessItem(df.profileData, false))
                    childListFragment.locationId = df.mAppGlobal.currentLocationId
                    childListFragment.childItems = list
                    df.mainActivity?.showFragment(childListFragment, false)
                }
            }
            3 -> {
                if (df.mainActivity != null) {
                    val ci = df.profileData
                    val list = ArrayList<ChildProcessItem>()
                    list.add(ChildProcessItem(ci, false))
                    df.mainActivity?.showFragment(
                        ChildRosterFragment.newInstance(
                            list,
                            null,
                            null,
                            null
                        ), false
                    )
                }
            }
            4 -> {
                if (df.mainActivity != null) {
                    val incidentFragment = ChildIncidentFragment()
                    val list = ArrayList<ChildProcessItem>()
                    list.add(ChildProcessItem(df.profileData, false))
                    incidentFragment.childItems = list
                    df.mainActivity?.showFragment(incidentFragment, false)
                }
            }
            5 -> {
                if (df.mainActivity != null) {
                    val childListFragment = ChildListFragment3()
                    val list = ArrayList<ChildProcessItem>()
                    list.add(ChildProcessItem(df.profileData, false))
                    childListFragment.childItems = list
                    df.mainActivity?.showFragment(childListFragment, false)
                }
            }
            6 -> {
                if (df.mainActivity != null) {
                    val napsFragment = ChildNapsFragment()
                    val list = ArrayList<ChildProcessItem>()
                    list.add(ChildProcessItem(df.profileData, false))
                    napsFragment.childItems = list
                    df.mainActivity?.showFragment(napsFragment, false)
                }
            }
            7 -> {
                if (df.mainActivity != null) {
                    val toiletFragment = ChildToiletFragment()
                    val list = ArrayList<ChildProcessItem>()
                    list.add(ChildProcessItem(df.profileData, false))
                    toiletFragment.childItems = list
                    df.mainActivity?.showFragment(toiletFragment, false)
                }
            }
            8 -> {
                df.mainActivity?.dismissKeyboardAndPop()
            }
            else -> {
                df.apply {
                    val textView = (binding.dateText as TextView)
                    val listener = DatePickerRouter(this, textView, 4)
                    // Exceptions while showing the dialog are printed and swallowed, so a failed
                    // picker does not crash the click.
                    try {
                        if (activity != null) {
                            val dialog = CalendarDialog(listener, Date(), 1)
                            dialog.o(activity!!.w(), "a")
                        }
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                    }
                }
            }
        }
    }
}
