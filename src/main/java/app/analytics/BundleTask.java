/*
 * Wraps one bundle and its event data as a Callable, so an executor can later hand them to the
 * owning processor's worker and return whatever that worker produces.
 */
package app.analytics;

import android.os.Bundle;

import java.util.concurrent.Callable;

public  final class BundleTask implements Callable {
    public final int kind;
    public final EventData callback;
    public final Bundle bundle;
    public final BundleProcessor owner;

    public BundleTask(BundleProcessor bundleProcessor, EventData eventData, Bundle bundle, int n) {
        this.kind = n;
        this.callback = eventData;
        this.bundle = bundle;
        this.owner = bundleProcessor;
    }

    @Override
    public final Object call() {
        switch (this.kind) {
            case 0: {
                BundleProcessor bundleProcessor = this.owner;
                // Readiness is checked just before each process call, so a task queued early still
                // runs against a prepared worker.
                bundleProcessor.worker.ensureReady();
                return bundleProcessor.worker.process(this.bundle, this.callback);
            }
        }
        BundleProcessor bundleProcessor = this.owner;
        bundleProcessor.worker.ensureReady();
        return bundleProcessor.worker.process(this.bundle, this.callback);
    }
}
