/*
 * Compresses a video file by running FFmpeg with one of three argument sets. onCreateView binds
 * the views, prepares a hidden progress dialog and fills the bitrate field with half the source
 * bitrate. Each compress action calls compressVideo, which reads the source size, scales it, picks
 * arguments by the clicked view's id and hands them to FFmpeg.execute. The dialog is shared state:
 * compressVideo shows it, and within this class it is dismissed only when something throws, while
 * the outcome goes to ResultCallback.
 */
package com.brivolin.androidClassroom.fragment;

import android.app.ProgressDialog;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brivolin.androidClassroom.R;

import java.io.File;

import ffmpeg.FFmpeg;

@Deprecated
public class QuickVideoFragment extends NetworkAwareFragment {
    @BindView(R.id.editBitrate)
    public EditText editBitrate;
    @BindView(R.id.txtSelectedPath)
    public TextView txtSelectedPath;
    @BindView(R.id.editOutputPath)
    public EditText editOutputPath;
    /**
     * Created on each onCreateView and reused by every compression run.
     */
    public ProgressDialog progressDialog;

    /**
     * All three actions share one body; compressVideo tells them apart by view.getId(), and a view
     * with any other id leaves the FFmpeg argument array empty.
     */
    @OnClick
    public void actionCompressHigh(View view) {
        compressVideo(view);
    }

    @OnClick
    public void actionCompressLow(View view) {
        compressVideo(view);
    }

    @OnClick
    public void actionCompressMedium(View view) {
        compressVideo(view);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_quickvideo, container, false);
        ButterKnife.bind(this, view);

        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("loading");
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.hide();

        String videoPath = null;
        txtSelectedPath.setText(videoPath);
        // The output file goes beside the source as output.mp4, once a source path is set.
        if (videoPath != null) {
            editOutputPath.setText(new File(videoPath).getParent() + "/output.mp4");
        }

        // Stays 0 when the metadata cannot be read or parsed, because the catch below swallows the
        // error, so the field then shows 0.
        int bitrate = 0;
        MediaMetadataRetriever retriever = null;
        try {
            retriever = new MediaMetadataRetriever();
            retriever.setDataSource(videoPath);
            bitrate = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE));
        } catch (Exception exception) {
            // ignore
        } finally {
            // Release has its own try, so a failure there cannot escape onCreateView.
            try {
                if (retriever != null) {
                    retriever.release();
                }
            } catch (Exception e) {
                // ignore
            }
        }
        // Suggests half the source bitrate, e.g. a 2000000 source gives 1000000 here, which
        // compressVideo later cuts to 100000.
        bitrate /= 2;
        editBitrate.setText("" + bitrate);
        return view;
    }

    public final void compressVideo(View view) {
        try {
            String videoPath = txtSelectedPath.getText().toString();
            int bitrate, width, height;
            MediaMetadataRetriever retriever = null;
            // If the path is unreadable or a dimension is missing, the method returns before the
            // dialog is shown, so nothing needs dismissing.
            try {
                retriever = new MediaMetadataRetriever();
                retriever.setDataSource(videoPath);
                height = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
                width = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
            } catch (Exception exception) {
                return;
            } finally {
                if (retriever != null) {
                    retriever.release();
                }
            }
            progressDialog.show();

            // A non-numeric entry throws and is caught below, which closes the dialog.
            bitrate = Integer.parseInt(editBitrate.getText().toString());
            // Caps the requested video bitrate at 100000; smaller values pass unchanged.
            if (bitrate > 100000)
                bitrate = 100000;

            // Limits the shorter side to 720 and scales the longer side by the same ratio with
            // integer division: 1920x1080 becomes 1280x720, 1080x1920 becomes 720x1280, 1080x1080
            // becomes 720x720, and 640x480 is left as is.
            if (width < height) {
                if (width > 720) {
                    height = height * 720 / width;
                    width = 720;
                }
            } else {
                if (height > 720) {
                    width = width * 720 / height;
                    height = 720;
                }

            }

            String outputPath = editOutputPath.getText().toString();
            File outputFile = new File(outputPath);
            // Any existing file at the output path is removed before the new run writes it.
            if (outputFile.exists()) {
                outputFile.delete();
            }
            String[] command = {};
            switch (view.getId()) {
                // Uses libx264 with the veryslow preset, CRF 23 and the capped video bitrate; all
                // three argument sets use ffmpeg command-line syntax with 48000 b/s stereo audio
                // at 22050 Hz.
                case R.id.btnCompressVideo1: {
                    String[] cmd = {"-y", "-i", videoPath, "-s", width + "x" + height, "-c:v", "libx264", "-preset", "veryslow", "-crf", "23", "-b:v", "" + bitrate, "-b:a", "" + 48000, "-ac", "2", "-ar",
                            "22050", outputPath};
                    command = cmd;
                    break;
                }
                // Same audio settings, with h264 video at 20 frames per second.
                case R.id.btnCompressVideo2: {
                    String[] cmd = {"-y", "-i", videoPath, "-s", width + "x" + height, "-r", "" + 20, "-vcodec", "h264", "-b:v", "" + bitrate, "-b:a", "" + 48000, "-ac", "2", "-ar",
                            "22050", outputPath};
                    command = cmd;
                    break;
                }
                // As above, but at 25 frames per second.
                case R.id.btnCompressVideo3: {
                    String[] cmd = {"-y", "-i", videoPath, "-s", width + "x" + height, "-r", "" + 25, "-vcodec", "h264", "-b:v", "" + bitrate, "-b:a", "" + 48000, "-ac", "2", "-ar",
                            "22050", outputPath};
                    command = cmd;
                    break;
                }
            }
            {
                // The callback only forwards FFmpeg's outcome to a ResultCallback built with this
                // fragment and 13; the path passed to onSuccess is not used.
                final ResultCallback listener = new ResultCallback(this, 13);
                FFmpeg.execute(command, new FFmpeg.Callback() {
                    @Override
                    public void onSuccess(String outputPath) {
                        listener.onCompressionSuccess();
                    }

                    @Override
                    public void onFailure(String message) {
                        listener.onCompressionFailed();
                    }
                });
            }
        } catch (Exception exception) {
            // Any exception after the dialog is shown, including one from FFmpeg.execute, ends
            // here and dismisses it.
            progressDialog.dismiss();
        }
    }
}
