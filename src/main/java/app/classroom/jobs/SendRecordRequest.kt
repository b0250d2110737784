package app.classroom.jobs

/**
 * Wraps MilestoneFetch in executeSafely, passing true as the flag.
 */
suspend fun SendRecordRequest(store: ApiService, key: String, value: String): Any? {
    val session = store.classroomApi as ClassroomClient
    return session.executeSafely(true) { MilestoneFetch(session, key, value) }
}
