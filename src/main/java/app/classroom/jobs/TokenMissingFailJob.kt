/*
 * Reports a missing-token failure to the callback without making any request.
 */
package app.classroom.jobs

import com.brivolin.androidClassroom.R
import kotlinx.coroutines.CoroutineScope

class TokenMissingFailJob(private val callback: ResultCallback, private val controller: ApiService) {

    suspend operator fun invoke(scope: CoroutineScope) {
        // onFail receives the text of R.string.strTokenMissing, resolved through the controller's
        // app.
        callback.onFail(controller.app.getString(R.string.strTokenMissing))
    }

}
