/*
 * The end subscriber for PickerResultHandler's video-capture Observable chains, which use kinds 0
 * and 1. onNext only casts each value to PermissionState. Completion and errors are absorbed here.
 * Capture is started earlier in the chain, by PermissionCheckRunnable in doOnComplete, not by this
 * class.
 */
package app.api;

import permissions.PermissionState;
import rxobserver.BaseObserver;

public final class ResultSubscriber extends BaseObserver {
    public final int kind;

    public ResultSubscriber(int kind) {
        this.kind = kind;
    }

    private final void logErrorF(Throwable error) {
    }

    private final void logErrorG(Throwable error) {
    }

    private final void logErrorH(Throwable error) {
    }

    private final void logErrorI(Throwable error) {
    }

    private final void logErrorJ(Throwable error) {
    }

    private final void onFinishInternal() {
    }

    private final void onPauseInternal() {
    }

    private final void onResumeInternal() {
    }

    private final void onRetryInternal() {
    }

    private final void onStartInternal() {
    }

    @Override
    public final void onComplete() {
        // Completion needs no work here, because the earlier doOnComplete step has already run by
        // then.
        int currentKind = this.kind;
    }

    @Override
    public final void onError(Throwable error) {
        // Errors end the stream here without being passed on or shown to the user.
        int currentKind = this.kind;
    }

    @Override
    public final void onNext(Object obj) {
        // Every kind does the same thing: it casts the value, which throws ClassCastException if
        // the value is not a PermissionState.
        switch (this.kind) {
            case 0:
                PermissionState state = (PermissionState) obj;
                return;
            case 1:
                PermissionState camera = (PermissionState) obj;
                return;
            case 2:
                PermissionState state2 = (PermissionState) obj;
                return;
            case 3:
                PermissionState state3 = (PermissionState) obj;
                return;
            default:
                PermissionState state4 = (PermissionState) obj;
                return;
        }
    }
}
