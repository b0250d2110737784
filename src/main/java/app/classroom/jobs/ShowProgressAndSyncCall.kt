/*
 * Verifies a pin for a room on IO and reports the result through processDialogAsync, with no
 * dialog.
 */
package app.classroom.jobs

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun ShowProgressAndSyncCall(userKey: String?, repository: ClassroomRepository, callback: ResultCallback, roomKey: String, pin: String) {
   // Without a user key, the failure job runs on the main thread and no request is sent.
   if (userKey == null) {
        withContext(Dispatchers.Main, TokenMissingFailJob(callback, repository))
        return
    }
    val result = withContext(Dispatchers.IO, VerifyPinRequest(
        repository,
        roomKey,
        userKey,
        pin
    )
    ) as Result<*, *>
    repository.processDialogAsync(result, callback, null)
}
