/*
 * Calls acquire() on the view model, then sends the watch log on the IO dispatcher. WatchLogSender
 * balances that acquire with release().
 */
package app.home

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import marco.MarcoPoloInfo

class WatchLogLauncher(
    private val viewModel: ProfileViewModel,
    private val video: MarcoPoloInfo,
    private val watchTime: Long,
    private val startTime: Long,
) {
    suspend fun launch() {
        viewModel.acquire()
        withContext(Dispatchers.IO) {
            WatchLogSender(viewModel, video, watchTime, startTime).send()
        }
    }
}
