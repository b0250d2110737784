/*
 * Posts the body and key through the classroom API's FaceCheckPost inside executeSafely, and
 * returns what executeSafely gives back.
 */
package app.classroom.jobs

import com.brivolin.droidsdk.model.NTFCheckBody

class NtfCheckCall(
    private val controller: ApiService,
    private val key: String,
    private val body: NTFCheckBody,
) {
    suspend operator fun invoke(): Any {
        val repository = controller.classroomApi
        return repository.executeSafely(true) { repository.FaceCheckPost(body, key) }
    }
}
