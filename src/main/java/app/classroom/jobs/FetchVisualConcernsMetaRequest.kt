/*
 * Returns the raw, untyped result of the service's visual-concerns metadata request.
 */
package app.classroom.jobs

suspend fun ApiRepository.FetchVisualConcernsMetaRequest(): Any? {
    return authComponent.authService.visualconcernsMetaGet()
}
