/*
 * Fetches milestones for a category key and returns the Retrofit response as is.
 */
package app.classroom.jobs

import retrofit2.Response

suspend fun MilestoneCategoryGetJob(
    apiClient: ApiRepository,
    categoryKey: String
): Response<*> {

    return apiClient.authComponent.authService.milestoneCategoryMilestoneGet(
        categoryKey
    )

}
