/*
 * Sends an absence request for the listed children of one classroom through executeSafely, with a
 * true flag, and returns its result unchanged.
 */
package app.classroom.jobs

import com.brivolin.droidsdk.model.ChildrenAbsenceRequest

class AbsenceRequestSubmitter(
    private val repository: ClassroomRepository,
    private val classroomId: String,
    private val childIds: ArrayList<String>,
) {
    suspend operator fun invoke(): Any? {
        // The cast throws ClassCastException when classroomApi is not an ApiRepository.
        val api = repository.classroomApi as ApiRepository
        return api.executeSafely(
            true,
            GalleryAdapter(
                api,
                ChildrenAbsenceRequest(childIds),
                classroomId,
            ),
        )
    }
}
