/*
 * Fetches one page of general learning resources and posts the outcome as a UI state. The page
 * number comes from the view model's request counter, and the view model is acquired before the
 * call and released just before the state is posted.
 */
package app.home

import app.classroom.jobs.ApiRepository
import retrofit2.Response
import app.classroom.jobs.GenericErrorResult
import app.classroom.jobs.Success
import app.classroom.jobs.VideoLearningFetch
import com.brivolin.androidClassroom.R
import com.brivolin.androidClassroom.model.UIState
import com.brivolin.droidsdk.model.GeneralLearningResources
import com.brivolin.androidClassroom.MyApplication

suspend fun loadGeneralResources(viewModel: SyncViewModel) {
    val page = viewModel.requestCounter.get()
    val value = (viewModel.lazyApi as Lazy<*>).value as ApiRepository

    viewModel.acquire()
    val result = value.executeSafely(true) { VideoLearningFetch(value, page).run() as Response<*> }

    val state: UIState<*> = when (result) {
        is GenericErrorResult -> UIState.Error(result.code, result.error.message)
        is Success -> {
            val resources = result.value as GeneralLearningResources?
            val list = viewModel.items
            if (resources != null) {
                val resData = resources.resData
                // Only the response for the current page is appended.
                if (resData != null && viewModel.requestCounter.compareAndSet(page, page + 1)) {
                    // Uses the size before disabled items are filtered out, so a full page of 20
                    // gives false and any other size gives true.
                    viewModel.busy = resData.size != 20
                    list.addAll(resData.filter { o2 -> !o2.isDisabled })
                }
            }
            // A copy is posted, so later appends to items do not change a state that was already
            // delivered.
            UIState.Result(list.toList())
        }
        else -> UIState.Error(1100, MyApplication.getInstance().getString(R.string.strNoInternet))
    }
    viewModel.release()
    viewModel.state.postValue(state)
}
