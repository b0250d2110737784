/*
 * Runs MilestoneFetch for key and value through executeSafely; the cast throws if run() returns no
 * Retrofit Response.
 */
package app.classroom.jobs

import retrofit2.Response

suspend fun SendRecordRequest(store: ApiService, key: String, value: String): Any? {
    val session = store.classroomApi
    return session.executeSafely(true) { MilestoneFetch(session, key, value).run() as Response<*> }
}
