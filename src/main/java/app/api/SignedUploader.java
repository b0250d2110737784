package app.api;

import android.os.Handler;
import android.os.Looper;

import com.brivolin.androidClassroom.model.MediaData;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The upload step of a queued "upload signed image" / "upload signed video" request: sends the
 * prepared file with an HTTP PUT to the signed URL that the backend gave for the request's media.
 * On success the request leaves the offline queue; on a failure it goes back to status 0, so a
 * later pass of {@link UploadQueue} tries it again.
 */
public final class SignedUploader {

    private static final OkHttpClient CLIENT = new OkHttpClient();

    private SignedUploader() {
    }

    public static void upload(final ApiRequest2 request, String path) {
        MediaData media = request.media;
        if (media == null || media.getSignedURL() == null) {
            request.status.set(0);
            return;
        }
        String mimeType = media.getMimeType() != null ? media.getMimeType()
                : (media.isVideo() ? "video/mp4" : "image/jpeg");
        RequestBody body = RequestBody.create(new File(path), MediaType.parse(mimeType));
        Request put = new Request.Builder().url(media.getSignedURL()).put(body).build();
        CLIENT.newCall(put).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                request.status.set(0);
            }

            @Override
            public void onResponse(Call call, Response response) {
                boolean ok = response.isSuccessful();
                response.close();
                if (!ok) {
                    request.status.set(0);
                    return;
                }
                new Handler(Looper.getMainLooper()).post(() -> UploadQueue.onRequestFinished(
                        OfflineQueue.getInstance().items, request));
            }
        });
    }
}
