/*
 * Drives HomeActivity's progress dialog and failure alert from the UI thread, with action choosing
 * the step: 0 shows the dialog and creates it on first use, 1 launches an alert screen, and any
 * other value dismisses the dialog. The progressShowing flag stops a show or dismiss from
 * repeating.
 */
package app.classroom.util

import com.brivolin.androidClassroom.HomeActivity
import com.brivolin.androidClassroom.R
import app.api.AppHelper

class HomeDialogRunnable(
    val activity: HomeActivity,
    val action: Int
) : Runnable {

    override fun run() {
        when (action) {
            0 -> {
                if (!activity.progressShowing) {
                    if (activity.progressDialog == null) {
                        activity.progressDialog = AppHelper.createProgressDialog(activity)
                    } else {
                        activity.progressDialog?.show()
                    }
                    // Set in both branches, so a second action 0 does nothing until a dismiss
                    // clears the flag.
                    activity.progressShowing = true
                }
            }
            1 -> {
                val intent = AppHelper.createAlertIntent(
                    activity,
                    activity.resources.getString(R.string.user_meta_failed) + " (LS-015a)"
                )
                activity.launcher.launch(intent, null)
            }
            else -> {
                if (activity.progressShowing) {
                    activity.progressDialog?.dismiss()
                    activity.progressShowing = false
                }
            }
        }
    }
}
