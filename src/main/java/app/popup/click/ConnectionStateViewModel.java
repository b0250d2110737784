package app.popup.click;

import app.api.DebouncedSearchHolder;
import app.base.BaseViewModel;
import app.home.DependencyLambda;
import app.list.SubscribeAction;
import app.session.LambdaDispatcher;

import cn.j0_2;
import cn.n0;

import gi.b_2;

import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;

import uc.t1_2;

/**
 * Keeps the holder's state in scope and records later state changes through the subscription.
 */
public final class ConnectionStateViewModel extends BaseViewModel {
    public Object lastState;
    public final n0 scope;

    public ConnectionStateViewModel() {
        // The lazy is synchronized, so both reads below use the same holder instance.
        Lazy holderLazy = t1_2.l(LazyThreadSafetyMode.SYNCHRONIZED, new DependencyLambda(this, 18));
        this.scope = j0_2.a(((DebouncedSearchHolder) holderLazy.getValue()).getState());
        b_2 subscribe = ((DebouncedSearchHolder) holderLazy.getValue()).stateSubject.subscribe(new SubscribeAction(new LambdaDispatcher(this, 2), 13));
        // The subscription is added to disposables so it is released together with the view model.
        disposables.a(subscribe);
    }
}
