package app.dispatch2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import app.api.AppHelper;
import app.classroom.jobs.ResultCallback;
import app.milestones.MilestoneEditFragment;

import com.brivolin.androidClassroom.model.MediaData;
import com.brivolin.androidClassroom.model.UserMetaModel;

/**
 * Result of the signed-URL request a milestone screen sends before saving with a photo or video.
 * Kind 15 (MilestoneEditFragment): the first signed URL goes onto the picked media, which is queued
 * for upload to the milestones bucket with style 2, the style whose finished upload sends the
 * milestone update with the body built on save; then the success popup shows, as for a save
 * without media. A failed request only tells the user.
 */
public final class NotifyShowTask implements ResultCallback {

    public final Object target;
    public final ArrayList files;
    public final HashMap<String, Object> body;
    public final int kind;

    public NotifyShowTask(Object target, ArrayList files, HashMap<String, Object> body, int kind) {
        this.target = target;
        this.files = files;
        this.body = body;
        this.kind = kind;
    }

    @Override
    public void onSuccess(Object receipt) {
        MilestoneEditFragment fragment = (MilestoneEditFragment) target;
        MediaData media = fragment.media;
        UserMetaModel user = fragment.getMAppGlobal().getCurrentUser();
        if (media == null || user == null) return;
        List urls = (List) receipt;
        if (urls != null && !urls.isEmpty()) {
            media.setSignedURL((String) urls.get(0));
        }
        AppHelper.queueMediaUploads(Collections.singletonList(media), "com-brivolin-milestones",
                user.client_id, user.uid, 2, body, null, new ArrayList<Object>(files), media.getUploadName());
        fragment.showSuccessPopup();
    }

    @Override
    public void onFail(String message) {
        AppHelper.showErrorAlert((MilestoneEditFragment) target, message, 1000);
    }
}
