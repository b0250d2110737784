/*
 * Posts the stored ChildrenAbsenceRequest and token through childrenMovePost on the repository's
 * auth service and returns the result as Any.
 */
package app.classroom.jobs

import com.brivolin.droidsdk.model.ChildrenAbsenceRequest

class AttendanceRecord(
    private val repository: ApiRepository,
    private val request: ChildrenAbsenceRequest,
    private val token: String
) {
    suspend operator fun invoke(): Any {
        return repository.authComponent.authService.childrenMovePost(request, token)
    }
}
