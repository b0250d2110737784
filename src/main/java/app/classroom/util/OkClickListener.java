package app.classroom.util;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * OK button of an alert that ends its screen: the alert closes, and so does the activity it was
 * shown on (the camera screen after its recording turned out corrupted).
 */
public final class OkClickListener implements DialogInterface.OnClickListener {
    public final Activity activity;

    public OkClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.finish();
    }
}
