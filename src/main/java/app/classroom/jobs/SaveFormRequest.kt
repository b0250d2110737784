package app.classroom.jobs

/**
 * Casts the store's API to ApiRepository and runs a put request through executeSafely.
 */
suspend fun SaveFormRequest(store: ApiService, key: String, path: String, params: MutableMap<String, Any?>): Any? {
    // An unchecked cast; if classroomApi is not a ApiRepository, this throws ClassCastException.
    val session = store.classroomApi as ApiRepository
    return session.executeSafely(true) {
        DailyActivityPutRequest(session, path, key, params as Map<String, Any>)()
    }
}
