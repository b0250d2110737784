package app.home;

import androidx.lifecycle.MutableLiveData;

import com.brivolin.androidClassroom.model.UIState;

/**
 * Adds two UI states to {@link BaseViewModel}, both starting at {@code UIState.None}.
 */
public final class LoadingStateViewModel extends BaseViewModel {

    /**
     * Both states start at None, so observers see no loading and no error until something posts.
     */
    public final MutableLiveData<UIState> loading =
            new MutableLiveData<>(UIState.None.INSTANCE);
    public final MutableLiveData<UIState> error =
            new MutableLiveData<>(UIState.None.INSTANCE);
}
