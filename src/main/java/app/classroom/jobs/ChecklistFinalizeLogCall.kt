/*
 * Passes the checklist finalize request, noteId and targetUserId to the auth service and returns
 * its result.
 */
package app.classroom.jobs

import com.brivolin.droidsdk.model.ChecklistFinalizeRequest

suspend fun checklistFinalizeLogCall(
    service: ApiRepository,
    data: ChecklistFinalizeRequest,
    noteId: String,
    targetUserId: String
): Any? {
    val authService = service.authComponent.authService
    return authService.checklistsFinalizeChecklistlogIdPut(data, noteId, targetUserId)
}
