package app.base;

import androidx.lifecycle.ViewModel;

import java.util.concurrent.atomic.AtomicInteger;

import app.api.SingleLiveEvent;
import io.reactivex.rxjava3.disposables.CompositeDisposable;

import org.koin.core.Koin;
import org.koin.core.component.KoinComponent;
import org.koin.core.context.GlobalContext;

/**
 * Base view model with common loading state and lifecycle handling.
 */
public abstract class BaseViewModel extends ViewModel implements KoinComponent {
    /**
     * Posted false when the last acquire is balanced by a release, true when the first one starts;
     * acquire and release must be called in pairs.
     */
    public final SingleLiveEvent loadingState = new SingleLiveEvent();
    public final AtomicInteger activeCount = new AtomicInteger(0);
    public final CompositeDisposable disposables;

    public BaseViewModel() {
        loadingState.setValue(false);
        disposables = new CompositeDisposable();
    }

    @Override
    public final Koin getKoin() {
        return GlobalContext.INSTANCE.get();
    }

    @Override
    protected final void onCleared() {
        disposables.dispose();
    }

    // Loading ends when the last running operation has been released
    public final void release() {
        // A release without a matching acquire drives the count below zero, and loading is then
        // never reported as finished.
        if (activeCount.decrementAndGet() == 0) {
            loadingState.postValue(false);
        }
    }

    // Loading starts with the first running operation
    public final void acquire() {
        // getAndIncrement returns the old value, so only the call taking the count from 0 to 1
        // posts true.
        if (activeCount.getAndIncrement() == 0) {
            loadingState.postValue(true);
        }
    }
}
