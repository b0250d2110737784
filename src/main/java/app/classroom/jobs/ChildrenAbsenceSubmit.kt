/*
 * Wraps the absent child ids in a ChildrenAbsenceRequest and sends it with the teacher id, inside
 * executeSafely(true).
 */
package app.classroom.jobs

import com.brivolin.droidsdk.model.ChildrenAbsenceRequest

suspend fun ApiService.ChildrenAbsenceSubmit(teacherId: String, absentChildIds: ArrayList<String>): ApiResponse2 {
    return executeSafely(true) { StaffMovePostCall(classroomApi, ChildrenAbsenceRequest(absentChildIds), teacherId) }
}
