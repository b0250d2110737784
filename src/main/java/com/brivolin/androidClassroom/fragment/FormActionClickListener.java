/*
 * Dispatches the child report form's buttons by mode: mode 0 dismisses the keyboard and pops the
 * screen, mode 1 saves unless the form is read-only, and any other mode asks the user to confirm
 * cancelling.
 */
package com.brivolin.androidClassroom.fragment;

import android.view.View;
import android.widget.Toast;

import app.api.AppHelper;
import com.brivolin.androidClassroom.R;

public final class FormActionClickListener implements View.OnClickListener {
      public final int mode;
      public final ChildReportFragment fragment;

    public FormActionClickListener(ChildReportFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        switch (mode) {
            case 0:
                // Go back
                fragment.dismissKeyboardAndPop();
                break;
            case 1:
                // Save unless the form is locked
                // A read-only form is never saved, and only a toast is shown, and only while a
                // context exists.
                if (!fragment.isReadOnly()) {
                    fragment.actionSave();
                } else {
                    if (fragment.getContext() != null)
                        Toast.makeText(fragment.getContext(), fragment.getString(R.string.strFormLocked),
                                Toast.LENGTH_LONG).show();
                }
                break;
            // The confirmation alert has OK and Cancel buttons and uses getREQUEST_RETURN_HOME()
            // as its request code. This listener does nothing further, so what happens next
            // depends on the fragment's handling of that result.
            default:
                // Confirm cancel
                AppHelper.showCustomAlertForResult(fragment, fragment.getString(R.string.strConfirmCancel),
                        fragment.getString(R.string.strAreYouSureCancel), "default",
                        fragment.getString(R.string.strOK), fragment.getString(R.string.strCancel), fragment.getREQUEST_RETURN_HOME());
                break;
        }
    }

}
