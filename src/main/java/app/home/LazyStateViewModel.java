package app.home;

import androidx.lifecycle.MutableLiveData;

import com.brivolin.androidClassroom.model.UIState;

import runtime.LazyMode;
import util.BundleUtils;

/**
 * Adds a lazily created service and a second UI state to {@link BaseViewModel}.
 */
public final class LazyStateViewModel extends BaseViewModel {

    /**
     * The service is built once on first access, with creation synchronized so concurrent callers
     * share one instance.
     */
    public final Object lazyService =
            BundleUtils.lazy(LazyMode.SYNCHRONIZED, new ServiceInitializer(this, 3));

    /**
     * Starts at None so observers get a defined state before any load runs.
     */
    public final MutableLiveData<UIState> state3 =
            new MutableLiveData<>(UIState.None.INSTANCE);
}
