/*
 * Posts the request body and id through the auth service's usersMovePost and returns its result.
 */
package app.classroom.jobs

import com.brivolin.droidsdk.ClassroomAuthService

suspend fun usersMovePostCall(service: ApiRepository, requestBody: Map<String, String>, id: String): Any? {
    val authService: ClassroomAuthService = service.authComponent.authService
    return authService.usersMovePost(requestBody, id)
}
