package app.classroom.jobs

/**
 * Returns the raw response; roomId is passed as classId.
 */
suspend fun dailyActivityTotalCoroutine(
    apiAccessCenter: ApiRepository,
    moduleId: String,
    roomId: String,
    date: String
) =
    apiAccessCenter.authComponent.authService.dailyactivityTotalModuleIdRoomIdDateGet(
        moduleId = moduleId,
        classId = roomId,
        date = date,
    )
