/*
 * Pairs a semaphore with an optional, reassignable subscriber that is null until set.
 */
package session

import app.sync.Semaphore
import subscribers.Subscriber

internal data class Dependency(
    val mutex: Semaphore,
    var subscriber: Subscriber? = null
)
