/*
 * Fetches indicators for one milestone id through milestoneIndicatorsGet and returns the result as
 * is.
 */
package app.classroom.jobs

suspend fun milestoneCoroutine(
    apiRepository: ApiRepository,
    milestoneId: String
) = apiRepository.authComponent.authService.milestoneIndicatorsGet(milestoneId)
