package actions;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;

import app.camera.PictureSaver;

import com.brivolin.androidClassroom.uicomponent.Camera.PhotoTakeActivity;

/**
 * UI-thread step of the photo screen once its picture is saved (kind 4): the screen ends with the
 * saved JPEG as its result, "result" the file path and "video" false, the same extras its recording
 * hands back with "video" true. The camera info is that of the camera that took the picture.
 */
public final class ActivityPhotoRunnable implements Runnable {
    public final PictureSaver saver;
    public final String path;
    public final Camera.CameraInfo cameraInfo;
    public final int kind;

    public ActivityPhotoRunnable(PictureSaver saver, String path, Camera.CameraInfo cameraInfo, int kind, boolean unused) {
        this.saver = saver;
        this.path = path;
        this.cameraInfo = cameraInfo;
        this.kind = kind;
    }

    @Override
    public void run() {
        PhotoTakeActivity activity = (PhotoTakeActivity) saver.host;
        Intent intent = new Intent();
        intent.putExtra("result", path);
        intent.putExtra("video", false);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
