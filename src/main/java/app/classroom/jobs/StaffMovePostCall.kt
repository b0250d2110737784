/*
 * Sends the absence request with the token through the auth service's staffMovePost and returns
 * its result unchanged.
 */
package app.classroom.jobs

import com.brivolin.droidsdk.model.ChildrenAbsenceRequest

class StaffMovePostCall(
    private val repository: ApiRepository,
    private val request: ChildrenAbsenceRequest,
    private val token: String,
) {
    suspend operator fun invoke(): Any {
        return repository.authComponent.authService.staffMovePost(request, token)
    }
}
