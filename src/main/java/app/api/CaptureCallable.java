/*
 * Builds a new UploadCallback for the owning presenter and stores it in the presenter's
 * uploadCallback field. The kind chosen at construction decides which callback and mode are used.
 * The call always returns TRUE, so it can start an Rx chain such as the CallableSingle and
 * Observable.fromCallable chains in PickerResultHandler. Only kind 1 prepares a photo file.
 */
package app.api;

import com.brivolin.androidClassroom.MyApplication;

import activity.HostActivity;
import app.classroom.util.ActivityLauncher;
import app.home.UploadCallback;
import media.MediaCallback;
import metadata.MetadataCallback;
import presenter.HealthCheckPresenter;

import java.io.File;
import java.util.concurrent.Callable;

public final class CaptureCallable implements Callable {
    public final int kind;
    public final HealthCheckPresenter owner;

    public CaptureCallable(HealthCheckPresenter presenter, int kind) {
        this.kind = kind;
        this.owner = presenter;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        // Kind 0 and every kind other than 1 or 2 do the same thing: they use the metadata
        // callback with mode 3 and no file.
        switch (this.kind) {
            case 0:
                HealthCheckPresenter presenter = this.owner;
                presenter.uploadCallback = new UploadCallback((HostActivity) presenter.activity, (ActivityLauncher) presenter.launcher, (MetadataCallback) presenter.metadataCallback, 3, null);
                // The TRUE is only a signal; later steps such as PermissionRequestFunction cast it
                // to Boolean and ignore its value.
                return Boolean.TRUE;
            case 1:
                HealthCheckPresenter presenter2 = this.owner;
                MyApplication instance = MyApplication.instance;
                // Photos go into a "camera" subfolder of the app cache directory.
                File file = new File(MyApplication.getInstance().getCacheDir(), "camera");
                // The result of mkdirs is not checked. It returns false when the folder already
                // exists, and the temp file is still created in that case.
                file.mkdirs();
                File photoFile = null;
                try {
                    // createTempFile puts a unique part between "camera_" and ".jpg". Any
                    // exception is swallowed, so in that case photoFile stays null and the
                    // callback receives null.
                    photoFile = File.createTempFile("camera_", ".jpg", file);
                } catch (Exception ignored) {
                }
                // Mode 0 with the media callback and the prepared file is the photo-capture setup
                // that PickerResultHandler's photo chain relies on.
                presenter2.uploadCallback = new UploadCallback((HostActivity) presenter2.activity, (ActivityLauncher) presenter2.launcher, (MediaCallback) presenter2.mediaCallback, 0, photoFile);
                return Boolean.TRUE;
            case 2:
                HealthCheckPresenter presenter3 = this.owner;
                // Mode 1 uses the media callback without a file.
                presenter3.uploadCallback = new UploadCallback((HostActivity) presenter3.activity, (ActivityLauncher) presenter3.launcher, (MediaCallback) presenter3.mediaCallback, 1, null);
                return Boolean.TRUE;
            default:
                HealthCheckPresenter presenter4 = this.owner;
                presenter4.uploadCallback = new UploadCallback((HostActivity) presenter4.activity, (ActivityLauncher) presenter4.launcher, (MetadataCallback) presenter4.metadataCallback, 3, null);
                return Boolean.TRUE;
        }
    }
}
