/*
 * Adapts a MediaListCallback into a LiveData Observer that invokes the callback with each changed
 * value. Equality and the hash code come from the wrapped callback, so two observers wrapping the
 * same callback compare equal.
 */
package com.brivolin.androidClassroom.fragment

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class FunctionObserver(private val function: MediaListCallback) : Observer<Any?>, FunctionAdapter {
    override fun onChanged(parent: Any?) {
        function.invoke(parent)
    }

    override fun getFunctionDelegate(): Function1<*, *> {
        return function
    }

    override fun equals(other: Any?): Boolean {
        return (other is Observer<*>) && (other is FunctionAdapter) &&
                (function == other.getFunctionDelegate())
    }

    override fun hashCode(): Int {
        return function.hashCode()
    }
}
