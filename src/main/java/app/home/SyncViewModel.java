package app.home;

import androidx.lifecycle.MutableLiveData;

import com.brivolin.androidClassroom.model.UIState;

import coroutines.LifecycleCleanup;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import runtime.LazyMode;
import util.BundleUtils;

public final class SyncViewModel extends base.BaseViewModel {
    public final Object lazyApi = BundleUtils.lazy(LazyMode.SYNCHRONIZED, new ServiceInitializer(this, 2));

    public final MutableLiveData<UIState> state =
            new MutableLiveData<>(UIState.None.INSTANCE);

    /**
     * Mutable list that is shared across callers.
     */
    public final ArrayList items = new ArrayList<>();

    public boolean busy;

    /** Counter starting at 1. */
    public final AtomicInteger requestCounter = new AtomicInteger(1);

    /**
     * Launches a {@link ReloadFirstPageJob} for the given value in the view model scope.
     */
    public final void loadItems(int page) {
        // The job runs in the view model scope and is cancelled when the view model is cleared.
        LifecycleCleanup.launchExceptionHandler(androidx.lifecycle.z0_2.h(this), null, null, new ReloadFirstPageJob(this, page, null), 3);
    }
}
