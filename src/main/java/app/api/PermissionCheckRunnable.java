/*
 * An Action run when a permission-request stream completes (doOnComplete in PickerResultHandler's
 * video chains). It reads the camera and audio permissions from the requester. If both are
 * granted, it starts capture on the presenter's current upload callback using the presenter's
 * captureOption. Otherwise it shows a toast.
 */
package app.api;

import android.widget.Toast;

import activity.HostActivity;
import app.home.UploadCallback;
import com.brivolin.androidClassroom.R;
import permissions.PermissionRequester;
import presenter.HealthCheckPresenter;
import rxfunction.Action;

public final class PermissionCheckRunnable implements Action {
    public final int kind;
    public final HealthCheckPresenter owner;
    public final PermissionRequester permissionHelper;


    public PermissionCheckRunnable(HealthCheckPresenter presenter, PermissionRequester requester, int kind) {
        this.kind = kind;
        this.owner = presenter;
        this.permissionHelper = requester;
    }

    @Override // rxfunction.Action
    public final void run() {
        // Kind 0 and every other kind run the same steps.
        switch (this.kind) {
            case 0:
                HealthCheckPresenter presenter = this.owner;
                PermissionRequester requester = this.permissionHelper;
                boolean cameraGranted = requester.isGranted("android.permission.CAMERA");
                boolean audioGranted = requester.isGranted("android.permission.RECORD_AUDIO");
                // Capture needs both permissions. If either one is missing, the flow falls through
                // to the toast.
                if (cameraGranted && audioGranted) {
                    UploadCallback uploadCallback = (UploadCallback) presenter.uploadCallback;
                    // The callback is normally set earlier in the same chain by CaptureCallable.
                    // If it is null, the run ends quietly with no capture and no message.
                    if (uploadCallback != null) {
                        uploadCallback.startCapture(presenter.captureOption);
                        return;
                    }
                    return;
                }
                // The toast is the only feedback when permission is missing; nothing is requested
                // again.
                Toast.makeText((HostActivity) presenter.activity, R.string.video_permission_required, Toast.LENGTH_SHORT).show();
                return;
            default:
                HealthCheckPresenter presenter2 = this.owner;
                PermissionRequester requester2 = this.permissionHelper;
                boolean cameraGranted2 = requester2.isGranted("android.permission.CAMERA");
                boolean audioGranted2 = requester2.isGranted("android.permission.RECORD_AUDIO");
                if (cameraGranted2 && audioGranted2) {
                    UploadCallback uploadCallback2 = (UploadCallback) presenter2.uploadCallback;
                    if (uploadCallback2 != null) {
                        uploadCallback2.startCapture(presenter2.captureOption);
                        return;
                    }
                    return;
                }
                Toast.makeText((HostActivity) presenter2.activity,R.string.video_permission_required,Toast.LENGTH_SHORT).show();
                return;
        }
    }
}
