/*
 * Passes the diaper map first, then the access token and child id, to
 * dailyactivityDiaperChangeIdPut, returning its result.
 */
package app.classroom.jobs

suspend fun diaperChangeCoroutine(
    apiRepository: ApiRepository,
    accessToken: String,
    childId: String,
    diaperData: Map<String, String>
) = apiRepository.authComponent.authService.dailyactivityDiaperChangeIdPut(
    diaperData,
    accessToken,
    childId
)
