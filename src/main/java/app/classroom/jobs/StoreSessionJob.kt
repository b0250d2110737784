/*
 * Casts the repository's API to ApiRepository and runs an ActionMenuListener built from the
 * session key, user and parameters through executeSafely.
 */
package app.classroom.jobs

class StoreSessionJob(
    private val repository: ClassroomRepository,
    private val userId: String,
    private val sessionKey: String,
    private val params: Map<String,Any>
) {

    suspend operator fun invoke(): Any? {
        val api = repository.getClassroomApi() as ApiRepository
        return api.executeSafely(true, ActionMenuListener(api, sessionKey, userId, params))
    }

}
