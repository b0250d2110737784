/*
 * View model holding one service built on first use by a SYNCHRONIZED Kotlin lazy, and a UI state
 * that starts at None.
 */
package app.home;

import androidx.lifecycle.MutableLiveData;

import com.brivolin.androidClassroom.model.UIState;

import kotlin.LazyThreadSafetyMode;
import kotlin.LazyKt;

public final class TimerViewModel extends app.base.BaseViewModel {

    public final Object lazyPlayer = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new ServiceInitializer(this, 9));

    public final MutableLiveData<UIState> state =
            new MutableLiveData<>(UIState.None.INSTANCE);
}
