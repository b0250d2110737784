/*
 * View model whose constructor makes two BundleUtils lazy holders in SYNCHRONIZED mode, storing
 * the one built from ServiceInitializer(this, 5) in lazyStore. It also holds a UI state that
 * starts at None.
 */
package app.home;

import androidx.lifecycle.MutableLiveData;

import com.brivolin.androidClassroom.model.UIState;

import runtime.LazyMode;
import util.BundleUtils;

public final class SettingsViewModel extends base.BaseViewModel {
    public final Object lazyStore;
    public final MutableLiveData state;

    public SettingsViewModel() {
        LazyMode mode = LazyMode.SYNCHRONIZED;
        BundleUtils.lazy(mode, new ServiceInitializer(this, 4));
        this.lazyStore = BundleUtils.lazy(mode, new ServiceInitializer(this, 5));
        this.state = new MutableLiveData(UIState.None.INSTANCE);
    }
}
