/*
 * Handles two clicks in PlayFullScreenVideoActivity: index 0 fades the controls overlay in or out
 * over 200 ms, and any other index finishes the activity with its result.
 */
package app.classroom.util

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.View
import android.widget.FrameLayout
import app.ui.animation.ViewAnimatorListener
import com.brivolin.androidClassroom.PlayFullScreenVideoActivity

class VideoControlsToggle(val activity: PlayFullScreenVideoActivity, val index: Int) : View.OnClickListener {
  override fun onClick(v: View) {
    val activity = this.activity
    when (index) {
      0 -> {
        val wasVisible = activity.controlsVisible
        val visible = !wasVisible
        // The overlay is made visible before fading in so the alpha change can show; when hiding,
        // it stays visible throughout the fade.
        if (!wasVisible) {
          (activity.binding.secondView as FrameLayout).visibility = View.VISIBLE
        }

        // The flag and the overlay's enabled state flip at once, before the fade has run.
        activity.controlsVisible = visible
        (activity.binding.secondView as FrameLayout).isEnabled = visible
        val animators = ArrayList<Animator>()
        animators.add(ObjectAnimator.ofFloat(activity.binding.secondView as FrameLayout, "alpha", if (!wasVisible) 1.0f else 0.0f))
        val animatorSet = AnimatorSet()
        // The set is kept on the activity, and the listener, duration and start all go through
        // that field.
        activity.animatorSet = animatorSet
        animatorSet.playTogether(animators)
        // The listener is attached only when fading out.
        if (wasVisible) {
          activity.animatorSet?.addListener(ViewAnimatorListener(activity, 10))
        }

        activity.animatorSet?.setDuration(200L)
        activity.animatorSet?.start()
      }
      else -> {
        activity.finishWithResult()
      }
    }
  }
}
