package app.home

import androidx.lifecycle.viewModelScope
import app.classroom.jobs.ApiRepository
import app.classroom.jobs.GenericErrorResult
import app.classroom.jobs.NetworkConnectionFailure
import app.classroom.jobs.Success
import app.classroom.jobs.marcoPoloVideoCategoryCall
import com.brivolin.androidClassroom.R
import com.brivolin.androidClassroom.model.UIState
import com.brivolin.droidsdk.model.GeneralLearningResources
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import retrofit2.Response
import com.brivolin.androidClassroom.MyApplication

/**
 * The category loads of the General Learning content list, paged like loadGeneralResources:
 * the request counter is the next page, and a page of fewer than 20 items marks the last one.
 */
fun launchReloadFirstPage(viewModel: SyncViewModel, categoryId: Int): Job =
    viewModel.viewModelScope.launch { reloadFirstPage(viewModel, categoryId) }

/** Starts the category over from page 1, dropping the items of an earlier load. */
suspend fun reloadFirstPage(viewModel: SyncViewModel, categoryId: Int) {
    viewModel.requestCounter.set(1)
    viewModel.items.clear()
    reloadNextPage(viewModel, categoryId)
}

/** Fetches the category's next page and appends it to the view model's items. */
suspend fun reloadNextPage(viewModel: SyncViewModel, categoryId: Int) {
    val page = viewModel.requestCounter.get()
    val value = (viewModel.lazyApi as Lazy<*>).value as ApiRepository

    viewModel.acquire()
    val result = value.executeSafely(true) { marcoPoloVideoCategoryCall(value, categoryId, page) as Response<*> }

    val state: UIState<*> = when (result) {
        is GenericErrorResult -> UIState.Error(result.code, result.error.message)
        is Success -> {
            val resources = result.value as GeneralLearningResources?
            val list = viewModel.items
            if (resources != null) {
                val resData = resources.resData
                if (viewModel.requestCounter.compareAndSet(page, page + 1)) {
                    viewModel.busy = resData.size != 20
                    list.addAll(resData.filter { o2 -> !o2.isDisabled })
                }
            }
            UIState.Result(list.toList())
        }
        else -> UIState.Error(1100, MyApplication.getInstance().getString(R.string.strNoInternet))
    }
    viewModel.release()
    viewModel.state.postValue(state)
}
