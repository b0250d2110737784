/*
 * Routes a button click to one of four screen actions chosen by kind, so one listener class serves
 * several screens. The constructor stores the activity and kind, and handleClick casts the
 * activity to the type that kind implies before calling that type's action.
 */
package app.popup.click;

import android.app.Activity;
import android.view.View;

import com.brivolin.androidClassroom.ImageActivity;
import com.brivolin.androidClassroom.ResetPasswordActivity;
import com.brivolin.androidClassroom.popup.InstructionPopupView;
import com.brivolin.androidClassroom.popup.PhotoGalleryAlert;

import app.common.ClickListenerBase;

public final class ActivityClickListener extends ClickListenerBase {
    public final int kind;
    public final Activity activity;

    public ActivityClickListener(Activity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override // app.common.ClickListenerBase
    public final void handleClick(View view) {
        // The activity passed in must match the kind, or the click throws ClassCastException. Any
        // kind other than 0, 1 or 2 is treated as ResetPasswordActivity.
        switch (this.kind) {
            case 0:
                ((InstructionPopupView) this.activity).actionSubmit();
                break;
            case 1:
                ((PhotoGalleryAlert) this.activity).actionSubmit();
                break;
            case 2:
                ((ImageActivity) this.activity).actionResize(view);
                break;
            default:
                ((ResetPasswordActivity) this.activity).actionOK();
                break;
        }
    }
}
