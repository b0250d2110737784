/*
 * Wraps a lambda as a LiveData Observer whose equality and hash follow the wrapped function, so
 * two adapters around one lambda compare equal.
 */
package app.home

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

/** Converts a Kotlin lambda into an SAM Observer. */
class ObserverAdapter(private val fn: (Any?) -> Unit) : Observer<Any?>, FunctionAdapter {
    override fun onChanged(value: Any?) = fn(value)
    override fun getFunctionDelegate(): Function<*> = fn
    override fun equals(other: Any?): Boolean =
        other is Observer<*> && other is FunctionAdapter && fn == other.getFunctionDelegate()
    override fun hashCode(): Int = fn.hashCode()
}
