/*
 * Runnable that carries a deferred step to another thread: kind 0 passes a status code, an error
 * and a byte body to an observer, while kind 1 closes out one service start request. Each
 * constructor fixes the kind and fills the shared target, code, payload and data slots with
 * kind-specific objects, which run casts back to their real types.
 */
package app.analytics;

import android.app.Service;
import android.content.Intent;

import java.io.IOException;
import java.util.Map;

import licenses.RefreshCallback;

public final class DeferredTask implements Runnable {
    // 0: deliver a network result; otherwise: finish a service start request
    public final int kind;
    public final Object target;
    public final int code;
    public final Object payload;
    public final Cloneable data;

    public DeferredTask(RefreshCallback refreshCallback, int startId, Logger2 logger2, Intent intent) {
        this.kind = 1;
        this.target = refreshCallback;
        this.code = startId;
        this.payload = logger2;
        this.data = intent;
    }

    public DeferredTask(MilestoneGroupViewHolder milestoneGroupViewHolder, int n, IOException iOException, byte[] byArray, Map map) {
        this.kind = 0;
        this.target = milestoneGroupViewHolder;
        this.code = n;
        this.payload = iOException;
        this.data = byArray;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                ((ItemsObserver)((MilestoneGroupViewHolder)this.target).observer).onResult(this.code, (IOException)this.payload, (byte[])this.data);
                return;
            }
        }
        Service service = (Service)((RefreshCallback)this.target).service;
        ApiCallback2 apiCallback2 = (ApiCallback2)service;
        int n = this.code;
        // When stopSelfForStartId reports false the task ends here, skipping both log lines and
        // the completion of the intent.
        if (!apiCallback2.stopSelfForStartId(n)) {
            return;
        }
        ((Logger2)this.payload).traceLog.logValue(n, "Local AppMeasurementService processed last upload request. StartId");
        // A fresh lookup of the measurement instance for this service supplies the logger, which
        // verifyReady checks before it is used.
        Logger2 logger2 = AppMeasurement.obtain(service, null, null).logger;
        AppMeasurement.verifyReady(logger2);
        logger2.traceLog.log("Completed wakeful intent.");
        apiCallback2.completeIntent((Intent)this.data);
    }
}
