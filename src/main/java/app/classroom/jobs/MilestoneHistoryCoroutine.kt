/*
 * Passes the child and indicator ids straight to the milestone history GET.
 */
package app.classroom.jobs

suspend fun ApiRepository.MilestoneHistoryCoroutine(
    childId: String, indicatorId: String
) = authComponent.authService.milestoneHistoryChildIdIndicatorIdGet(childId, indicatorId)
