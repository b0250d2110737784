package app.dispatch3

import app.classroom.jobs.ResultCallback
import app.util.AppState
import java.util.concurrent.CountDownLatch

class PageChangeHandler(
    @JvmField var delegate: Any?,
    // Selects which of the shared callbacks this instance serves.
    @JvmField val type: Int
) : ResultCallback {

    override fun onSuccess(result: Any?) {
        when (type) {
            1 -> {
                val countDownLatch = (delegate as CountDownLatch)
                countDownLatch.countDown()
                return
            }

            else -> {
                val map = result as Map<*, *>?
                if (map != null) {
                    // The observations field is replaced even when it is absent from the map. An
                    // empty or missing statuses list keeps the previous statuses; a non-empty one
                    // (plain strings, or maps whose values are strings) replaces them.
                    AppState.getInstance().restoreFromMap(map)
                }
            }
        }
    }

    override fun onFail(errorMessage: String) {
        // Failures are ignored here.
    }
}
