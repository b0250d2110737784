/*
 * Sends request-body fields to the nap update endpoint and returns its raw result.
 */
package app.classroom.jobs

suspend fun ClassroomClient.UpdateNapRequest(
    fields: Map<String, RequestBody?>?
): Any? {
    return authComponent.authService.napUpdate(fields = fields)
}
