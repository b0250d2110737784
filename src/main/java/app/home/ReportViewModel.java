/*
 * Declares no fields. Its constructor calls BundleUtils.lazy with ServiceInitializer(this, 11) and
 * creates a MutableLiveData that starts at None.
 */
package app.home;

import androidx.lifecycle.MutableLiveData;

import com.brivolin.androidClassroom.model.UIState;

import runtime.LazyMode;
import util.BundleUtils;

public final class ReportViewModel extends base.BaseViewModel {

    public ReportViewModel() {
        BundleUtils.lazy(LazyMode.SYNCHRONIZED, new ServiceInitializer(this, 11));
        new MutableLiveData<>(UIState.None.INSTANCE);
    }
}
