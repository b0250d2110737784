/*
 * Requests one category page from the auth service, always with a page size of 20.
 */
package app.classroom.jobs

suspend fun marcoPoloVideoCategoryCall(
    service: ApiRepository,
    categoryId: Int,
    page: Int
): Any? {
    val pageSize = 20
    return service.authComponent.authService.marcoPoloVideoLearningGetByCategory(categoryId, page, pageSize)
}
