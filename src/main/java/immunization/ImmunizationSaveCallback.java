package immunization;

import app.api.ApiRequest2;
import app.api.AppHelper;
import app.api.OfflineQueue;
import app.classroom.jobs.ResultCallback;
import app.list.ImmunizationDatePickerListener;
import app.util.DateFormatter;
import go.MapUtils;

import com.brivolin.androidClassroom.R;
import com.brivolin.androidClassroom.fragment.ImmunizationDetailFragment;
import com.brivolin.droidsdk.model.ImmunizationSaveRequest;

import java.util.Date;
import java.util.Map;

/**
 * Outcome of posting the completion date of one dose, picked in an ImmunizationDatePickerListener.
 * On success the dose row is marked complete with the picked date; on failure the request is
 * queued in the offline queue under its id, an alert is shown, and the row is marked complete the
 * same way. The result arrives off the UI thread, so the row is updated on the parent's UI thread.
 */
public final class ImmunizationSaveCallback implements ResultCallback {
    public final ImmunizationDatePickerListener listener;
    public final Date date;
    public final String requestId;
    public final ImmunizationSaveRequest request;

    public ImmunizationSaveCallback(ImmunizationDatePickerListener listener, Date date, String requestId, ImmunizationSaveRequest request) {
        this.listener = listener;
        this.date = date;
        this.requestId = requestId;
        this.request = request;
    }

    @Override
    public void onSuccess(Object receipt) {
        final ImmunizationDetailFragment fragment = (ImmunizationDetailFragment) listener.fragmentHolder.fragment;
        fragment.runOnParentUiThread(new Runnable() {
            @Override
            public void run() {
                showCompleted(fragment);
            }
        });
    }

    @Override
    public void onFail(String message) {
        final ImmunizationDetailFragment fragment = (ImmunizationDetailFragment) listener.fragmentHolder.fragment;
        // Queued with the same fields as the offline branch of the listener, and under the id that
        // was sent with the failed call.
        ApiRequest2 offlineRequest = new ApiRequest2(requestId);
        offlineRequest.endpoint = "apiImmunizationsSavePost";
        offlineRequest.body = request;
        offlineRequest.extraId = "" + listener.doseIndex;
        offlineRequest.title = MapUtils.getString(fragment.immunizationData, "name", "");
        offlineRequest.subtitle = fragment.getString(R.string.strImmunizations);
        offlineRequest.iconRes = R.mipmap.ic_immuncomplete;
        OfflineQueue.getInstance().add(offlineRequest);
        fragment.runOnParentUiThread(new Runnable() {
            @Override
            public void run() {
                AppHelper.showAlertForResult(fragment, fragment.getString(R.string.strActionUnsuccessful), 2000);
                showCompleted(fragment);
            }
        });
    }

    /**
     * Writes the keys the adapter reads when it binds (completedOn, and dose_due as the complete
     * text, which makes later taps on the row do nothing) and has the adapter bind the dose's row
     * again as complete; the row's views may by now show another dose.
     */
    private void showCompleted(ImmunizationDetailFragment fragment) {
        Map values = listener.values;
        values.put("completedOn", DateFormatter.format("yyyy-MM-dd HH:mm:ss", date));
        values.put("dose_due", fragment.getString(R.string.strComplete));
        listener.fragmentHolder.notifyItemChanged(listener.doseIndex);
    }
}
