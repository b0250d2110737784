/*
 * Fetches events for the stored value and tag through the classroom API, run inside executeSafely.
 */
package app.classroom.jobs

import kotlinx.coroutines.CoroutineScope

class RepoUpdateActionJob(
    private val controller: ClassroomRepository,
    private val tag: String,
    private val value: String
) {
    suspend operator fun invoke(scope: CoroutineScope): Any? {
        // This cast throws ClassCastException if classroomApi is not an ApiRepository.
        val repository = controller.classroomApi as ApiRepository

        return repository.executeSafely(true, EventsFetchContinuation(repository, value, tag))
    }
}
