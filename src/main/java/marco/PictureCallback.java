/*
 * Handles a captured still photo. When a task is attached, it decodes the JPEG bytes, rotates the
 * bitmap for the sensor orientation and display rotation, writes it to a temporary JPEG, records
 * it in the media store and posts the path to the UI thread through SaveCallback. Decoding and
 * saving errors are only printed, and the preview is then restarted under the controller's camera
 * lock, also when no task is set.
 */
package marco;

import android.content.ContentValues;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.provider.MediaStore;

import app.dispatch2.ActionTask;

import app.list.SaveCallback;

import com.brivolin.androidClassroom.uicomponent.Camera.PhotoVideoTakeActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import app.util.FileUtils;

public final class PictureCallback implements Camera.PictureCallback {
    /**
     * This is set from outside; while it is null the picture is discarded and only the preview
     * restarts.
     */
    public ActionTask task;
    public final CameraController config;

    public PictureCallback(CameraController config) {
        this.config = config;
    }

    @Override
    public final void onPictureTaken(byte[] data, Camera camera) {
        ActionTask task = this.task;
        if (task != null) {
            PhotoVideoTakeActivity target = (PhotoVideoTakeActivity) task.target;
            try {
                Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                Matrix matrix = new Matrix();
                int sensorOrientation = target.cameraController.sensorOrientation;
                int rotation = target.rotation;
                // Example: sensor 90 and rotation 270 give (450 - 270) % 360 = 180; adding 360
                // keeps the value non-negative for rotations up to 360.
                int rotationDegrees = ((sensorOrientation + 360) - rotation) % 360;
                if (target.cameraController.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                    // The front camera mirrors the angle: 0 becomes 180, while 90 and
                    // 270 stay unchanged.
                    rotationDegrees = (540 - rotationDegrees) % 360;
                }
                matrix.postRotate(rotationDegrees);
                // Filtering is off, so the rotated copy is built without bitmap smoothing.
                Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);
                // task.value keeps the output file unless writing it fails, when an empty path is
                // reported.
                task.value = FileUtils.createTempFileInTmp("myimage-", ".jpg");
                try {
                    try (FileOutputStream ostream = new FileOutputStream((File) task.value)) {
                        // A false return from compress becomes an IOException, so it takes the
                        // same path as a failed write.
                        if (!rotated.compress(Bitmap.CompressFormat.JPEG, 100, ostream)) {
                            throw new IOException("JPEG not written");
                        }
                        ostream.flush();
                    }
                    ContentValues values = new ContentValues();
                    values.put("datetaken", Long.valueOf(System.currentTimeMillis()));
                    values.put("mime_type", "image/jpeg");
                    values.put("_data", ((File) task.value).getAbsolutePath());
                    // The media store row is inserted only after the file has been fully written
                    // and closed.
                    target.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                } catch (Exception e) {
                    // Save errors are printed; a file that could not be written is dropped.
                    e.printStackTrace();
                    // Errors other than IOException, such as from the insert, keep the written
                    // file's path.
                    if (e instanceof IOException) {
                        task.value = null;
                    }
                }
                File file = (File) task.value;
                // Posted with runOnUiThread, so SaveCallback runs on the activity's UI thread.
                target.runOnUiThread(new SaveCallback(15, task, file == null ? "" : file.getAbsolutePath()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The camera preview stops after a picture is taken, so it is restarted here. The camera
        // is read and used under cameraLock so that this matches other code holding the same lock.
        synchronized (config.cameraLock) {
            Camera cam = config.camera;
            if (cam != null) {
                cam.startPreview();
            }
        }
    }
}
