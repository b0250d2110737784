/*
 * Every callback switches on kind but has only an else branch, so cancel and start always defer to
 * the adapter, and end always takes the video-player path.
 */
package app.ui.animation

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View

import com.brivolin.androidClassroom.PlayFullScreenVideoActivity

// kind selects how target is treated; kind 10 (the else branch) is the video player's.
class ViewAnimatorListener(val target: Any?, val kind: Int) : AnimatorListenerAdapter() {
    override fun onAnimationCancel(animator: Animator) {
        when (kind) {
            else -> super.onAnimationCancel(animator)
        }
    }

    override fun onAnimationEnd(animator: Animator) {
        when (kind) {
            else -> {
                // This cast throws ClassCastException when target is not a
                // PlayFullScreenVideoActivity.
                target as PlayFullScreenVideoActivity
                // Only the animator still stored on the activity hides the second view; an
                // animator whose set has since been replaced leaves the view alone.
                if (target.animatorSet != null && target.animatorSet == animator) {
                    target.binding.secondView.visibility = View.GONE
                    // Clearing the field means a later end callback from this same animator no
                    // longer matches.
                    target.animatorSet = null
                }
            }
        }
    }

    override fun onAnimationStart(animator: Animator) {
        when (kind) {
            else -> super.onAnimationStart(animator)
        }
    }
}
