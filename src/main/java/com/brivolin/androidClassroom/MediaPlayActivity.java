/*
 * Full-screen landscape viewer for one media file named by the PATH intent extra. onCreate sizes
 * the back, delete and play controls, then shows a .png or .jpg file as a decoded bitmap, or loads
 * an .mp4 file into the VideoView behind a play button. Tapping play starts the video, and onPause
 * rewinds a playing video and shows the button again. The delete action removes the file and
 * returns its path to the caller through the activity result, reading the filePath set in
 * onCreate.
 */
package com.brivolin.androidClassroom;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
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


import java.io.File;

import app.milestones.PlaybackCompletionListener;

import app.classroom.util.BaseActivity;

import app.api.FontManager;
import app.util.LayoutHelper;

@Deprecated
public class MediaPlayActivity extends BaseActivity {
    public String filePath = "";
    @BindView(R.id.imgSelected)
    public ImageView imgSelected;
    @BindView(R.id.frVideoContainer)
    public FrameLayout frVideoContainer;
    @BindView(R.id.vvSelected)
    public VideoView vvSelected;
    @BindView(R.id.imgPlay)
    public ImageView imgPlay;

    @OnClick(R.id.llBack)
    public void actionBack(View v) {
        finish();
    }

    @OnClick(R.id.llDelete)
    public void actionDelete(View v) {
        File file = new File(filePath);
        try {
            // The result is set and the screen closed only when the file existed and delete
            // returned true; otherwise the screen stays open and no result is set.
            if (file.exists() && file.delete()) {

                Intent data = new Intent();
                data.putExtra("path", filePath);
                data.putExtra("action", "delete");
                setResult(RESULT_OK, data);
                finish();
            }
        } catch (Exception e) {
            // An exception from exists or delete, such as a SecurityException, closes the screen
            // without a result, so the caller sees the default canceled result.
            finish();
        }
    }

    /*
        Play video on click of play button for video
     */
    @OnClick(R.id.imgPlay)
    public void actionPlayVideo(View v) {
        // The video source was set in onCreate, so start plays it; INVISIBLE keeps the button's
        // space in the layout, unlike GONE.
        vvSelected.start();
        imgPlay.setVisibility(View.INVISIBLE);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        setContentView(R.layout.activity_media_play);

        ButterKnife.bind(this);

        FontManager.setSubtitleTextSize(findViewById(R.id.txtDelete), 10, 1);
        ((TextView) findViewById(R.id.txtDelete)).setText(getString(R.string.strDelete));

        FontManager.setSubtitleTextSize(findViewById(R.id.txtBack), 10, 1);
        ((TextView) findViewById(R.id.txtBack)).setText(getString(R.string.strBack));

        /*
            Set image height width for maintaining responsiveness
         */
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) findViewById(R.id.imgDelete).getLayoutParams();
        // The delete icon is made square, and its size and bottom margin are then reused for the
        // back icon below.
        layoutParams.height = layoutParams.width = LayoutHelper.toPx(1, 21);
        layoutParams.bottomMargin = LayoutHelper.toPx(1, 5);
        findViewById(R.id.imgDelete).setLayoutParams(layoutParams);

        /*
            SetImageView Height Width
         */
        LinearLayout.LayoutParams layoutParamsBack = (LinearLayout.LayoutParams) findViewById(R.id.imgBack).getLayoutParams();
        // This copies the delete icon's values that were set above, so it must come after that
        // sizing.
        layoutParamsBack.height = layoutParamsBack.width = layoutParams.width;
        layoutParamsBack.bottomMargin = layoutParams.bottomMargin;
        findViewById(R.id.imgBack).setLayoutParams(layoutParamsBack);

        LinearLayout.LayoutParams layoutParamsLayout = (LinearLayout.LayoutParams) findViewById(R.id.llBack).getLayoutParams();
        layoutParamsLayout.topMargin = LayoutHelper.toPx(1, 80);
        findViewById(R.id.llBack).setLayoutParams(layoutParamsLayout);

        /*
            Set layout width of imgPlay
         */
        RelativeLayout.LayoutParams layParams = (RelativeLayout.LayoutParams) imgPlay.getLayoutParams();
        layParams.width = LayoutHelper.toPx(1, 68);
        imgPlay.setLayoutParams(layParams);

        // A missing PATH extra yields null, and new File(null) throws NullPointerException, so the
        // launching intent must supply it.
        filePath = getIntent().getStringExtra("PATH");
        File imageFile = new File(filePath);
        if (imageFile.exists()) {
            // The suffix checks are case-sensitive; a missing file or any other ending leaves all
            // three views' visibility as inflated.
            if (imageFile.getName().endsWith(".png") || imageFile.getName().endsWith(".jpg")) {
                Bitmap bitmap = BitmapFactory.decodeFile(imageFile.getAbsolutePath());
                imgSelected.setVisibility(View.VISIBLE);
                frVideoContainer.setVisibility(View.GONE);
                imgPlay.setVisibility(View.GONE);
                imgSelected.setImageBitmap(bitmap);
            } else if (imageFile.getName().endsWith(".mp4")) {
                imgSelected.setVisibility(View.GONE);
                frVideoContainer.setVisibility(View.VISIBLE);
                imgPlay.setVisibility(View.VISIBLE);

                vvSelected.setVideoPath(filePath);
            }
        }

        // The listener is registered for every file, images included.
        vvSelected.setOnCompletionListener(new PlaybackCompletionListener(this, 1));

    }

    @Override
    public final void onPause() {
        super.onPause();
        // Only a playing video is touched; a paused or unstarted one keeps its position.
        if (vvSelected.isPlaying()) {
            try {
                vvSelected.pause();
                // Seeking to 1 ms leaves the video near its start for the next tap on play; errors
                // from pause or seek are ignored, and the play button is still shown.
                vvSelected.seekTo(1);
            } catch (Exception e) {
            }
            imgPlay.setVisibility(View.VISIBLE);
        }
    }
}
