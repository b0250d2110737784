/*
 * Handles taps on a check-in entry row, with the action code fixed at construction choosing the
 * behavior. Code 0 opens a popup asking to confirm deleting the current entry and passes its
 * result to ExpandClickListener. Codes 1 and 2 open a picker seeded from the displayed check-in or
 * check-out time and report back through TimeSetListener. Code 3 starts editing a tapped history
 * item, and any other code stops editing. The fragment's editingIndex, which is -1 when nothing is
 * being edited, is the state shared between these branches.
 */
package com.brivolin.androidClassroom.fragment

import android.content.Intent
import android.view.View
import android.widget.ImageView
import com.brivolin.androidClassroom.R
import com.brivolin.androidClassroom.popup.CheckInPopupView
import app.binding.MilestoneBinding
import dialog.DatePickerDialog2
import format.DateFormatter
import app.api.AppHelper

internal class ActionClickListener : View.OnClickListener {
    private val fragment: CheckInFragment2
    private val views: MilestoneBinding
    /**
     * Selects the branch in onClick: 0 to 3 each have their own branch, and any other value
     * cancels editing.
     */
    private val action: Int

    constructor(fragment: CheckInFragment2, views: MilestoneBinding, action: Int) {
        this.action = action
        this.fragment = fragment
        this.views = views
    }

    /**
     * Takes the same three values as the first constructor with the first two swapped; both store
     * them unchanged.
     */
    constructor(views: MilestoneBinding, fragment: CheckInFragment2, action: Int) {
        this.fragment = fragment
        this.views = views
        this.action = action
    }

    override fun onClick(v: View) {
        when (action) {
            // ask for confirmation before deleting the entry
            0 -> {
                val d = fragment.currentDate
                val s = DateFormatter.format("EEEE, MMMM dd, yyyy", d)
                val launcher = Intent(fragment.activity, CheckInPopupView::class.java)
                launcher.putExtra(
                    "title",
                    fragment.getString(R.string.strDeleteCheckInEntry)
                )
                launcher.putExtra(
                    "description",
                    fragment.getString(R.string.strDeleteCheckInEntryContent)
                )
                // The popup receives the formatted date as data1 and both displayed times joined
                // as data2; for field texts " 9:00 AM" and " 5:00 PM" this gives " 9:00 AM -  5:00
                // PM".
                launcher.putExtra("type", 0x1)
                launcher.putExtra("data1", s)
                val checkIn = views.auxView.text.toString()
                val checkOut = views.imageView.text.toString()
                launcher.putExtra("data2", "$checkIn - $checkOut")
                // The captured times go to an ExpandClickListener of kind 0, so a confirmed popup
                // is handled as a delete of the entry at editingIndex.
                fragment.launcher.launch(
                    launcher,
                    ExpandClickListener(fragment, checkIn, checkOut, 0)
                )
            }
            // pick the check-in time
            1 -> {
                val auxView = views.auxView
                // The trailing 0 is what sets this listener apart from the check-out branch, which
                // passes 0x1 for its field.
                val p = TimeSetListener(fragment, views, auxView, 0)
                // The text being parsed may carry the leading space that branch 3 writes into the
                // field.
                val date = AppHelper.parseDisplayTime(auxView.text.toString())
                DatePickerDialog2(
                    p,
                    date
                ).show(
                    fragment.requireActivity().supportFragmentManager,
                    "d"
                )
            }
            // pick the check-out time
            2 -> {
                val imageView = views.imageView
                val p = TimeSetListener(fragment, views, imageView, 0x1)
                val date = AppHelper.parseDisplayTime(imageView.text.toString())
                DatePickerDialog2(
                    p,
                    date
                ).show(
                    fragment.requireActivity().supportFragmentManager,
                    "d"
                )
            }
            // start editing the tapped entry
            3 -> {
                // Only one entry can be edited at a time, so a tap while editingIndex is not -1
                // does nothing.
                if (fragment.editingIndex == -1) {
                    // view tags are offset by 0x10000000
                    val index = (v.tag as Int) - 0x10000000
                    val item = fragment.findHistoryItem(index)
                    // Editing does not start when no item is found or when the item's minutes
                    // equal 2.
                    if (item != null && item.minutes != 2) {
                        fragment.editingIndex = index
                        // Every row's edit icon is dimmed to half opacity while one entry is being
                        // edited; the final branch restores full opacity.
                        for (historyView in fragment.historyViews) {
                            val edit =
                                historyView.findViewById<ImageView>(R.id.imgEdit)
                            edit.alpha = .5f
                        }
                        // These four visibility changes are reversed exactly by the final branch.
                        views.secondaryView.visibility = View.GONE
                        views.fourthLayout.visibility = View.VISIBLE
                        views.titleText.visibility = View.INVISIBLE
                        views.thirdLayout.visibility = View.VISIBLE

                        // The start and end times fill the two fields as "h:mm a" with a leading
                        // space, for example " 9:05 AM". Branches 0 to 2 later read these strings
                        // back.
                        var s = java.lang.String.format(
                            " %s",
                            DateFormatter.format("h:mm a", item.start)
                        )
                        (views.auxView).text = s
                        s = java.lang.String.format(
                            " %s",
                            DateFormatter.format("h:mm a", item.end)
                        )
                        (views.imageView).text = s
                    }
                }
            }
            else -> {
                // Resetting editingIndex to -1 lets branch 3 start a new edit.
                fragment.editingIndex = -1
                views.secondaryView.visibility = View.VISIBLE
                views.fourthLayout.visibility = View.GONE
                views.titleText.visibility = View.VISIBLE
                views.thirdLayout.visibility = View.INVISIBLE

                for (historyView in fragment.historyViews) {
                    (historyView.findViewById<ImageView>(R.id.imgEdit)).alpha = 1f
                }

            }
        }

        return
    }

}
