/*
 * Combines a fade and a scale into one Visibility transition: for each appearing or disappearing
 * view, both providers are asked for an animator, and the ones returned are merged into a single
 * AnimatorSet that starts them at the same time.
 */
package app.home

import android.animation.Animator
import android.animation.AnimatorSet
import android.view.View
import android.view.ViewGroup
import androidx.transition.TransitionValues
import androidx.transition.Visibility
import com.google.android.material.transition.FadeProvider
import com.google.android.material.transition.ScaleProvider

/**
 * The list's switch between grid and list mode: the given fade and the given scale play together
 * on each appearing or disappearing target.
 */
class FadeScaleTransition(private val fade: FadeProvider, private val scale: ScaleProvider) : Visibility() {

    override fun onAppear(sceneRoot: ViewGroup, view: View, startValues: TransitionValues?, endValues: TransitionValues?): Animator? =
        together(fade.createAppear(sceneRoot, view), scale.createAppear(sceneRoot, view))

    override fun onDisappear(sceneRoot: ViewGroup, view: View, startValues: TransitionValues?, endValues: TransitionValues?): Animator? =
        together(fade.createDisappear(sceneRoot, view), scale.createDisappear(sceneRoot, view))

    private fun together(vararg animators: Animator?): Animator? {
        // Either provider may return null. Those results are dropped, and when none remain the
        // method returns null, so the view changes visibility without animation.
        val present = animators.filterNotNull()
        if (present.isEmpty()) return null
        val set = AnimatorSet()
        set.playTogether(present)
        return set
    }
}
