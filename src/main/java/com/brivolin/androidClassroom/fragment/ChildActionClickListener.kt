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
                        arrayListOf(ChildProcessItem(df.profileData, false))
                    )
                    bundle.putString("ARG_ROOM_ID", classroom)
                    childSelectionFragment.arguments = bundle
                    df.mainActivity?.showFragment(childSelectionFragment, false)
                }
            }
            2 -> {
                if (df.mainActivity != null) {
                    val childListFragment = DrinkActivityFragment()
                    val list = ArrayList<ChildProcessItem>()
                    list.add(ChildProcessItem(df.profileData, false))
                    childListFragment.children = list
                    df.mainActivity?.showFragment(childListFragment, false)
                }
            }
            3 -> {
                if (df.mainActivity != null) {
                    val ci = df.profileData
                    val list = ArrayList<ChildProcessItem>()
                    list.add(ChildProcessItem(ci, false))
                    df.mainActivity?.showFragment(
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
                if (df.mainActivity != null) {
                    val incidentFragment = ToiletTrainingFragment()
                    val list = ArrayList<ChildProcessItem>()
                    list.add(ChildProcessItem(df.profileData, false))
                    incidentFragment.children = list
                    df.mainActivity?.showFragment(incidentFragment, false)
                }
            }
            5 -> {
                if (df.mainActivity != null) {
                    val childListFragment = MyDayFragment()
                    val list = ArrayList<ChildProcessItem>()
                    list.add(ChildProcessItem(df.profileData, false))
                    childListFragment.children = list
                    df.mainActivity?.showFragment(childListFragment, false)
                }
            }
            6 -> {
                if (df.mainActivity != null) {
                    val napsFragment = ChildNapsFragment()
                    val list = ArrayList<ChildProcessItem>()
                    list.add(ChildProcessItem(df.profileData, false))
                    napsFragment.children = list
                    df.mainActivity?.showFragment(napsFragment, false)
                }
            }
            7 -> {
                if (df.mainActivity != null) {
                    val toiletFragment = DailySuppliesFragment()
                    val list = ArrayList<ChildProcessItem>()
                    list.add(ChildProcessItem(df.profileData, false))
                    toiletFragment.children = list
                    df.mainActivity?.showFragment(toiletFragment, false)
                }
            }
            8 -> {
                df.dismissKeyboardAndPop()
            }
            else -> {
                df.apply {
                    val textView = (binding.svOutput as TextView)
                    val listener = DatePickerRouter(this, textView, 4)
                    // Exceptions while showing the dialog are printed and swallowed, so a failed
                    // picker does not crash the click.
                    try {
                        if (activity != null) {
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
