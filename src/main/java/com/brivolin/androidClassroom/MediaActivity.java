/*
 * Landscape review screen for media coming back from VideoRecordActivity. onCreate scales the
 * labels and icons, hides the milestone and my-day actions, prepares a compression dialog that
 * cannot be cancelled, and launches the recorder with the camera directory; the result goes to a
 * ResultCallback. The click handlers branch on isPhoto. For a photo they upload or save
 * capturedBitmap; for a video they hand videoPath to the compression service, or copy the file
 * into the movies directory. Save and the compression path finish the activity, but the photo
 * upload path leaves it open. ButterKnife fills the annotated fields and wires the handlers
 * through MediaActivity_ViewBinding.
 */
package com.brivolin.androidClassroom;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;


import com.jsibbold.zoomage.ZoomageView;
import com.brivolin.androidClassroom.uicomponent.Camera.VideoRecordActivity;

import app.api.AppHelper;
import app.api.FontManager;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import app.home.MediaCompletionListener;

import app.classroom.util.BaseActivity;
import app.util.FileUtils;
import app.util.LayoutHelper;

@Deprecated
public class MediaActivity extends BaseActivity {
    public static final int DEFAULT_INT = 0;
    @BindView(R.id.imgSelected)
    public ZoomageView imgSelected;
    @BindView(R.id.vvSelected)
    public VideoView vvSelected;
    @BindView(R.id.imgPlay)
    public ImageView imgPlay;
    @BindView(R.id.llMediaMilestone)
    public LinearLayout llMediaMilestone;
    @BindView(R.id.llMediaMyDay)
    public LinearLayout llMediaMyDay;
    @BindView(R.id.frVideoContainer)
    public FrameLayout frVideoContainer;
    /**
     * Read by every action handler to choose between the capturedBitmap branch and the videoPath
     * branch.
     */
    public boolean isPhoto;
    public Bitmap capturedBitmap;
    public String videoPath;
    public ProgressDialog compressionDialog;
    /**
     * Kept after startService so the last compression request stays reachable from the activity.
     */
    public Intent compressionIntent;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The orientation is fixed before the layout is set.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        setContentView(R.layout.activity_media);
        // Must follow setContentView, because ButterKnife looks up required views in the current
        // layout and fails if one is missing.
        ButterKnife.bind(this);
        View mediaMilestone = findViewById(R.id.txtMediaMilestone);
        // Each of the five labels is sized with the same value and then given its string resource.
        FontManager.setSubtitleTextSize(mediaMilestone, 10.0F, 1);
        ((TextView)findViewById(R.id.txtMediaMilestone)).setText(getString(R.string.strMilestone));
        View mediaMyDay = findViewById(R.id.txtMediaMyDay);
        FontManager.setSubtitleTextSize(mediaMyDay, 10.0F, 1);
        ((TextView)findViewById(R.id.txtMediaMyDay)).setText(getString(R.string.strMyDay));
        View mediaSave = findViewById(R.id.txtMediaSave);
        FontManager.setSubtitleTextSize(mediaSave, 10.0F, 1);
        ((TextView)findViewById(R.id.txtMediaSave)).setText(getString(R.string.strSave));
        View mediaRetake = findViewById(R.id.txtMediaRetake);
        FontManager.setSubtitleTextSize(mediaRetake, 10.0F, 1);
        ((TextView)findViewById(R.id.txtMediaRetake)).setText(getString(R.string.strRetake));
        View mediaCancel = findViewById(R.id.txtMediaCancel);
        FontManager.setSubtitleTextSize(mediaCancel, 10.0F, 1);
        ((TextView)findViewById(R.id.txtMediaCancel)).setText(getString(R.string.strCancel));
        View milestoneIcon = findViewById(R.id.imgMediaMilestone);
        LinearLayout.LayoutParams milestoneIconLp = (LinearLayout.LayoutParams)((milestoneIcon).getLayoutParams());
        // The milestone icon's size and bottom margin become the reference, and the next four
        // icons copy them so all five match; each parent must be a LinearLayout for these casts.
        int iconSizePx = LayoutHelper.toPx(1, 21.0F);
        milestoneIconLp.height = milestoneIconLp.width = iconSizePx;
        milestoneIconLp.bottomMargin = LayoutHelper.toPx(1, 5.0F);
        milestoneIcon.setLayoutParams(milestoneIconLp);
        View myDayIcon = findViewById(R.id.imgMediaMyDay);
        LinearLayout.LayoutParams myDayIconLp = (LinearLayout.LayoutParams)((myDayIcon).getLayoutParams());
        myDayIconLp.height = myDayIconLp.width = milestoneIconLp.width;
        myDayIconLp.bottomMargin = milestoneIconLp.bottomMargin;
        myDayIcon.setLayoutParams(myDayIconLp);
        View saveIcon = findViewById(R.id.imgMediaSave);
        LinearLayout.LayoutParams saveIconLp = (LinearLayout.LayoutParams)((saveIcon).getLayoutParams());
        saveIconLp.height = saveIconLp.width = milestoneIconLp.width;
        saveIconLp.bottomMargin = milestoneIconLp.bottomMargin;
        saveIcon.setLayoutParams(saveIconLp);
        View retakeIcon = findViewById(R.id.imgMediaRetake);
        LinearLayout.LayoutParams retakeIconLp = (LinearLayout.LayoutParams)((retakeIcon).getLayoutParams());
        retakeIconLp.height = retakeIconLp.width = milestoneIconLp.width;
        retakeIconLp.bottomMargin = milestoneIconLp.bottomMargin;
        retakeIcon.setLayoutParams(retakeIconLp);
        View cancelIcon = findViewById(R.id.imgMediaCancel);
        LinearLayout.LayoutParams cancelIconLp = (LinearLayout.LayoutParams)((cancelIcon).getLayoutParams());
        cancelIconLp.height = cancelIconLp.width = milestoneIconLp.width;
        cancelIconLp.bottomMargin = milestoneIconLp.bottomMargin;
        cancelIcon.setLayoutParams(cancelIconLp);
        // Only the play icon's width changes, and its parent must be a RelativeLayout.
        RelativeLayout.LayoutParams playIconLp = (RelativeLayout.LayoutParams)((imgPlay).getLayoutParams());
        playIconLp.width = LayoutHelper.toPx(1, 68.0F);
        imgPlay.setLayoutParams(playIconLp);
        // The upload choices start hidden.
        this.llMediaMilestone.setVisibility(View.GONE);
        this.llMediaMyDay.setVisibility(View.GONE);
        this.compressionDialog = new ProgressDialog(this);
        this.compressionDialog.setMessage("Compressing...");
        // Back and outside touches cannot dismiss it.
        this.compressionDialog.setCancelable(false);
        this.compressionDialog.setCanceledOnTouchOutside(false);
        this.compressionDialog.hide();
        // The screen opens straight into recording; the completion listener is attached only after
        // the launch call.
        launchVideoRecorder();
        this.vvSelected.setOnCompletionListener(new MediaCompletionListener(this, 3));
    }

    /**
     * Called from onCreate and from Retake. The camera directory's absolute path goes in the
     * "dirPath" extra, and the result goes to a ResultCallback through the launcher inherited from
     * BaseActivity.
     */
    public final void launchVideoRecorder() {
        Intent intent = new Intent(this, VideoRecordActivity.class);
        intent.putExtra("dirPath", FileUtils.getCameraDir().getAbsolutePath());
        this.launcher.launch(intent, new ResultCallback(this, 20));
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Only while playing: pause, seek to 1 ms, and show the play icon so playback can resume.
        // Errors from the player are ignored, and the icon still appears.
        if (this.vvSelected.isPlaying()) {
            try {
                this.vvSelected.pause();
                this.vvSelected.seekTo(1);
            } catch (Exception unused) {
            }
            this.imgPlay.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.llMediaRetake)
    public void actionMediaRetake(View unused) {
        launchVideoRecorder();
    }

    @OnClick(R.id.llMediaCancel)
    public void actionMediaCancel(View unused) {
        finish();
    }

    @OnClick(R.id.llMediaMilestone)
    public void actionMilestones(View unused) {
        // A photo uploads at once and the screen stays open; a video goes to the compression
        // service, which finishes the activity.
        if (this.isPhoto) {
            AppHelper.uploadImage(this.capturedBitmap, "com-brivolin-milestones", this);
        } else {
            startCompression("com-brivolin-milestones");
        }
    }

    @OnClick(R.id.llMediaMyDay)
    public void actionMyday(View unused) {
        if (this.isPhoto) {
            // Same branching as actionMilestones, with the my-day bucket name.
            AppHelper.uploadImage(this.capturedBitmap, "com-brivolin-myday", this);
        } else {
            startCompression("com-brivolin-myday");
        }
    }

    @OnClick(R.id.llMediaSave)
    public void actionMediaSave(View unused) {
        if (this.isPhoto) {
            FileOutputStream streamOut = null;
            File imageFile;
            File picturesDir = MyApplication.getInstance().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            // No external storage: nothing is saved and the screen stays.
            if (picturesDir == null) return;
            // The result of mkdirs is not checked; if the directory is still missing, the
            // FileOutputStream constructor throws and the catch returns.
            picturesDir.mkdirs();
            // The name is "9999-1-" plus the current milliseconds plus ".jpg", and deleteFile
            // clears any file already there under that name.
            imageFile = new File(picturesDir, "9999-1-" + System.currentTimeMillis() + ".jpg");
            FileUtils.deleteFile(imageFile);
            try {
                streamOut = new FileOutputStream(imageFile);
                // JPEG quality 100 is the highest setting. On any error the stack trace is
                // printed, the stream is closed, and the screen stays open.
                this.capturedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, streamOut);
                streamOut.flush();
                streamOut.close();
            } catch (Exception e) {
                e.printStackTrace();
                closeQuietly(streamOut);
                return;
            }
            finish();
        } else {
            InputStream in = null;
            OutputStream streamOut = null;
            File srcFile = new File(this.videoPath);
            File videoDir = MyApplication.getInstance().getExternalFilesDir(Environment.DIRECTORY_MOVIES);

            // With no external movies directory, nothing is copied and the screen stays open.
            if (videoDir == null) return;
            videoDir.mkdirs();
            File videoFile = new File(videoDir, "9999-1-" + System.currentTimeMillis() + ".mp4");

            FileUtils.deleteFile(videoFile);

            try {
                in = new FileInputStream(srcFile);
                streamOut = new FileOutputStream(videoFile);
                // Copies in 1024-byte chunks. read returns -1 at end of file, and len <= 0 ends
                // the loop at that point and on a zero read.
                byte[] buffer = new byte[1024];
                while (true) {
                    int len = in.read(buffer);
                    if (len <= 0) {
                        break;
                    }
                    // DEFAULT_INT is 0, so each write starts at the beginning of the buffer.
                    streamOut.write(buffer, DEFAULT_INT, len);
                }
                streamOut.close();
                in.close();
            } catch (Exception e) {
                // on a copy error the recorded source is kept
                closeQuietly(streamOut);
                closeQuietly(in);
                return;
            }

            // The recorded source file is deleted only after the copy has completed.
            FileUtils.deleteFile(srcFile);
            finish();
        }
    }

    @OnClick(R.id.imgPlay)
    public void actionPlayVideo(View unused) {
        this.vvSelected.start();
        this.imgPlay.setVisibility(View.INVISIBLE);
    }

    /**
     * Puts the video path and the bucket name in the extras, starts the service and finishes
     * without waiting for the result.
     */
    public final void startCompression(String storageName) {
        this.compressionIntent = new Intent(this, FFmpegVideoCompression.class);
        this.compressionIntent.putExtra("path", this.videoPath);
        this.compressionIntent.putExtra("bucket_id", storageName);
        startService(this.compressionIntent);
        finish();
    }

    /**
     * Used only on the error paths. A null argument is skipped and an exception from close is
     * ignored, so cleanup cannot throw.
     */
    private static void closeQuietly(Closeable c) {
        if (c == null) {
            return;
        }
        try {
            c.close();
        } catch (Exception ignored) {
        }
    }
}
