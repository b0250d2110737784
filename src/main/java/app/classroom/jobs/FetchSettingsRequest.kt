/*
 * Runs HealthCountLoader for the key through executeSafely on the store's classroom API.
 */
package app.classroom.jobs

suspend fun FetchSettingsRequest(store: ApiService, key: String): Any? {
    val session = store.classroomApi
    return session.executeSafely(true) { HealthCountLoader(session, key)() }
}
