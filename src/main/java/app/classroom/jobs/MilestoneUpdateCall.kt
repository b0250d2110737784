/*
 * Forwards the milestone data, milestoneId and classroomId, in that order, to milestoneUpdateIdPut
 * and returns its result.
 */
package app.classroom.jobs

suspend fun milestoneUpdateCall(
    apiRepository: ApiRepository,
    milestoneId: String,
    classroomId: String,
    milestoneData: Map<String, String>
): Any? {
    return apiRepository.authComponent.authService.milestoneUpdateIdPut(
        milestoneData,
        milestoneId,
        classroomId
    )
}
