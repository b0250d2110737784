package app.emitters

import app.api.ApiRequest2
import app.api.AppHelper
import app.classroom.jobs.ResultCallback
import io.reactivex.rxjava3.core.ObservableEmitter
import io.reactivex.rxjava3.core.ObservableOnSubscribe
import java.io.File

/**
 * Stream source of a queued signed video upload ([mode] 20): compresses the request's picked
 * video into [outputPath] with [AppHelper.compressVideo], emits the output file and completes. A
 * failed compression sends the request back to status 0 for a later pass and ends the stream
 * with the error.
 */
class EmitterTask(
    @JvmField val mode: Int,
    @JvmField val request: ApiRequest2,
    @JvmField val outputPath: String
) : ObservableOnSubscribe<Any> {

    override fun subscribe(emitter: ObservableEmitter<Any>) {
        val media = request.media
        if (media == null) {
            request.status.set(0)
            emitter.onError(IllegalStateException("No video to upload"))
            return
        }
        AppHelper.compressVideo(media.path, outputPath, object : ResultCallback {
            override fun onFail(message: String?) {
                request.status.set(0)
                emitter.onError(Exception(message ?: "Video compression failed"))
            }

            override fun onSuccess(receipt: Any?) {
                emitter.onNext(File(outputPath))
                emitter.onComplete()
            }
        })
    }
}
