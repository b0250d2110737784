package app.consumers

import android.util.Log
import io.reactivex.rxjava3.functions.Consumer

/**
 * Consumer of the upload queue's file-preparation streams; [mode] selects its job: 26 takes the
 * emitted value, which the upload step after completion does not need; 27 (plain video) and 28
 * (signed video) receive the error that ends a failed preparation.
 */
class ResultConsumer(@JvmField val mode: Int) : Consumer<Any> {

    override fun accept(value: Any) {
        when (mode) {
            26 -> {
            }
            else -> Log.e("UploadQueue", "File preparation failed (mode $mode)", value as? Throwable)
        }
    }
}
