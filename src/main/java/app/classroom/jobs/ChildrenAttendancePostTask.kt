/*
 * Posts attendance through the auth service, using the absence request model as its body.
 */
package app.classroom.jobs

import com.brivolin.droidsdk.model.ChildrenAbsenceRequest

internal suspend fun ApiRepository.childrenAttendancePostTask(body: ChildrenAbsenceRequest, auth: String): PostResponse {

    return authComponent.authService.childrenAttendancePost(body = body, auth = auth)
}
