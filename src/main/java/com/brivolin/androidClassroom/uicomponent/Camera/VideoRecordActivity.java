/*
 * Runs a landscape camera screen with a live preview, still photos and video recording into the
 * "dirPath" extra directory, or a temporary directory when that extra is absent. initCamera opens
 * the camera, puts a preview view on it and records the supported preview sizes. Starting a
 * recording releases that camera so prepareRecorder can reopen and unlock it for a MediaRecorder,
 * and stopping calls initCamera again. The camera and recorder fields are changed under
 * cameraLock. Sensor readings set the orientation field, which switches between the two landscape
 * screen orientations or shows a rotated overlay, while pinches zoom and a lifted finger triggers
 * autofocus.
 */
package com.brivolin.androidClassroom.uicomponent.Camera;

import app.camera.AutoFocusHandler;
import app.camera.CameraPreviewView2;
import app.camera.PictureSaver;

import capture.ShutterCallback;
import app.api.AppHelper;
import app.api.FontManager;
import app.classroom.util.BaseActivity;
import list.DisableShutterClickListener;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.view.Display;
import android.view.MotionEvent;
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
import java.util.Arrays;
import java.util.List;
import java.util.Timer;
import app.util.FileUtils;
import app.util.LayoutHelper;

public class VideoRecordActivity extends BaseActivity implements SensorEventListener {
    public static final int defaultOrientation = 0;
    @BindView(R.id.camera_view)
    public FrameLayout camera_view;
    public Camera camera;
    public CameraPreviewView2 cameraPreview;
    public MediaRecorder mediaRecorder;
    public boolean isRecording;
    @BindView(R.id.imgDisableShutter)
    public ImageView imgDisableShutter;
    @BindView(R.id.rlDisableShutter)
    public RelativeLayout rlDisableShutter;
    @BindView(R.id.rlFlash)
    public RelativeLayout rlFlash;
    public Sensor accelerometer;
    public Sensor magnetometer;
    public Sensor orientationSensor;
    public Sensor rotationVectorSensor;
    public SensorManager sensorManager;
    /**
     * Parallel arrays filled by initCamera in the camera's own order of supported preview sizes;
     * prepareRecorder uses entry 0 as the video frame size.
     */
    public int[] previewWidths;
    public int[] previewHeights;
    /**
     * Latest readings are kept between events because a rotation matrix needs one of each; both
     * stay null until each sensor has reported once.
     */
    public float[] accelerometerValues;
    public float[] magnetometerValues;
    public String outputDir;
    public Timer timer;
    @BindView(R.id.llTime)
    public LinearLayout llTime;
    @BindView(R.id.txtTime)
    public TextView txtTime;
    /**
     * Refers to this activity; loadRotatedIcon reads resources through it.
     */
    public final VideoRecordActivity self = this;
    /**
     * Guards camera and mediaRecorder. Java monitors are reentrant, so releaseRecorder can run
     * from prepareRecorder while this lock is already held.
     */
    public final Object cameraLock = new Object();
    /**
     * Cleared right after each takePicture, so further taps do nothing until something sets it
     * true again.
     */
    public boolean canCapture = false;
    /**
     * Countdown value, started at 20 by actionRecord together with the ticking task.
     */
    public int remainingSeconds = 0;
    /**
     * Finger spacing from the previous multi-touch event; the current spacing is compared with it
     * to pick the zoom direction.
     */
    public float lastPinchDistance = 0.0f;
    /**
     * 0 is landscape, 2 reverse landscape, and 1 and 3 show the overlay. Starting at -1 lets the
     * first reading in any window apply its layout.
     */
    public int orientation = -1;
    public final ShutterCallback shutterCallback = new ShutterCallback(2);
    public final app.camera.ShutterCallback rawCallback = new app.camera.ShutterCallback(1);
    public final PictureSaver jpegCallback = new PictureSaver(this, 1);

    /**
     * Straight-line distance between pointers 0 and 1, so the event must carry at least two
     * pointers; for (0,0) and (3,4) it returns 5.
     */
    public static float pointerSpacing(MotionEvent motionEvent) {
        float dx = motionEvent.getX(0) - motionEvent.getX(1);
        float dy = motionEvent.getY(0) - motionEvent.getY(1);
        return (float) Math.sqrt((dy * dy) + (dx * dx));
    }

    /**
     * Decodes the overlay icon and returns a filtered copy rotated by the given degrees; a 90 or
     * -90 turn swaps the sides, so 100×40 becomes 40×100.
     */
    public final Bitmap loadRotatedIcon(int degrees) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        Bitmap originalBitmap = BitmapFactory.decodeResource(this.self.getResources(), R.mipmap.rotateicontextver);
        return Bitmap.createBitmap(originalBitmap, 0, 0, originalBitmap.getWidth(), originalBitmap.getHeight(), matrix, true);
    }

    /**
     * Builds a recorder that is ready to start, and returns false after releasing it when prepare
     * fails. It reuses this.camera or opens a new one, and needs initCamera to have run first for
     * the preview surface and the size arrays.
     */
    public final boolean prepareRecorder() {
        synchronized (this.cameraLock) {
            boolean cameraIsNull = false;
            try {
                if (this.camera == null) {
                    this.camera = Camera.open();
                }
            } catch (Exception e) {
                cameraIsNull = true;
            }
            if (cameraIsNull) {
                this.camera = null;
            }
            // A previous recorder is released so only one recorder holds the camera.
            if (this.mediaRecorder != null) {
                this.mediaRecorder.release();
            }
            this.mediaRecorder = new MediaRecorder();
            Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            // Display rotations 1 and 3 are the two landscape turns; the preview and the video's
            // orientation hint both get 0 or 180, and any other rotation keeps the defaults.
            if (display.getRotation() == 1) {
                this.camera.setDisplayOrientation(0);
                this.mediaRecorder.setOrientationHint(0);
            }
            if (display.getRotation() == 3) {
                this.camera.setDisplayOrientation(180);
                this.mediaRecorder.setOrientationHint(180);
            }
            // The camera must be unlocked before the recorder can take it over; releaseRecorder
            // locks it again.
            this.camera.unlock();
            this.mediaRecorder.setCamera(this.camera);
            // Sources are set before setProfile, as MediaRecorder requires; the profile then
            // supplies the output format, codecs and bitrates.
            this.mediaRecorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
            this.mediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            this.mediaRecorder.setProfile(CamcorderProfile.get(CamcorderProfile.QUALITY_HIGH));
            // The name carries the current time in milliseconds, and any existing file with that
            // name is deleted first.
            File file = new File(this.outputDir, "9999-1-" + System.currentTimeMillis() + ".mp4");
            FileUtils.deleteFile(file);
            this.mediaRecorder.setOutputFile(file.getAbsolutePath());
            // Recording stops by itself after 60000 ms or 200,000,000 bytes, whichever comes
            // first.
            this.mediaRecorder.setMaxDuration(60000);
            this.mediaRecorder.setMaxFileSize(200000000L);
            // Replaces the profile's frame size with the first supported preview size.
            this.mediaRecorder.setVideoSize(this.previewWidths[0], this.previewHeights[0]);
            this.mediaRecorder.setPreviewDisplay(this.cameraPreview.getHolder().getSurface());
            try {
                // On either failure the recorder is reset and released and the camera is relocked
                // before false is returned.
                this.mediaRecorder.prepare();
            } catch (IOException e) {
                releaseRecorder();
                return false;
            } catch (IllegalStateException e) {
                releaseRecorder();
                return false;
            }
        }
        return true;
    }

    /**
     * Does nothing when no camera is held; otherwise it releases the camera under the lock,
     * ignores errors from release and nulls the field so the next open starts fresh.
     */
    public final void releaseCamera() {
        synchronized (this.cameraLock) {
            Camera camera = this.camera;
            if (camera != null) {
                try {
                    camera.release();
                } catch (Exception ignored) {
                }
                this.camera = null;
            }
        }
    }

    /**
     * Resets and releases the current recorder and clears the field. Relocks the camera so it can
     * be used for preview again.
     */
    public final void releaseRecorder() {
        // camera.lock needs this.camera to be non-null, so the recorder must be released before
        // releaseCamera clears the camera.
        synchronized (this.cameraLock) {
            MediaRecorder mediaRecorder = this.mediaRecorder;
            if (mediaRecorder != null) {
                mediaRecorder.reset();
                this.mediaRecorder.release();
                this.mediaRecorder = null;
                this.camera.lock();
            }
        }
    }

    /**
     * Replaces the preview view with one built on a newly opened camera and stores every supported
     * preview size in previewWidths and previewHeights. It runs at creation and again after each
     * recording stops or fails.
     */
    public final void initCamera() {
        // Releasing first leaves this.camera null, so Camera.open always runs below.
        releaseCamera();
        synchronized (this.cameraLock) {
            // The old preview view is removed so the frame holds only one preview.
            CameraPreviewView2 oldPreview = this.cameraPreview;
            if (oldPreview != null) {
                this.camera_view.removeView(oldPreview);
            }
            boolean cameraIsNull = false;
            try {
                if (this.camera == null) {
                    this.camera = Camera.open();
                }
            } catch (Exception e) {
                cameraIsNull = true;
            }
            if (cameraIsNull) {
                this.camera = null;
            }
            CameraPreviewView2 newPreview = new CameraPreviewView2(this, this, this.camera);
            this.cameraPreview = newPreview;
            this.camera_view.addView(newPreview);
            // Index i of both arrays is one size: a list of 1920×1080 then 1280×720 gives widths
            // {1920,1280} and heights {1080,720}.
            List<Camera.Size> supportedSizes = this.camera.getParameters().getSupportedPreviewSizes();
            this.previewWidths = new int[supportedSizes.size()];
            this.previewHeights = new int[supportedSizes.size()];
            for (int i = 0; i < supportedSizes.size(); i++) {
                this.previewWidths[i] = supportedSizes.get(i).width;
                this.previewHeights[i] = supportedSizes.get(i).height;
            }
        }
    }

    /**
     * Maps an angle in degrees to the orientation field using open windows of ±10 around 90, 270,
     * 0 and 180; angles between the windows change nothing. Each branch acts only when the
     * orientation actually changes.
     */
    public final void updateOrientation(int degrees) {
        // Around 90 means landscape: the overlay is hidden, the screen is held in landscape and
        // the preview is drawn at 0 degrees.
        if (degrees > 80 && degrees < 100) {
            if (this.orientation != 0) {
                this.orientation = 0;
                this.rlDisableShutter.setVisibility(View.GONE);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                if (this.camera != null) {
                    this.camera.setDisplayOrientation(0);
                }
                return;
            }
            return;
        }
        // Around 270 means reverse landscape, with the preview turned 180 degrees.
        if (degrees > 260 && degrees < 280) {
            if (this.orientation != 2) {
                this.orientation = 2;
                this.rlDisableShutter.setVisibility(View.GONE);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                if (this.camera != null) {
                    this.camera.setDisplayOrientation(180);
                }
                return;
            }
            return;
        }
        // The short screen side sets the overlay icon's height.
        int screenWidth = LayoutHelper.getShortSide();
        if (degrees > -10 && degrees < 10) {
            if (this.orientation != 1) {
                this.rlDisableShutter.setVisibility(View.VISIBLE);
                // The icon turns 90 when coming from reverse landscape and -90 otherwise.
                if (this.orientation == 2) {
                    this.imgDisableShutter.setImageBitmap(loadRotatedIcon(90));
                } else {
                    this.imgDisableShutter.setImageBitmap(loadRotatedIcon(-90));
                }
                this.orientation = 1;
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) this.imgDisableShutter.getLayoutParams();
                // Height is 75% of the short side on phones and 40% on tablets, so 1080 px gives
                // 810 or 432; the width follows the image.
                params.height = (int) (screenWidth * (AppHelper.isTablet() ? 0.4d : 0.75d));
                params.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
                this.imgDisableShutter.setLayoutParams(params);
                return;
            }
            return;
        }
        // Around 180 is handled like the 0 case, with the two icon turns swapped.
        if (degrees > 170 && degrees < 190 && this.orientation != 3) {
            this.rlDisableShutter.setVisibility(View.VISIBLE);
            if (this.orientation == 2) {
                this.imgDisableShutter.setImageBitmap(loadRotatedIcon(-90));
            } else {
                this.imgDisableShutter.setImageBitmap(loadRotatedIcon(90));
            }
            this.orientation = 3;
            RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) this.imgDisableShutter.getLayoutParams();
            params2.height = (int) (screenWidth * (AppHelper.isTablet() ? 0.4d : 0.75d));
            params2.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
            this.imgDisableShutter.setLayoutParams(params2);
        }
    }

    @OnClick(R.id.rlBtnCancel)
    public void actionCancel(View view) {
        // Ignored while recording; otherwise the activity closes with RESULT_CANCELED and an empty
        // intent.
        if (this.isRecording) {
            return;
        }
        setResult(RESULT_CANCELED, new Intent());
        finish();
    }

    @OnClick(R.id.rlBtnPhoto)
    public void actionCapture(View view) {
        if (this.isRecording) {
            return;
        }
        synchronized (this.cameraLock) {
            // canCapture is cleared at once, so a second tap cannot call takePicture again before
            // it is set true.
            if (this.canCapture) {
                this.camera.takePicture(this.shutterCallback, this.rawCallback, this.jpegCallback);
                this.canCapture = false;
            }
        }
    }

    /**
     * Toggles recording, and does nothing when the current location lacks record_video. Starting
     * dims the photo and cancel icons, opens a fresh recorder and starts a 20-second countdown;
     * stopping restores the icons and rebuilds the preview camera through initCamera.
     */
    @OnClick(R.id.rlBtnVideo)
    public void actionRecord(View view) {
        if (!getAuthManager().getCurrentLocation().permissions.record_video) {
            return;
        }
        try {
            if (this.isRecording) {
                // isRecording is cleared before stop, so if stop throws, the catch block still
                // leaves the idle state.
                this.isRecording = false;
                this.mediaRecorder.stop();
                this.timer.cancel();
                ((ImageView) findViewById(R.id.imgVideo)).setImageResource(R.mipmap.camera_record);
                findViewById(R.id.imgPhoto).setAlpha(1.0f);
                findViewById(R.id.imgCancel).setAlpha(1.0f);
                this.llTime.setVisibility(View.INVISIBLE);
                initCamera();
            } else {
                ((ImageView) findViewById(R.id.imgVideo)).setImageResource(R.mipmap.camera_recording);
                this.llTime.setVisibility(View.VISIBLE);
                findViewById(R.id.imgPhoto).setAlpha(0.5f);
                findViewById(R.id.imgCancel).setAlpha(0.5f);
                // The preview camera is released so prepareRecorder opens a new one and unlocks it
                // for the recorder.
                releaseCamera();
                // If prepare fails, the activity shows a toast and finishes.
                if (!prepareRecorder()) {
                    Toast.makeText(this, "Fail in prepareMediaRecorder()!\n - Ended -", Toast.LENGTH_LONG).show();
                    finish();
                    return;
                }
                this.mediaRecorder.start();
                this.remainingSeconds = 20;
                this.txtTime.setText("00:20");
                Timer timer = new Timer();
                this.timer = timer;
                // Ticks start at once and repeat every 1000 ms.
                timer.schedule(new CallbackTask(this, 2), 0L, 1000L);
                // Set only after start and scheduling succeed, so an exception in either leaves
                // isRecording false.
                this.isRecording = true;
            }
        } catch (Exception e) {
            // A failure in either branch cancels any timer, returns the buttons to their idle look
            // and tries to rebuild the preview, ignoring a second failure.
            e.printStackTrace();
            if (this.timer != null) {
                this.timer.cancel();
            }
            this.isRecording = false;
            ((ImageView) findViewById(R.id.imgVideo)).setImageResource(R.mipmap.camera_record);
            findViewById(R.id.imgPhoto).setAlpha(1.0f);
            findViewById(R.id.imgCancel).setAlpha(1.0f);
            this.llTime.setVisibility(View.INVISIBLE);
            try {
                initCamera();
            } catch (Exception ignored) {
            }
        }
    }

    @Override // android.hardware.SensorEventListener
    public final void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Holds landscape and full screen, binds views, picks the output directory, registers one
        // orientation source, opens the camera, then sizes the controls from the screen sides.
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.camera_layout);
        // Binding must come before any bound field, such as rlDisableShutter below, is used.
        ButterKnife.bind(this);
        String stringExtra = getIntent().getStringExtra("dirPath");
        this.outputDir = stringExtra;
        // A missing or empty extra falls back to the temporary directory.
        if (stringExtra == null || stringExtra.isEmpty()) {
            this.outputDir = FileUtils.getTmpDir().getPath();
        }
        try {
            SensorManager sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
            this.sensorManager = sensorManager;
            // Sensors are tried in this order: the sensor of type 65558, then the rotation vector,
            // then accelerometer plus magnetic field. Only the first available one
            // is registered. With none available, the portrait overlay is hidden for good.
            // Readings arrive about every 50 000 µs.
            this.orientationSensor = sensorManager.getDefaultSensor(65558);
            if (this.orientationSensor != null) {
                this.sensorManager.registerListener(this, this.orientationSensor, 50000);
            } else {
                Sensor defaultSensor = this.sensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR);
                this.rotationVectorSensor = defaultSensor;
                if (defaultSensor != null) {
                    this.sensorManager.registerListener(this, defaultSensor, 50000);
                } else {
                    this.accelerometer = this.sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
                    Sensor defaultSensor2 = this.sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
                    this.magnetometer = defaultSensor2;
                    Sensor sensor = this.accelerometer;
                    if (sensor != null && defaultSensor2 != null) {
                        this.sensorManager.registerListener(this, sensor, 50000);
                        this.sensorManager.registerListener(this, this.magnetometer, 50000);
                    } else {
                        this.rlDisableShutter.setVisibility(View.GONE);
                    }
                }
            }
        } catch (Exception e) {
            // Any exception while looking up or registering sensors also hides the overlay.
            Toast.makeText(this, "Hardware compatibility issue", Toast.LENGTH_LONG).show();
            this.rlDisableShutter.setVisibility(View.GONE);
        }
        this.isRecording = false;
        initCamera();
        int screenWidth = LayoutHelper.getLongSide();
        int screenHeight = LayoutHelper.getShortSide();
        this.llTime.setVisibility(View.INVISIBLE);
        FontManager.setSubtitleTextSize(this.txtTime, 15.0f, 1);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) findViewById(R.id.imgVideo).getLayoutParams();
        // Button sizes scale with the short side: 1080 px gives 115 for record, 159 for photo and
        // 54 for cancel.
        int dimension = (int) ((276.0f * screenHeight) / 2573.0f);
        layoutParams.height = dimension;
        layoutParams.width = dimension;
        findViewById(R.id.imgVideo).setLayoutParams(layoutParams);
        RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) findViewById(R.id.imgPhoto).getLayoutParams();
        int dimension2 = (int) ((380.0f * screenHeight) / 2573.0f);
        layoutParams2.height = dimension2;
        layoutParams2.width = dimension2;
        findViewById(R.id.imgPhoto).setLayoutParams(layoutParams2);
        RelativeLayout.LayoutParams layoutParams3 = (RelativeLayout.LayoutParams) findViewById(R.id.imgCancel).getLayoutParams();
        int dimension3 = (int) ((129.0f * screenHeight) / 2573.0f);
        layoutParams3.height = dimension3;
        layoutParams3.width = dimension3;
        findViewById(R.id.imgCancel).setLayoutParams(layoutParams3);
        RelativeLayout.LayoutParams layoutParams4 = (RelativeLayout.LayoutParams) this.llTime.getLayoutParams();
        // With a 1080 px short side the top margin is 27.
        layoutParams4.topMargin = (int) ((screenHeight * 16.0f) / 618.0f);
        this.llTime.setLayoutParams(layoutParams4);
        LinearLayout.LayoutParams imgTimeParams = (LinearLayout.LayoutParams) findViewById(R.id.imgTime).getLayoutParams();
        // With a 1920 px long side the clock icon is 34 wide with a 12 px right margin.
        imgTimeParams.width = (int) ((screenWidth * 16.0f) / 903.0f);
        imgTimeParams.rightMargin = (int) ((screenWidth * 6.0f) / 903.0f);
        findViewById(R.id.imgTime).setLayoutParams(imgTimeParams);
        this.rlDisableShutter.setOnClickListener(new DisableShutterClickListener(1));
        // The record button is hidden when the current location lacks record_video, the same flag
        // actionRecord checks.
        if (getAuthManager().getCurrentLocation().permissions.record_video) {
            findViewById(R.id.imgVideo).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.imgVideo).setVisibility(View.GONE);
        }
    }

    @Override
    public final void onDestroy() {
        // Stops events from every registered sensor and cancels any countdown, then frees the
        // recorder before the camera; failures during release are ignored.
        super.onDestroy();
        SensorManager sensorManager = this.sensorManager;
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
        if (this.timer != null) {
            this.timer.cancel();
        }
        try {
            releaseRecorder();
            releaseCamera();
        } catch (Exception e) {
        }
    }

    @Override // android.hardware.SensorEventListener
    public final void onSensorChanged(SensorEvent event) {
        if (this.accelerometer != null && this.magnetometer != null) {
            if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
                this.accelerometerValues = event.values;
            }
            if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
                this.magnetometerValues = event.values;
            }
            // Nothing happens until each of the two sensors has reported at least once.
            if (this.accelerometerValues != null && this.magnetometerValues != null) {
                float[] deviceRotationMatrix = new float[9];
                float[] inclinationMatrix = new float[9];
                boolean rotationSuccess = SensorManager.getRotationMatrix(deviceRotationMatrix, inclinationMatrix, this.accelerometerValues, this.magnetometerValues);
                if (rotationSuccess) {
                    float[] orientation = new float[3];
                    SensorManager.getOrientation(deviceRotationMatrix, orientation);
                    // Indexes 1 and 2 of getOrientation are scaled by -57, so -0.5 becomes 28.5
                    // and truncates to 28.
                    float azimuth = orientation[1] * (-57.0f);
                    float pitch = orientation[2] * (-57.0f);
                    int azimuthInt = (int) azimuth;
                    int pitchInt = (int) pitch;
                    try {
                        // A scaled index 1 strictly between -20 and 20 selects a landscape: a
                        // positive scaled index 2 gives landscape, zero or negative gives reverse
                        // landscape. Truncation toward zero turns -20.5 into -20, which still
                        // falls outside.
                        if (azimuthInt < 20 && azimuthInt > -20) {
                            if (pitchInt > 0) {
                                if (this.orientation != 0) {
                                    this.orientation = 0;
                                    this.rlDisableShutter.setVisibility(View.GONE);
                                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                                    Camera camera = this.camera;
                                    if (camera != null) {
                                        camera.setDisplayOrientation(0);
                                        return;
                                    }
                                    return;
                                }
                                return;
                            }
                            if (this.orientation != 2) {
                                this.orientation = 2;
                                this.rlDisableShutter.setVisibility(View.GONE);
                                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                                Camera camera2 = this.camera;
                                if (camera2 != null) {
                                    camera2.setDisplayOrientation(180);
                                    return;
                                }
                                return;
                            }
                            return;
                        }
                        // Outside that band, a positive scaled index 1 gives orientation 1 and
                        // zero or negative gives 3, with the same icon and sizing rules as
                        // updateOrientation.
                        int screenWidth = LayoutHelper.getShortSide();
                        if (azimuthInt > 0) {
                            if (this.orientation != 1) {
                                this.rlDisableShutter.setVisibility(View.VISIBLE);
                                if (this.orientation == 2) {
                                    this.imgDisableShutter.setImageBitmap(loadRotatedIcon(90));
                                } else {
                                    this.imgDisableShutter.setImageBitmap(loadRotatedIcon(-90));
                                }
                                this.orientation = 1;
                                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) this.imgDisableShutter.getLayoutParams();
                                params.height = (int) (screenWidth * (AppHelper.isTablet() ? 0.4d : 0.75d));
                                params.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
                                this.imgDisableShutter.setLayoutParams(params);
                                return;
                            }
                            return;
                        }
                        if (this.orientation != 3) {
                            this.rlDisableShutter.setVisibility(View.VISIBLE);
                            if (this.orientation == 2) {
                                this.imgDisableShutter.setImageBitmap(loadRotatedIcon(-90));
                            } else {
                                this.imgDisableShutter.setImageBitmap(loadRotatedIcon(90));
                            }
                            this.orientation = 3;
                            RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) this.imgDisableShutter.getLayoutParams();
                            params2.height = (int) (screenWidth * (AppHelper.isTablet() ? 0.4d : 0.75d));
                            params2.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
                            this.imgDisableShutter.setLayoutParams(params2);
                            return;
                        }
                        return;
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                }
                return;
            }
            return;
        }
        Sensor sensor = event.sensor;
        Sensor sensor2 = this.rotationVectorSensor;
        if (sensor == sensor2) {
            float[] vector = event.values;
            // At least three components are needed, and only the first four are kept.
            if (vector.length >= 3) {
                float[] vectorTruncated = Arrays.copyOf(vector, Math.min(vector.length, 4));
                try {
                    float[] rotationMatrix = new float[9];
                    SensorManager.getRotationMatrixFromVector(rotationMatrix, vectorTruncated);
                    float[] remappedMatrix = new float[9];
                    // 1 and 3 are SensorManager.AXIS_X and AXIS_Z, so the matrix is remapped
                    // before the angles are read.
                    SensorManager.remapCoordinateSystem(rotationMatrix, 1, 3, remappedMatrix);
                    float[] orientation2 = new float[3];
                    SensorManager.getOrientation(remappedMatrix, orientation2);
                    float roll = orientation2[2] * (-57.0f);
                    // Values below -40 are moved up by 360: index 2 of 1.6 gives -91.2, then 268
                    // (reverse landscape); -1.6 gives 91 (landscape); 3.14 gives -178.98, then
                    // 181, inside the 170–190 window.
                    if (roll < -40.0f) {
                        roll += 360.0f;
                    }
                    int godzilla = (int) roll;
                    updateOrientation(godzilla);
                    return;
                } catch (Exception ignored) {
                    return;
                }
            }
            return;
        }
        Sensor sensor3 = event.sensor;
        Sensor sensor4 = this.orientationSensor;
        if (sensor3 == sensor4) {
            // The first value times 90 gives the angle: 1 gives 90 (landscape), 2 gives 180, 3
            // gives 270 (reverse landscape), and any product of 360 or more resets to 0.
            int angle = ((int) event.values[0]) * 90;
            if (angle >= 360) {
                angle = 0;
            }
            updateOrientation(angle);
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent motionEvent) {
        if (this.camera == null) {
            return true;
        }
        Camera.Parameters parameters = this.camera.getParameters();
        int action = motionEvent.getActionMasked();
        if (motionEvent.getPointerCount() > 1) {
            if (action == 5) {
                this.lastPinchDistance = pointerSpacing(motionEvent);
            } else if (action == 2 && parameters.isZoomSupported()) {
                // Any running autofocus is cancelled before the zoom changes.
                this.camera.cancelAutoFocus();
                int maxZoom = parameters.getMaxZoom();
                int zoom = parameters.getZoom();
                float newPinchDistance = pointerSpacing(motionEvent);
                if (newPinchDistance > this.lastPinchDistance) {
                    if (zoom < maxZoom) {
                        zoom++;
                    }
                } else if (newPinchDistance < this.lastPinchDistance && zoom > 0) {
                    zoom--;
                }
                // Each move is compared with the previous move, so zoom changes by one step per
                // event whatever the distance moved.
                this.lastPinchDistance = newPinchDistance;
                parameters.setZoom(zoom);
                this.camera.setParameters(parameters);
            }
        } else if (action == 1) {
            int pointerIndex = motionEvent.findPointerIndex(motionEvent.getPointerId(0));
            float xPos = motionEvent.getX(pointerIndex);
            float yPos = motionEvent.getY(pointerIndex);
            List<String> supportedFocusModes = parameters.getSupportedFocusModes();
            if (supportedFocusModes != null && supportedFocusModes.contains("auto")) {
                this.camera.autoFocus(new AutoFocusHandler(1));
            }
        }
        return true;
    }
}
