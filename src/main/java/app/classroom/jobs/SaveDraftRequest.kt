/*
 * Runs SaveDraftCoroutine through executeSafely, passing false where the other jobs here pass
 * true.
 */
package app.classroom.jobs

suspend fun SaveDraftRequest(store: ApiService, key: String, name: String, value: String): Any? {
    val session = store.classroomApi as ClassroomClient
    return session.executeSafely(false) { SaveDraftCoroutine(session, key, name, value) }
}
