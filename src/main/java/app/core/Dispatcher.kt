/*
 * Routes the result of a background milestone job onto the screen that requested it, switching on
 * kind. Kind 8 copies the returned list into MilestonesFragment's children, hands it to the
 * adapter and toggles the empty-state view. Any other kind treats the first result element as the
 * milestone's parameter map and fills MilestoneEditFragment's header, last-progress date, status,
 * notes and media from it. Failures are shown as a short message on the same screen.
 */
package app.core

import android.view.View
import app.api.AppHelper
import app.classroom.jobs.ResultCallback
import app.home.MilestonesFragment
import app.milestones.MilestoneEditFragment
import app.util.DateFormatter
import app.util.StringUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.brivolin.androidClassroom.R
import com.brivolin.androidClassroom.fragment.FragmentUtils
import go.MapUtils
import java.util.ArrayList
import java.util.concurrent.CountDownLatch

/**
 * Result callback of the milestone screens: kind 8 fills the milestones list of
 * MilestonesFragment, any other kind (10) the milestone edit screen; kind 6 counts its latch down.
 * target is the screen (or the camera preview for the focus callback).
 */
class Dispatcher(target: Any?, val kind: Int) : ResultCallback {

    /**
     * Exposed as a plain mutable field so Java callers can read or replace the target after
     * construction.
     */
    @JvmField
    var target: Any? = target

    override fun onSuccess(o: Any?) {
        when (kind) {
            6 -> (target as CountDownLatch).countDown()
            8 -> {
                val memoryMilestonesList = o as List<Any?>?
                val milestonesFragment = target as MilestonesFragment
                // Stops if the fragment is detached or has no activity, so no views are touched
                // after it leaves the screen.
                if (milestonesFragment.getActivity() == null || !milestonesFragment.isAdded()) return
                if (milestonesFragment.binding != null) {
                    milestonesFragment.children =
                        memoryMilestonesList?.let { ArrayList<Any?>(it) } ?: ArrayList<Any?>()
                    milestonesFragment.adapter.let {
                        it.data = milestonesFragment.children
                        it.refresh()
                    }
                    if (milestonesFragment.children.isEmpty()) {
                        milestonesFragment.binding.serviceRl2.visibility = View.VISIBLE
                    } else {
                        milestonesFragment.binding.serviceRl2.visibility = View.GONE
                    }
                }
            }
            else -> {
                val arrayList = o as List<Any?>
                val editFragment = target as MilestoneEditFragment
                if (editFragment.getActivity() == null || !editFragment.isAdded) return
                // Only the first element of the result is used, so the list must hold at least one
                // map.
                editFragment.params = arrayList[0] as Map<String, Any?>
                editFragment.requireView()
                editFragment.UpdateParentScreen()
                // With GroupName "Math" and categoryName "Counting" the heading is "Math >
                // Counting"; missing keys give empty parts around " > ".
                val sb = StringBuilder()
                sb.append(MapUtils.getString(editFragment.params, "GroupName", ""))
                sb.append(" > ")
                sb.append(MapUtils.getString(editFragment.params, "categoryName", ""))
                val heading = sb.toString()
                val milestoneName = MapUtils.getString(editFragment.params, "milestoneName", "")
                editFragment.binding!!.txtSubtitle.setText(heading)
                editFragment.binding!!.txtLabel1.setText(milestoneName)
                val indicator = MapUtils.getString(editFragment.params, "indicator", "")
                editFragment.binding!!.txtLabel0.setText(indicator)
                // Status starts as "select one" and is replaced only when a matching entry is
                // found below.
                editFragment.binding!!.tvStatus.setText(editFragment.getString(R.string.strSelectOne))
                // Without a mile_teachers list, only the header fields are filled.
                val teachers = editFragment.params!!["mile_teachers"] as ArrayList<*>?
                if (teachers == null) return

                if (teachers.isNotEmpty()) {
                    // The "last progress on" date comes from the entry returned by peekFromEnd(1).
                    // It is parsed as "yyyy-MM-dd HH:mm:ss" and shown as, for example, "March 05,
                    // 2021".
                    val lastEntry = FragmentUtils.peekFromEnd(1, teachers) as Map<Any?, Any?>
                    val progressDate = MapUtils.getDate(lastEntry, "at_time_x", "yyyy-MM-dd HH:mm:ss")
                    val formattedDate = DateFormatter.format("MMMM dd, yyyy", progressDate)
                    editFragment.binding!!.txtAction.setText(
                        editFragment.getString(R.string.strLastprogresson) + " " + formattedDate
                    )
                }
                // Looks for the entry whose id matches the fragment's name as text, for example
                // name "42" and id 42; a missing id reads as 0.
                for (index in teachers.indices) {
                    val entry = teachers[index] as Map<Any?, Any?>
                    val id = StringUtils.getInt(0, entry, "id")
                    if (editFragment.name == "" + id) {
                        // Any skill_level other than "achieved", including a missing one, shows as
                        // attempted.
                        if ("achieved" == MapUtils.getString(entry, "skill_level", "")) {
                            editFragment.binding!!.tvStatus.setText(editFragment.getString(R.string.strAchieved))
                        } else {
                            editFragment.binding!!.tvStatus.setText(editFragment.getString(R.string.strAttempted))
                        }
                        val notes = MapUtils.getString(entry, "notes", "")
                        editFragment.binding!!.etNotes.setText(notes)
                        editFragment.binding!!.imgPhoto.visibility = View.GONE
                        editFragment.binding!!.imgPlay.visibility = View.GONE
                        val picName = MapUtils.getString(entry, "picname", "")
                        // The checks look for substrings anywhere in picname, not just at the end,
                        // and jpg or png is checked before mp4.
                        if (!(picName.contains("jpg") || picName.contains("png"))) {
                            if (picName.contains("mp4")) {
                                editFragment.binding!!.photoPlaceholder.visibility = View.INVISIBLE
                                editFragment.binding!!.imgPlay.visibility = View.VISIBLE
                                editFragment.binding!!.imgPhoto.visibility = View.GONE
                                editFragment.binding!!.btnPlay.visibility = View.VISIBLE
                                editFragment.binding!!.videoView.setVideoPath(picName)
                                editFragment.binding!!.videoView.seekTo(1)
                                // The first matching entry ends the callback, so later entries
                                // with the same id are ignored.
                                return
                            }
                            // A picname that names neither an image nor a video leaves only the
                            // placeholder visible.
                            editFragment.binding!!.photoPlaceholder.visibility = View.VISIBLE
                            return
                        }
                        editFragment.binding!!.photoPlaceholder.visibility = View.INVISIBLE
                        // Glide decodes the image as a bitmap, keeps the downloaded source data in
                        // its disk cache and scales it to fit inside imgPhoto.
                        Glide.with(editFragment).asBitmap().load(picName).diskCacheStrategy(DiskCacheStrategy.DATA).fitCenter().into(editFragment.binding!!.imgPhoto)
                        editFragment.binding!!.imgPhoto.visibility = View.VISIBLE
                        editFragment.binding!!.imgPlay.visibility = View.GONE
                        return
                    }
                }
                // When no entry matches, the status stays "select one" and the notes and media
                // views are left unchanged.
                return
            }
        }
    }

    override fun onFail(message: String?) {
        when (kind) {
            // A null message is shown as an empty string, and the 1000 passed along with it is
            // handled by AppHelper.showMessage.
            8 -> AppHelper.showMessage(target as MilestonesFragment, message ?: "", 1000)
            else -> AppHelper.showMessage(target as MilestoneEditFragment, message ?: "", 1000)
        }
    }
}
