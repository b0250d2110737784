/*
 * Keeps two BehaviorSubjects, so each new subscriber first gets the latest value. stateSubject
 * starts at ConnectionEvent.NONE and searchSubject starts at TRUE. The constructor sends
 * searchSubject values through a one-second debounce into the NetworkStateFunction steps: kind 0
 * maps the value and kind 1 consumes it. getState reads the current connection state.
 */
package app.api;

import java.util.concurrent.TimeUnit;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.subjects.BehaviorSubject;

import org.koin.core.Koin;
import org.koin.core.component.KoinComponent;
import org.koin.core.context.GlobalContext;

public final class DebouncedSearchHolder implements KoinComponent {
    public final BehaviorSubject<Object> stateSubject;
    public final BehaviorSubject<Object> searchSubject;

    public DebouncedSearchHolder() {
        this.stateSubject = BehaviorSubject.<Object>createDefault(ConnectionEvent.NONE);
        this.searchSubject = BehaviorSubject.<Object>createDefault(Boolean.TRUE);
        CompositeDisposable disposable = new CompositeDisposable();
        // Values are handled on the io scheduler, while subscription happens on the Android main
        // thread.
        Observable<Object> observed = this.searchSubject.observeOn(Schedulers.io());
        Scheduler mainScheduler = AndroidSchedulers.mainThread();
        // The main-thread scheduler is checked for null before it is used. A null scheduler stops
        // the constructor.
        if (mainScheduler == null) {
            throw new NullPointerException("scheduler == null");
        }
        disposable.add(
            observed
                .subscribeOn(mainScheduler)
                .debounce(1000L, TimeUnit.MILLISECONDS)
                .map(new NetworkStateFunction(this, 0)::invoke)
                .subscribe(new NetworkStateFunction(this, 1)::invoke)
        );
    }

    @Override
    public final Koin getKoin() {
        // Koin must already be started before this is called.
        return GlobalContext.INSTANCE.get();
    }

    public final ConnectionEvent getState() {
        ConnectionEvent next = (ConnectionEvent)stateSubject.getValue();
        // If the subject holds no value, NONE is returned.
        if (next == null) {
            next = ConnectionEvent.NONE;
        }
        return next;
    }
}
