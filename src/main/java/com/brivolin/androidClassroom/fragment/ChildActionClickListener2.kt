/*
 * Handles taps on child-related buttons; the constructor's type picks one of three actions. Type 0
 * opens an absence-reason popup for the first checked child in a ClassroomFragment. Type 1 opens a
 * single-choice drink picker from a meal list for a ChildSelectionFragment. Any other type dials
 * the phone number in a ChildDetails through a ChildProfileFragment. Each branch casts target and
 * payload to the types it needs, so a mismatched pair throws ClassCastException at click time
 * rather than at construction.
 */
package com.brivolin.androidClassroom.fragment

import android.content.Intent
import android.view.View
import app.util.DateFormatter
import com.brivolin.androidClassroom.R
import com.brivolin.androidClassroom.model.ChildShortInfo
import com.brivolin.androidClassroom.model.MealItem
import com.brivolin.androidClassroom.popup.AbsenceReasonPopupView
import intents.IntentFactory
import com.brivolin.droidsdk.model.ChildDetails
import java.util.ArrayList
import java.util.Date

/**
 * What target and payload must hold depends on type: ClassroomFragment with ChildShortInfo for 0,
 * ChildSelectionFragment with a List of MealItem for 1, and ChildProfileFragment with ChildDetails
 * otherwise.
 */
class ChildActionClickListener2(
    val target: NetworkAwareFragment,
    val payload: Any?,
    val type: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (type) {
            // Absence reason popup
            0 -> {
                val selectionFragment = target as ClassroomFragment
                val checked = selectionFragment.getCheckedChildItems()
                // With no checked children the click does nothing.
                if (checked.isEmpty()) return

                // Only the first checked child is shown, even when several are checked.
                val info = checked[0].childInfo
                val shortReason = (payload as ChildShortInfo).absentReason ?: "No reason provided"

                val intent = Intent(selectionFragment.activity, AbsenceReasonPopupView::class.java)
                intent.putExtra("title", selectionFragment.getString(R.string.strAbsenceReason))
                intent.putExtra("reason", shortReason)
                intent.putExtra("data1", info.fullName)
                intent.putExtra("data2", info.photo)
                intent.putExtra("data3", info.roomName)
                // The popup is stamped with the time of the tap, not a stored report time.
                intent.putExtra("data4", DateFormatter.convertTime("EEEE, MMMM d, yyyy 'at' h:mm a", Date()))
                selectionFragment.launcher.launch(intent, null)
            }
            // Drink selection popup
            1 -> {
                val childSelectionFragment = target as ChildSelectionFragment
                // Without a host activity there is nothing to build the intent from, so the tap is
                // ignored.
                val mainActivity = childSelectionFragment.mainActivity ?: return

                // Unchecked cast: the list order fixes the option order shown in the picker.
                val childItems = payload as List<MealItem>
                val mealNames = childItems.map { mealItem -> mealItem.mealName }

                val intent = IntentFactory.newRadioBoxIntent(
                    mainActivity,
                    childSelectionFragment.getString(R.string.strDrink),
                    ArrayList(mealNames),
                    -1,
                    childSelectionFragment.getString(R.string.strSearchDrink),
                    false
                )
                // The chosen drink is handled by an ActivityResultCallback with code 2 and the same
                // meal list, so result indexes match childItems.
                childSelectionFragment.launcher.launch(
                    intent,
                    ActivityResultCallback(
                        2,
                        childItems,
                        childSelectionFragment
                    )
                )
            }
            else -> {
                // Catches every type other than 0 and 1.
                val profileFragment = target as ChildProfileFragment
                profileFragment.callPhone((payload as ChildDetails).phone)
            }
        }
    }
}
