package app.classroom.jobs

/**
 * VideoLearningFetch — Job: fetches a page of video learning content,
 * 20 items at a time.
 */
class VideoLearningFetch(
    private val repository: ApiRepository,
    private val limit: Int
) {
    suspend fun run(): Any {
        // The page size is fixed at 20, and only the caller's limit varies.
        return repository.authComponent.authService.marcoPoloVideoLearningGetAll(limit, 20)
    }
}
