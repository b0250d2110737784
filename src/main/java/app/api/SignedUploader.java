package app.api;

import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.brivolin.androidClassroom.MyApplication;
import com.brivolin.androidClassroom.R;
import com.brivolin.androidClassroom.fragment.MaintenanceDetailFragment;
import com.brivolin.androidClassroom.fragment.MaintenanceNewFragment;
import com.brivolin.androidClassroom.fragment.MyDayFragment;
import com.brivolin.androidClassroom.fragment.NetworkAwareFragment;
import com.brivolin.androidClassroom.model.MediaData;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.milestones.MilestoneEditFragment;
import app.milestones.MilestoneHistoryFragment;
import go.MapUtils;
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
 * On success the request leaves the offline queue and the feature's follow-up is queued; on a
 * failure it goes back to status 0, so a later pass of {@link UploadQueue} tries it again.
 */
public final class SignedUploader {

    private static final OkHttpClient CLIENT = new OkHttpClient();

    private SignedUploader() {
    }

    public static void upload(final ApiRequest2 request, String path, final String feature) {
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
                new Handler(Looper.getMainLooper()).post(() -> {
                    UploadQueue.onRequestFinished(OfflineQueue.getInstance().items, request);
                    uploaded(request, feature);
                });
            }
        });
    }

    /**
     * The follow-up of a finished signed upload, once no other upload of its group is queued. Profiles
     * style 1, the signed-in user's new photo, queues the profile image update with the upload's
     * params as its body; maintenance style 1 submits the new request and style 2 the update, each
     * naming the photo (its "url"), through the shown screen of whichever host is up (MainActivity or
     * HomeActivity). Milestones and my-day records are sent through HomeActivity's shown screen, by
     * style as UploadListener sends them after an S3 upload.
     */
    static void uploaded(ApiRequest2 request, String feature) {
        for (ApiRequest2 queued : OfflineQueue.getInstance().items) {
            if (request.group != null && request.group.equals(queued.group)) {
                return;
            }
        }
        MyApplication app = MyApplication.getInstance();
        NetworkAwareFragment home = app.homeActivity != null ? app.homeActivity.currentFragment : null;
        HashMap params = (HashMap) request.params;
        String style = MapUtils.getString("style", params);
        if ("com-brivolin-milestones".equals(feature) && home != null) {
            if ("2".equals(style)) {
                MilestoneEditFragment.sendMilestoneUpdate(home, params, request.id);
            } else if ("3".equals(style)) {
                MilestoneHistoryFragment.sendMilestoneUpdate(home, params, request.id);
            } else if ("4".equals(style)) {
                MapUtils.sendMilestoneAddTask(home.getActivity(), params, (List) request.body, request.id);
            } else if ("5".equals(style)) {
                MapUtils.sendMultipleChildrenMilestoneAddTask(home, params, (List) request.body, request.id);
            }
        }
        if ("com-brivolin-myday".equals(feature) && home != null) {
            if ("1".equals(style)) {
                MyDayFragment.postActivity(home.getActivity(), params, request.id);
            } else if ("2".equals(style)) {
                MyDayFragment.putDailyActivity(home.getActivity(), params, request.id);
            } else {
                MyDayFragment.postMultiChildActivity(home, params, request.id);
            }
        }
        Fragment shown = app.mainActivity != null && !app.mainActivity.isDestroyed() ? app.mainActivity.currentFragment
                : app.homeActivity != null ? app.homeActivity.currentFragment : null;
        if ("com-brivolin-maintenance".equals(feature) && shown != null) {
            if ("1".equals(style)) {
                MaintenanceNewFragment.submitMaintenance(shown, params, request.id);
            } else if ("2".equals(style)) {
                MaintenanceDetailFragment.updateMaintenance(shown, params, request.id);
            }
        }
        if ("com-brivolin-profiles".equals(feature) && "1".equals(style)) {
            ApiRequest2 profileRequest = new ApiRequest2();
            profileRequest.endpoint = "apiUsersProfileImagePut";
            profileRequest.body = params;
            profileRequest.title = "Profile Image";
            profileRequest.subtitle = "Update";
            profileRequest.iconRes = R.mipmap.noprofilepicboy;
            OfflineQueue.getInstance().add(profileRequest);
        }
    }
}
