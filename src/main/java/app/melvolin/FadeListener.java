/*
 * Completes Animator runs by mode; start, cancel and repeat do nothing. Mode 0 ends a bar's
 * swipe-out by calling dismiss, which then skips the fade-out. Any mode other than 0 and 1 fades a
 * VideoRecordActivity's rlFlash to transparent and chains a mode 1 listener, which hides rlFlash
 * when that fade ends.
 */
package app.melvolin;

import android.animation.Animator;
import android.view.View;

import com.brivolin.androidClassroom.uicomponent.Camera.VideoRecordActivity;

/** Animator listener with mode dispatch. */
public final class FadeListener implements Animator.AnimatorListener {
    public final Object target;
    public final int mode;
    public FadeListener(Object target, int mode) { this.target = target; this.mode = mode; }

    @Override public void onAnimationStart(Animator animation) {
        switch (mode) {
            case 0: break;
            case 1: break;
            case 2: break;
        }
    }
    @Override public void onAnimationEnd(Animator animation) {
        switch (mode) {
            case 0: ((MelvoLin) target).dismiss(null); break;
            // Mode 1's target is the listener that chained it, so the activity sits one target
            // deeper.
            case 1: ((VideoRecordActivity) ((FadeListener) target).target).rlFlash.setVisibility(View.GONE); break;
            // The alpha fade lasts 100 ms and starts by itself, as ViewPropertyAnimator does
            // without a start() call.
            default: ((VideoRecordActivity) target).rlFlash.animate().alpha(0f).setDuration(100).setListener(new FadeListener(this, 1)); break;
        }
    }
    @Override public void onAnimationCancel(Animator animation) {
        switch (mode) {
            case 0: break;
            case 1: break;
            case 2: break;
        }
    }
    @Override public void onAnimationRepeat(Animator animation) {
        switch (mode) {
            case 0: break;
            case 1: break;
            case 2: break;
        }
    }
}
