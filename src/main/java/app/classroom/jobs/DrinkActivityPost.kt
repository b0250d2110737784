/*
 * Forwards params and options unchanged to the auth service's drink activity call.
 */
package app.classroom.jobs

suspend fun ApiService.DrinkActivityPost(params: Map<String, Any>, options: String) =
    classroomApi.authComponent.authService.dailyactivityDrinkActivityPost(params, options)
