package app.ui.animation

// Kept out of the build. Kinds 0 to 9 of ViewAnimatorListener are AppCompat/Material internals
// (ActionBarOverlayLayout, SideSheetBehavior, BottomSheetBehavior, HideBottomViewOnScrollBehavior)
// and obfuscated classes absent from the tree (x0.r0_2, n5.w_2, o5.e_2, bb.a_2, rb.k,
// app.gallery.ui.v_2, app.ui.animation.g_2); nothing in the app constructs these kinds. Only kind
// 10 (PlayFullScreenVideoActivity) stays in ViewAnimatorListener.kt. Lines moved here unchanged
// from the first commit's ViewAnimatorListener.kt.

// imports (was ViewAnimatorListener.kt lines 7-11 and 13-24; line 12 stays)
import androidx.appcompat.widget.ActionBarOverlayLayout

import com.google.android.material.behavior.HideBottomViewOnScrollBehavior
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.sidesheet.SideSheetBehavior

import java.util.ArrayList

import app.ui.animation.g_2

import n5.w_2

import app.gallery.ui.v_2

import rb.k

import x0.r0_2

// class ViewAnimatorListener: constructor (was ViewAnimatorListener.kt lines 28-31)
    /**
     * The View argument is never stored; only the detector is kept, under kind 8.
     */
    constructor(detector: r0_2, actionDownListener: View) : this(detector, 8)

// class ViewAnimatorListener onAnimationCancel: 0 -> ... 9 -> (was ViewAnimatorListener.kt lines 35-54)
            0 -> super.onAnimationCancel(animator)
            1 -> super.onAnimationCancel(animator)
            2 -> super.onAnimationCancel(animator)
            3 -> super.onAnimationCancel(animator)
            // Cancel clears the same two fields as end, so a cancelled animation leaves no stale
            // state.
            4 -> {
                target as ActionBarOverlayLayout
                target.S = null
                target.F = false
            }
            5 -> super.onAnimationCancel(animator)
            6 -> super.onAnimationCancel(animator)
            7 -> super.onAnimationCancel(animator)
            // Cancel calls b() where end calls a(), so r0_2 can tell the two endings apart.
            8 -> {
                target as r0_2
                target.b()
            }
            9 -> super.onAnimationCancel(animator)

// class ViewAnimatorListener onAnimationEnd: 0 -> ... 9 -> (was ViewAnimatorListener.kt lines 61-136)
            // Resets the translation and then reports offset 0 through b(0f), so both agree after
            // the animation.
            0 -> {
                target as g_2
                target.b.translationY = 0f
                target.b(0f)
            }
            1 -> {
                target as w_2
                target.m()
                // The listener detaches itself, so a reused animator will not call m() again.
                animator.removeListener(this)
            }
            2 -> {
                target as o5.e_2
                // Iterates over a copy, so a callback that changes target.A during the loop does
                // not break iteration.
                val callbacks = ArrayList(target.A)
                for (element in callbacks) {
                    if ((element as bb.a_2).b.K != null) {
                        target.setTintList(element.b.K)
                    }
                }
            }
            3 -> {
                target as SideSheetBehavior<*>
                target.x(5)
                // Skipped when the view reference is missing or the view has been collected.
                if (target.p != null && target.p!!.get() != null) {
                    (target.p!!.get() as View).requestLayout()
                }
            }
            4 -> {
                target as ActionBarOverlayLayout
                target.S = null
                target.F = false
            }
            5 -> {
                target as k
                // q() runs before r starts again, so each end of this animation leads into the
                // next run of r.
                target.q()
                target.r.start()
            }
            6 -> {
                target as v_2

                // Clears the field only if it still holds this animator, so a newer animator is
                // not dropped.
                if (animator == target.a1) {
                    target.a1 = null
                }
                if (target.W0) {
                    target.B.visibility=View.GONE
                    target.K.visibility=View.GONE
                }
            }
            7 -> {
                target as HideBottomViewOnScrollBehavior<*>
                target.h = null
            }
            8 -> {
                target as r0_2
                target.a()
            }
            9 -> {
                val view: View
                target as BottomSheetBehavior<*>
                // Same pattern as kind 3: move to state 5, then ask the view for a new layout if
                // it is still alive.
                target.J(5)
                if (target.U != null && target.U.get() != null) {
                    view = target.U.get() as View
                    view.requestLayout()
                }
            }

// class ViewAnimatorListener onAnimationStart: 2 -> and 8 -> (was ViewAnimatorListener.kt lines 151-166)
            2 -> {
                target as o5.e_2
                val callbacks = ArrayList(target.A)
                for (element in callbacks) {
                    if ((element as bb.a_2).b.K != null) {
                        val tint = element.b.K!!
                        // Picks the colour for the drawable state in O and falls back to the
                        // default colour when no state matches.
                        target.setTint(tint.getColorForState(element.b.O, tint.defaultColor))
                    }
                }
            }
            8 -> {
                target as r0_2
                target.c()
            }
