/*
 * Shows an image that carries a checked flag into its drawable state, so state-list drawables can
 * give checked and unchecked looks. setChecked and toggle change the flag and refresh the drawable
 * state only when the value actually changes.
 */
package com.brivolin.androidClassroom.uicomponent;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Checkable;

import androidx.appcompat.widget.AppCompatImageView;

public class CheckableImageView extends AppCompatImageView implements Checkable {
    public static final int[] CHECKED_STATE_SET = {16842912};
    public boolean checked;

    public CheckableImageView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
    }

    public final boolean isChecked() {
        return this.checked;
    }

    public final int[] onCreateDrawableState(int extraSpace) {
        // One extra slot is requested so that the merged checked state fits in the array.
        int[] state = super.onCreateDrawableState(extraSpace + 1);
        if (this.checked) {
            mergeDrawableStates(state, CHECKED_STATE_SET);
        }
        return state;
    }

    public void setChecked(boolean checked) {
        if (this.checked != checked) {
            this.checked = checked;
            refreshDrawableState();
        }
    }

    public final void toggle() {
        setChecked(!this.checked);
    }
}
