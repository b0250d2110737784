/*
 * Receives trigger URIs from the measurement service over Binder and hands the list to threads
 * waiting on a shared AtomicReference.
 */
package app.analytics;

import android.os.Parcel;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

public final class TriggerUrisCallbackStub extends com.google.android.gms.internal.measurement.y_2 implements TriggerUrisListener {
    public final AtomicReference result;

    public TriggerUrisCallbackStub(AtomicReference atomicReference) {
        super("com.google.android.gms.measurement.internal.ITriggerUrisCallback");
        this.result = atomicReference;
    }

    @Override // app.analytics.TriggerUrisListener
    public final void onTriggerUris(List list) {
        synchronized (this.result) {
            this.result.set(list);
            // The list is set before notifyAll under the reference's monitor, so every woken
            // waiter sees it.
            this.result.notifyAll();
        }
    }

    @Override // com.google.android.gms.internal.measurement.y_2
    public final boolean c(int i, Parcel parcel, Parcel parcel2) {
        // Only transaction code 2 is handled; any other code returns false.
        if (i != 2) {
            return false;
        }
        ArrayList list = parcel.createTypedArrayList(EventBundle.CREATOR);
        com.google.android.gms.internal.measurement.z_2.b(parcel);
        onTriggerUris(list);
        return true;
    }
}
