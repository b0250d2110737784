/*
 * Routes clicks on a report screen's controls by the action code given at construction. Codes 0 to
 * 2 open a daily, accident or illness report fragment for the host's child, passing childId and
 * profileData. Code 3 opens a radio-box popup to choose the report filter, and the result comes
 * back to the host with request code 1001. Any other code hides the keyboard and pops the current
 * screen. Every navigation branch first checks that the host has a main activity.
 */
package com.brivolin.androidClassroom.fragment

import android.content.Intent
import android.view.View
import com.brivolin.androidClassroom.R
import com.brivolin.androidClassroom.popup.RadioboxPopup

class ReportNavClickListener(
    val host: ReportsSingleFragment,
    val action: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (action) {
            0 -> {
                // With no main activity the click is ignored.
                if (host.mainActivity != null) {
                    host.mainActivity.showFragment(
                        DailyChildReportFragment().apply {
                            putArguments(host.childId, host.profileData, null, null, null)
                        }, false
                    )
                }
            }
            1 -> {
                if (host.mainActivity != null) {
                    host.mainActivity.showFragment(
                        AccidentReportFragment().apply {
                            putArguments(host.childId, host.profileData, null, null, null)
                        }, false
                    )
                }
            }
            2 -> {
                if (host.mainActivity != null) {
                    host.mainActivity.showFragment(
                        IllnessReportFragment().apply {
                            putArguments(host.childId, host.profileData, null, null, null)
                        }, false
                    )
                }
            }
            // Report filter picker
            3 -> {
                // Array order must match the select indexes below: all 0, incident 1, accident 2,
                // illness 3.
                val keys = arrayOf(
                    host.getString(R.string.strAll),
                    host.getString(R.string.strIncident),
                    host.getString(R.string.strAccident),
                    host.getString(R.string.strIllness)
                )
                val intent = Intent(host.activity, RadioboxPopup::class.java)
                // A filter value other than these four sets no select extra.
                if (host.filter.equals("all")) {
                    intent.putExtra("select", 0)
                } else if (host.filter.equals("incident")) {
                    intent.putExtra("select", 1)
                } else if (host.filter.equals("accident")) {
                    intent.putExtra("select", 2)
                } else if (host.filter.equals("illness")) {
                    intent.putExtra("select", 3)
                }
                intent.putExtra("contents", keys)
                intent.putExtra("title", host.getString(R.string.strFilterReports))
                // The chosen index is returned to the host's result handling under 1001.
                host.startActivityForResult(intent, 1001)
            }
            else -> {
                if (host.mainActivity != null) {
                    host.mainActivity.dismissKeyboardAndPop()
                }
            }
        }
    }
}
