/*
 * Sends a children-absence request with its auth value through the auth service's absence post
 * endpoint.
 */
package app.classroom.jobs

import com.brivolin.droidsdk.model.ChildrenAbsenceRequest

internal suspend fun ApiRepository.childrenAbsencePostTask(request: ChildrenAbsenceRequest, auth: String): PostResponse {

    return authComponent.authService.childrenAbsencePost(body = request, auth = auth)
}
