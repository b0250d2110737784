/*
 * Emits one connection event into MainViewModel's connectionEvents when run as a coroutine body; a
 * null event throws NullPointerException.
 */
package app.classroom.util

import app.api.ConnectionEvent
import kotlinx.coroutines.CoroutineScope

class SessionSaveCoroutine(val owner: MainViewModel, val event: ConnectionEvent?) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    val value = event
    owner.connectionEvents.emit(value!!)
  }
}
