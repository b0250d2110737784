/*
 * Returns the auth service's milestone category lookup for both keys as a Retrofit Response.
 */
package app.classroom.jobs

import retrofit2.Response

suspend fun MilestoneCategoryCall(repository: ApiRepository, firstKey: String, keyTwo: String): Response<*> {
    return repository.authComponent.authService.milestoneCategoryChildIdCategoryIdGet(firstKey, keyTwo)
}
