/*
 * View model with one service built by BundleUtils.lazy in SYNCHRONIZED mode and a UI state that
 * starts at None.
 */
package app.home;

import androidx.lifecycle.MutableLiveData;

import com.brivolin.androidClassroom.model.UIState;

import runtime.LazyMode;
import util.BundleUtils;

public final class ChildViewModel extends base.BaseViewModel {

    public final Object lazyChildRepo = BundleUtils.lazy(LazyMode.SYNCHRONIZED, new ServiceInitializer(this, 8));
    public final MutableLiveData<UIState> state =
            new MutableLiveData<>(UIState.None.INSTANCE);
}
