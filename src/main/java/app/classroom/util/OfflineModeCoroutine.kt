/*
 * Handles one connection event for HomeActivity. It refreshes the current fragment when that is a
 * classroom screen, switches offline mode only when the state has changed, and starts the upload
 * queue whenever the event reads as connected.
 */
package app.classroom.util

import android.content.Intent
import com.brivolin.androidClassroom.HomeActivity
import com.brivolin.androidClassroom.R
import com.brivolin.androidClassroom.fragment.ClassroomFragment
import com.brivolin.androidClassroom.popup.OfflineAlertView
import app.api.ConnectionEvent
import app.api.UploadQueue
import app.util.DateCalculator
import app.util.ViewSizeUtils

class OfflineModeCoroutine(
    val activity: HomeActivity
) : suspend (ConnectionEvent) -> Unit {
    override suspend fun invoke(connectionState: ConnectionEvent) {
        val isConnected = DateCalculator.isConnected(connectionState)
        val isOffline = !isConnected

        val currentFragment = activity.currentFragment
        if (currentFragment is ClassroomFragment) {
            currentFragment.refreshOnConnectivityChange()
        }

        // Comparing first means repeated events in the same state do not show the indicator again
        // or relaunch the alert.
        if (activity.offlineMode != isOffline) {
            activity.offlineMode = isOffline

            if (isConnected) {
                val binding = activity.binding
                ViewSizeUtils.hideView(binding.offlineIndicator)
            } else {
                // Going offline resets requestCode to 0 and rebuilds the menu, then sets wasPaused
                // before the offline alert is launched.
                activity.requestCode = 0
                activity.refreshMenu()

                val binding = activity.binding
                ViewSizeUtils.showView(binding.offlineIndicator)

                activity.wasPaused = true

                val intent = Intent(activity, OfflineAlertView::class.java)
                intent.putExtra("title", activity.getString(R.string.strOfflineMode))
                intent.putExtra("description", activity.getString(R.string.strOfflineMessage))
                activity.launcher.launch(intent, null)
            }
        }

        if (DateCalculator.isConnected(connectionState)) {
            UploadQueue.processQueue()
        }
    }
}
