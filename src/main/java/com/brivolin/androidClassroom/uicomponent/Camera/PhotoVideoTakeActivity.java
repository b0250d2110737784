/*
 * Full-screen, portrait-locked camera screen that takes photos and records video, and hands a
 * recorded video's path back to the caller. onCreate binds the layout views, reads the intent
 * extras (a media-type bitmask, duration and size limits, output path, front camera) and builds a
 * CameraController. onResume attaches that controller to the CameraPreviewView through
 * attachCamera. startRecording sets up a MediaRecorder on the controller's camera while holding
 * its cameraLock and starts a countdown. A second call, or finishVideoCapture, stops the recording
 * through stopRecording and on success finishes with the file path. updateRotation turns the
 * overlay to follow the sensor rotation, onPause stops any recording and the preview, and
 * onDestroy releases the controller.
 */
package com.brivolin.androidClassroom.uicomponent.Camera;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.view.ViewCompat;

import com.brivolin.androidClassroom.R;
import com.brivolin.androidClassroom.fragment.FragmentUtils;
import com.brivolin.androidClassroom.model.LocationModel;

import app.binding.ProfileAdditionalBinding;

import com.brivolin.androidClassroom.fragment.InsetsListener;


import java.io.File;
import java.io.IOException;
import java.util.Locale;

import marco.CameraController;

import app.camera.CameraPreviewView;
import app.camera.PhotoVideoClickListener;
import app.camera.RecordCountdownTimer;
import app.camera.RecordErrorListener;
import app.camera.RecordInfoListener;
import app.camera.SensorRotationActivity;


import app.util.ViewFinder;

import app.util.StringUtils;
import app.util.FileUtils;
import app.util.LayoutHelper;

public class PhotoVideoTakeActivity extends SensorRotationActivity {
    public static final int NO_FLAGS = 0;
    public ProfileAdditionalBinding binding;
    public int bottomControlsHeight;
    public CameraController cameraController;
    public CameraPreviewView cameraPreview;
    public ImageView captureButton;
    /**
     * Seconds left on the countdown; startRecording sets it to maxVideoDuration when recording
     * begins.
     */
    public int elapsedSeconds = 0;
    /**
     * Size limit handed to the controller and then to MediaRecorder; it stays 0, meaning no limit,
     * when video is not allowed.
     */
    public int maxFileSize;
    /**
     * Length limit in seconds (default 20); the controller receives it in milliseconds.
     */
    public int maxVideoDuration;
    /**
     * Bitmask from the "media_type" extra: bit value 1 shows the photo capture button and bit
     * value 2 allows video recording; the exact value 2 also swaps which slot each button uses.
     */
    public int mediaType;
    /**
     * Where the video is written; if no path was supplied, startRecording creates a temp .mp4 on
     * first use.
     */
    public String outputPath;
    /**
     * Screen height minus the bottom control bar; used as the controller's preview height.
     */
    public int previewHeight;
    public ImageView recordButton;
    public RecordCountdownTimer recordTimer;
    public boolean useFrontCamera = false;
    public final PhotoVideoTakeActivity activity = this;
    /**
     * True from a successful MediaRecorder.start until stopRecording; it makes startRecording act
     * as a stop toggle and keeps onConfigurationChanged from touching the camera.
     */
    public boolean recording = false;

    /**
     * Starts recording, or stops it when already recording, so one button toggles both ways. All
     * checks run before any recorder setup, and UI state changes only after start succeeds.
     */
    public final void startRecording() {
        int rotation2;
        if (!canRecordVideo()) {
            return;
        }
        LocationModel loc = getAuthManager().getCurrentLocation();
        if (!loc.permissions.record_video) {
            return;
        }
        if (this.recording) {
            finishVideoCapture();
            return;
        }
        if (this.outputPath == null) {
            this.outputPath = FileUtils.createTempFileInTmp("myVideo-", ".mp4").getAbsolutePath();
        }
        // Removes any file already at the path, so the recorder writes a fresh one.
        FileUtils.deleteFile(new File(this.outputPath));
        CameraController cameraController = this.cameraController;
        String path = this.outputPath;
        // pendingRotation is the overlay rotation last computed by updateRotation; it is read once
        // here and used for the orientation hint.
        int deviceRotation = this.pendingRotation;
        // Checking the camera and wiring the recorder happen under the controller's cameraLock, so
        // the camera field is read and used under one lock hold.
        synchronized (cameraController.cameraLock) {
            if (cameraController.camera == null) {
                Toast.makeText(this, R.string.error_video_capture, Toast.LENGTH_SHORT).show();
                return;
            }
            cameraController.mediaRecorder = new MediaRecorder();
            // The camera must be unlocked before MediaRecorder.setCamera can take it over. The
            // prepare- and start-failure paths lock it again so the preview can keep using it.
            cameraController.camera.unlock();
            cameraController.mediaRecorder.setOnInfoListener(cameraController);
            cameraController.mediaRecorder.setOnErrorListener(cameraController);
            cameraController.mediaRecorder.setCamera(cameraController.camera);
            cameraController.mediaRecorder.setAudioSource(MediaRecorder.AudioSource.DEFAULT);
            cameraController.mediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            // Zero means no limit, so the setter is skipped; this happens when onCreate did not
            // read the limits because video is not allowed.
            if (cameraController.maxDuration != 0) {
                cameraController.mediaRecorder.setMaxDuration(cameraController.maxDuration);
            }
            if (cameraController.maxFileSize != 0) {
                cameraController.mediaRecorder.setMaxFileSize(cameraController.maxFileSize);
            }
            // The id returned for the controller's facing is passed to CamcorderProfile as its
            // camera id.
            int qualityLevel = CameraController.findCameraId(cameraController.facing);
            // Prefers a 720p profile for that camera and falls back to QUALITY_HIGH when the
            // camera has none.
            CamcorderProfile profile = CamcorderProfile.hasProfile(qualityLevel, CamcorderProfile.QUALITY_720P) ? CamcorderProfile.get(qualityLevel, CamcorderProfile.QUALITY_720P) : CamcorderProfile.get(qualityLevel, CamcorderProfile.QUALITY_HIGH);
            profile.fileFormat = MediaRecorder.OutputFormat.MPEG_4;
            // Replaces the profile's frame size with the preview size, so the recorded frames
            // match what the preview shows.
            if (cameraController.previewSize != null) {
                profile.videoFrameHeight = cameraController.previewSize.getHeight();
                profile.videoFrameWidth = cameraController.previewSize.getWidth();
            }
            cameraController.mediaRecorder.setProfile(profile);
            // Adding 360 keeps the value non-negative before the modulo. Example: sensor 90,
            // device 0 gives 90; sensor 270, device 90 gives (270+360-90)%360 = 180.
            int roll = (cameraController.sensorOrientation + 360 - deviceRotation) % 360;
            // The front camera's image is mirrored, so its hint is reflected
            if (cameraController.facing == 1) {
                // Example: roll 90 gives (540-90)%360 = 90, roll 0 gives 180, roll 180 gives 0.
                rotation2 = (540 - roll) % 360;
            } else {
                rotation2 = roll;
            }
            cameraController.mediaRecorder.setOrientationHint(rotation2);
            cameraController.mediaRecorder.setOutputFile(path);
            // Both failure paths release the recorder, lock the camera again and show a toast,
            // then return before any recording state is set.
            try {
                cameraController.mediaRecorder.prepare();
                try {
                    cameraController.mediaRecorder.start();
                } catch (RuntimeException e) {
                    e.printStackTrace();
                    cameraController.mediaRecorder.release();
                    cameraController.camera.lock();
                    Toast.makeText(this, R.string.error_video_capture, Toast.LENGTH_SHORT).show();
                    return;
                }
            } catch (IOException e2) {
                e2.printStackTrace();
                cameraController.mediaRecorder.release();
                cameraController.camera.lock();
                Toast.makeText(this, R.string.error_video_capture, Toast.LENGTH_SHORT).show();
                return;
            }
        }
        // Only reached after start succeeded: swaps to the recording icon, shows the timer block
        // and dims the capture button and the other side button so they can't be used
        // mid-recording.
        this.recording = true;
        this.recordButton.setImageResource(R.mipmap.camera_recording);
        this.binding.llCustody.setVisibility(View.VISIBLE);
        this.captureButton.setEnabled(false);
        this.captureButton.setAlpha(0.5f);
        ((ImageView) this.binding.txtNamesData).setEnabled(false);
        ((ImageView) this.binding.txtNamesData).setAlpha(0.5f);
        // The countdown starts at the full limit; with the default 20 seconds the label reads
        // "00:20" and the timer gets 20000 ms.
        this.elapsedSeconds = this.maxVideoDuration;
        updateTimerText(this.elapsedSeconds);
        this.recordTimer = new RecordCountdownTimer(this, this.elapsedSeconds * 1000);
        this.recordTimer.start();
    }

    /**
     * Example: mediaType 3 gives 3 & 2 = 2, so video is allowed if the location grants
     * record_video; mediaType 1 gives 0, so it is refused.
     */
    public final boolean canRecordVideo() {
        LocationModel loc = getAuthManager().getCurrentLocation();
        return (this.mediaType & 2) != 0 && loc.permissions.record_video;
    }

    /**
     * Works out how the overlay should turn so that icons stay upright while the window stays
     * locked in portrait.
     */
    public final void updateRotation() {
        int rotationDegrees;
        // Display rotation values 1, 2 and 3 are ROTATION_90, ROTATION_180 and ROTATION_270,
        // mapped to degrees here.
        switch (getWindowManager().getDefaultDisplay().getRotation()) {
            case 1:
                rotationDegrees = 90;
                break;
            case 2:
                rotationDegrees = 180;
                break;
            case 3:
                rotationDegrees = 270;
                break;
            default:
                rotationDegrees = 0;
                break;
        }
        // Combines the inherited sensor rotation with the display rotation, then inverts it to
        // counter-rotate the views. Example: rotation 90 on an upright display gives degrees 90
        // and pendingRotation 270.
        int degrees = (this.rotation + rotationDegrees) % 360;
        int rotation = (360 - degrees) % 360;
        this.pendingRotation = rotation;
        this.binding.llCustody.setRotation(rotation);
        ImageView indicator = (ImageView) this.binding.txtNames;
        // When no rotation is running, the indicator snaps straight to the target, so the
        // animation below adds nothing.
        if (!this.rotating) {
            indicator.setRotation(this.pendingRotation);
        }
        // Picks the shorter way round. Example: target 0 with the indicator at 270 gives -270,
        // which becomes +90.
        float rotationDiff = this.pendingRotation - indicator.getRotation();
        if (rotationDiff > 181.0f) {
            rotationDiff -= 360.0f;
        } else if (rotationDiff < -181.0f) {
            rotationDiff += 360.0f;
        }
        indicator.animate().rotationBy(rotationDiff).setDuration(100L).setInterpolator(new AccelerateDecelerateInterpolator()).start();
        LayoutHelper.toPx(1, 20.0f);
        // The 12 margin is used only when the sensor rotation is 90 or 270, the same rule onCreate
        // uses for the initial top margin.
        int iconMargin = LayoutHelper.toPx(1, this.rotation % 180 == 0 ? 0.0f : 12.0f);
        // Branches on the uninverted degrees: 0 and 180 pin the timer block to the top, 90 to the
        // left and 270 to the right, each time clearing the other edge rules so old alignments
        // don't remain.
        if (degrees == 0 || degrees == 180) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) this.binding.llCustody.getLayoutParams();
            params.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
            params.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0);
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
            params.setMargins(0, iconMargin, 0, 0);
            this.binding.llCustody.setLayoutParams(params);
        } else if (degrees == 90) {
            RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) this.binding.llCustody.getLayoutParams();
            params2.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0);
            params2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
            params2.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
            params2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
            params2.setMargins(iconMargin, 0, 0, 0);
            this.binding.llCustody.setLayoutParams(params2);
        } else if (degrees == 270) {
            RelativeLayout.LayoutParams params3 = (RelativeLayout.LayoutParams) this.binding.llCustody.getLayoutParams();
            params3.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0);
            params3.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
            params3.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0);
            params3.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
            params3.setMargins(0, 0, iconMargin, 0);
            this.binding.llCustody.setLayoutParams(params3);
        }
    }

    /**
     * Disables the buttons before stopping so they can't be pressed while the recorder shuts down.
     * On success it returns the path with a "video" flag and finishes; otherwise the side button
     * is re-enabled and a too-short dialog is shown.
     */
    public final void finishVideoCapture() {
        this.captureButton.setEnabled(false);
        ((ImageView) this.binding.txtNamesData).setEnabled(false);
        if (stopRecording()) {
            Intent result = new Intent();
            result.putExtra("result", this.outputPath);
            result.putExtra("video", true);
            setResult(RESULT_OK, result);
            finish();
            return;
        }
        ((ImageView) this.binding.txtNamesData).setEnabled(true);
        ((ImageView) this.binding.txtNamesData).setAlpha(1.0f);
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this);
        alertBuilder.setTitle(R.string.video_too_short);
        alertBuilder.setMessage(R.string.capture_longer_video);
        alertBuilder.setPositiveButton(android.R.string.ok, null);
        alertBuilder.create().show();
    }

    /**
     * Formats as mm:ss with Locale.US so the digits are always ASCII. Example: 75 becomes "01:15".
     */
    public final void updateTimerText(int time) {
        this.binding.txtAdditionalInformation.setText(String.format(Locale.US, "%02d:%02d", Integer.valueOf(time / 60), Integer.valueOf(time % 60)));
    }

    /**
     * Gives the preview the activity's current controller. A null controller stops the preview;
     * otherwise a preview is requested and started if the view is ready. If that start throws
     * IOException, the controller is released and dropped, so later calls see null.
     */
    public final void attachCamera() {
        try {
            CameraPreviewView cpv = this.cameraPreview;
            CameraController controller = this.cameraController;
            if (controller == null) {
                cpv.stopPreview();
            }
            cpv.cameraController = controller;
            if (controller != null) {
                cpv.previewRequested = true;
                cpv.startPreviewIfReady();
            }
        } catch (IOException e) {
            Toast.makeText(this, R.string.error_video_camera, Toast.LENGTH_SHORT).show();
            this.cameraController.release();
            this.cameraController = null;
        }
    }

    /**
     * Stops and frees the recorder held by the preview's controller, the same one attachCamera
     * set, and returns whether a file was finalized. It needs recordTimer to exist, which holds
     * once startRecording has succeeded.
     */
    public final boolean stopRecording() {
        CameraController controller = this.cameraPreview.cameraController;
        boolean success = false;
        try {
            controller.mediaRecorder.stop();
            success = true;
        } catch (RuntimeException e) {
            // stop() fails when nothing usable was recorded yet
        }
        // Reset and release run whether or not stop succeeded, so the recorder never outlives the
        // recording.
        controller.mediaRecorder.reset();
        controller.mediaRecorder.release();
        this.recordButton.setImageResource(R.mipmap.camera_record);
        this.recordTimer.cancel();
        this.recording = false;
        return success;
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (!this.recording) {
            this.cameraPreview.stopPreview();
            CameraPreviewView cameraPreviewView = this.cameraPreview;
            if (cameraPreviewView.cameraController != null) {
                cameraPreviewView.cameraController.release();
                cameraPreviewView.cameraController = null;
            }
            attachCamera();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View inflate = getLayoutInflater().inflate(R.layout.photovideotake, null, false);
        // i always holds the id being looked up, so the exception at the end names the first view
        // that is missing.
        int i = R.id.bottomControls;
        LinearLayout linearLayout = (LinearLayout) ViewFinder.findView(inflate, R.id.bottomControls);
        if (linearLayout != null) {
            i = R.id.btnSwitchCamera;
            ImageView imageView = (ImageView) ViewFinder.findView(inflate, R.id.btnSwitchCamera);
            if (imageView != null) {
                i = R.id.buttonsContainer;
                RelativeLayout relativeLayout = (RelativeLayout) ViewFinder.findView(inflate, R.id.buttonsContainer);
                if (relativeLayout != null) {
                    i = R.id.camera_view;
                    FrameLayout frameLayout = (FrameLayout) ViewFinder.findView(inflate, R.id.camera_view);
                    if (frameLayout != null) {
                        i = R.id.imgCancel;
                        ImageView imageView2 = (ImageView) ViewFinder.findView(inflate, R.id.imgCancel);
                        if (imageView2 != null) {
                            i = R.id.imgCenterButton;
                            ImageView imageView3 = (ImageView) ViewFinder.findView(inflate, R.id.imgCenterButton);
                            if (imageView3 != null) {
                                i = R.id.imgRightButton;
                                ImageView imageView4 = (ImageView) ViewFinder.findView(inflate, R.id.imgRightButton);
                                if (imageView4 != null) {
                                    i = R.id.imgTime;
                                    ImageView imageView5 = (ImageView) ViewFinder.findView(inflate, R.id.imgTime);
                                    if (imageView5 != null) {
                                        i = R.id.llTime;
                                        LinearLayout linearLayout2 = (LinearLayout) ViewFinder.findView(inflate, R.id.llTime);
                                        if (linearLayout2 != null) {
                                            i = R.id.rlBtnCancel;
                                            RelativeLayout relativeLayout2 = (RelativeLayout) ViewFinder.findView(inflate, R.id.rlBtnCancel);
                                            if (relativeLayout2 != null) {
                                                i = R.id.rlBtnCenter;
                                                RelativeLayout relativeLayout3 = (RelativeLayout) ViewFinder.findView(inflate, R.id.rlBtnCenter);
                                                if (relativeLayout3 != null) {
                                                    i = R.id.rlBtnRight;
                                                    RelativeLayout relativeLayout4 = (RelativeLayout) ViewFinder.findView(inflate, R.id.rlBtnRight);
                                                    if (relativeLayout4 != null) {
                                                        i = R.id.topControls;
                                                        LinearLayout linearLayout3 = (LinearLayout) ViewFinder.findView(inflate, R.id.topControls);
                                                        if (linearLayout3 != null) {
                                                            i = R.id.txtForTest;
                                                            TextView textView = (TextView) ViewFinder.findView(inflate, R.id.txtForTest);
                                                            if (textView != null) {
                                                                i = R.id.txtTime;
                                                                TextView textView2 = (TextView) ViewFinder.findView(inflate, R.id.txtTime);
                                                                if (textView2 != null) {
                                                                    // txtForTest must exist but is not passed to the
                                                                    // binding; the binding's field names differ from the
                                                                    // layout ids, so the casts below map them back to
                                                                    // the real view types.
                                                                    this.binding = new ProfileAdditionalBinding((RelativeLayout) inflate, linearLayout, imageView, relativeLayout, frameLayout, imageView2, imageView3, imageView4, imageView5, linearLayout2, relativeLayout2, relativeLayout3, relativeLayout4, linearLayout3, textView2);
                                                                    setContentView(inflate);
                                                                    // Portrait is fixed; orientation changes are shown
                                                                    // by rotating overlay views in updateRotation
                                                                    // instead of relaying the layout.
                                                                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                                                                    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                                                                    Bundle arguments = getIntent().getExtras();
                                                                    // media_type is required, so the default of 1 on the
                                                                    // next read never takes effect.
                                                                    if (arguments == null || !arguments.containsKey("media_type")) {
                                                                        throw new IllegalStateException("Intent must have MEDIA_TYPE extras");
                                                                    }
                                                                    this.mediaType = arguments.getInt("media_type", 1);
                                                                    // Limits are read only when video is allowed;
                                                                    // otherwise both stay 0, and startRecording then
                                                                    // sets no duration or size limit.
                                                                    if (canRecordVideo()) {
                                                                        this.maxVideoDuration = arguments.getInt("max_video_duration", 20);
                                                                        this.maxFileSize = arguments.getInt("max_file_size", 200000000);
                                                                    }
                                                                    this.outputPath = arguments.getString("output_path");
                                                                    this.useFrontCamera = getIntent().getBooleanExtra("front", false);
                                                                    this.cameraPreview = new CameraPreviewView(this);
                                                                    ((FrameLayout) this.binding.txtNotesData).addView(this.cameraPreview, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                                                                    // Bottom bar height from LayoutHelper.toPx(1, 172);
                                                                    // the preview gets the rest of the screen height.
                                                                    this.bottomControlsHeight = LayoutHelper.toPx(1, 172.0f);
                                                                    this.previewHeight = LayoutHelper.getScreenHeight() - this.bottomControlsHeight;
                                                                    int dpToPx = LayoutHelper.toPx(1, 66.0f);
                                                                    int dpToPx2 = LayoutHelper.toPx(1, 82.0f);
                                                                    int dpToPx3 = LayoutHelper.toPx(1, 50.0f);
                                                                    LayoutHelper.setHeight((RelativeLayout) this.binding.llLanguage, this.bottomControlsHeight);
                                                                    LayoutHelper.setSquareSize((ImageView) this.binding.txtCustody, dpToPx);
                                                                    LayoutHelper.setSquareSize((ImageView) this.binding.txtNotes, dpToPx2);
                                                                    LayoutHelper.setSquareSize((ImageView) this.binding.txtNamesData, dpToPx3);
                                                                    // Video-only mode puts the record button in the
                                                                    // centre slot (size 82) and the capture button in
                                                                    // the side slot (size 66); every other mode does the
                                                                    // reverse.
                                                                    if (this.mediaType == 2) {
                                                                        this.recordButton = (ImageView) this.binding.txtNotes;
                                                                        this.captureButton = (ImageView) this.binding.txtCustody;
                                                                    } else {
                                                                        this.recordButton = (ImageView) this.binding.txtCustody;
                                                                        this.captureButton = (ImageView) this.binding.txtNotes;
                                                                    }
                                                                    // Each button is shown only if its bit is set, so
                                                                    // mediaType 3 shows both and 1 shows only capture.
                                                                    this.recordButton.setVisibility(canRecordVideo() ? View.VISIBLE : View.GONE);
                                                                    this.recordButton.setImageResource(R.mipmap.camera_record);
                                                                    this.captureButton.setVisibility((this.mediaType & 1) != 0 ? View.VISIBLE : View.GONE);
                                                                    this.captureButton.setImageResource(R.mipmap.camera_capture);
                                                                    int dpToPx4 = LayoutHelper.toPx(1, 60.0f);
                                                                    int dpToPx5 = LayoutHelper.toPx(1, this.rotation % 180 == 0 ? 0.0f : 12.0f);
                                                                    int dpToPx6 = LayoutHelper.toPx(1, 10.0f);
                                                                    LayoutHelper.setSquareSize((ImageView) this.binding.txtNames, dpToPx4);
                                                                    LayoutHelper.setTopMargin(this.binding.llCustody, dpToPx5);
                                                                    LayoutHelper.setEndMargin((ImageView) this.binding.txtCustodyData, dpToPx6);
                                                                    ((ImageView) this.binding.txtNames).setOnClickListener(new PhotoVideoClickListener(this, 0));
                                                                    ((RelativeLayout) this.binding.llNames).setOnClickListener(new PhotoVideoClickListener(this, 1));
                                                                    ((RelativeLayout) this.binding.llNotes).setOnClickListener(new PhotoVideoClickListener(this, 2));
                                                                    ((RelativeLayout) this.binding.txtLanguage).setOnClickListener(new PhotoVideoClickListener(this, 3));
                                                                    CameraController cameraController = new CameraController();
                                                                    cameraController.activity = this;
                                                                    // Facing 0 is the back camera and 1 the front; 1 is
                                                                    // also the value startRecording checks to mirror the
                                                                    // orientation hint.
                                                                    int index = this.useFrontCamera ? 1 : 0;
                                                                    if (index != 0 && index != 1) {
                                                                        throw new IllegalArgumentException(FragmentUtils.concatIntString(index, "Invalid camera: "));
                                                                    }
                                                                    cameraController.facing = index;
                                                                    cameraController.focusMode = "continuous-video";
                                                                    int screenWidth = LayoutHelper.getScreenWidth();
                                                                    int height = this.previewHeight;
                                                                    // Preview sides must be between 1 and 1,000,000;
                                                                    // anything else throws with a "width x height"
                                                                    // message.
                                                                    if (screenWidth <= 0 || screenWidth > 1000000 || height <= 0 || height > 1000000) {
                                                                        throw new IllegalArgumentException(StringUtils.formatSizeMessage(screenWidth, "Invalid preview size: ", "x", height));
                                                                    }
                                                                    cameraController.previewWidth = screenWidth;
                                                                    cameraController.previewHeight = height;
                                                                    // Seconds to milliseconds, e.g. 20 becomes 20000.
                                                                    cameraController.maxDuration = this.maxVideoDuration * 1000;
                                                                    cameraController.maxFileSize = this.maxFileSize;
                                                                    cameraController.infoListener = new RecordInfoListener(this);
                                                                    cameraController.errorListener = new RecordErrorListener(this);
                                                                    this.cameraController = cameraController;
                                                                    // The timer block stays hidden until startRecording
                                                                    // shows it.
                                                                    this.binding.llCustody.setVisibility(View.INVISIBLE);
                                                                    ViewCompat.setOnApplyWindowInsetsListener((LinearLayout) this.binding.txtLanguageData, new InsetsListener(26));
                                                                    ViewCompat.setOnApplyWindowInsetsListener(this.binding.llAdditionalInfo, new InsetsListener(27));
                                                                    return;
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; getResourceName turns the id in i into a
        // readable name.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }

    @Override
    public final void onDestroy() {
        CameraPreviewView cameraPreviewView = this.cameraPreview;
        if (cameraPreviewView.cameraController != null) {
            cameraPreviewView.cameraController.release();
            cameraPreviewView.cameraController = null;
        }
        super.onDestroy();
    }

    @Override
    public final void onPause() {
        if (this.recording) {
            stopRecording();
        }
        this.cameraPreview.stopPreview();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        updateRotation();
        attachCamera();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }
}
