/*
 * Closes a NameToFaceMovePopupView with a result, each with an empty intent. Kind 0 confirms with
 * RESULT_OK, and any other kind cancels with RESULT_CANCELED.
 */
package app.popup.click;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.brivolin.androidClassroom.popup.NameToFaceMovePopupView;

public final class NameToFaceMoveClickListener implements View.OnClickListener {
    public final int kind;
    public final NameToFaceMovePopupView popupView;

    public NameToFaceMoveClickListener(NameToFaceMovePopupView nameToFaceMovePopupView, int kind) {
        this.kind = kind;
        this.popupView = nameToFaceMovePopupView;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        NameToFaceMovePopupView nameToFaceMovePopupView = this.popupView;
        switch (this.kind) {
            case 0:
                int confirmStyle = NameToFaceMovePopupView.DEFAULT_STYLE;
                // setResult must come before finish so the caller receives this code rather than
                // the default cancel.
                nameToFaceMovePopupView.setResult(Activity.RESULT_OK, new Intent());
                nameToFaceMovePopupView.finish();
                break;
            default:
                int dismissStyle = NameToFaceMovePopupView.DEFAULT_STYLE;
                nameToFaceMovePopupView.setResult(Activity.RESULT_CANCELED, new Intent());
                nameToFaceMovePopupView.finish();
                break;
        }
    }
}
