package app.api;

import java.util.concurrent.TimeUnit;

import adapters.CallbackAdapter;
import component.ContainerComponent;
import container.ServiceContainer;
import injection.BundleUtils;
import rx.Observable;
import rxandroid.LooperScheduler;
import rxandroid.MainSchedulers;
import rxdisposable.DisposableGroup;
import rxscheduler.SchedulerPool;
import state.ValueSubject;

/**
 * Holds connection state and a trigger that is debounced before it is turned into a new state.
 */
public final class DebouncedSearchHolder implements ContainerComponent {
    public final ValueSubject stateSubject;
    public final ValueSubject searchSubject;

    public DebouncedSearchHolder() {
        this.stateSubject = new ValueSubject(ConnectionEvent.NONE);
        // Seeded with TRUE so one check runs at start, after the debounce delay.
        this.searchSubject = new ValueSubject(Boolean.TRUE);
        DisposableGroup disposable = new DisposableGroup(0);
        Observable observed = this.searchSubject.observeOn(SchedulerPool.background);
        LooperScheduler mainScheduler = MainSchedulers.main;
        // Fails fast with a clear message if main-thread scheduling is not set up.
        if (mainScheduler == null) {
            throw new NullPointerException("scheduler == null");
        }
        disposable.add(
            observed
                .subscribeOn(mainScheduler)
                .debounce(1000L, TimeUnit.MILLISECONDS)
                .map(new CallbackAdapter(new NetworkStateFunction(this, 0), 9))
                .subscribe(new CallbackAdapter(new NetworkStateFunction(this, 1), 10))
        );
    }

    @Override
    public final ServiceContainer getContainer() {
        return BundleUtils.getContainer();
    }

    public final ConnectionEvent getState() {
        // A missing value reads as NONE, so callers never get null.
        ConnectionEvent next = (ConnectionEvent)stateSubject.current.get();
        if (next == null) {
            next = ConnectionEvent.NONE;
        }
        return next;
    }
}
