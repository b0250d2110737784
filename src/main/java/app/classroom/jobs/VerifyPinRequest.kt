/*
 * Verifies a PIN by wrapping it in a one-entry "pin" map and calling executeSafely with getAuth
 * disabled.
 */
package app.classroom.jobs

suspend fun ClassroomRepository.VerifyPinRequest(
    schoolId: String,
    classId: String,
    pin: String
): Any? {
    return (getClassroomApi() as ClassroomClient).executeSafely(
        getAuth = false,
        call = VerifyPinCall(this, schoolId, classId, hashMapOf("pin" to pin))
    )
}
