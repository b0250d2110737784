/*
 * Handles a click for one of four list behaviours chosen by kind, with target cast to a different
 * owner for each and position indexing into that owner's data. Kind 1 opens a daily activity
 * detail screen, and kind 2 returns a picked gallery file as an activity result. Kind 4 toggles a
 * watched video in a milestone record's selection, and any other kind moves a radio popup's
 * selection.
 */
package app.list

import android.app.Activity
import android.content.Intent
import android.view.View
import app.binding.ListItemBinding
import app.home.MilestoneRecordFragment
import com.brivolin.androidClassroom.adapter.MultiTypeAdapter
import com.brivolin.androidClassroom.fragment.DailyActivityDetailFragment
import com.brivolin.androidClassroom.fragment.DailyActivityFragment2
import com.brivolin.androidClassroom.popup.RadioBoxPopup2
import com.brivolin.androidClassroom.uicomponent.CheckableImageView
import marco.MarcoPoloInfo
import java.io.File

class SwitchClickListener(
    val target: Any,
    val position: Int,
    val kind: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (kind) {
            1 -> {
                val adapter = target as MultiTypeAdapter
                val fragment = adapter.fragment as DailyActivityFragment2
                val withMainActivity = fragment.mainActivity
                // Nothing opens when the fragment has no main activity attached.
                if (withMainActivity != null) {
                    val detailFragment = DailyActivityDetailFragment()
                    // The clicked position is used directly as the activity type.
                    detailFragment.activityType = position
                    detailFragment.date = fragment.selectedDate
                    withMainActivity.showFragment(detailFragment, false)
                }
            }
            2 -> {
                val activity = (target as ActivityGalleryAdapter).activity
                val file = activity.mediaFiles[position] as File
                val data = Intent()
                data.putExtra("result", file.absolutePath)
                // Any name not ending in .png or .jpg is flagged as a video. For example, a.png
                // gets no flag, while clip.mp4 gets "video" set to true.
                if (!file.name.endsWith(".png") && !file.name.endsWith(".jpg")) {
                    data.putExtra("video", true)
                }
                // Hands the absolute path under "result" back to the calling screen, then closes
                // the gallery.
                activity.setResult(Activity.RESULT_OK, data)
                activity.finish()
            }
            4 -> {
                val fragment = target as MilestoneRecordFragment

                val itemBinding = ListItemBinding.bindVideo(fragment.resourceViews[position] as View)
                // A null list or a null entry leaves the selection unchanged.
                val resourceInfo = fragment.watchedVideoList?.get(position) as MarcoPoloInfo?
                if (resourceInfo != null) {
                    // Selection is matched by resourceId, so one click on a selected video removes
                    // its log and the next click adds it back.
                    val existWatch = fragment.selectedWatchLogs.find { it.resourceId == resourceInfo.resourceId }
                    val checkView = itemBinding.firstView as CheckableImageView
                    if (existWatch != null) {
                        fragment.selectedWatchLogs.remove(existWatch)
                        checkView.isSelected = false
                    } else {
                        // A video with no entry of the same resourceId in marcoPoloWatchedList
                        // cannot be selected, and its check stays off.
                        val newWatch = fragment.marcoPoloWatchedList.find { it.resourceId == resourceInfo.resourceId }
                        if (newWatch != null) {
                            fragment.selectedWatchLogs.add(newWatch)
                            checkView.isSelected = true
                        }
                    }
                }
            }
            else -> {
                val popup = target as RadioBoxPopup2

                val selectedIndex = popup.selectedIndex
                // Clicking the row that is already selected does nothing.
                if (selectedIndex != position) {
                    popup.selectedIndex = position
                    // The old index is read before it is overwritten, so both the previous row and
                    // the new row are redrawn. For example, going from 2 to 5 refreshes rows 2 and
                    // 5.
                    popup.updateRadio(selectedIndex)
                    popup.updateRadio(position)
                }
            }
        }
    }
}
