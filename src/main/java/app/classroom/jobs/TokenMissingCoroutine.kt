/*
 * Reports failure at once with the strTokenMissing string; no request is made.
 */
package app.classroom.jobs

import com.brivolin.androidClassroom.R

fun tokenMissingCoroutine(
    callback: ResultCallback,
    service: ApiService
) {
    callback.onFail(service.app.getString(R.string.strTokenMissing))
}
