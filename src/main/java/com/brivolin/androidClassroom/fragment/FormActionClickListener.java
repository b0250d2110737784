package com.brivolin.androidClassroom.fragment;

import android.view.View;
import android.widget.Toast;

import app.api.AppHelper;
import com.brivolin.androidClassroom.R;

public final class FormActionClickListener implements View.OnClickListener {
      public final int mode;
      public final ChildReportFragment fragment;

    public FormActionClickListener(ChildReportFragment fragment, int i) {
        this.mode = i;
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
                ChildReportFragment f = fragment;

                // A read-only form is never saved, and only a toast is shown, and only while a
                // context exists.
                if (!f.isReadOnly()) {
                    f.actionSave();
                } else {
                    if (f.getContext() != null)
                        Toast.makeText(f.getContext(), f.getString(R.string.strFormLocked),
                                Toast.LENGTH_LONG).show();
                }
                break;
            default:
                // Confirm cancel
                ChildReportFragment ff = fragment;

                AppHelper.showCustomAlertForResult(ff, ff.getString(R.string.strConfirmCancel),
                        ff.getString(R.string.strAreYouSureCancel), "default",
                        ff.getString(R.string.strOK), ff.getString(R.string.strCancel), ff.getREQUEST_RETURN_HOME());
                break;
        }
    }

}
