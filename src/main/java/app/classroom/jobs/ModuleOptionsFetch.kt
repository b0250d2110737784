/*
 * Fetches the daily-activity options for a module and an option id through the auth service and
 * returns the untyped response.
 */
package app.classroom.jobs

class ModuleOptionsFetch(
    private val client: ApiRepository,
    private val moduleId: String,
    private val optionId: String
) {

    suspend operator fun invoke(): Any? {
        return client.authComponent.authService.dailyactivityModuleoptionsModuleIdGet(moduleId, optionId)
    }

}
