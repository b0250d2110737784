/*
 * A MutableLiveData that raises a pending flag on each setValue and wraps every observer it is
 * given in ObserverFunctionAdapter around ReportFormAction, which receives this instance, before
 * registering it with the base class.
 */
package app.api

import android.util.Log

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

import app.home.ObserverFunctionAdapter
import app.list.ReportFormAction

import java.util.concurrent.atomic.AtomicBoolean

class SingleLiveEvent<T> : MutableLiveData<T> {
    @JvmField
    val pending = AtomicBoolean(false)

    constructor()

    @Suppress("UNCHECKED_CAST")
    public override fun observe(
        owner: LifecycleOwner,
        observer: Observer<in T>,
    ) {
        // Only active observers count here, so an observer registered to a stopped owner does not
        // trigger the warning.
        if (hasActiveObservers()) {
            Log.w("SingleLiveEvent", "Multiple observers registered but only one will be notified of changes.")
        }

        super.observe(
            owner, ObserverFunctionAdapter(1, ReportFormAction(6, this, observer) as Function1<*, Unit>)
        )
    }

    public override fun setValue(value: T?) {
        // Raised before super.setValue, which dispatches synchronously to active observers, so the
        // flag is already set when any of them runs.
        pending.set(true)
        super.setValue(value)
    }
}
