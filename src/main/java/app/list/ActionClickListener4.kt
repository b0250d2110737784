/*
 * Runs one of several click actions picked by an integer code. Each action casts the stored target
 * to the type it expects, then finishes a popup, toggles a checkbox, opens a screen, plays a video
 * or calls a callback. Codes with no branch do nothing, and a target of the wrong type makes the
 * cast throw ClassCastException.
 */
package app.list

import android.content.Intent
import android.view.View
import app.child.profile.ChildProfileFragment
import app.child.profile.ChildProfileViewContract
import app.home.GeneralLearningFragment
import app.home.MilestonesFragment3
import com.brivolin.androidClassroom.PlayFullScreenVideoActivity
import com.brivolin.androidClassroom.R
import com.brivolin.androidClassroom.popup.AbsNormalPopupView
import com.brivolin.androidClassroom.popup.AbsenceReasonPopupView
import com.brivolin.androidClassroom.popup.DestinationPopupView
import com.brivolin.androidClassroom.popup.NameToFaceMissingPopupView
import marco.FragmentResultCallback
import marco.MarcoFragment

/**
 * Click listener whose behaviour is selected by [actionType]; [target] is the object acted upon.
 */
class ActionClickListener4(
    val target: Any?,
    val actionType: Int
) : View.OnClickListener {

    public override fun onClick(it: View) {
        // The handled codes are 0, 7, 8, 9, 11, 13, 14 and 16, so whoever builds the listener must
        // pair each code with the matching target type.
        when (actionType) {
            0  -> openGeneralLearning(it)

            7  -> finishNormalPopup(it)
            8  -> finishAbsenceReasonPopup(it)
            9  -> toggleDestinationCheckbox(it)
            11 -> {
                (target as NameToFaceMissingPopupView).finish()
            }
            13 -> playFullScreenVideo(it)
            14 -> {
                @Suppress("UNCHECKED_CAST")
                (target as () -> Unit).invoke()
            }
            16 -> {
                val callback = (target as ChildProfileFragment).callback
                if (callback != null) {
                    (callback as ChildProfileViewContract).onClickProfileImage()
                }
            }
        }
    }

    private fun openGeneralLearning(it: View) {
        // Nothing happens unless the adapter's listener is set. That listener must be a
        // MilestonesFragment3, and a null mainActivity also skips the navigation.
        val listener = (target as LearningPathAdapter).listener
        if (listener != null) {
            val mainActivity = (listener as MilestonesFragment3).mainActivity
            mainActivity?.showFragment(
                GeneralLearningFragment(),
                false
            )
        }
    }

    private fun finishNormalPopup(it: View) {
        val fragment = target as AbsNormalPopupView
        fragment.finish()
    }

    private fun finishAbsenceReasonPopup(it: View) {
        (target as AbsenceReasonPopupView).finish()
    }

    private fun toggleDestinationCheckbox(it: View) {
        val popup = target as DestinationPopupView
        val changed = popup.changed
        // The icon follows the new state: a flag that was false becomes true and shows
        // checkbox_on, and a flag that was true becomes false and shows checkbox_off.
        popup.changed = !changed
        if (!changed) {
            popup.popupCheckbox.setImageResource(R.mipmap.checkbox_on)
        } else {
            popup.popupCheckbox.setImageResource(R.mipmap.checkbox_off)
        }
    }

    private fun playFullScreenVideo(it: View) {
        val fragment = target as MarcoFragment
        val marcoInfo = fragment.marcoInfo
        val intent = Intent(fragment.activity, PlayFullScreenVideoActivity::class.java)
        // The video URL travels under the extra key param_url. The activity starts through the
        // fragment's own launcher, so the result goes to a FragmentResultCallback bound to that
        // fragment.
        intent.putExtra("param_url", marcoInfo.videoUrl)
        fragment.launcher.launch(intent, FragmentResultCallback(fragment, 1))
    }
}
