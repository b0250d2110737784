package app.classroom.util

import com.brivolin.androidClassroom.HomeActivity

/**
 * Starts collecting connection events and passes each to OfflineModeCoroutine; it suspends for as
 * long as the collection runs.
 */
class HomeSyncCoroutine(
    val activity: HomeActivity
) {
    suspend fun run() {
        // Reacts to every change of the connection state.
        cn.j0_2.f(
            cn.e0_2(activity.sharedViewModel.connectionEvents),
            OfflineModeCoroutine(activity)
        )
    }
}
