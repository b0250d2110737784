/*
 * Posts checklist log item fields, mapping id to checklistLogId and accountId to transactionId.
 */
package app.classroom.jobs

suspend fun ClassroomClient.PostChecklistLogItemRequest(
    id: String,
    accountId: String,
    kit: Map<String, String?>?
): Any? {
    return authComponent.authService.checklistsLogitemsChecklistlogIdPost(
        fields = kit,
        checklistLogId = id,
        transactionId = accountId
    )
}
