/*
 * Collects HomeActivity's connection events and passes each one to OfflineModeCoroutine.
 * collectLatest cancels an unfinished handler when a newer event arrives.
 */
package app.classroom.util

import com.brivolin.androidClassroom.HomeActivity
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.collectLatest

class HomeSyncCoroutine(
    val activity: HomeActivity
) {
    suspend fun run() {
        // Reacts to every change of the connection state.
        activity.sharedViewModel.connectionEvents.asSharedFlow().collectLatest(
            OfflineModeCoroutine(activity)
        )
    }
}
