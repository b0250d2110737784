/*
 * RxJava error consumer, kept as one shared object; accept never rethrows.
 */
package app.classroom.util

import io.reactivex.rxjava3.functions.Consumer

object ThrowableConsumer : Consumer<Throwable> {
    override fun accept(e: Throwable) {
        // Errors are ignored.
    }
}
