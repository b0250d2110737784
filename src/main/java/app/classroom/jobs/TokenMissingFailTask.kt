/*
 * Reports a failure on the popup with the app's token-missing string resource.
 */
package app.classroom.jobs

import com.brivolin.androidClassroom.R
import com.brivolin.androidClassroom.popup.PopupView

internal suspend fun PopupView.tokenMissingFailTask(apiService: ApiService) {

    this.onFail(apiService.app.getString(R.string.strTokenMissing))
}
