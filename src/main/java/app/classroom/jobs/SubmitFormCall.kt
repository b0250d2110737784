package app.classroom.jobs

/**
 * Casts classroomApi; the form map and token go to ReportIncidentCall2.
 */
suspend fun SubmitFormCall(repository: ClassroomRepository, token: String, data: Map<String, String>): Any? {
    val classroomApi = repository.classroomApi as ApiRepository
    return classroomApi.executeSafely(true, ReportIncidentCall2(classroomApi, data, token))
}
