package app.home;

import androidx.lifecycle.MutableLiveData;

import com.brivolin.androidClassroom.model.UIState;

import runtime.LazyMode;
import util.BundleUtils;

public final class TimerViewModel extends base.BaseViewModel {

    /**
     * The player is created lazily on first use, under synchronization.
     */
    public final Object lazyPlayer = BundleUtils.lazy(LazyMode.SYNCHRONIZED, new ServiceInitializer(this, 9));

    public final MutableLiveData<UIState> state =
            new MutableLiveData<>(UIState.None.INSTANCE);
}
