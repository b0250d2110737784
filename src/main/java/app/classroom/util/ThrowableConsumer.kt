package app.classroom.util

/**
 * Error handler that swallows every Throwable, so failures passed to it leave no trace.
 */
object ThrowableConsumer : cj.a_2<Throwable> {
    override fun accept(e: Throwable) {
        // Errors are ignored.
    }
}
