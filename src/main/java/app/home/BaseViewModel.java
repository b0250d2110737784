/*
 * Subclasses share this base, which holds two lazily built services, a UI state that starts at
 * None, and a coroutine launcher. getRepository forces the first service and casts it to
 * ApiRepository.
 */
package app.home;

import androidx.lifecycle.MutableLiveData;

import com.brivolin.androidClassroom.model.UIState;

import app.classroom.jobs.ApiRepository;

import androidx.lifecycle.ViewModelKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;
import kotlin.LazyKt;

/**
 * View model with two lazily created services and a UI state.
 */
public class BaseViewModel extends app.base.BaseViewModel {

    /**
     * SYNCHRONIZED runs the initializer at most once, even when threads race on the first read.
     * The field is typed Object, so readers cast it to Lazy.
     */
    public final Object lazyRepository = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new ServiceInitializer(this, 0));

    public final Object lazyPreferences = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new ServiceInitializer(this, 1));
    public final MutableLiveData<UIState> state =
            new MutableLiveData<>(UIState.None.INSTANCE);

    /**
     * Launches a {@link LoadSettingAction} coroutine in the view model scope.
     */
    public final void launchCoroutine() {
        // Because this runs in viewModelScope, the load is cancelled when the view model is
        // cleared.
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> new LoadSettingAction(this).invoke(continuation));
    }

    public final ApiRepository getRepository() {
        return (ApiRepository) ((Lazy) lazyRepository).getValue();
    }
}
