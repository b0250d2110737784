/*
 * Base for helpers that may be initialized only once. Constructing and initializing each increment
 * a counter on the shared service context.
 */
package app.analytics;

public abstract class InitializedComponent extends BaseHelper {
    public boolean initialized;

    public InitializedComponent(ServiceContext serviceContext) {
        super(serviceContext);
        this.services.helpersCreated++;
    }

    public final void checkInitialized() {
        if (!this.initialized) {
            throw new IllegalStateException("Not initialized");
        }
    }

    public final void initialize() {
        if (this.initialized) {
            throw new IllegalStateException("Can't initialize twice");
        }
        // If onInitialize throws, neither the counter nor the flag changes, so initialize can be
        // called again.
        onInitialize();
        this.services.helpersInitialized++;
        this.initialized = true;
    }

    public abstract void onInitialize();
}
