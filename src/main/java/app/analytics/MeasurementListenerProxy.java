/*
 * Implements UploadBatchesListener on a base class built from an IBinder, a string and an int.
 * deliverEvent can throw RemoteException; it writes its UploadBatchResult argument into a Parcel
 * and passes that Parcel to an inherited method.
 */
package app.analytics;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class MeasurementListenerProxy extends com.google.android.gms.internal.measurement.x_2
        implements UploadBatchesListener {

    public MeasurementListenerProxy(IBinder iBinder, String str, int i) {
        super(iBinder, str, i);
    }

    @Override
    public final void deliverEvent(UploadBatchResult callback) throws RemoteException {
        Parcel parcel = M();
        com.google.android.gms.internal.measurement.z_2.c(parcel, callback);
        P(parcel);
    }
}
