/*
 * Loads the MarcoPolo setting through the view model's repository, caches a successful result on
 * the AppGlobal preferences object, and posts the outcome to the view model's state, with the work
 * placed between acquire and release.
 */
package app.home

import app.api.AppGlobal
import app.classroom.jobs.ApiRepository
import app.classroom.jobs.GenericErrorResult
import app.classroom.jobs.NetworkConnectionFailure
import app.classroom.jobs.Success
import com.brivolin.androidClassroom.R
import com.brivolin.androidClassroom.model.UIState
import com.brivolin.droidsdk.model.MarcoPoloSetting
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import com.brivolin.androidClassroom.MyApplication

internal class LoadSettingAction(private val viewModel: BaseViewModel) {

    suspend operator fun invoke() {
        viewModel.acquire()
        withContext(
            Dispatchers.IO
        ) {
            val response = withContext(Dispatchers.Default) {
                val repository = viewModel.repository as ApiRepository
                // A Success that carries null maps to null, so neither branch below posts
                // anything; a network failure becomes error 1100 with the localized no-internet
                // text.
                when (val result = repository.executeSafely(true) { repository.authComponent.authService.marcoPoloSettingGet() }) {
                    is Success -> (result.value as MarcoPoloSetting?)?.let { UIState.Result(it) }
                    is NetworkConnectionFailure -> UIState.Error(1100, MyApplication.getInstance().getString(R.string.strNoInternet))
                    is GenericErrorResult -> UIState.Error(result.code, result.error.message)
                    else -> UIState.Error(0, "Unknown error occurred")
                }
            }
            if (response is UIState.Result<*>) {
                // The setting is stored on the AppGlobal held by lazyPreferences before the state
                // is posted, so an observer reacting to the result can already read it.
                with((viewModel.lazyPreferences as Lazy<*>).value as AppGlobal) {
                    marcoPoloSettings = response.data as MarcoPoloSetting
                }
                viewModel.state.postValue(response)
            } else if (response is UIState.Error) {
                viewModel.state.postValue(response)
            }
            // Pairs with the acquire at the top and runs on every branch, including when nothing
            // was posted.
            viewModel.release()
        }
    }
}
