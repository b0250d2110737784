/*
 * Runs the room request with token and params on the IO dispatcher, then passes the response to
 * processDialogAsync with the listener and no progress dialog.
 */
package app.classroom.jobs

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.api.ClassroomListener

suspend fun SyncRosterRequest(store: ApiService, roomId: String, token: String, params: MutableMap<String, Any?>, dispatcher: ClassroomListener) {
    val response = withContext(Dispatchers.IO) {
        FetchWithParamsAltCoroutine(store, roomId, token, params)
    }
    (store).processDialogAsync(response, dispatcher, null)
}
