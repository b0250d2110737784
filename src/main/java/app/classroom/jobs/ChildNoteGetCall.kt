/*
 * Calls childrenNoteChildIdGet with the stored child id on the repository's auth service and
 * returns its result.
 */
package app.classroom.jobs

class ChildNoteGetCall(
    private val repository: ApiRepository,
    private val childId: String
) {
    suspend operator fun invoke(): Any {
        return repository.authComponent.authService.childrenNoteChildIdGet(childId)
    }
}
