package app.attendance

import app.api.ApiRequest2
import app.api.AppHelper
import app.api.OfflineQueue
import app.classroom.jobs.ResultCallback
import com.brivolin.androidClassroom.HomeActivity
import com.brivolin.androidClassroom.R

/**
 * Result of the signed-in user's own check-in from HomeActivity (POST users/attendance, sent
 * under transactionId). Success reloads the user's data, so the menu shows the new check-in time.
 * A failed post is queued as an apiUsersAttendancePost request with the same parameters, as when
 * the device is offline, and the error is shown.
 */
class LoginController(
    val activity: HomeActivity,
    val transactionId: String,
    val params: Map<String, Any?>
) : ResultCallback {
    override fun onSuccess(receipt: Any?) {
        if (activity.isFinishing) return
        activity.loadUserData()
    }

    override fun onFail(message: String?) {
        val apiRequest = ApiRequest2().apply {
            endpoint = "apiUsersAttendancePost"
            this.params = HashMap(this@LoginController.params)
            userName = activity.getString(R.string.strUser)
            title = activity.getString(R.string.strCheckIn)
            iconRes = R.mipmap.ic_common_checkin
        }
        OfflineQueue.getInstance().enqueue(apiRequest)
        if (activity.isFinishing) return
        AppHelper.showActivityAlertForResult(activity, message ?: "", 6001)
    }
}
