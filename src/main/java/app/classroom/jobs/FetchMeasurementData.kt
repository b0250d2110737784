/*
 * Runs the keyed request on the IO dispatcher, then gives its response and the source to
 * processDialogAsync with no progress dialog.
 */
package app.classroom.jobs

import com.google.android.gms.internal.measurement.b4_2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun FetchMeasurementData(store: ApiService, source: b4_2, key: String) {
    val response = withContext(Dispatchers.IO) {
        RunKeyCoroutine(store, key)
    }
    (store).processDialogAsync(response, source, null)
}
