package callbacks;

import android.graphics.Bitmap;
import android.hardware.Camera;

import app.camera.PictureSaver;

import com.brivolin.androidClassroom.uicomponent.Camera.VideoRecordActivity;

import java.io.File;
import java.io.FileOutputStream;

/**
 * UI-thread step of the video screen once a photo is taken (kind 17): the turned bitmap is written
 * as a JPEG into the screen's output folder, named like its recordings ("9999-1-" and the epoch
 * milliseconds), and the preview, which stops for a picture, starts again so the next shot can be
 * taken.
 */
public final class ActivityBitmapRunnable implements Runnable {
    public final PictureSaver saver;
    public final Bitmap bitmap;
    public final int kind;

    public ActivityBitmapRunnable(PictureSaver saver, Bitmap bitmap, int kind, boolean unused) {
        this.saver = saver;
        this.bitmap = bitmap;
        this.kind = kind;
    }

    @Override
    public void run() {
        VideoRecordActivity activity = (VideoRecordActivity) saver.host;
        File file = new File(activity.outputDir, "9999-1-" + System.currentTimeMillis() + ".jpg");
        try {
            FileOutputStream outputStream = new FileOutputStream(file);
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                outputStream.flush();
            } finally {
                outputStream.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        synchronized (activity.cameraLock) {
            Camera camera = activity.camera;
            if (camera != null) {
                camera.startPreview();
                activity.canCapture = true;
            }
        }
    }
}
