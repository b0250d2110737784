package app.classroom.jobs

import kotlinx.coroutines.CoroutineScope
import android.app.ProgressDialog
import android.content.ContextWrapper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Dialog is created on Main before the IO request, so it shows during loading; the dialog result
 * is cast, throwing if its type differs.
 */
private suspend fun ProgressDialogLoadTask2(api: ApiService, callback: ResultCallback, context: ContextWrapper, firstKey: String, keyTwo: String, keyThree: String) {
    val dialog = withContext(Dispatchers.Main, ActivityFromWrapperResolver(context, null) as suspend CoroutineScope.() -> Any?) as ProgressDialog
    var result = withContext(Dispatchers.IO) { ScopedStringActionTask(api, firstKey, keyTwo, keyThree).run() }
    api.processDialogAsync(result, callback, dialog)
}
