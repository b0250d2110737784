/*
 * Posts a medication entry map through the auth service with the given auth value.
 */
package app.classroom.jobs

internal suspend fun ApiRepository.medicationPostTask(body: Map<*, *>, auth: String): PostResponse {

    return authComponent.authService.medicationsEntryPost(body = body, auth = auth)
}
