/*
 * Posts the sleep check body with key straight to the auth service, without executeSafely
 * wrapping.
 */
package app.classroom.jobs

import com.brivolin.droidsdk.model.SleepCheckBody

private suspend fun SleepCheckCall(repository: ApiRepository, body: SleepCheckBody, key: String): Any? {
    return repository.authComponent.authService.sleepCheckPost(body, key)
}
