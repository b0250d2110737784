package app.home;

import androidx.lifecycle.MutableLiveData;

import com.brivolin.androidClassroom.model.UIState;

import common.Repository;

import coroutines.LifecycleCleanup;

import runtime.Lazy;
import runtime.LazyMode;
import util.BundleUtils;

/**
 * View model with two lazily created services and a UI state.
 */
public class BaseViewModel extends base.BaseViewModel {

    /**
     * Repository and preferences are created only on first access. Synchronized mode makes
     * concurrent first access build a single instance.
     */
    public final Object lazyRepository = BundleUtils.lazy(LazyMode.SYNCHRONIZED, new ServiceInitializer(this, 0));

    public final Object lazyPreferences = BundleUtils.lazy(LazyMode.SYNCHRONIZED, new ServiceInitializer(this, 1));
    public final MutableLiveData<UIState> state =
            new MutableLiveData<>(UIState.None.INSTANCE);

    /**
     * Launches a {@link ResultCallback} coroutine in the view model scope.
     */
    public final void launchCoroutine() {
        // Runs in the view model scope, so the job is cancelled when the view model is cleared.
        LifecycleCleanup.launchExceptionHandler(
                androidx.lifecycle.z0_2.h(this), null, null, new ResultCallback(this, null), 3
        );
    }

    public final Repository getRepository() {
        // The first call triggers creation of the repository.
        return (Repository) ((Lazy) lazyRepository).getValue();
    }
}
