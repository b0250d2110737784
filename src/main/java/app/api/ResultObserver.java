/*
 * A SingleObserver that also acts as a Disposable. It keeps its upstream subscription in an
 * AtomicReference, and dispose cancels that subscription. PickerResultHandler subscribes it at the
 * end of the photo chain and adds it to the presenter's disposables. Success only casts the value
 * to PermissionState, and errors are absorbed, so the real work of that chain happens in earlier
 * steps.
 */
package app.api;

import java.util.concurrent.atomic.AtomicReference;

import android.support.v4.media.session.ObserverHelper;
import permissions.PermissionState;
import rx.SingleObserver;
import rxdisposable.Disposable;
import rxhelper.DisposableRefs;

public final class ResultObserver implements SingleObserver, Disposable {
    public final int kind;
    public final AtomicReference subscription;

    public ResultObserver(int kind) {
        this.kind = kind;
        this.subscription = new AtomicReference();
    }

    private final void logError(Throwable error) {
    }

    private final void logFailure(Throwable error) {
    }

    @Override // rxdisposable.Disposable
    public final void dispose() {
        // dispose can only cancel the subscription that onSubscribe stored in this reference.
        DisposableRefs.dispose(this.subscription);
    }

    @Override // rx.SingleObserver
    public final void onError(Throwable error) {
        // The error is not passed on, so a failed permission request ends the chain without any
        // message.
        int currentKind = this.kind;
    }

    @Override // rx.SingleObserver
    public final void onSubscribe(Disposable disposable) {
        // The upstream disposable is stored through ObserverHelper.setOnce, and the class is
        // passed along with it.
        ObserverHelper.setOnce(this.subscription, disposable, getClass());
    }

    @Override // rx.SingleObserver
    public final void onSuccess(Object obj) {
        switch (this.kind) {
            case 0:
                // Both kinds only cast the value. A value that is not a PermissionState throws
                // ClassCastException.
                PermissionState state = (PermissionState) obj;
                return;
            default:
                PermissionState state2 = (PermissionState) obj;
                return;
        }
    }
}
