/*
 * Represents a coroutine context with no elements. It is the neutral value for plus and minusKey,
 * and every fold over it returns its initial value unchanged.
 */
package app.di

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.CoroutineContext.Element
import kotlin.coroutines.CoroutineContext.Key
import java.io.Serializable

object EmptyCoroutineContext : CoroutineContext, Serializable {

    override fun <E : Element> get(key: Key<E>): E? {
        return null
    }

    override fun <R> fold(initial: R, operation: (R, Element) -> R): R {
        return initial
    }

    override fun plus(context: CoroutineContext): CoroutineContext {
        return context
    }

    override fun minusKey(key: Key<*>): CoroutineContext {
        return this
    }

    override fun hashCode(): Int {
        return 0
    }

    override fun toString(): String {
        return "EmptyCoroutineContext"
    }

    /**
     * Deserializing returns the single object, so the identity checks against it in
     * CombinedContext keep holding.
     */
    private fun readResolve(): Any = EmptyCoroutineContext
}
