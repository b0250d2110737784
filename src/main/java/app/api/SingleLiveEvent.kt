package app.api

import android.util.Log

import androidx.lifecycle.g0_2
import androidx.lifecycle.h0_2
import androidx.lifecycle.x_2

import app.home.ObserverFunctionAdapter
import app.list.SupplyApiCallback

import java.util.concurrent.atomic.AtomicBoolean

/**
 * Live data that forwards each value set to a single observer only.
 */
class SingleLiveEvent : g0_2 {
    @JvmField
    val pending = AtomicBoolean(false)

    constructor()

    public override fun d(
        owner: x_2,
        observer: h0_2,
    ) {
        // Extra observers are only warned about; the wrapped observer is still registered.
        if (c > 0) {
            Log.w("SingleLiveEvent", "Multiple observers registered but only one will be notified of changes.")
        }

        super.d(
            owner, ObserverFunctionAdapter(1, SupplyApiCallback(6, this, observer))
        )
    }

    public override fun h(value: Any?) {
        // The flag is set before publishing so the wrapping observer can see that a fresh value is
        // pending.
        pending.set(true)
        super.h(value)
    }
}
