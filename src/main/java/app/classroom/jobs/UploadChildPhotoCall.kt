/*
 * Sends photoToUpload with cId and name through childrenCidPhotoPut on the authenticated service
 * and returns its Result unchanged.
 */
package app.classroom.jobs

class UploadChildPhotoCall(
    private val apiRepository: ApiRepository,
    private val cId: String,
    private val name: String,
    private val photoToUpload: MutableMap<String, TypedByteArray>
) {

    suspend fun call(): Result<Ack?> {
        return apiRepository.authComponent.authService.childrenCidPhotoPut(
            photoToUpload, cId,
            name
        )
    }

}
