/*
 * Finishes two kinds of view Animation, with target cast by mode: a MelvoLin for mode 0 and a
 * CameraPreviewView for every other mode. For the bar, the end of its fade-out hides it, schedules
 * its detachment and reports a reason code. For the preview, start and end toggle the focus
 * indicator. Repeat events do nothing.
 */
package app.melvolin;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

import app.camera.CameraPreviewView;

/** Animation listener. mode 0=hide the bar, otherwise show/hide the camera focus indicator. */
public final class AnimEndListener implements Animation.AnimationListener {
    public final ViewGroup target;
    public final int mode;
    public AnimEndListener(ViewGroup target, int mode) { this.target = target; this.mode = mode; }

    @Override public void onAnimationStart(Animation animation) {
        switch (mode) {
            case 0: break;
            default: ((CameraPreviewView) target).focusView.setVisibility(View.VISIBLE); break;
        }
    }
    @Override public void onAnimationEnd(Animation animation) {
        switch (mode) {
            case 0: {
                MelvoLin b = (MelvoLin) target;
                b.setVisibility(View.GONE);
                // GONE hides the bar at once; HideTask detaches it from its parent 200 ms later.
                b.handler.postDelayed(new HideTask(b, 1), 200L);
                // The code is 0 after the timeout HideTask, which sets dismissedByUser first, and
                // 3 for any other fade-out, such as dismiss(null) called from code.
                int s = b.dismissedByUser ? 0 : 3;
                BarCallback cb = b.callback;
                if (cb != null) cb.onStateChange(s);
                break;
            }
            default:
                CameraPreviewView cpv = (CameraPreviewView) target;
                cpv.focusView.clearAnimation();
                cpv.focusView.setVisibility(View.INVISIBLE);
                break;
        }
    }
    @Override public void onAnimationRepeat(Animation animation) {
        switch (mode) {
            case 0: break;
            case 1: break;
            case 2: break;
        }
    }
}
