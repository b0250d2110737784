package app.tasks

import app.api.ApiRequest2
import app.api.UploadQueue
import io.reactivex.rxjava3.core.ObservableEmitter
import io.reactivex.rxjava3.core.ObservableOnSubscribe
import io.reactivex.rxjava3.functions.Action
import java.io.File

/**
 * The two steps of a queued plain video upload, chosen by [mode]:
 * 9, the stream source: copies the file at [first] to [second] (the upload copy in the tmp
 * folder), emits the copy and completes; a failed copy sends the request ([third]) back to
 * status 0 for a later pass and ends the stream with the error.
 * 10, the completion action: uploads the copy [third] to bucket [first] under object key [second].
 */
class ScheduledRunnable(
    @JvmField val first: String?,
    @JvmField val second: String?,
    @JvmField val third: Any?,
    @JvmField val mode: Int
) : ObservableOnSubscribe<Any>, Action {

    override fun subscribe(emitter: ObservableEmitter<Any>) {
        val request = third as ApiRequest2
        try {
            val target = File(second!!)
            File(first!!).copyTo(target, true)
            emitter.onNext(target)
            emitter.onComplete()
        } catch (e: Exception) {
            request.status.set(0)
            emitter.onError(e)
        }
    }

    override fun run() {
        UploadQueue.uploadToS3(first, second, third as String?)
    }
}
