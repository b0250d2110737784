package app.classroom.jobs

import android.content.ContextWrapper
import com.brivolin.droidsdk.model.ChecklistFinalizeRequest

/**
 * PUT checklists/finalize/{checklistlogId} for a queued request: uuid (the request's id) is the Idempotency-Key, and the outcome goes
 * to the callback on the main thread.
 */
suspend fun ChecklistFinalizeCoroutine(service: ApiService, callback: ResultCallback?, wrapper: ContextWrapper?, uuid: String, body: ChecklistFinalizeRequest, checklistlogId: String) {
    val api = service.classroomApi
    api.send(callback) { api.auth.checklistsFinalizeChecklistlogIdPut(body, checklistlogId, uuid) }
}
