/*
 * Runs the repository's media post with params and key inside executeSafely(true) and returns its
 * result.
 */
package app.classroom.jobs

private suspend fun MapKeyRequest(api: ApiService, key: String, params: Map<String, Any?> ): Any? {
    var repository = api.getClassroomApi() as ApiRepository
    return repository.executeSafely(true) { repository.media_childMedia_typePost(params, key) }
}
