/*
 * Handles results that come back to HomeActivity's launcher, with action choosing the branch.
 * Action 0 only reopens the check-in popup. Action 1 applies a room picked on another screen,
 * reports it to analytics, checks the user in online or queues the check-in offline, then reloads
 * the visible screens. Any other action uploads the profile media held in the activity's
 * selectedMedia. State passes through HomeActivity fields, its authManager and the AppState
 * singleton, so the room is stored in authManager before currentRoomId and currentLocationId are
 * read back.
 */
package app.classroom.util

import android.app.Activity
import android.graphics.BitmapFactory
import android.os.Bundle
import com.brivolin.androidClassroom.HomeActivity
import com.brivolin.androidClassroom.R
import com.brivolin.androidClassroom.fragment.AttendanceTrackerFragment
import com.brivolin.androidClassroom.fragment.ChecklistsFragment
import com.brivolin.androidClassroom.fragment.CheckInRequestsFragment
import app.util.AppState
import com.brivolin.androidClassroom.fragment.ClassroomFragment
import com.brivolin.androidClassroom.fragment.DailyActivityDetailFragment
import com.brivolin.androidClassroom.fragment.DailyActivityFragment2
import com.brivolin.androidClassroom.fragment.HealthFragment
import com.brivolin.androidClassroom.fragment.MaintenanceFragment
import com.brivolin.androidClassroom.fragment.ReportsDetailFragment
import com.brivolin.androidClassroom.fragment.ReportsFragment
import app.api.ApiRequest2
import app.api.AppHelper
import app.api.OfflineQueue
import app.attendance.LoginController
import app.callbacks.UploadResultCallback
import app.util.DateFormatter
import app.home.MilestonesFragment
import app.home.MilestonesFragment3
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import java.io.File
import java.util.ArrayList
import java.util.Date
import java.util.HashMap
import app.util.FileUtils

/**
 * One instance serves one launch, and action is fixed when it is built; for example,
 * PinResultHandler passes 0 after a PIN is created.
 */
class HomeResultHandler(
    val activity: HomeActivity,
    val action: Int
) : ActivityResultCallback<ActivityResult> {

    override fun onActivityResult(result: ActivityResult) {
        val activityResult = result
        val resultCode = activityResult.resultCode
        val data = activityResult.data
        when (action) {
            0 -> {
                activity.showCheckInPopup()
            }
            1 -> {
                // Cancelled results or results with no data change nothing.
                if (resultCode == Activity.RESULT_OK && data != null) {
                    // If the extra is absent, getStringExtra returns null and that null is passed
                    // to both selectRoom calls.
                    val roomId = data.getStringExtra("room_id")
                    activity.authManager.selectRoom(roomId)
                    // The classroom screen reads the current room from AppState.
                    AppState.getInstance().selectRoom(roomId)
                    // Choosing a room resets the program selection to index 0 in both the activity
                    // and authManager.
                    activity.selectedProgramIndex = 0
                    activity.authManager.programId = 0

                    activity.refreshMenu()

                    // These are read back from authManager after selectRoom instead of reusing
                    // roomId, so reporting and the check-in use the values authManager stored.
                    val currentRoomId = activity.authManager.currentRoomId
                    val currentLocationId = activity.authManager.currentLocationId

                    activity.crashlyticsInstance.setCustomKey("room_id", currentRoomId)
                    activity.analyticsInstance.setUserProperty("room_id", currentRoomId)

                    val bundle = Bundle()
                    bundle.putString("method", "mp_checkin")
                    bundle.putString("location_id", currentLocationId)
                    bundle.putString("room_id", currentRoomId)
                    activity.analyticsInstance.logEvent("update_room", bundle)

                    // Local wall-clock time only, such as 14:05:09; no date is sent.
                    val checkInTime = DateFormatter.format("HH:mm:ss", Date())

                    // The same map goes to the offline queue or to syncAccount, and
                    // LoginController receives it as well.
                    val params = hashMapOf<String, Any?>("checkIn" to checkInTime, "roomId" to currentRoomId)

                    // Offline, the check-in is saved as an ApiRequest2 with a user label, title
                    // and icon, then queued. The no-connection alert is launched with 6001 as its
                    // request code.
                    if (!activity.sharedViewModel.isOnline()) {
                        val apiRequest = ApiRequest2().apply {
                            endpoint = "apiUsersAttendancePost"
                            this.params = params
                            userName = activity.getString(R.string.strUser)
                            title = activity.getString(R.string.strCheckIn)
                            iconRes = R.mipmap.ic_common_checkin
                        }
                        OfflineQueue.getInstance().enqueue(apiRequest)
                        AppHelper.showActivityAlertForResult(
                            activity,
                            activity.getString(R.string.strNointernetConnection),
                            6001
                        )
                    } else {
                        // Online, a fresh transaction id ties the sync call to its
                        // LoginController, which gets the same id and params.
                        val transactionId = AppHelper.generateUniqueId()
                        activity.settings.syncAccount(
                            activity,
                            transactionId,
                            params,
                            LoginController(activity, transactionId, params)
                        )
                    }

                    // User data is reloaded whether the check-in was sent or queued.
                    activity.loadUserData()
                    // The classroom screen HomeActivity opens is never its currentFragment.
                    (activity.supportFragmentManager.findFragmentById(R.id.fragment_container) as? ClassroomFragment)?.reloadPage(true)

                    // Only the current screen is refreshed. A null fragment or an unlisted type is
                    // left alone, and MilestonesFragment3 refreshes through its view model instead
                    // of reloadPage.
                    val currentFragment = activity.currentFragment
                    if (currentFragment != null) {
                        if (currentFragment is ClassroomFragment) {
                            currentFragment.reloadPage(true)
                        } else if (currentFragment is ReportsFragment) {
                            currentFragment.reloadPage()
                        } else if (currentFragment is ReportsDetailFragment) {
                            currentFragment.reloadPage()
                        } else if (currentFragment is DailyActivityFragment2) {
                            currentFragment.reloadPage()
                        } else if (currentFragment is DailyActivityDetailFragment) {
                            currentFragment.reloadPage()
                        } else if (currentFragment is MilestonesFragment) {
                            currentFragment.reloadPage()
                        } else if (currentFragment is MilestonesFragment3) {
                            currentFragment.viewModel.refresh()
                        } else if (currentFragment is HealthFragment) {
                            currentFragment.reloadPage()
                        } else if (currentFragment is AttendanceTrackerFragment) {
                            currentFragment.reloadPage()
                        } else if (currentFragment is MaintenanceFragment) {
                            currentFragment.reloadPage()
                        } else if (currentFragment is ChecklistsFragment) {
                            currentFragment.reloadPage()
                        } else if (currentFragment is CheckInRequestsFragment) {
                            currentFragment.reloadPage()
                        }
                    }
                }
            }
            else -> {
                // Only RESULT_OK is acted on, and nothing happens when no media is selected; the
                // returned intent is not used on this path.
                if (resultCode == Activity.RESULT_OK) {
                    val media = activity.selectedMedia
                    if (media != null) {
                        // The preview image is decoded directly from the media path before the
                        // upload request is made.
                        val bitmap = BitmapFactory.decodeFile(media.path)
                        activity.menuBinding.profileImage.setImageBitmap(bitmap)

                        // The metadata request is a PUT to the user bucket that lists one file.
                        val uploadRequest = HashMap<String, Any>()
                        uploadRequest.apply {
                            put("methodType", "PUT")
                            put("bucketType", "user")
                        }

                        val files = ArrayList<HashMap<String, String>>()
                        val fileInfo = HashMap<String, String>()
                        val fileName: String
                        val selectedMedia = activity.selectedMedia
                        // The name is two random strings joined by a dash, with an extension set
                        // by the media kind: strings a and b give a-b.mp4 for a video and a-b.jpg
                        // for anything else. The matching mimeType is written back onto the media.
                        if (selectedMedia != null && selectedMedia.isVideo) {
                            val shortRandom = AppHelper.shortRandom
                            fileName = "${shortRandom.nextString()}-${shortRandom.nextString()}.mp4"
                            fileInfo["fileType"] = "video/mp4"
                            val currentMedia = activity.selectedMedia
                            if (currentMedia != null) {
                                currentMedia.mimeType = "video/mp4"
                            }
                        } else {
                            val shortRandom = AppHelper.shortRandom
                            fileName = "${shortRandom.nextString()}-${shortRandom.nextString()}.jpg"
                            fileInfo["fileType"] = "image/jpeg"
                            val currentMedia = activity.selectedMedia
                            if (currentMedia != null) {
                                currentMedia.mimeType = "image/jpeg"
                            }
                        }
                        // The generated name is stored on the media, so it matches the fileName
                        // sent in the request.
                        val currentMedia = activity.selectedMedia
                        if (currentMedia != null) {
                            currentMedia.uploadName = fileName
                        }
                        fileInfo["fileName"] = fileName
                        // galleryId is sent as an empty string for this upload.
                        fileInfo["galleryId"] = ""

                        files.add(fileInfo)
                        uploadRequest["files"] = files

                        // UploadResultCallback receives the same files list, so it sees the
                        // generated name and type.
                        val uploadTransactionId = AppHelper.generateUniqueId()
                        activity.settings.uploadMeta(
                            activity,
                            uploadTransactionId,
                            uploadRequest,
                            UploadResultCallback(18, activity, files)
                        )

                        // The file at activity.filePath is deleted as soon as uploadMeta has been
                        // called, not when the upload completes.
                        val filePath = activity.filePath
                        val file = File(filePath)
                        FileUtils.deleteFile(file)
                    }
                }
            }
        }
    }
}
