package app.home

import app.classroom.jobs.ApiRepository
import app.classroom.jobs.GenericErrorResult
import app.classroom.jobs.MarcoPoloSettingCoroutine
import app.classroom.jobs.NetworkConnectionFailure
import app.classroom.jobs.Success
import com.google.android.gms.internal.measurement.x4_2
import com.brivolin.androidClassroom.R
import com.brivolin.androidClassroom.model.UIState
import com.brivolin.droidsdk.model.MarcoPoloSetting
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class LoadSettingAction(private val viewModel: BaseViewModel) {

    suspend operator fun invoke() {
        viewModel.showLoading()
        withContext(
            Dispatchers.IO
        ) {
            val response = withContext(Dispatchers.Default) {
                val repository = viewModel.repository as ApiRepository
                when (val result = repository.safeApiCall(true, MarcoPoloSettingCoroutine(repository, null))) {
                    is Success<*> -> (result.data as MarcoPoloSetting?)?.let { UIState.Result(it) }
                    is NetworkConnectionFailure -> UIState.Error(1100, x4_2.n().getString(R.string.strNoInternet))
                    is GenericErrorResult -> UIState.Error(result.code, result.exception.message)
                }
            }
            if (response is UIState.Result<*>) {
                with(viewModel.preferences) {
                    marcoPoloSettings = response.data as MarcoPoloSetting
                }
                viewModel.state.i(response)
            }
            viewModel.hideLoading()
        }
    }
}
