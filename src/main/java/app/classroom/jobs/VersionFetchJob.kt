/*
 * Calls versionGet on the repository's auth service and returns its result.
 */
package app.classroom.jobs

class VersionFetchJob(
    private val repository: ApiRepository
) {
    suspend operator fun invoke() = repository.authComponent.authService.versionGet()
}
