/*
 * Returns the auth service's settings GET result directly and takes no arguments.
 */
package app.classroom.jobs

suspend fun ApiRepository.MarcoPoloSettingCoroutine() =
    authComponent.authService.marcoPoloSettingGet()
