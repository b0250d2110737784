/*
 * Sets a user's PIN through the unauthenticated service, sending the token as a Bearer auth value
 * and returning the raw Retrofit response.
 */
package app.classroom.jobs

import com.brivolin.droidsdk.model.Resp
import retrofit2.Response

suspend fun ApiRepository.setPinTask(uid: String, token: String, body: HashMap<String, Any>): Response<Resp<Map<String, Any>>> {

    val unAuthService = dataComponent.unService
    return unAuthService.usersSetPinPost(body = body , uid = uid, auth = "Bearer $token")
}
