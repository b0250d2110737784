/*
 * Handles taps on the milestone record screen, with actionType picking the behaviour. Type 0
 * checks the form, turns the selected watch logs into video maps and submits a milestone entry,
 * through uploadMedia when media is attached and as a direct task otherwise. Type 1 asks to
 * confirm submit-all, with the answer returned under request code 1011, and type 3 opens a status
 * picker whose choice returns under 1001. The fragment's isSubmitting flag makes types 0 and 1
 * ignore taps while a submit is in progress.
 */
package app.home

import android.content.Intent
import android.view.View
import app.api.AppHelper
import app.util.DateFormatter
import com.brivolin.androidClassroom.R
import com.brivolin.androidClassroom.popup.RadioboxPopup
import go.MapUtils
import java.util.Date
import java.util.concurrent.TimeUnit

class ActionClickListener(val target: MilestoneRecordFragment, val actionType:Int) : View.OnClickListener {
        override fun onClick(v: View) {
            when(actionType){
                0->{
                    // Confirm Button Submit
                    if (target.isSubmitting) return
                    target.mAppGlobal.userMetadata
                    // The status label is mapped back to a skill level; an empty string means no
                    // status was chosen.
                    val skillLevel = target.toSkillLevel(target.statusView.text.toString())
                    val notes = target.binding.internalNotesInput.text.toString()
                    val parentNotes = target.binding.noteToParentInput.text.toString()
                    // Skill level and internal notes are required, but the note to the parent is
                    // not; a missing value shows an alert with request code 1009 and leaves
                    // isSubmitting unset.
                    if(skillLevel=="" || notes == ""){
                        AppHelper.showAlertForResult(target, target.getString(R.string.strConfirmFailed), 1009)
                        return
                    }
                    val selectedChildItem = target.selectedChildItem
                    if(selectedChildItem != null) {
                        val childId = selectedChildItem.childInfo.childId.toString()
                        // Set before the request is built, so a repeat tap returns at the guard
                        // above.
                        target.isSubmitting = true
                        val videos = target.selectedWatchLogs.map{
                            it->
                            val resourceId = it.resourceId
                            val submitDateTime = DateFormatter.format("yyyy-MM-dd HH:mm:ss", it.createdAt)
                            val watchLogId = it.watchLogId.toString()
                            // Milliseconds become minutes:seconds with two-digit seconds: 125000
                            // ms is 2 minutes and 125 − 120 = 5 seconds, giving "2:05". Minutes
                            // are not capped, so 3725000 ms gives "62:05".
                            val duration = String.format(
                                "%d:%02d",
                                TimeUnit.MILLISECONDS.toMinutes(it.watchedDuration),
                                TimeUnit.MILLISECONDS.toSeconds(it.watchedDuration) -
                                        TimeUnit.MINUTES.toSeconds(
                                            TimeUnit.MILLISECONDS.toMinutes(
                                                it.watchedDuration
                                            )
                                        )
                            )
                            // Details come from the first milestone video with the same
                            // resourceId; without a match, the title, description and deep link
                            // are sent as empty strings.
                            val videoDetail = target.milestoneVideoList.firstOrNull { listItem ->
                                listItem.resourceId == it.resourceId
                            }
                            mapOf(
                                    "resource_id" to resourceId,
                                    "submit_datetime" to submitDateTime,
                                    "duration" to duration,
                                    "title" to (videoDetail?.title?:""),
                                    "description" to (videoDetail?.description?:""),
                                    "video_deeplink" to (videoDetail?.videoDeepLink?:""),
                                    "video_watch_log_id" to watchLogId)
                        }
                        val params: HashMap<String, String> = hashMapOf()
                        params["child_id"] = childId
                        params["location_id"] = target.mAppGlobal.currentLocationId.orEmpty()
                        params["room_id"] = target.mAppGlobal.currentRoomId.orEmpty()
                        // at_time is the current device time, unlike each video's submit_datetime,
                        // which comes from its log's createdAt.
                        params["at_time"] = Date().let{DateFormatter.formatDate("yyyy-MM-dd HH:mm:ss", it)}
                        params["category_id"] = target.milestoneCategory.id.toString()
                        params["milestone_id"] = target.milestoneInfo.id.toString()
                        params["indicator_id"] = target.indicatorData.id.toString()
                        params["skill_level"] = skillLevel
                        params["notes"] = notes
                        params["parent_notes"] = parentNotes
                        params["childname"] = selectedChildItem.childInfo.fullName
                        // With media attached, this branch neither marks the child done nor clears
                        // isSubmitting.
                        if(target.mediaData != null){
                            target.uploadMedia(params, videos, 4)
                        } else {
                            // The !! makes a null request id throw before anything is sent.
                            val requestId = AppHelper.generateUniqueId()
                            params["url"] = ""
                            MapUtils.sendMilestoneAddTask(target.activity, params, videos, requestId!!)

                            // The child is marked done, onSubmitted runs and the flag is reset
                            // right after the hand-off, without waiting for the task's result.
                            selectedChildItem.done = true
                            target.onSubmitted()
                            target.isSubmitting = false
                        }
                    }
                }
                1->{
                    // Submit All
                    if (target.isSubmitting) return
                    AppHelper.showCustomAlertForResult(target,
                        target.getString(R.string.strSubmitAll),
                        target.getString(R.string.strAreyousureSubmitALl),
                        "default",
                        target.getString(R.string.strOK),
                        target.getString(R.string.strCancel),
                        1011)
                }
                2->{
                    // Nothing to do
                }
                3->{
                    // Select indicator status
                    val items = arrayOf(target.getString(R.string.strAttempted), target.getString(R.string.strAchieved))
                    // The picker lists Attempted then Achieved, under a title that joins the
                    // indicator and status strings.
                    val popupIntent = Intent(target.activity, RadioboxPopup::class.java)
                    popupIntent.putExtra("contents", items)
                    popupIntent.putExtra("title", target.getString(R.string.strIndicator) + target.getString(R.string.strStatus))
                    // A preset choice is sent only when statusIndex is non-null and not -1.
                    target.statusIndex?.takeIf { it != -1 }?.let{
                        popupIntent.putExtra("select", it)
                    }
                    target.startActivityForResult(popupIntent, 1001)
                }
                4->{
                    // Play Milestone Video
                    target.videoView.start()
                    target.playButton.visibility = View.INVISIBLE
                }
                5->{
                    target.mediaPicker.showPicker(true)
                }
                // Type 6 and any other unlisted type dismiss the keyboard and pop, and do nothing
                // when mainActivity is null.
                6 ->{
                    target.mainActivity?.dismissKeyboardAndPop()
                }
                else ->{
                    target.mainActivity?.dismissKeyboardAndPop()
                }

            }

        }


        }
