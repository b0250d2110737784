package app.classroom.jobs

suspend fun ClassroomRepository.RunGuardedActionRequest(
    authKey: String,
    contacts: Map<String, Any?>
): Any? {
    // Runs the inbox call with authentication turned on.
    return (getClassroomApi() as ClassroomClient).executeSafely(
        getAuth = true,
        call = InboxDeleteCall(contacts, authKey)
    )
}
