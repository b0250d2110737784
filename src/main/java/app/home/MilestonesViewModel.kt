package app.home

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.classroom.jobs.ApiRepository
import com.brivolin.androidClassroom.model.UIState
import kotlinx.coroutines.launch
import org.koin.core.component.inject

/**
 * State of the learning-path milestones screen (MilestonesFragment3): the base class's loading
 * flag, and the states of the milestone, group and category lists.
 */
class MilestonesViewModel : app.base.BaseViewModel() {
    val lazyServiceHolder: Lazy<ApiRepository> = inject()

    val milestonesState = MutableLiveData<UIState<*>>(UIState.None)
    val groupsState = MutableLiveData<UIState<*>>(UIState.None)
    val categoriesState = MutableLiveData<UIState<*>>(UIState.None)

    /** Loads the milestone groups of the learning path. */
    fun loadMilestones() {
        viewModelScope.launch { startLoadCoroutine() }
    }

    /** Reloads the learning path, as on first load. */
    fun refresh() {
        loadMilestones()
    }
}
