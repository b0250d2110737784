/*
 * Requests daily-activity group options for the fixed module id "6" and returns the raw result.
 */
package app.classroom.jobs

suspend fun ApiRepository.FetchModuleOptionsRequest(): Any? {
    return authComponent.authService.dailyactivityGroupoptionsModuleIdGet(moduleId = "6")
}
