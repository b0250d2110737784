/*
 * Wraps email and password in a LoginRequest and posts it with classId through the unService
 * authenticatePost call.
 */
package app.classroom.jobs

import com.brivolin.droidsdk.model.LoginRequest

suspend fun authenticateCoroutine(
    apiRepository: ApiRepository,
    classId: String,
    email: String,
    password: String
) = apiRepository.dataComponent.unService.authenticatePost(classId, LoginRequest(email, password))
