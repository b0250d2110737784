/*
 * Wraps absenceDates in a ChildrenAbsenceRequest and runs it for childId as an AttendanceRecord
 * through executeSafely, returning its result as Any.
 */
package app.classroom.jobs

import com.brivolin.droidsdk.model.ChildrenAbsenceRequest

class SubmitAbsenceCall(
    private val repository: ApiService, val childId: String,
    val absenceDates: ArrayList<String>
) {
    suspend fun call(): Any {
        val api = repository.getClassroomApi() as ApiRepository
        return api.executeSafely(
            true,
            AttendanceRecord(
                api,
                ChildrenAbsenceRequest(absenceDates), childId
            )
        )
    }

}
