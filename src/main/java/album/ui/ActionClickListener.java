/*
 * Handles a dialog button press in one of two ways, chosen by the actionId fixed at construction.
 * For 2, it reads the recorded video's height, width and bitrate with MediaMetadataRetriever and
 * caps them. It then passes an FFmpeg command to FFmpeg.execute that writes output.mp4 beside the
 * source; if the metadata cannot be read, a "Video file is corrupted" alert is shown instead. Any
 * other id cancels the dialog and finishes the ImageActivity held in target. The target cast
 * happens only inside the matching branch, so a wrong pairing fails when the button is clicked,
 * not at construction.
 */
package album.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.media.MediaMetadataRetriever;

import android.app.Activity;

import app.classroom.util.OkClickListener;

import bridge.AnalyticsBridge;

import com.brivolin.androidClassroom.ImageActivity;

import ffmpeg.FFmpeg;

import java.io.File;

/**
 * Dialog button listener; {@link #actionId} selects what a click does.
 */
public final class ActionClickListener implements android.content.DialogInterface.OnClickListener
{
    public final Activity target;

    public final int actionId;

    /**
     * actionId 2 compresses the recorded video, and any other value cancels and finishes
     * ImageActivity. target must be of the matching type or the cast throws ClassCastException.
     */
    public ActionClickListener(Activity target, int actionId)
    {
        this.actionId = actionId;
        this.target = target;
    }

    @Override
    public void onClick(DialogInterface dialog, int buttonId)
    {
        Activity host = target;
        switch (actionId)
        {
            case 2:
                // The dialog is cancelled before any work, so it closes even when reading the
                // metadata fails.
                dialog.cancel();
                com.brivolin.androidClassroom.CameraActivity cameraActivity =
                        (com.brivolin.androidClassroom.CameraActivity) host;
                try
                {
                    String outputFile = cameraActivity.outputPath;
                    int videoHeight = 0;
                    int videoWidth = 0;
                    int videoBitrate = 0;

                    boolean isFileCorrupted = false;

                    // Declared outside the try so that finally can release it; it stays null only
                    // if the constructor itself throws.
                    MediaMetadataRetriever retriever = null;
                    try
                    {
                        retriever = new MediaMetadataRetriever();
                        retriever.setDataSource(outputFile);
                        // extractMetadata returns null for a missing key, and
                        // Integer.parseInt(null) throws NumberFormatException, so a file lacking
                        // any of the three values takes the corrupted path.
                        videoHeight = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
                        videoWidth = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
                        videoBitrate = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE));
                    }
                    catch (Exception e)
                    {
                        new AlertDialog.Builder(cameraActivity).
                                setTitle("Compression").setMessage("Video file is corrupted").
                                setPositiveButton("OK", new OkClickListener(cameraActivity)).show();

                        isFileCorrupted = true;
                    }
                    finally
                    {
                        if (retriever != null)
                        {
                            retriever.release();
                        }
                    }

                    if (!isFileCorrupted)
                    {
                        cameraActivity.progressDialog.show();

                        final int maxShortSide = 720;
                        final int maxVideoBitrate = 100000;

                        int sourceVideoHeight = videoHeight;
                        int sourceVideoWidth = videoWidth;
                        int sourceVideoBitrate = videoBitrate;
                        // The bitrate is clamped but never raised: a 4000000 source becomes
                        // 100000, while a 64000 source stays 64000.
                        if (sourceVideoBitrate > maxVideoBitrate)
                        {
                            sourceVideoBitrate = maxVideoBitrate;
                        }

                        // The shorter side is capped at maxShortSide and the other side is scaled
                        // with it using integer division. Square frames take the else branch. No
                        // side of zero is ever a divisor, because division happens only when the
                        // short side exceeds 720.
                        if (sourceVideoWidth < sourceVideoHeight)
                        {
                            if (sourceVideoWidth > maxShortSide)
                            {
                                // Portrait 1080x1920: width 1080 exceeds 720, so height becomes
                                // 720*1920/1080 = 1280 and width becomes 720.
                                sourceVideoHeight = (maxShortSide * sourceVideoHeight) / sourceVideoWidth;
                                sourceVideoWidth = maxShortSide;
                            }
                        }
                        else
                        {
                            if (sourceVideoHeight > maxShortSide)
                            {
                                // Landscape 1920x1080: height 1080 exceeds 720, so width becomes
                                // 720*1920/1080 = 1280 and height becomes 720.
                                sourceVideoWidth = (maxShortSide * sourceVideoWidth) / sourceVideoHeight;
                                sourceVideoHeight = maxShortSide;
                            }
                        }

                        // Output goes into the source file's directory. Any earlier output.mp4
                        // there is deleted first, and -y also tells FFmpeg to overwrite.
                        String destinationPath = new File(cameraActivity.outputPath).getParent() + "/" + "output.mp4";
                        File destinationFile = new File(destinationPath);
                        if (destinationFile.exists())
                        {
                            destinationFile.delete();
                        }
                        String dim = sourceVideoWidth + "x" + sourceVideoHeight;
                        String bitrate = sourceVideoBitrate + "";

                        // The arguments give the scaled frame size, 25 frames per second, and
                        // H.264 video at the capped bitrate. Audio is 48000 b/s in two channels at
                        // 22050 Hz.
                        String cmd[] = {"-y", "-i", outputFile, "-s", dim, "-r", "25", "-vcodec", "h264", "-b:v",
                                bitrate, "-b:a", "48000", "-ac", "2", "-ar", "22050", destinationPath};

                        FFmpeg.execute(cmd, new AnalyticsBridge(cameraActivity, 21));
                    }
                }
                catch (Exception ignored)
                {
                    // Failures while preparing the compression are ignored.
                }
                break;
            default:
                // Reached for every actionId other than 2.
                dialog.cancel();
                // Throws ClassCastException if target is not an ImageActivity; by then the dialog
                // is already cancelled.
                ImageActivity imageActivity = (ImageActivity) host;
                imageActivity.finish();
                break;
        }
    }

}
