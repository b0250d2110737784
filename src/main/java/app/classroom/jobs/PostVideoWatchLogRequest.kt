/*
 * Posts a video watch log and returns the Retrofit Response; arguments go positionally as key,
 * body, version.
 */
package app.classroom.jobs

import retrofit2.Response

suspend fun ApiRepository.PostVideoWatchLogRequest(
    key: String,
    version: String,
    requestBody: Map<String, Any>
): Response<*> {
    return authComponent.authService.marcoPoloVideoWatchLogPost(
        key,
        requestBody,
        version
    )
}
