/*
 * Wraps a visual-concern delete task in executeSafely with getAuth enabled, passing classId before
 * schoolId.
 */
package app.classroom.jobs

suspend fun ClassroomRepository.RunGuardedFetchRequest(
    schoolId: String,
    classId: String
): Any? {
    return (getClassroomApi() as ClassroomClient).executeSafely(
        getAuth = true,
        call = VisualConcernDeleteTask(classId, schoolId)
    )
}
