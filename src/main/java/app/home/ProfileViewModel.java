/*
 * Extends the local BaseViewModel, inheriting its repository, preferences, state and coroutine
 * launcher. It adds one more SYNCHRONIZED Kotlin lazy service, plus name and avatar states that
 * start at None.
 */
package app.home;

import androidx.lifecycle.MutableLiveData;

import com.brivolin.androidClassroom.model.UIState;

import kotlin.LazyThreadSafetyMode;
import kotlin.LazyKt;

public final class ProfileViewModel extends BaseViewModel {

    public final Object lazyProfileService = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new ServiceInitializer(this, 10));
    public final MutableLiveData<UIState> nameState =
            new MutableLiveData<>(UIState.None.INSTANCE);
    public final MutableLiveData<UIState> avatarState =
            new MutableLiveData<>(UIState.None.INSTANCE);
}
