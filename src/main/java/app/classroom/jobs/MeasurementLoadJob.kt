/*
 * Computes ClassCoroutine(key) on the IO dispatcher, then passes that result and the callback to
 * processDialogAsync.
 */
package app.classroom.jobs

import com.google.android.gms.internal.measurement.i4_2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class MeasurementLoadJob(
    private val repository: ApiService,
    private val callback: i4_2,
    private val key: String
) {
    suspend fun run() {
        val result = withContext(Dispatchers.IO) { app.classroom.jobs.ClassCoroutine(key) }
        // Nothing here opens a dialog, so null goes in the dialog argument.
        repository.processDialogAsync(result, callback, null)
    }
}
