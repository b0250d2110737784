/*
 * Fetches the subject list through marcoPoloSubjectListGet and needs nothing besides the
 * repository.
 */
package app.classroom.jobs

suspend fun subjectListCoroutine(apiRepository: ApiRepository) =
    apiRepository.authComponent.authService.marcoPoloSubjectListGet()
