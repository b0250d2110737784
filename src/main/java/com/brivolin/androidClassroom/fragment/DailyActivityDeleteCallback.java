/*
 * Finishes an online delete that DailyActivityDeleteClickListener sent for one history row. The
 * diaper (type 0) and My Day (type 1) screens leave the row on screen while the request runs, so a
 * success reloads their list; the other screens removed the row already. A failure shows the
 * server's message with the same request code the listener uses for that screen's offline alert.
 */
package com.brivolin.androidClassroom.fragment;

import app.api.AppHelper;
import app.classroom.jobs.ResultCallback;

public final class DailyActivityDeleteCallback implements ResultCallback {
    public final DailyActivityDeleteClickListener listener;
    /** The id the listener sent with this delete, pairing the request with this callback. */
    public final String requestId;
    public final int id;
    /** The listener's actionType: 0 diaper, 1 My Day, 2 naps, 3 supplies, other toilet training. */
    public final int type;

    public DailyActivityDeleteCallback(DailyActivityDeleteClickListener listener, String requestId, int id, int type) {
        this.listener = listener;
        this.requestId = requestId;
        this.id = id;
        this.type = type;
    }

    @Override
    public void onSuccess(Object result) {
        switch (type) {
            case 0:
                ((DailyDiaperChangeFragment) listener.host).loadDiaperData(false);
                return;
            case 1:
                ((MyDayFragment) listener.host).fetchActivity(false);
                return;
            default:
                return;
        }
    }

    @Override
    public void onFail(String message) {
        int requestCode;
        switch (type) {
            case 0:
                requestCode = 1006;
                break;
            case 1:
                requestCode = 1005;
                break;
            case 2:
            case 3:
                requestCode = 1003;
                break;
            default:
                requestCode = 1004;
                break;
        }
        AppHelper.showErrorAlert(listener.host, message, requestCode);
    }
}
