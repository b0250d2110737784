/*
 * Records up to a minute of video from the device camera into a timestamped .mp4. onCreate opens
 * the camera, adds a preview view, fills the size spinner from the camera's supported preview
 * sizes, picks 720p when available and scales the preview frame to that size's aspect ratio. The
 * record button toggles between two paths. Starting releases the preview camera and calls
 * prepareMediaRecorder2, which reopens it and configures mediaRecorder. Stopping stops and
 * releases the recorder and shows a success dialog. camera, mediaRecorder and recording are shared
 * by these paths, and onPause releases both the camera and the recorder.
 */
package com.brivolin.androidClassroom;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import androidx.appcompat.app.AlertDialog;

import app.camera.CameraPreviewView2;


import album.ui.ActionClickListener;

import app.util.StringUtils;

import app.classroom.util.BaseActivity;

@Deprecated
public class CameraActivity extends BaseActivity {
    @BindView(R.id.buttonExit)
    public Button buttonExit;
    @BindView(R.id.buttonRecord)
    public Button buttonRecord;
    @BindView(R.id.camera_view)
    public FrameLayout cameraPreview;
    @BindView(R.id.spinnerSize)
    public Spinner spinnerSize;

    /**
     * Held by the preview between recordings and handed to mediaRecorder while recording; null
     * when opening failed or after release.
     */
    public Camera camera;
    public MediaRecorder mediaRecorder;
    public CameraPreviewView2 cameraView;
    public ProgressDialog progressDialog;
    /**
     * Chooses the branch taken in actionRecord and matches the button label: true while the label
     * reads "STOP".
     */
    public boolean recording;
    public String outputPath;

    public int[] previewWidths;        // List of supported video resolutions in pixels (width).
    public int[] previewHeights;       // List of supported video resolutions in pixels (height).
    /**
     * Index into both preview arrays; stays 0, the first supported size, unless onCreate finds a
     * 720p entry.
     */
    public int selectedSizeIndex = 0;

    /**
     * Returns true only when the recorder is prepared and ready for start(). It returns false
     * either because no camera could be opened or because prepare() failed, in which case the
     * recorder has been released and the camera relocked. Reads previewWidths, previewHeights and
     * cameraView, so onCreate must have set them.
     */
    public final boolean prepareMediaRecorder2() {
        // Step 1: Open the camera if needed
        if (camera == null) {
            try {
                // Camera.open can throw or return null; either way camera stays null and the method
                // returns false.
                camera = Camera.open();
            } catch (Exception e) {
                e.printStackTrace();
                camera = null;
            }
        }
        if (camera == null) {
            return false;
        }

        mediaRecorder = new MediaRecorder();

        Display display = ((WindowManager) this.getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay();
        // Rotation 0 turns both the preview and the recorded file by 90 degrees, and rotation 270
        // turns them by 180; rotations 90 and 180 keep the defaults.
        if (display.getRotation() == Surface.ROTATION_0) {
            camera.setDisplayOrientation(90);
            mediaRecorder.setOrientationHint(90);
        }

        if (display.getRotation() == Surface.ROTATION_270) {
            camera.setDisplayOrientation(180);
            mediaRecorder.setOrientationHint(180);
        }

        // MediaRecorder can only use a camera unlocked by this process; releaseMediaRecorder locks
        // it again.
        camera.unlock();
        mediaRecorder.setCamera(camera);

        // Step 2: Set sources
        mediaRecorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
        mediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);

        // Step 3: Set a CamcorderProfile
        mediaRecorder.setProfile(CamcorderProfile.get(CamcorderProfile.QUALITY_HIGH));

        // Step 4: Set output file
        String fileName = Environment.getExternalStorageDirectory().getAbsolutePath();
        File mediaStorageDir = new File(StringUtils.concat(fileName, "/saved_videos"));
        mediaStorageDir.mkdirs();

        // The yyyyMMdd_HHmmss stamp makes file names sort by time; two recordings started in the
        // same second get the same name.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        outputPath = mediaStorageDir + "/" + timeStamp + ".mp4";

        mediaRecorder.setOutputFile(outputPath);
        mediaRecorder.setMaxDuration(60000); // Set max duration 60 sec.
        mediaRecorder.setMaxFileSize(200000000); // Set max file size 200M

        // Step 5: Set resolution.
        mediaRecorder.setVideoSize(previewWidths[selectedSizeIndex], previewHeights[selectedSizeIndex]);

        // Step 6: Set the preview output
        mediaRecorder.setPreviewDisplay(cameraView.getHolder().getSurface());

        // Step 7: Prepare configured MediaRecorder
        try {
            // Either failure releases the recorder, which also relocks the camera, so the caller
            // gets false with no recorder held.
            mediaRecorder.prepare();
        } catch (IllegalStateException e) {
            releaseMediaRecorder();
            return false;
        } catch (IOException e) {
            releaseMediaRecorder();
            return false;
        }
        return true;
    }

    /**
     * Same value as Activity.RESULT_CANCELED, which this field hides inside the class.
     */
    public static final int RESULT_CANCELED = 0;    /** Standard activity result: operation canceled. */

    /**
     * Lets code that needs a Context, such as the AlertDialog builder in actionRecord, refer to
     * the activity explicitly.
     */
    public final CameraActivity activity = this;

    /**
     * Does nothing when no recorder exists, so a second call is a no-op. reset() clears the
     * configuration before release(), and the camera lock is restored only when a recorder was
     * actually released.
     */
    public final void releaseMediaRecorder() {
        if (mediaRecorder != null) {
            // clear recorder configuration
            mediaRecorder.reset();
            // release the recorder object
            mediaRecorder.release();
            mediaRecorder = null;
            // Lock camera for later use i.e taking it back from MediaRecorder
            if (camera != null) {
                camera.lock();
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera);
        ButterKnife.bind(this);

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading");
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.hide();

        recording = false;

        // Create an instance of Camera
        if (camera == null) {
            try {
                camera = Camera.open();
            } catch (Exception e) {
                e.printStackTrace();
                camera = null;
            }
        }

        // Without a camera the activity ends with a cancelled result before any view or size list
        // is set up.
        if (camera == null) {
            Toast.makeText(this, "Camera unavailable", Toast.LENGTH_LONG).show();
            setResult(RESULT_CANCELED, new Intent());
            this.finish();
            return;
        }

        // Create our Preview view and add it to the preview frame.
        cameraView = new CameraPreviewView2(this, this, camera);
        // Preview sizes are read from the camera opened above.
        cameraPreview.addView(cameraView);

        // Get resolution list supported by the camera.
        List<Camera.Size> previewSizes = camera.getParameters().getSupportedPreviewSizes();
        ArrayList<String> spinnerArray = new ArrayList<>();
        ArrayAdapter<String> adapter;

        // Both arrays are filled in step, so index i in either one refers to the same supported
        // size and to spinner item i.
        previewWidths = new int[previewSizes.size()];
        previewHeights = new int[previewSizes.size()];
        for (int i = 0; i < previewSizes.size(); ++i) {
            previewWidths[i] = previewSizes.get(i).width;
            previewHeights[i] = previewSizes.get(i).height;
            // Spinner labels read width-height, e.g. "1280-720".
            spinnerArray.add(previewSizes.get(i).width + "-" + previewSizes.get(i).height);

            // 720p is selected when supported.
            if ((previewWidths[i] == 1280 && previewHeights[i] == 720) || (previewWidths[i] == 720 && previewHeights[i] == 1280)) {
                selectedSizeIndex = i;
                // Once a 720p size is found the spinner is disabled. If both 1280x720 and 720x1280
                // are listed, the later one wins.
                spinnerSize.setEnabled(false);
            }
        }

        // Get the resolution of the device.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int height = displayMetrics.heightPixels;
        int width = displayMetrics.widthPixels;

        // Set the view fit to the device.
        RelativeLayout.LayoutParams relParams = (RelativeLayout.LayoutParams) cameraPreview.getLayoutParams();
        // Fits the whole video frame inside the screen. On a 1080x1920 screen with a 1280x720
        // size, 0.5625 is below 1.78, so the width becomes 1080 and the height 720*1080/1280 =
        // 607. A screen wider than the video ratio fills the height instead.
        float previewWidthRatio = (float) width / height;
        float videoWidthRatio = (float) previewWidths[selectedSizeIndex] / previewHeights[selectedSizeIndex];
        if (previewWidthRatio > videoWidthRatio) {
            relParams.height = height;
            relParams.width = (int) ((float) previewWidths[selectedSizeIndex] * height / previewHeights[selectedSizeIndex]);
        } else {
            relParams.width = width;
            relParams.height = (int) ((float) previewHeights[selectedSizeIndex] * width / previewWidths[selectedSizeIndex]);
        }
        cameraPreview.setLayoutParams(relParams);

        // Fill the resolution list to the spinner.
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, spinnerArray);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerSize.setAdapter(adapter);
        // The listener receives this activity and the screen size measured above.
        spinnerSize.setOnItemSelectedListener(new PreviewSizeSelectedListener(this, width, height));
    }

    @OnClick(R.id.buttonExit)
    public void actionExit(View sender) {
        setResult(RESULT_CANCELED, new Intent());
        this.finish();
    }

    /**
     * Toggles recording. Exceptions outside the stop() call are printed and swallowed, leaving
     * recording and the button label as they were when the failure hit.
     */
    @OnClick(R.id.buttonRecord)
    public void actionRecord(View sender) {
        java.lang.String button_title = "";
        try {
            if (recording) {
                // stop() throws if no valid data was recorded; the recorder is then released and
                // recording reset.
                try {
                    mediaRecorder.stop();
                } catch (RuntimeException e) {
                    e.printStackTrace();
                    releaseMediaRecorder();
                    buttonRecord.setText("Record");
                    recording = false;
                    return;
                }
                // Releasing after a successful stop() relocks the camera before the dialog is
                // shown.
                releaseMediaRecorder();
                buttonRecord.setText("Record");
                recording = false;

                // Alert dialog
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle("Success!");
                builder.setMessage("Successfully saved!");
                builder.setCancelable(false);

                ActionClickListener listener = new ActionClickListener(this, 2);
                button_title = "OK";

                builder.setPositiveButton(button_title, listener);
                builder.create().show();
            } else {
                // The preview's camera is released so that prepareMediaRecorder2 can open its own;
                // Camera.open fails while another client holds the camera.
                if (camera != null) {
                    camera.release();
                    camera = null;
                }

                // On failure the activity finishes and start() is not called.
                if (!prepareMediaRecorder2()) {
                    Toast.makeText(this, "Fail in prepareMediaRecorder()!\n - Ended -", Toast.LENGTH_LONG).show();
                    setResult(RESULT_CANCELED, new Intent());
                    this.finish();
                    return;
                }

                // start() is only reached after prepare() has succeeded.
                mediaRecorder.start();
                recording = true;
                buttonRecord.setText("STOP");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * releaseMediaRecorder goes first because it calls camera.lock(), which needs the camera still
     * open.
     */
    @Override
    public final void onPause() {
        super.onPause();
        releaseMediaRecorder();      // if you are using MediaRecorder, release it first
        if (camera != null) {
            camera.release();               // release the camera immediately on pause event
            camera = null;
        }
    }
}
