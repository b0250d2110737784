/*
 * Runs a full-screen portrait camera screen that takes a photo or, when the launching intent
 * carries a "video" extra, records a video and returns its path as the activity result. onCreate
 * opens the camera chosen by cameraId, places a CameraPreviewView2 in camera_view and copies the
 * supported preview sizes, and the action methods then all work on that same camera field. The
 * recording flag blocks cancel, capture and camera switching while a video runs. To record, the
 * preview camera is released, reopened, unlocked for MediaRecorder and locked again by
 * releaseRecorder, and onDestroy cancels the timer, then releases the recorder, then the camera.
 */
package com.brivolin.androidClassroom.uicomponent.Camera;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.view.Display;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brivolin.androidClassroom.R;
import com.brivolin.androidClassroom.fragment.CallbackTask;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Timer;

import app.api.FontManager;
import capture.ShutterCallback;
import app.camera.AutoFocusHandler;
import app.camera.CameraPreviewView2;
import app.camera.PictureSaver;

import app.classroom.util.BaseActivity;
import app.util.FileUtils;
import app.util.LayoutHelper;

@Deprecated
public class PhotoTakeActivity extends BaseActivity {

    @BindView(R.id.camera_view)
    public FrameLayout camera_view;

    @BindView(R.id.btnSwitchCamera)
    public ImageView btnSwitchCamera;

    @BindView(R.id.txtTime)
    public TextView txtTime;

    @BindView(R.id.llTime)
    public LinearLayout llTime;

    /**
     * The one camera this screen holds. openCamera returns it as is when set, so code that wants a
     * different camera must release it and set it to null first.
     */
    public Camera camera;
    public CameraPreviewView2 cameraPreview;
    /**
     * Must be true for actionCapture to call takePicture. It is cleared right after each call, so
     * repeated taps do nothing until it is set true again.
     */
    public boolean readyToCapture = false;

    public MediaRecorder mediaRecorder;
    /**
     * Parallel arrays filled from the camera's supported preview sizes, where index i of each
     * gives one size. prepareRecorder uses entry 0 as the video frame size.
     */
    public int[] previewWidths = null;
    public int[] previewHeights = null;

    /**
     * True from a successful start until stop. While it is true, cancel, capture and switch taps
     * return at once, and the record tap stops instead of starting.
     */
    public boolean recording;

    /**
     * Set to 20 when recording starts, matching the 00:20 text shown then.
     */
    public int countdown = 0;

    /**
     * Absolute path of the temp .mp4 made by prepareRecorder, returned under the result extra when
     * recording stops.
     */
    public String videoPath;

    /**
     * Finger distance at the previous pinch event, the baseline that each move is compared with.
     */
    public float lastPinchDistance = 0;
    /**
     * Camera index passed to Camera.open: 1 when the intent has a front extra, otherwise 0, and
     * toggled by actionSwitchCamera.
     */
    public int cameraId = 0;

    public Timer timer;

    /**
     * Straight-line distance between pointers 0 and 1, so fingers at (0,0) and (3,4) give 5. It
     * needs at least two pointers, which onTouchEvent checks before calling.
     */
    public static float pinchDistance(MotionEvent event) {

        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * Returns the held camera if there is one. Otherwise it opens cameraId, falling back to 0 when
     * the index is past the device's camera count (id 1 on a one-camera device), and returns null
     * if opening throws. It does not store the result, so callers assign it.
     */
    public final Camera openCamera() {
        if (camera != null)
            return camera;

        Camera camera = null;
        try {
            if (cameraId >= Camera.getNumberOfCameras())
                cameraId = 0;
            camera = Camera.open(cameraId);
        } catch (Exception e) {
        }

        return camera;
    }

    /**
     * Builds a MediaRecorder ready to start on the camera, or releases it and returns false if
     * prepare throws. The calls follow MediaRecorder's required order: camera, then sources, then
     * profile, output file and limits, then prepare.
     */
    public final boolean prepareRecorder() {

        camera = openCamera();
        if (mediaRecorder != null)
            mediaRecorder.release();
        mediaRecorder = new MediaRecorder();

        // Only rotations 0 and 270 set an orientation here; any other rotation keeps the camera
        // and recorder defaults.
        Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        if (display.getRotation() == Surface.ROTATION_0) {
            camera.setDisplayOrientation(90);
            mediaRecorder.setOrientationHint(90);
        }

        if (display.getRotation() == Surface.ROTATION_270) {
            camera.setDisplayOrientation(180);
            mediaRecorder.setOrientationHint(180);
        }

        // MediaRecorder can only use the camera after the app unlocks it, and releaseRecorder
        // locks it back.
        camera.unlock();
        mediaRecorder.setCamera(camera);

        mediaRecorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
        mediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
        // QUALITY_HIGH supplies the format, codecs and bit rates. setVideoSize below then replaces
        // only the profile's frame size.
        mediaRecorder.setProfile(CamcorderProfile.get(CamcorderProfile.QUALITY_HIGH));

        File outputMediaFile = FileUtils.createTempFileInTmp("myVideo-", ".mp4");
        videoPath = outputMediaFile.getAbsolutePath();

        mediaRecorder.setOutputFile(videoPath);
        mediaRecorder.setMaxDuration(60 * 1000); // Set max duration 60 sec.

        mediaRecorder.setMaxFileSize(200000000); // Set max file size 200M

        // Uses the first supported preview size of the current camera, which onCreate and every
        // camera switch rebuild.
        int width = previewWidths[0];
        int height = previewHeights[0];

        mediaRecorder.setVideoSize(width, height);
        mediaRecorder.setPreviewDisplay(cameraPreview.getHolder().getSurface());

        try {
            mediaRecorder.prepare();
        } catch (IllegalStateException e) {
            releaseRecorder();
            return false;
        } catch (IOException e) {
            releaseRecorder();
            return false;
        }
        return true;
    }

    /**
     * Drops the recorder and locks the camera again, so this expects a camera to be
     * set whenever a recorder exists.
     */
    public final void releaseRecorder() {
        if (mediaRecorder != null) {
            mediaRecorder.reset();
            mediaRecorder.release();
            mediaRecorder = null;
            camera.lock();
        }
    }

    /**
     * These three objects go to takePicture as its shutter, raw and JPEG callbacks, in that order.
     */
    public final ShutterCallback shutterCallback = new ShutterCallback(1);

    public final app.camera.ShutterCallback rawPictureCallback = new app.camera.ShutterCallback(0);

    public final PictureSaver jpegPictureCallback = new PictureSaver(this, 0);

    @OnClick
    public void actionCancel(View view) {
        if (recording) return;
        setResult(Activity.RESULT_CANCELED, new Intent());
        finish();
    }

    @OnClick
    public void actionCapture(View view) {
        if (recording) return;
        if (readyToCapture) {
            camera.takePicture(shutterCallback, rawPictureCallback, jpegPictureCallback);
            readyToCapture = false;
        }
    }

    @OnClick
    public void actionRecord(View view) {

        try {
            // Each tap toggles: when recording, it stops and returns the video; otherwise it sets
            // up the recorder and starts.
            if (recording) {
                ((ImageView) findViewById(R.id.imgVideo)).setImageResource(R.mipmap.camera_record);
                // stop runs before recording is cleared, so if stop throws, the catch still sees
                // recording as true and cancels the result.
                mediaRecorder.stop();
                recording = false;
                timer.cancel();
                ((LinearLayout) findViewById(R.id.llPhoto)).setAlpha(1);
                ((LinearLayout) findViewById(R.id.llCancel)).setAlpha(1);
                Intent intent = new Intent();
                intent.putExtra("result", videoPath);
                // Marks the result as a video, alongside its path.
                intent.putExtra("video", true);
                setResult(RESULT_OK, intent);
                finish();
            } else {
                ((ImageView) findViewById(R.id.imgVideo)).setImageResource(R.mipmap.camera_recording);
                llTime.setVisibility(View.VISIBLE);
                ((LinearLayout) findViewById(R.id.llPhoto)).setAlpha((float) 0.5);
                ((LinearLayout) findViewById(R.id.llCancel)).setAlpha((float) 0.5);
                // openCamera would hand back this held preview camera, so it is released and
                // nulled here to make prepareRecorder open a fresh one.
                if (camera != null) {
                    camera.release();
                    camera = null;
                }
                // On failure the screen ends and start() is not called.
                if (!prepareRecorder()) {
                    Toast.makeText(this, "Fail in prepareMediaRecorder()!\n - Ended -", Toast.LENGTH_LONG).show();
                    finish();
                    return;
                }

                mediaRecorder.start();
                countdown = 20;
                txtTime.setText("00:20");
                timer = new Timer();
                // The task first runs at once and then repeats every 1000 ms until the timer is
                // cancelled on stop, on error or in onDestroy.
                timer.schedule(new CallbackTask(this, 1), 0, 1000);
                // Set last, so a throw from start or from the timer setup reaches the catch with
                // recording still false and only resets the UI.
                recording = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            // False means the start path failed, so the idle UI is restored and the screen stays.
            // True means stopping failed, so the result is cancelled and the screen closes.
            if (!recording) {
                ((ImageView) findViewById(R.id.imgVideo)).setImageResource(R.mipmap.camera_record);
                llTime.setVisibility(View.INVISIBLE);
                ((LinearLayout) findViewById(R.id.llPhoto)).setAlpha(1);
                ((LinearLayout) findViewById(R.id.llCancel)).setAlpha(1);
                Toast.makeText(this, "Recording could not start", Toast.LENGTH_LONG).show();
            } else {
                recording = false;
                timer.cancel();
                setResult(RESULT_CANCELED, new Intent());
                finish();
            }
        }
    }

    @OnClick
    public void actionSwitchCamera(View view) {
        if (recording) return;
        // Toggles between 0 and 1, since (1 + 1) % 2 = 0. openCamera maps 1 back to 0 when the
        // device has only one camera.
        cameraId = (cameraId + 1) % 2;

        if (camera != null) {
            // The preview is stopped before release, and the field is nulled so that openCamera
            // opens the new id.
            camera.stopPreview();
            camera.release();
            camera = null;
        }

        camera = openCamera();
        if (camera == null) {
            setResult(RESULT_CANCELED, new Intent());
            finish();
            return;
        }

        // The old preview view was built on the released camera, so it is replaced by one built on
        // the new camera.
        camera_view.removeAllViews();
        cameraPreview = new CameraPreviewView2(this, this, camera);
        camera_view.addView(cameraPreview);

        // Preview sizes differ per camera, so the arrays that prepareRecorder reads are rebuilt.
        List<Camera.Size> sizes = camera.getParameters().getSupportedPreviewSizes();
        previewWidths = new int[sizes.size()];
        previewHeights = new int[sizes.size()];
        for (int i = 0; i < sizes.size(); i++) {
            previewWidths[i] = sizes.get(i).width;
            previewHeights[i] = sizes.get(i).height;
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.phototake);
        ButterKnife.bind(this);

        if (getIntent().hasExtra("front")) {
            cameraId = 1;
        } else
            cameraId = 0;

        // Create an instance of Camera
        camera = openCamera();

        // Only the presence of the extra is checked, not its value; without it the video control
        // is hidden below.
        boolean attachVideo = getIntent().hasExtra("video");

        // Create our Preview view and add it to the camera frame.
        if (camera == null) {
            setResult(RESULT_CANCELED, new Intent());
            finish();
            return;
        }
        cameraPreview = new CameraPreviewView2(this, this, camera);

        camera_view.addView(cameraPreview);

        List<Camera.Size> sizes = camera.getParameters().getSupportedPreviewSizes();
        previewWidths = new int[sizes.size()];
        previewHeights = new int[sizes.size()];
        for (int i = 0; i < sizes.size(); i++) {
            previewWidths[i] = sizes.get(i).width;
            previewHeights[i] = sizes.get(i).height;
        }

        // Control sizes scale with the screen sides. On a 1080 × 1920 screen the button side is
        // 90*1080/903 = 107 px and the bottom margin is 8*1920/618 = 24 px.
        int width = LayoutHelper.getShortSide();
        int height = LayoutHelper.getLongSide();

        LinearLayout.LayoutParams params;
        params = (LinearLayout.LayoutParams) findViewById(R.id.imgPhoto).getLayoutParams();
        int dimension = (int) ((float) 90 * width / (float) 903);
        params.width = dimension;
        params.height = dimension;
        params.bottomMargin = (int) ((float) 8 * height / (float) 618);
        findViewById(R.id.imgPhoto).setLayoutParams(params);

        ((TextView) findViewById(R.id.txtPhoto)).setText(getString(R.string.strPhoto));
        FontManager.setSubtitleTextSize(findViewById(R.id.txtPhoto), 12, 1);

        params = (LinearLayout.LayoutParams) findViewById(R.id.imgVideo).getLayoutParams();
        params.width = dimension;
        params.height = dimension;
        // The video and cancel buttons copy the photo button's bottom margin so that all three use
        // the same spacing.
        params.bottomMargin = ((LinearLayout.LayoutParams) findViewById(R.id.imgPhoto).getLayoutParams()).bottomMargin;
        findViewById(R.id.imgVideo).setLayoutParams(params);

        ((TextView) findViewById(R.id.txtVideo)).setText(getString(R.string.strVideo));
        FontManager.setSubtitleTextSize(findViewById(R.id.txtVideo), 12, 1);

        // INVISIBLE rather than GONE keeps llVideo's space in the layout.
        if (!attachVideo)
            findViewById(R.id.llVideo).setVisibility(View.INVISIBLE);

        params = (LinearLayout.LayoutParams) findViewById(R.id.imgCancel).getLayoutParams();
        // The cancel icon uses a third of the photo icon's factor, giving 35 px at width 1080.
        dimension = (int) ((float) 30 * width / (float) 903);
        params.width = dimension;
        params.height = dimension;
        params.bottomMargin = ((LinearLayout.LayoutParams) findViewById(R.id.imgPhoto).getLayoutParams()).bottomMargin;
        findViewById(R.id.imgCancel).setLayoutParams(params);
        ((TextView) findViewById(R.id.txtCancel)).setText(getString(R.string.strCancel));
        FontManager.setSubtitleTextSize(findViewById(R.id.txtCancel), 12, 1);

        RelativeLayout.LayoutParams layoutParams_1;
        layoutParams_1 = (RelativeLayout.LayoutParams) findViewById(R.id.llPhoto).getLayoutParams();
        // Both side margins use the same rule, 48*1920/618 = 149 px on a 1920 px long side.
        layoutParams_1.leftMargin = layoutParams_1.rightMargin = (int) ((float) 48 * height / (float) 618);
        findViewById(R.id.llPhoto).setLayoutParams(layoutParams_1);

        layoutParams_1 = (RelativeLayout.LayoutParams) btnSwitchCamera.getLayoutParams();
        layoutParams_1.topMargin = LayoutHelper.toPx(1, 20);
        layoutParams_1.width = LayoutHelper.toPx(1, 60);
        btnSwitchCamera.setLayoutParams(layoutParams_1);

        layoutParams_1 = (RelativeLayout.LayoutParams) llTime.getLayoutParams();
        layoutParams_1.topMargin = layoutParams_1.rightMargin = (int) ((float) 16 * height / (float) 618);
        llTime.setLayoutParams(layoutParams_1);

        params = (LinearLayout.LayoutParams) findViewById(R.id.imgTime).getLayoutParams();
        params.width = (int) ((float) 16 * width / (float) 903);
        params.rightMargin = (int) ((float) 6 * width / (float) 903);
        findViewById(R.id.imgTime).setLayoutParams(params);

        // The timer row stays hidden until recording starts.
        llTime.setVisibility(View.INVISIBLE);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

        try {
            if (timer != null)
                timer.cancel();
            // releaseRecorder runs before camera.release because it calls lock on the camera. Any
            // exception is swallowed, which skips the remaining release steps.
            releaseRecorder();

            if (camera != null) {
                camera.release();
                camera = null;
            }
        } catch (Exception e) {
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // Parameters are read on every touch while a camera is open.
        if (camera == null)
            return true;
        Camera.Parameters parameter = camera.getParameters();

        int action = event.getActionMasked();

        if (event.getPointerCount() > 1) {
            if (action == MotionEvent.ACTION_POINTER_DOWN) {
                // A second finger landing sets the baseline, so the first move is compared against
                // it.
                lastPinchDistance = pinchDistance(event);
            } else if (action == MotionEvent.ACTION_MOVE && parameter.isZoomSupported()) {
                camera.cancelAutoFocus();
                int maxZoom = parameter.getMaxZoom();
                int curZoomValue = parameter.getZoom();
                float newDist = pinchDistance(event);
                // Zoom moves one step per move event in the pinch direction, clamped to
                // 0..maxZoom. For example, zoom 5 of 30 with the distance going from 200 to 210
                // becomes 6.
                if (newDist > lastPinchDistance) {
                    if (curZoomValue < maxZoom)
                        curZoomValue++;
                } else if (newDist < lastPinchDistance) {
                    if (curZoomValue > 0)
                        curZoomValue--;
                }
                // The baseline advances on every event, so each step compares consecutive
                // distances.
                lastPinchDistance = newDist;
                parameter.setZoom(curZoomValue);
                camera.setParameters(parameter);
            }
        } else {
            // A single-finger lift starts an auto-focus run, but only when the camera lists
            // FOCUS_MODE_AUTO.
            if (action == MotionEvent.ACTION_UP) {

                int pointerIndex = event.findPointerIndex(event.getPointerId(0));
                float x = event.getX(pointerIndex);
                float y = event.getY(pointerIndex);

                List<String> supportedFocusModes = parameter.getSupportedFocusModes();

                if (supportedFocusModes != null && supportedFocusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
                    camera.autoFocus(new AutoFocusHandler(0));
                }
            }
        }

        // Every event is consumed.
        return true;
    }
}
