/*
 * Receives JPEG bytes from Camera.takePicture, decodes and rotates the image, and hands the result
 * to the host activity through runOnUiThread. For kind 0 (PhotoTakeActivity), the bitmap is turned
 * by the camera sensor's orientation and written as a quality-100 JPEG temp file. That file's
 * path, together with the camera info, goes to ActivityPhotoRunnable. For any other kind
 * (VideoRecordActivity), the bitmap is turned according to the display rotation and passed in
 * memory to ActivityBitmapRunnable without writing a file.
 */
package app.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.view.Display;
import android.view.Surface;
import android.view.WindowManager;

import app.classroom.util.BaseActivity;
import actions.ActivityPhotoRunnable;
import callbacks.ActivityBitmapRunnable;
import com.brivolin.androidClassroom.uicomponent.Camera.PhotoTakeActivity;
import com.brivolin.androidClassroom.uicomponent.Camera.VideoRecordActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import app.util.FileUtils;

public final class PictureSaver implements Camera.PictureCallback {
    public final int kind;
    public final BaseActivity host;

    public PictureSaver(BaseActivity host, int kind) {
        this.kind = kind;
        this.host = host;
    }

    @Override
    public final void onPictureTaken(byte[] data, Camera unused) {
        BaseActivity host = this.host;
        switch (kind) {
            case 0: {
                Bitmap previewBitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                Camera.CameraInfo cameraInfo = new Camera.CameraInfo();

                PhotoTakeActivity parentActivity = (PhotoTakeActivity) host;
                // Camera id 1 reads its own info; every other id reads the info of camera 0.
                if (parentActivity.cameraId == 1) {
                    Camera.getCameraInfo(1, cameraInfo);
                } else {
                    Camera.getCameraInfo(0, cameraInfo);
                }

                int rotation = cameraInfo.orientation;
                Matrix matrix = new Matrix();

                // A sensor orientation of 90 turns a 640x480 frame into 480x640; at 0, the decoded
                // bitmap is used as it is.
                if (rotation != 0) {
                    matrix.postRotate(rotation);
                    Bitmap rotatedBitmap = Bitmap.createBitmap(previewBitmap, 0, 0, previewBitmap.getWidth(), previewBitmap.getHeight(), matrix, true);
                    // The unrotated original is recycled at once, because only the rotated copy is
                    // used after this point.
                    previewBitmap.recycle();
                    previewBitmap = rotatedBitmap;
                }

                File imageFile = FileUtils.createTempFileInTmp("myimage-", ".jpg");
                FileOutputStream outputStream = null;
                try {
                    outputStream = new FileOutputStream(imageFile);
                    if (!previewBitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)) {
                        throw new IOException("JPEG not written");
                    }
                    outputStream.flush();
                    outputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                    // A file that could not be written is dropped, so an empty path is sent.
                    imageFile = null;
                } finally {
                    // This close covers the case where an exception skipped the close inside the
                    // try block.
                    if (outputStream != null) {
                        try {
                            outputStream.close();
                        } catch (Exception ignored) {
                        }
                    }
                }
                String absolutePath = imageFile == null ? "" : imageFile.getAbsolutePath();

                // The path (possibly empty) and the cameraInfo filled above are passed to the UI
                // thread together.
                parentActivity.runOnUiThread(new ActivityPhotoRunnable(this, absolutePath, cameraInfo, 4, false));
                return;
            }
            default: {
                Bitmap writeToDiskBitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                int defaultOrientation = VideoRecordActivity.defaultOrientation;

                VideoRecordActivity activity = (VideoRecordActivity) host;
                Display display = ((WindowManager) activity.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();

                // Under ROTATION_90 the decoded bitmap is kept, and under ROTATION_270 it is
                // turned 180 degrees; any other rotation goes through createBitmap with an
                // unrotated matrix.
                if (display.getRotation() != Surface.ROTATION_90) {
                    Matrix matrix = new Matrix();
                    if (display.getRotation() == Surface.ROTATION_270) {
                        matrix.postRotate(180);
                    }
                    writeToDiskBitmap = Bitmap.createBitmap(writeToDiskBitmap, 0, 0, writeToDiskBitmap.getWidth(), writeToDiskBitmap.getHeight(), matrix, true);
                }

                activity.runOnUiThread(new ActivityBitmapRunnable(this, writeToDiskBitmap, 17, false));
                return;
            }
        }

    }
}
