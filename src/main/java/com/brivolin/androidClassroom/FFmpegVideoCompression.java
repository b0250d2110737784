/*
 * Started service that re-encodes a video into a smaller MP4 beside the original. Each start
 * command reads the "path" and "bucket_id" extras, reads the video's height, width and bitrate,
 * and posts a progress notification. It then derives a capped size and bitrate and passes an
 * 18-argument ffmpeg command to FFmpeg.execute with a VideoCompressionCallback. Unreadable
 * metadata turns the notification into a corruption message instead. notificationBuilder is shared
 * between onStartCommand and showProgressNotification, and notificationManager must be set by
 * onCreate before any command arrives.
 */
package com.brivolin.androidClassroom;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.os.IBinder;


import ffmpeg.FFmpeg;

import java.io.File;

import androidx.core.app.NotificationCompat;
import app.util.FileUtils;

public class FFmpegVideoCompression extends Service {
    public NotificationManager notificationManager;
    /**
     * Builder of the most recent notification; reused to change its text without rebuilding it.
     */
    public NotificationCompat.Builder notificationBuilder;
    public static final int FLAG_NONE = 0;

    @Override
    public final IBinder onBind(Intent intent) {
        // Returning null makes the service start-only; it cannot be bound.
        return null;
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        this.notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        // A sticky service restarted by the system receives a null intent; that intent is ignored
        // and the service stays sticky.
        if (intent == null) return START_STICKY;
        String path = intent.getStringExtra("path");
        String bucketId = intent.getStringExtra("bucket_id");
        MediaMetadataRetriever mediaMetadataRetriever = null;

        path = new File(path).getAbsolutePath();

        try {
            int videoHeight;
            int videoWidth;
            int bitrate;
            try {
                mediaMetadataRetriever = new MediaMetadataRetriever();
                mediaMetadataRetriever.setDataSource(path);
                // extractMetadata returns null for a missing key and parseInt then throws, so a
                // file without these values is reported as corrupted below.
                videoHeight = Integer.parseInt(mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
                videoWidth = Integer.parseInt(mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
                bitrate = Integer.parseInt(mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE));
            } catch (Exception e) {
                // notificationBuilder is set only by showProgressNotification, which is run here
                // when no earlier command has set it.
                if (this.notificationBuilder == null) showProgressNotification(this);
                NotificationCompat.Builder notification = this.notificationBuilder;
                notification.setContentText("Video file is corrupted");
                // Uses notify id 2002, the same id as the progress notification, so it replaces
                // that notification rather than adding a second one.
                this.notificationManager.notify(2002, this.notificationBuilder.build());
                return START_STICKY;
            } finally {
                // The retriever is released both on success and on the early return.
                if (mediaMetadataRetriever != null) {
                    mediaMetadataRetriever.release();
                }
            }

            showProgressNotification(this);

            // Bitrate is capped at 100000 bits per second.
            if (bitrate > 100000) bitrate = 100000;
            // The shorter side is capped at 720, with the aspect ratio kept by integer math:
            // 1080x1920 becomes 720x1280 and 1920x1080 becomes 1280x720. Smaller videos keep their
            // size.
            if (videoWidth < videoHeight) {
                if (videoWidth > 720) {
                    videoHeight = videoHeight * 720 / videoWidth;
                    videoWidth = 720;
                }
            } else {
                if (videoHeight > 720) {
                    videoWidth = videoWidth * 720 / videoHeight;
                    videoHeight = 720;
                }
            }

            // Arguments in order: overwrite, input path, frame size, 25 fps, h264 video at the
            // capped bitrate, 48000 audio bitrate, 2 channels at 22050 Hz, and the output path
            // last.
            String[] command = new String[18];
            String fileNameIn = path;
            // Output goes to the input's directory under a millisecond timestamp name,
            // 9999-1-<millis>.mp4; the callback receives this name and the file.
            String fileName = "9999-1-" + System.currentTimeMillis() + ".mp4";
            File file = new File(fileNameIn);
            String fileNameOut = file.getParent() + "/" + fileName;

            File outFile = new File(fileNameOut);
            // Any existing file at the output path is removed first.
            FileUtils.deleteFile(outFile);

            command[0] = "-y";  // overwrite output files without asking
            command[1] = "-i";
            command[2] = fileNameIn;
            command[3] = "-s";
            command[4] = videoWidth + "x" + videoHeight;
            command[5] = "-r";
            command[6] = "25";
            command[7] = "-vcodec";
            command[8] = "h264";
            command[9] = "-b:v";
            command[10] = bitrate + "";
            command[11] = "-b:a";
            command[12] = "48000";
            command[13] = "-ac";
            command[14] = "2";
            command[15] = "-ar";
            command[16] = "22050";
            command[17] = fileNameOut;

            FFmpeg.execute(command, new VideoCompressionCallback(this, fileName, bucketId, outFile, path));
        } catch (Exception e) {
            // Failures after the metadata has been read are ignored.
        }

        return START_STICKY;
    }

    /**
     * Builds and posts the progress notification under id 2002 and stores the builder for later
     * text changes. Dismissing the notification broadcasts the swipe action with command
     * "swipe_notification". FLAG_CANCEL_CURRENT replaces any earlier pending intent with request
     * code 1006. FLAG_NO_CLEAR is added only to the built notification, not to the stored builder.
     */
    public final void showProgressNotification(FFmpegVideoCompression context) {
        int notifyId = 2002;

        String deleteNotification = "com.gravity.musicplayer.ACTION_SWIPE_NOTIFICATION";
        Intent notificationIntent = new Intent(deleteNotification);
        notificationIntent.putExtra("command", "swipe_notification");

        int flag = PendingIntent.FLAG_CANCEL_CURRENT;

        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 1006, notificationIntent, flag);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        String message = "FFmpeg Compressing";
        builder.setContentTitle(message);
        builder.setOngoing(false);
        builder.setAutoCancel(true);
        builder.setSmallIcon(R.mipmap.status_icon);
        builder.setDeleteIntent(pendingIntent);
        builder.setContentText(" ");

        this.notificationBuilder = builder;

        Notification notification1 = builder.build();
        notification1.flags |= Notification.FLAG_NO_CLEAR;

        this.notificationManager.notify(notifyId, notification1);
    }


    @Override
    public final void onDestroy() {
    }

}
