/*
 * Receives upload batch results from the measurement service over Binder. It logs how many batches
 * arrived and passes the result to threads waiting on a shared AtomicReference.
 */
package app.analytics;

import android.os.Parcel;

import java.util.concurrent.atomic.AtomicReference;

public final class UploadBatchesCallbackStub extends com.google.android.gms.internal.measurement.y_2 implements UploadBatchesListener {
    public final AtomicReference result;
    public final MeasurementConnection owner;

    public UploadBatchesCallbackStub(MeasurementConnection owner, AtomicReference atomicReference) {
        super("com.google.android.gms.measurement.internal.IUploadBatchesCallback");
        this.result = atomicReference;
        this.owner = owner;
    }

    @Override // app.analytics.UploadBatchesListener
    public final void onUploadBatches(UploadBatchResult batchResult) {
        synchronized (this.result) {
            Logger2 logger = ((MeasurementContext) this.owner.host).logger;
            MeasurementContext.requireInitialized(logger);
            // The batches list must be non-null, since its size is read before the result is
            // stored.
            logger.debug.logWithValue(batchResult.batches.size(), "[sgtm] Got upload batches from service. count");
            this.result.set(batchResult);
            // Wakes all threads waiting on the reference, which is allowed because its monitor is
            // held here.
            this.result.notifyAll();
        }
    }

    @Override // com.google.android.gms.internal.measurement.y_2
    public final boolean c(int i, Parcel parcel, Parcel parcel2) {
        // Only transaction code 2 is unpacked and delivered; other codes return false.
        if (i != 2) {
            return false;
        }
        UploadBatchResult batchResult = (UploadBatchResult) com.google.android.gms.internal.measurement.z_2.a(parcel, UploadBatchResult.CREATOR);
        com.google.android.gms.internal.measurement.z_2.b(parcel);
        onUploadBatches(batchResult);
        return true;
    }
}
