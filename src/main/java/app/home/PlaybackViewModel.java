/*
 * Playback view model with two services made by BundleUtils.lazy in SYNCHRONIZED mode, plus two UI
 * states that start at None and are assigned once in the constructor.
 */
package app.home;

import androidx.lifecycle.MutableLiveData;

import com.brivolin.androidClassroom.model.UIState;

import runtime.LazyMode;
import util.BundleUtils;

public final class PlaybackViewModel extends base.BaseViewModel {

    public final Object lazyPlayer = BundleUtils.lazy(LazyMode.SYNCHRONIZED, new ServiceInitializer(this, 6));
    public final Object lazyQueue = BundleUtils.lazy(LazyMode.SYNCHRONIZED, new ServiceInitializer(this, 7));
    public final MutableLiveData<UIState> state;
    /**
     * Kept separate from state, and both start at None.
     */
    public final MutableLiveData<UIState> status;

    public PlaybackViewModel() {
        new MutableLiveData<>(UIState.None.INSTANCE);
        state = new MutableLiveData<>(UIState.None.INSTANCE);
        status = new MutableLiveData<>(UIState.None.INSTANCE);
    }
}
