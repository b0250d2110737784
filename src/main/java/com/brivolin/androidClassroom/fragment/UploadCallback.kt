package com.brivolin.androidClassroom.fragment

import app.api.AppHelper
import app.classroom.jobs.ResultCallback
import com.brivolin.androidClassroom.model.MediaData

/**
 * Result of the signed-URL request that MyDayFragment.uploadFilesAndSave sends for the picked
 * media. The signed URLs go onto the media items in the order of [files], and the items are then
 * queued for upload to the MyDay bucket with [type] as the style: when the last upload is done the
 * record in [dataMap] is saved (1 post, 2 put, 3 one post for several children). A failed request
 * only tells the user.
 */
class UploadCallback(
    val fragment: MyDayFragment,
    val filesToUpload: ArrayList<Any?>,
    val files: ArrayList<Any>,
    val clientId: String?,
    val childKey: String,
    val type: Int,
    val dataMap: HashMap<String, Any>
) : ResultCallback {

    override fun onSuccess(receipt: Any?) {
        val urls = receipt as List<*>?
        val mediaItems = filesToUpload.map { it as MediaData }
        if (urls != null) {
            mediaItems.forEachIndexed { index, media ->
                if (index < urls.size) media.signedURL = urls[index] as String?
            }
        }
        AppHelper.queueMediaUploads(
            mediaItems,
            "com-brivolin-myday",
            clientId ?: "-1",
            childKey,
            type,
            dataMap,
            null,
            files,
            null
        )
    }

    override fun onFail(message: String?) {
        fragment.mainActivity?.showMessageOnUiThread(message)
    }
}
