/*
 * Holds the latest connection event for UI observers. At construction it seeds a StateFlow with
 * the holder's current state. It then subscribes to the holder's stateSubject and keeps that
 * subscription in the inherited disposables.
 */
package app.popup.click;

import app.api.ConnectionEvent;
import app.api.DebouncedSearchHolder;
import app.base.BaseViewModel;
import app.home.DependencyLambda;
import app.session.LambdaDispatcher;

import io.reactivex.rxjava3.disposables.Disposable;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public final class ConnectionStateViewModel extends BaseViewModel {
    public Object lastState;
    public final MutableStateFlow<ConnectionEvent> scope;

    public ConnectionStateViewModel() {
        // The lazy value is synchronized, so the holder is built once even if it is read from
        // several threads, and both getValue calls below return the same instance.
        Lazy holderLazy = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new DependencyLambda(this, 18));
        // Seeding with getState gives collectors a value before the first emission arrives.
        this.scope = StateFlowKt.MutableStateFlow(((DebouncedSearchHolder) holderLazy.getValue()).getState());
        LambdaDispatcher onState = new LambdaDispatcher(this, 2);
        Disposable subscribe = ((DebouncedSearchHolder) holderLazy.getValue()).stateSubject.subscribe(onState::invoke);
        disposables.add(subscribe);
    }

    /** Keeps the state the connection monitor reported last and publishes it in scope. */
    public final void onConnectionEvent(ConnectionEvent event) {
        this.lastState = event;
        this.scope.setValue(event);
    }
}
