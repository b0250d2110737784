/*
 * Reacts to an S3 TransferUtility upload of one object key and sends on the queued request that
 * was waiting for that file. On completion it scans OfflineQueue for entries with status 1 whose
 * params carry a matching "object_key". It removes the first match and passes its params to a
 * sending method chosen by the app key and the "style" value. Entries under the my-day key go
 * through the main activity's screen, while all other keys need the home activity and its current
 * fragment. The progress and error callbacks change no request.
 */
package app.api;

import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState;
import com.brivolin.androidClassroom.HomeActivity;
import com.brivolin.androidClassroom.MyApplication;
import androidx.fragment.app.Fragment;
import com.brivolin.androidClassroom.fragment.DailyMydayFragment;
import com.brivolin.androidClassroom.fragment.HealthCheckDetailsFragment;
import com.brivolin.androidClassroom.fragment.MaintenanceDetailFragment;
import com.brivolin.androidClassroom.fragment.MaintenanceNewFragment;
import com.brivolin.androidClassroom.fragment.MyDayFragment;
import com.brivolin.androidClassroom.fragment.NetworkAwareFragment;

import app.milestones.MilestoneEditFragment;
import app.milestones.MilestoneHistoryFragment;

import go.MapUtils;


import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.List;

public final class UploadListener implements TransferListener {

    /**
     * Picks the sending path; only exact matches in the checks and switch below lead to a send.
     */
    public final String appKey;
    /**
     * Compared with each entry's "object_key", and stored as "url" for a my-day entry.
     */
    public final String objectKey;

    public UploadListener(String appKey, String objectKey) {
        this.appKey = appKey;
        this.objectKey = objectKey;
    }

    /**
     * Only COMPLETED acts; every other state returns without any change.
     */
    @Override
    public final void onStateChanged(int id, TransferState state) {
        state.name();
        if (state == TransferState.COMPLETED) {
            // The live queue list is edited while it is being indexed; this works because each
            // removal is followed by a return.
            ArrayList<ApiRequest2> tasks = OfflineQueue.getInstance().items;
            for (int i = 0; i < tasks.size(); ++i) {
                ApiRequest2 apiRequest = tasks.get(i);
                // Entries at any other status are skipped, so requests left at 0 or 2 by
                // ApiResultHandler2 are not matched.
                if (apiRequest.status.get() == 1) {
                    // Casting params to HashMap throws if it is another kind of map.
                    HashMap metaData = (HashMap) apiRequest.params;
                    // A null style makes both match checks below fail, so such an entry stays
                    // queued.
                    String style = MapUtils.getString("style", metaData);

                    MyApplication app = MyApplication.instance;
                    // MainActivity's my-day screen (DailyMydayFragment) queues its photo or video through
                    // ClassroomUtils: once it is up, the entry it waited on is queued with the file's key as its url.
                    if ("com-example-myday".equals(appKey) && style != null && MapUtils.getString(metaData, "object_key", "").equals(objectKey)) {
                        // Removing the entry before the send keeps a later completion from
                        // matching it again. screen is null when no main activity is set.
                        tasks.remove(i);
                        metaData.put("url", objectKey);
                        Fragment screen = app.mainActivity == null ? null : app.mainActivity.currentFragment;
                        // Style "1" posts, "2" updates, and any other style goes to
                        // postActivities.
                        if (style.equals("1")) {
                            DailyMydayFragment.postActivity(screen, metaData);
                        } else if (style.equals("2")) {
                            DailyMydayFragment.updateActivity(screen, metaData);
                        } else {
                            DailyMydayFragment.postActivities(screen, metaData);
                        }
                        return;
                    }
                    // Other app keys need a home activity; without one, the scan moves on and a
                    // matching entry stays queued.
                    HomeActivity homeActivity = MyApplication.getInstance().homeActivity;
                    if (homeActivity != null) {
                        // appKey and objectKey are checked for null here, unlike in the my-day
                        // test.
                        if (appKey != null && objectKey != null && style != null && MapUtils.getString(metaData, "object_key", "").equals(objectKey)) {
                            tasks.remove(i);
                            NetworkAwareFragment fragment = MyApplication.getInstance().homeActivity.currentFragment;
                            // fragment is whichever screen is current when the upload completes,
                            // and tag comes from the queued request.
                            String tag = apiRequest.tag;
                            // the uploaded file belongs to this request; resend it to the app it came from
                            switch (this.appKey) {
                                case "com-brivolin-milestones":
                                    byte variantA = -1;
                                    // Maps style "1" to "5" onto 0 to 4, and each equals check
                                    // guards its hash bucket against other strings with the same
                                    // hash. Example: style "3" has hash code 51, passes the check
                                    // and gives 2, which sends through MilestoneHistoryFragment.
                                    switch (style.hashCode()) {
                                        case 49:
                                            if (style.equals("1")) {
                                                variantA = 0;
                                            }
                                            break;
                                        case 50:
                                            if (style.equals("2")) {
                                                variantA = 1;
                                            }
                                            break;
                                        case 51:
                                            if (style.equals("3")) {
                                                variantA = 2;
                                            }
                                            break;
                                        case 52:
                                            if (style.equals("4")) {
                                                variantA = 3;
                                            }
                                            break;
                                        case 53:
                                            if (style.equals("5")) {
                                                variantA = 4;
                                            }
                                    }

                                    switch (variantA) {
                                        case 1:
                                            MilestoneEditFragment.sendMilestoneUpdate(fragment, metaData, tag);
                                            return;
                                        case 2:
                                            MilestoneHistoryFragment.sendMilestoneUpdate(fragment, metaData, tag);
                                            return;
                                        case 3:
                                            // Both add paths cast the request body to a List.
                                            MapUtils.sendMilestoneAddTask(fragment.getActivity(), metaData, (List) apiRequest.body, tag);
                                            return;
                                        case 4:
                                            MapUtils.sendMultipleChildrenMilestoneAddTask(fragment, metaData, (List) apiRequest.body, tag);
                                            return;
                                        // A milestones style outside "2" to "5" drops the request
                                        // from the queue without resending it.
                                        default:
                                            return;
                                    }
                                case "com-brivolin-myday":
                                    // Any style other than "1" or "2" is sent as a multi-child
                                    // activity.
                                    if (style.equals("1")) {
                                        MyDayFragment.postActivity(fragment.getActivity(), metaData, tag);
                                    } else if (style.equals("2")) {
                                        MyDayFragment.putDailyActivity(fragment.getActivity(), metaData, tag);
                                    } else {
                                        MyDayFragment.postMultiChildActivity(fragment, metaData, tag);
                                    }
                                    return;

                                case "com-brivolin-visualconcerns":
                                    // Only "1" and "2" lead to a send; any other style leaves the
                                    // entry removed but unsent.
                                    if ("2".equals(style)) {
                                        HealthCheckDetailsFragment.updateHealthCheck(fragment, metaData);
                                    } else if ("1".equals(style)) {
                                        HealthCheckDetailsFragment.saveNewHealthCheck(fragment, metaData);
                                    }
                                    return;

                                case "com-brivolin-maintenance":
                                    if ("2".equals(style)) {
                                        MaintenanceDetailFragment.updateMaintenance(fragment, metaData, tag);
                                    } else if ("1".equals(style)) {
                                        MaintenanceNewFragment.submitMaintenance(fragment, metaData, tag);
                                    }
                                    return;

                                // An unknown app key also leaves the matched entry removed without
                                // a send.
                                default:
                                    return;
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public final void onProgressChanged(int id, long bytesCurrent, long bytesTotal) {
        // The guard avoids dividing by zero. Long division gives 0 for any partial transfer, for
        // example 512 of 1024, and 1 only once all bytes are sent.
        if (bytesTotal > 0L) {
            long progress = bytesCurrent / bytesTotal;
        }
    }

    @Override
    public final void onError(int id, Exception error) {
        // A failed upload changes no queued request's status here.
        error.getMessage();
    }
}
