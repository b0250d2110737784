package app.base;

import androidx.lifecycle.g1_2;

import java.util.concurrent.atomic.AtomicInteger;

import app.api.SingleLiveEvent;
import app.core.Component;
import app.di.ComponentHolder;
import app.disposable.DisposableGroup;
import app.util.BundleUtils;

/**
 * Base view model with common loading state and lifecycle handling.
 */
public abstract class BaseViewModel extends g1_2 implements ComponentHolder {
    /**
     * Posted false when the last acquire is balanced by a release, true when the first one starts;
     * acquire and release must be called in pairs.
     */
    public final SingleLiveEvent loadingState = new SingleLiveEvent();
    public final AtomicInteger activeCount = new AtomicInteger(0);
    public final DisposableGroup disposables;

    public BaseViewModel() {
        loadingState.setValue(false);
        disposables = new DisposableGroup(0);
    }

    @Override
    public final Component getComponent() {
        return BundleUtils.getComponent();
    }

    @Override
    public final void e() {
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
