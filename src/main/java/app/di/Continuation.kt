/*
 * Declares a callback that carries a coroutine context and takes an untyped result.
 */
package app.di

import kotlin.coroutines.CoroutineContext
interface Continuation<T> {
    val context: CoroutineContext

    fun resumeWith(result: Any?)
}
