package app.classroom.jobs

/**
 * Runs a put request through the store's API with executeSafely.
 */
suspend fun SaveFormRequest(store: ApiService, key: String, path: String, params: MutableMap<String, Any?>): Any? {
    val session = store.classroomApi
    return session.executeSafely(true) {
        DailyActivityPutRequest(session, path, key, params as Map<String, Any>)()
    }
}
