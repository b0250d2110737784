package com.brivolin.androidClassroom;

import java.io.File;

import app.api.ApiRequest2;
import app.api.OfflineQueue;
import ffmpeg.FFmpeg;

/**
 * Outcome of the compression command that {@link FFmpegVideoCompression} runs for the video of
 * {@link MediaActivity}: the compressed file (outFile, named fileName) is queued for upload to the
 * bucket the screen chose, with the object key "9999/1/&lt;fileName&gt;" that the screen's images
 * get, and the compression notification is removed. A failed compression leaves the notification
 * with the failure.
 */
public final class VideoCompressionCallback implements FFmpeg.Callback {
    public final FFmpegVideoCompression service;
    public final String fileName;
    public final String bucketId;
    public final File outFile;
    /** The source video that was compressed. */
    public final String path;

    public VideoCompressionCallback(FFmpegVideoCompression service, String fileName, String bucketId, File outFile, String path) {
        this.service = service;
        this.fileName = fileName;
        this.bucketId = bucketId;
        this.outFile = outFile;
        this.path = path;
    }

    @Override
    public void onSuccess(String outputPath) {
        ApiRequest2 request = new ApiRequest2();
        request.endpoint = "upload video";
        request.params.put("filename", fileName);
        request.params.put("bucket_id", bucketId);
        request.params.put("object_key", "9999/1/" + fileName);
        request.params.put("filepath", outFile.getAbsolutePath());
        // The upload runs later through the offline queue.
        OfflineQueue.getInstance().enqueue(request);
        service.notificationManager.cancel(2002);
        service.stopSelf();
    }

    @Override
    public void onFailure(String message) {
        service.notificationBuilder.setContentText("Video compression failed");
        service.notificationManager.notify(2002, service.notificationBuilder.build());
        service.stopSelf();
    }
}
