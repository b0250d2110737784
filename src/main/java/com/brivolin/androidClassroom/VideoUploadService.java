/*
 * Started service that turns each start intent into an upload request. It copies the intent extras
 * into its fields, builds an object key from them and hands an ApiRequest2 to the shared
 * OfflineQueue. The fields are overwritten on every start. Binding is not supported, since onBind
 * returns null.
 */
package com.brivolin.androidClassroom;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.io.File;

import app.api.OfflineQueue;

import app.api.ApiRequest2;

public class VideoUploadService extends Service {

    public String fileName, clientId, userId, bucketId, extra;

    @Override
    public final void onDestroy() {

    }

    @Override
    public final IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        // A sticky service may be restarted without an intent
        if (intent == null) {
            return START_STICKY;
        }

        String path = intent.getStringExtra("path");
        bucketId = intent.getStringExtra("bucket_id");
        clientId = intent.getStringExtra("client_id");
        userId = intent.getStringExtra("user_id");
        fileName = intent.getStringExtra("filename");
        extra = intent.getStringExtra("extra");

        // A missing path extra makes new File(null) throw NullPointerException.
        File src = new File(path);
        String tempFile = src.getAbsolutePath();

        // The parts are joined with no separator after extra, so extra videos/, client 7, user 42
        // and file a.mp4 give videos/7/42/a.mp4; a missing extra is written as null.
        String objectKey = extra + clientId + "/" + userId + "/" + fileName;
        ApiRequest2 request = new ApiRequest2();
        request.endpoint = "upload video";
        request.params.put("filename", fileName);
        request.params.put("bucket_id", bucketId);
        request.params.put("object_key", objectKey);
        request.params.put("filepath", tempFile);
        OfflineQueue.getInstance().enqueue(request);

        return START_STICKY;
    }
}
