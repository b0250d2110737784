/*
 * Handles the clicks of MarcoPoloNotifyFragment's buttons, and the action code chosen at
 * construction picks the behaviour. Codes 0 and 1 close the screen. Code 2 sends a notification
 * about the current video for the selected child, and any other code asks to confirm submitting to
 * all. The owner's notifySent flag blocks sending and the confirmation once a notification has
 * gone out.
 */
package app.home

import android.view.View
import android.widget.EditText
import androidx.lifecycle.viewModelScope
import app.api.ApiRequest2
import app.api.AppHelper
import app.dispatch2.ListFactory
import com.brivolin.androidClassroom.R
import com.brivolin.androidClassroom.model.ChildProcessItem
import com.brivolin.androidClassroom.model.UserMetaModel
import kotlinx.coroutines.launch

/**
 * The owner must have a live binding when action 2 is clicked, since the work text is read through
 * binding `!!`.
 */
internal class SubmitClickListener(
    private val owner: MarcoPoloNotifyFragment,
    private val action: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (action) {
            0 -> owner.getMainActivity()?.dismissKeyboardAndPop()
            1 -> {
                owner.getMainActivity()?.dismissKeyboardAndPop()
            }
            2 -> {
                // Sends the notification for the selected child
                if (!owner.notifySent) {
                    val workText = owner.binding!!.workText
                    // Empty text shows a failure alert with request code 1009 and sends nothing.
                    if ((workText as EditText).text.toString().length > 0) {
                        val currentChild: ChildProcessItem? = owner.getSelectedChild()
                        // With no selected child nothing happens, and notifySent stays false so
                        // the user can try again.
                        if (currentChild != null) {
                            owner.notifySent = true
                            val userModel: UserMetaModel? = owner.getMAppGlobal().userModel
                            // Falls back to "-1" when there is no user model or it has no uid.
                            val userId = userModel?.uid ?: "-1"

                            val notification = owner.buildNotificationItem(currentChild)
                            val param: MutableMap<String, Any?> = hashMapOf<String, Any?>(
                                "uid" to userId,
                                "notifications" to ListFactory.listOf(notification)
                            )
                            val apiRequest = ApiRequest2().apply {
                                endpoint = "apiMarcoPoloVideoNotifyPost"
                                params = param
                                videoId = owner.videoData.id
                                childKey = currentChild.childInfo.getChildKey()
                                message = owner.getString(R.string.strGeneralLearningNotify)
                                iconRes = R.mipmap.ic_general_learning
                            }

                            // Throws a ClassCastException if the owner's view model is not a
                            // PlaybackViewModel.
                            val playBackViewModel: PlaybackViewModel =
                                owner.viewModel.value as PlaybackViewModel
                            // The request runs in the view model's scope, so it is not cancelled
                            // when the view goes away.
                            playBackViewModel.viewModelScope.launch(
                                block = ConnectivityCheckCoroutine(playBackViewModel, apiRequest)
                            )
                        }
                    } else {
                        AppHelper.showAlertForResult(
                            owner,
                            owner.getString(R.string.strConfirmFailed),
                            1009
                        )
                    }
                }
            }
            else -> {
                // Asks to confirm submitting to all
                if (!owner.notifySent) {
                    // The answer comes back to the owner under request code 1011.
                    AppHelper.showCustomAlertForResult(
                        owner, owner.getString(R.string.strSubmitAll),
                        owner.getString(R.string.strAreyousureSubmitALl),
                        "default", owner.getString(R.string.strOK),
                        owner.getString(R.string.strCancel), 1011
                    )
                }
            }
        }
    }
}
