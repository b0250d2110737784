package app.classroom.jobs

/**
 * Returns the raw response.
 */
suspend fun dailyActivityTotalCoroutine(
    apiAccessCenter: ApiRepository,
    moduleId: String,
    roomId: String,
    date: String
) =
    apiAccessCenter.authComponent.authService.dailyactivityTotalModuleIdRoomIdDateGet(
        moduleId = moduleId,
        roomId = roomId,
        date = date,
    )
