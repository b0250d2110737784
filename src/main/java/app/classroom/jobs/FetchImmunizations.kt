package app.classroom.jobs

/**
 * Calls the endpoint directly, with no executeSafely wrapper.
 */
suspend fun FetchImmunizations(session: ClassroomClient, cid: String): Any? =
    (session.authComponent.authService).immunizationsAllCidGet(cid)
