/*
 * Deletes one visual concern by id through the auth service with the given auth value.
 */
package app.classroom.jobs

internal suspend fun ApiRepository.visualConcernDeleteTask(id: String, auth: String): DeleteResponse {

    return authComponent.authService.visualconcernsVisualConcernIdDelete(visualConcernId = id, auth = auth)
}
