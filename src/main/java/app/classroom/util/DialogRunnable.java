/*
 * Shows or hides the progress dialog of a LoginPreviousEntryActivity. The activity's loading flag
 * is the single record of whether the dialog is up. Type 0 hides the dialog, and any other type
 * shows it.
 */
package app.classroom.util;

import android.app.Dialog;

import app.api.AppHelper;

import com.brivolin.androidClassroom.LoginPreviousEntryActivity;

public final class DialogRunnable implements Runnable {
    public final int type;
    public final LoginPreviousEntryActivity activity;

    public DialogRunnable(LoginPreviousEntryActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                LoginPreviousEntryActivity activity = this.activity;
                // Hiding acts only while loading is set, so repeated hide requests are harmless.
                // The flag is cleared even when no dialog object exists.
                if (activity.loading) {
                    Dialog dialog = activity.progressDialog;
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    activity.loading = false;
                    break;
                }
                break;
            default:
                LoginPreviousEntryActivity hostActivity = this.activity;
                // Showing is skipped while already loading or while the activity is finishing. The
                // first show creates the dialog through AppHelper, and later shows reuse the
                // stored instance.
                if (!hostActivity.loading && !hostActivity.isFinishing()) {
                    Dialog existingDialog = hostActivity.progressDialog;
                    if (existingDialog == null) {
                        hostActivity.progressDialog = AppHelper.createProgressDialog(hostActivity);
                    } else {
                        existingDialog.show();
                    }
                    hostActivity.loading = true;
                    break;
                }
                break;
        }
    }
}
