package app.callbacks

import app.api.AppHelper
import app.classroom.jobs.ResultCallback
import com.brivolin.androidClassroom.HomeActivity

/**
 * Result of the signed-URL request that HomeResultHandler sends for a new profile picture of the
 * signed-in user (kind 18). The first signed URL goes onto the picked media, which is then queued
 * for upload to the profiles bucket with style 1, the style whose finished upload updates the
 * user's profile image; [files] is the file list of the request. A failed request only tells the
 * user.
 */
class UploadResultCallback(
    val kind: Int,
    val activity: HomeActivity,
    val files: ArrayList<HashMap<String, String>>
) : ResultCallback {

    override fun onSuccess(receipt: Any?) {
        val urls = receipt as List<*>?
        val media = activity.selectedMedia ?: return
        val meta = activity.authManager.userMetadata ?: return
        if (urls != null && urls.isNotEmpty()) {
            media.signedURL = urls[0] as String?
        }
        val params = HashMap<String, Any>()
        params["photo"] = media.uploadName ?: ""
        AppHelper.queueMediaUploads(
            listOf(media),
            "com-brivolin-profiles",
            meta.client_id ?: "",
            meta.uid ?: "",
            1,
            params,
            null,
            ArrayList<Any>(files),
            media.uploadName
        )
    }

    override fun onFail(message: String?) {
        activity.showMessageOnUiThread(message)
    }
}
