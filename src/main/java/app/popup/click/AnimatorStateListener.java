/*
 * Reacts to the end of an animation in one of two modes, chosen by which constructor is used. Kind
 * 0 enables or disables a view once the animation finishes. Kind 1 updates j_2 fields from the
 * final animated value unless that run was cancelled.
 */
package app.popup.click;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import u4.j_2;

public final class AnimatorStateListener extends AnimatorListenerAdapter {
    public final int kind;
    public final Object target;

    // For kind 0 this holds the enabled state applied when the animation ends.
    public boolean cancelled;

    public AnimatorStateListener(View view, boolean enabled) {
        this.kind = 0;
        this.target = view;
        this.cancelled = enabled;
    }

    public AnimatorStateListener(j_2 animatedTogglePanel) {
        this.kind = 1;
        this.target = animatedTogglePanel;
        this.cancelled = false;
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public void onAnimationCancel(Animator animator) {
        // For kind 1 a cancel only raises the flag. Android also calls onAnimationEnd after a
        // cancel, and that call then clears the flag and skips the state update.
        switch (this.kind) {
            case 1:
                this.cancelled = true;
                break;
            default:
                super.onAnimationCancel(animator);
                break;
        }
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(Animator animator) {
        Object obj = this.target;
        switch (this.kind) {
            case 0:
                ((View) obj).setEnabled(this.cancelled);
                break;
            default:
                if (!this.cancelled) {
                    j_2 animatedTogglePanel = (j_2) obj;
                    // z is read as a Float, so its animator must produce Float values or this cast
                    // fails.
                    if (((Float) animatedTogglePanel.z.getAnimatedValue()).floatValue() != 0.0f) {
                        animatedTogglePanel.A = 2;
                        animatedTogglePanel.s.invalidate();
                        break;
                    } else {
                        animatedTogglePanel.A = 0;
                        animatedTogglePanel.g(0);
                        break;
                    }
                } else {
                    // Resetting the flag keeps a cancel from also suppressing the next normal end
                    // of the animation.
                    this.cancelled = false;
                    break;
                }
        }
    }
}
