/*
 * Starts loading on the caller's context, then runs fetchState on the IO dispatcher.
 */
package app.home

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun ProfileViewModel.launchFetch(childId: Int) {
    startLoading()
    withContext(Dispatchers.IO) { fetchState(childId) }
}
