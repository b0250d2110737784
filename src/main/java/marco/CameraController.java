package marco;

import android.app.Activity;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.util.Size;

import java.io.IOException;
import java.util.List;

/**
 * The camera of the photo and video screen: which way it faces, the preview size wanted for the
 * screen, and the recording limits. openCamera opens the camera facing that way and fits its
 * preview to the wanted size; the recorder's events are passed on to the screen's listeners.
 * Every use of camera or mediaRecorder holds cameraLock.
 */
public class CameraController implements MediaRecorder.OnInfoListener, MediaRecorder.OnErrorListener {
    public final Object cameraLock = new Object();
    public Activity activity;
    /** Camera.CameraInfo facing: 0 back, 1 front. */
    public int facing;
    public String focusMode;
    public int previewWidth;
    public int previewHeight;
    /** Recording limits; 0 means no limit. */
    public int maxDuration;
    public int maxFileSize;
    public MediaRecorder.OnInfoListener infoListener;
    public MediaRecorder.OnErrorListener errorListener;
    public Camera camera;
    public MediaRecorder mediaRecorder;
    public Size previewSize;
    public int sensorOrientation;

    /**
     * The id of the first camera that faces the given way, or -1 when the device has none.
     */
    public static int findCameraId(int facing) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int id = 0; id < Camera.getNumberOfCameras(); id++) {
            Camera.getCameraInfo(id, info);
            if (info.facing == facing) {
                return id;
            }
        }
        return -1;
    }

    /**
     * Opens the camera facing the chosen way, with the preview size closest to the wanted one and
     * the chosen focus mode when the camera has it.
     */
    public Camera openCamera() throws IOException {
        int id = findCameraId(facing);
        if (id == -1) {
            throw new IOException("No camera facing " + facing);
        }
        Camera opened;
        try {
            opened = Camera.open(id);
        } catch (RuntimeException e) {
            throw new IOException("Camera " + id + " cannot be opened", e);
        }
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(id, info);
        sensorOrientation = info.orientation;

        Camera.Parameters parameters = opened.getParameters();
        Camera.Size best = closestSize(parameters.getSupportedPreviewSizes());
        if (best != null) {
            parameters.setPreviewSize(best.width, best.height);
            previewSize = new Size(best.width, best.height);
        }
        List<String> focusModes = parameters.getSupportedFocusModes();
        if (focusMode != null && focusModes != null && focusModes.contains(focusMode)) {
            parameters.setFocusMode(focusMode);
        }
        opened.setParameters(parameters);
        return opened;
    }

    /**
     * The preview sizes are landscape; the wanted size is compared with the long side as width.
     */
    private Camera.Size closestSize(List<Camera.Size> sizes) {
        if (sizes == null || sizes.isEmpty()) {
            return null;
        }
        int wantedWidth = Math.max(previewWidth, previewHeight);
        int wantedHeight = Math.min(previewWidth, previewHeight);
        Camera.Size best = null;
        long bestDistance = Long.MAX_VALUE;
        for (Camera.Size size : sizes) {
            long dw = size.width - wantedWidth;
            long dh = size.height - wantedHeight;
            long distance = dw * dw + dh * dh;
            if (distance < bestDistance) {
                bestDistance = distance;
                best = size;
            }
        }
        return best;
    }

    public boolean supportsFocusMode(String mode) {
        synchronized (cameraLock) {
            if (camera == null) {
                return false;
            }
            List<String> modes = camera.getParameters().getSupportedFocusModes();
            return modes != null && modes.contains(mode);
        }
    }

    public void setFocusMode(String mode) {
        focusMode = mode;
        synchronized (cameraLock) {
            if (camera != null && supportsFocusMode(mode)) {
                Camera.Parameters parameters = camera.getParameters();
                parameters.setFocusMode(mode);
                camera.setParameters(parameters);
            }
        }
    }

    /** Stops any recording and the preview, and gives the camera back to the system. */
    public void release() {
        synchronized (cameraLock) {
            if (mediaRecorder != null) {
                mediaRecorder.release();
                mediaRecorder = null;
            }
            if (camera != null) {
                camera.stopPreview();
                camera.release();
                camera = null;
            }
        }
    }

    @Override
    public void onInfo(MediaRecorder mr, int what, int extra) {
        if (infoListener != null) {
            infoListener.onInfo(mr, what, extra);
        }
    }

    @Override
    public void onError(MediaRecorder mr, int what, int extra) {
        if (errorListener != null) {
            errorListener.onError(mr, what, extra);
        }
    }
}
