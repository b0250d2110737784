package app.api;

import app.classroom.jobs.ResultCallback;

import java.util.ArrayList;

/**
 * Completion callback for a queued request that {@link UploadQueue} sends. A failure puts the
 * request back to status 0, so a later pass of the queue sends it again; a success sets status 2,
 * takes it off the queue and refreshes the queue screen. The type code tells which request it was.
 */
public final class AttendanceEntry implements ResultCallback {
    public final ApiRequest2 request;
    public final ArrayList pending;
    public final int type;

    public AttendanceEntry(ApiRequest2 request, ArrayList pending, int type) {
        this.request = request;
        this.pending = pending;
        this.type = type;
    }

    @Override
    public void onFail(String message) {
        request.status.set(0);
    }

    @Override
    public void onSuccess(Object result) {
        request.status.set(2);
        UploadQueue.onRequestFinished(pending, request);
    }
}
