/*
 * Wraps the children list in a ChildrenAbsenceRequest and sends it with the key through
 * executeSafely on the classroom client.
 */
package app.classroom.jobs

import com.brivolin.droidsdk.model.ChildrenAbsenceRequest

suspend fun SubmitAbsenceRequest(store: ApiService, key: String, children: ArrayList<Any?>): Any? {
    val session = store.classroomApi as ClassroomClient
    val request = ChildrenAbsenceRequest(children)
    return session.executeSafely(true) { PendingMessage(session, request, key) }
}
