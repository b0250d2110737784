package app.classroom.jobs

suspend fun ClassroomRepository.RunInTransactionWithMapRequest(
    id: String,
    map: Map<String, Any?>
): Any? {
    // The map and id go to DailyActivityPostCall2 in reverse of this function's parameter order.
    return (getClassroomApi() as ClassroomClient).executeSafely(
        getAuth = true,
        call = DailyActivityPostCall2(map, id)
    )
}
