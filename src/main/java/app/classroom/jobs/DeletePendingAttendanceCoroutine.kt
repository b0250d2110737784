/*
 * Returns the raw Response from childrenAttendancePendingDelete without executeSafely, so callers
 * handle errors themselves.
 */
package app.classroom.jobs

suspend fun deletePendingAttendanceCoroutine(
    classroomApi: ApiRepository,
    requestId: String,
    userId: String
) =
    classroomApi.authComponent.authService.childrenAttendancePendingDelete(
        requestId = requestId,
        userId = userId,
    )
