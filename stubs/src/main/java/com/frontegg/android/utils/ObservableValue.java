/*
 * Stand-in for the Frontegg SDK's observable value (see com.frontegg.android.FronteggApp): the
 * current value, and subscribers told of every later change.
 */
package com.frontegg.android.utils;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ObservableValue<T> {
    public interface Observer<T> {
        void onNext(T value);
    }

    private final List<Observer<T>> observers = new CopyOnWriteArrayList<>();
    private volatile T value;

    public ObservableValue(T value) {
        this.value = value;
    }

    public T getValue() {
        return value;
    }

    public void setValue(T value) {
        this.value = value;
        for (Observer<T> observer : observers) {
            observer.onNext(value);
        }
    }

    /** Adds the observer for later changes; the returned runnable removes it. */
    public Runnable subscribe(Observer<T> observer) {
        observers.add(observer);
        return () -> observers.remove(observer);
    }
}
