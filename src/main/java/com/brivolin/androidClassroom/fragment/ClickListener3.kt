/*
 * Turns a tap on the check-in screen into one of five behaviours, chosen by the action code fixed
 * when the listener is built. Codes 0 and 2 read the user profile's classroom and common-room
 * names into the fragment and open the same two-tab room picker. Code 1 opens a checkout
 * confirmation, code 3 logs out and restarts at login, and any other code shows a calendar dialog.
 * Popups go out through the fragment's launcher with an AttendanceResultCallback tagged 1, 0 or 2,
 * so the result handler can tell which request finished.
 */
package com.brivolin.androidClassroom.fragment

import android.content.Intent
import android.view.View
import com.brivolin.androidClassroom.LoginActivity
import com.brivolin.androidClassroom.R
import com.brivolin.androidClassroom.popup.CheckInPopupView
import com.brivolin.androidClassroom.popup.TabPopupView
import pickers.CalendarDialog

/**
 * Only 0, 1, 2 and 3 have their own branch; any other action, for example 4 or -1, opens the date
 * picker.
 */
class ClickListener3(
    val fragment: CheckInFragment,
    val action: Int
) : View.OnClickListener {
    /**
     * Inside with(fragment), bare names resolve to fragment members, and this@with in the else
     * branch is the fragment itself.
     */
    override fun onClick(view: View?): Unit = with(fragment) { when (action) {
        0 -> {
            // A null profile gives empty lists, so the picker still opens with two empty tabs; the
            // fragment's lists are replaced on every tap.
            mClassRooms   = mAppGlobal.userProfile()?.classrooms ?: emptyList()
            mCommonRooms  = mAppGlobal.userProfile()?.commonrooms ?: emptyList()
            val classDataList = mClassRooms.map { it.name }
            val roomDataList  = mCommonRooms.map { it.name }
            // Converted to arrays so putExtra stores them as string-array extras.
            val classDataArr  = classDataList.toTypedArray()
            val roomDataArr   = roomDataList.toTypedArray()

            val intent = Intent(activity, TabPopupView::class.java).apply {
                putExtra("title", getString(R.string.strSelectRoomForCheckIn))
                putExtra("first_tab",  getString(R.string.strClassrooms))
                putExtra("second_tab", getString(R.string.strCommonAreas))
                putExtra("bottom", false)
                putExtra("first_data",  classDataArr)
                putExtra("second_data", roomDataArr)
            }
            // Tag 1 separates this launch from action 2, which opens the identical picker but tags
            // its callback 2.
            launcher.launch(intent, AttendanceResultCallback(fragment, 1))
        }
        1 -> {
            val intent = Intent(activity, CheckInPopupView::class.java).apply {
                putExtra(
                    "title",
                    getString(R.string.strWantCheckout)
                )
                putExtra(
                    "description",
                    getString(R.string.strCurrentlyCheckedInto_) + "\n" + checkedInRoomText.text
                )
                putExtra("type", 2)
                putExtra(
                    "data1",
                    getString(R.string.strLogoutDescription)
                )
                putExtra(
                    "data2",
                    getString(R.string.strCheckOutDescription)
                )
            }
            launcher.launch(
                intent,
                AttendanceResultCallback(fragment, 0))
        }
        2 -> {
            mClassRooms   = mAppGlobal.userProfile()?.classrooms ?: emptyList()
            mCommonRooms  = mAppGlobal.userProfile()?.commonrooms ?: emptyList()
            val classDataList = mClassRooms.map { it.name }
            val roomDataList  = mCommonRooms.map { it.name }
            val classDataArr  = classDataList.toTypedArray()
            val roomDataArr   = roomDataList.toTypedArray()

            val intent = Intent(activity, TabPopupView::class.java).apply {
                putExtra("title", getString(R.string.strSelectRoomForCheckIn))
                putExtra("first_tab",  getString(R.string.strClassrooms))
                putExtra("second_tab", getString(R.string.strCommonAreas))
                putExtra("bottom", false)
                putExtra("first_data",  classDataArr)
                putExtra("second_data", roomDataArr)
            }
            launcher.launch(
                intent,
                AttendanceResultCallback(fragment, 2))
        }
        3 -> {
            // The session is cleared before login starts; NEW_TASK with CLEAR_TASK empties the
            // existing task, so Back cannot return here.
            mAppGlobal.logout(true)
            val intent = Intent(activity, LoginActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            }
            startActivity(intent)
        }
        else -> {
            // binding must be non-null; the !! sits outside the try, so a null binding throws from
            // onClick itself.
            val callback = DatePickerRouter(this@with, binding!!.dateText, 1)
            // Failures building or showing the dialog are printed and swallowed, leaving the tap
            // with no visible effect.
            try {
                CalendarDialog(callback, currentDate, 1)
                    .show(requireActivity().supportFragmentManager, "a")
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }}
}
