package app.classroom.jobs

suspend fun ClassroomClient.PostVideoWatchLogRequest(
    key: String,
    version: String,
    requestBody: HashMap<String, List<WatchLogPost>>?
): Any? {
    // The service takes key, body and version in that order, which differs from this function's
    // parameter order.
    return getAuthComponent().authService.marcoPoloVideoWatchLogPost(
        key,
        requestBody,
        version
    )
}
