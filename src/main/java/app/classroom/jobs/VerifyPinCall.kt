/*
 * Posts the body and pin to verify-pin, sending the user key as a Bearer token.
 */
package app.classroom.jobs

suspend fun VerifyPinCall(repository: ApiRepository, pin: String, userKey: String, body: HashMap<String, String>): Any? {
    return repository.dataComponent.unService.usersVerifyPinPost(body, pin, "Bearer $userKey")
}
