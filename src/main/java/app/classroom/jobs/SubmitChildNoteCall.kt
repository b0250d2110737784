package app.classroom.jobs

class SubmitChildNoteCall(
    private val repository: ApiService, val childId: String, val comments: String
) {
    /**
     * The result type is Any; the cast below throws if the API is not an ApiRepository.
     */
    suspend fun call(): Any {
        val api = repository.getClassroomApi() as ApiRepository
        return api.executeSafely(
            true,
            AttendanceFetch(
                api,
                childId,
                comments
            )
        )
    }

}
