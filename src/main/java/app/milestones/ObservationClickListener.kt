/*
 * Handles taps on the milestone screen's controls, choosing the behaviour by the action code given
 * at construction. Code 2 validates the form, builds one parameter map plus a list of video-watch
 * entries, then either uploads the picked media first, passing everything on through
 * ViewModelProviderHelper, or sends the log directly. Other codes navigate back, open the history
 * screen, open the status picker, start the video or open the media picker. The fragment's
 * isSubmitting flag is shared state that blocks repeated submissions.
 */
package app.milestones

import android.content.Intent
import android.view.View
import app.api.AppHelper
import app.dispatch2.ListFactory
import app.dispatch2.ViewModelProviderHelper
import app.format.RoleFormatter
import app.logging.MilestoneLogSender
import app.time.DateFormatter
import app.util.MapUtils
import com.google.android.gms.internal.measurement.ListUtils
import com.brivolin.androidClassroom.HomeActivity
import com.brivolin.androidClassroom.R
import com.brivolin.androidClassroom.fragment.FragmentUtils
import com.brivolin.androidClassroom.popup.RadioboxPopup
import java.util.Date
import java.util.concurrent.TimeUnit

// action tells which control of the milestone screen this listener is attached to
class ObservationClickListener(val fragment: MilestoneFragment, val action: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when(action){
            // Codes 0 and 1 behave the same way: hide the keyboard and pop the current screen.
            0 -> fragment.mainActivity?.dismissKeyboardAndPop()
            1 -> fragment.mainActivity?.dismissKeyboardAndPop()
            2 -> {
                // A second tap while a submission is running does nothing, so duplicate logs are
                // not sent; the flag is set only after validation passes.
                if (!fragment.isSubmitting) {
                    fragment.mAppGlobal.prepare()

                    // Missing keys default to 0, so the value is sent as "0". The map's "id" goes
                    // out as indicator_id and "mid" as milestone_id.
                    val catId = MapUtils.getInt(fragment.milestoneData, "id", 0)
                    val milId = MapUtils.getInt(fragment.milestoneData, "mid", 0)
                    // The displayed status label is turned back into a key; an empty key means no
                    // status was chosen, and that fails validation.
                    val skill = fragment.toStatusKey(fragment.statusView.text.toString())
                    val notes = fragment.binding!!.notesInput.text.toString()
                    val parentNotes = fragment.binding!!.parentNotesInput.text.toString()

                    // Validate Input
                    if ("" != skill && "" != notes) {
                        // Set before any request starts, so taps arriving during the upload or
                        // send are ignored.
                        fragment.isSubmitting = true     // work start....

                        val rootParams = HashMap<String, Any>()

                        var categoryId = 0
                        // Parsing through Double accepts values like "12.0", which becomes 12. A
                        // null subtitle or non-numeric text throws, the exception is swallowed,
                        // and category_id stays "0".
                        try { categoryId = fragment.subtitle!!.toDouble().toInt() }
                        catch (ex: Exception) {}

                        rootParams["child_id"] = fragment.childId
                        rootParams["location_id"] = fragment.mAppGlobal.locationId()
                        rootParams["room_id"] = fragment.mAppGlobal.roomId()
                        // Timestamp is the device's local time at the moment of the tap, not when
                        // the request is sent.
                        rootParams["at_time"] = DateFormatter.format("yyyy-MM-dd HH:mm:ss", Date())
                        rootParams["category_id"] = categoryId.toString()
                        rootParams["milestone_id"] = milId.toString()
                        rootParams["indicator_id"] = catId.toString()

                        rootParams["skill_level"] = skill
                        rootParams["notes"] = notes
                        rootParams["parent_notes"] = parentNotes

                        // Video Watch
                        val videoHistories = fragment.selectedItems.map { watch ->
                            mapOf(
                                "resource_id" to watch.resourceId,
                                "submit_datetime" to RoleFormatter.formatTime(watch.lastWatchedTime),
                                "duration" to String.format("%d:%02d", TimeUnit.MILLISECONDS.toMinutes(watch.watchedDuration), // - compute the duration in minutes
                                    TimeUnit.MILLISECONDS.toSeconds(watch.watchedDuration) -     // - truncate the value of the millis, leaving only seconds
                                            TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(watch.watchedDuration))),
                                "video_watch_log_id" to watch.watchLogId.toString()
                            )
                        }

                        rootParams["childname"] = fragment.profileData.getFullName()

                        // Media presence picks the path; videoHistories goes to both. Its duration
                        // is m:ss, e.g. 125000 ms gives 2 minutes and 125 − 120 = 5 seconds,
                        // "2:05".
                        if (fragment.mediaData != null) {
                            // Upload media
                            fragment.activity?.let { activity ->
                                fragment.mediaData?.let { image ->
                                    val hashId = AppHelper.generateUniqueId()

                                    // Prepare for API parameters
                                    val params = FragmentUtils.mapOfPairs("methodType", "PUT", "bucketType", "milestone")
                                    // A one-element list holding the media entry; the same list
                                    // object is put in the upload params and handed to the helper.
                                    val imagePath = ListUtils.newArrayList(ListFactory.toFileEntry(image))
                                    params["files"] = imagePath

                                    // Request to upload media
                                    fragment.api.uploadMeta(activity, hashId!!, params, ViewModelProviderHelper(fragment, imagePath, rootParams, videoHistories, 12))
                                }
                            }
                        } else {
                            // Only logging
                            val transId = AppHelper.generateUniqueId()
                            // Without media, the url field is sent empty.
                            rootParams["url"] = ""

                            MilestoneLogSender.send(fragment, rootParams, videoHistories, transId!!)
                            // The success popup is shown as soon as send returns, without waiting
                            // for any server reply.
                            fragment.showSuccessPopup()
                        }
                    } else {
                        // Reached when the status or the notes is empty; request code 1009
                        // identifies this alert's result.
                        AppHelper.showAlertForResult(fragment, fragment.getString(R.string.strConfirmFailed), 1009)
                    }
                }
            }
            3 -> {
                // The entry is used only if it is an ArrayList; its elements are cast to string
                // maps without checking.
                val mMilestoneTeachers = if (fragment.milestoneData != null
                    && fragment.milestoneData?.get("mile_teachers") is ArrayList<*>)
                    fragment.milestoneData?.get("mile_teachers") as ArrayList<HashMap<String, String>>?
                else
                    null

                // The history screen opens only when at least one entry exists; otherwise the tap
                // does nothing.
                if (mMilestoneTeachers != null && mMilestoneTeachers.size >= 1) {
                    val historyFragment = MilestoneHistoryFragment()
                    historyFragment.childId = fragment.childId
                    historyFragment.profileData = fragment.profileData
                    historyFragment.domainName = fragment.parentTitle
                    historyFragment.milestoneName = fragment.childTitle
                    historyFragment.childName = fragment.teacherNames
                    historyFragment.indicatorName = MapUtils.getString(fragment.milestoneData, "indicator", "")
                    historyFragment.historyEntries = mMilestoneTeachers

                    (fragment.activity as HomeActivity).showFragment(historyFragment, false)
                }
            }
            4 -> {
                // Option order sets the index returned by the popup: 0 is attempted, 1 is
                // achieved.
                val contents: Array<String?> = arrayOf(fragment.getString(R.string.strAttempted), fragment.getString(R.string.strAchieved))

                val intent = Intent(fragment.activity, RadioboxPopup::class.java)
                intent.putExtra("contents", contents)
                intent.putExtra("title", fragment.getString(R.string.strIndicator) + fragment.getString(R.string.strStatus))

                // -1 means no status chosen yet, so no option is preselected.
                if (fragment.selectedIndex != -1)
                    intent.putExtra("select", fragment.selectedIndex)

                // The chosen option comes back to the fragment's activity-result handling under
                // request code 1001.
                fragment.startActivityForResult(intent, 1001)
            }
            5 -> {
                // Starts playback and hides the play button so it no longer covers the video.
                fragment.videoView.start()
                fragment.playButton.visibility = View.INVISIBLE
            }
            else -> fragment.mediaPicker.open(true)
        }
    }
}
