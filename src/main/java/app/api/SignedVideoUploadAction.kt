package app.api

import go.MapUtils
import io.reactivex.rxjava3.functions.Action
import java.io.File

/**
 * Completion action of a queued "upload signed video" request, run once the compressed video is
 * at [filepath]: like the signed image step, it records the file's size on the matching entry of
 * the request's file list and sends the file to the media's signed URL; without a signed URL it
 * falls back to a plain S3 upload to [bucketId] under [objectKey].
 */
class SignedVideoUploadAction(
    @JvmField val request: ApiRequest2,
    @JvmField val filename: String?,
    @JvmField val feature: String?,
    @JvmField val filepath: String,
    @JvmField val params: Map<*, *>,
    @JvmField val bucketId: String?,
    @JvmField val objectKey: String?
) : Action {

    @Suppress("UNCHECKED_CAST")
    override fun run() {
        val media = request.media
        if (media?.signedURL == null) {
            UploadQueue.uploadToS3(bucketId, objectKey, filepath)
            return
        }
        val file = File(filepath)
        val fileList = MapUtils.optArrayValue(params, "fileList", ArrayList<Any?>()) as List<Any?>
        for (item in fileList) {
            val fileItem = item as? MutableMap<String, Any?> ?: continue
            if (MapUtils.getString(fileItem, "fileName", "").equals(media.fileName, ignoreCase = true)) {
                fileItem["fileSize"] = file.length()
                break
            }
        }
        SignedUploader.upload(request, filepath, feature)
    }
}
