/*
 * View model for paged loading. It holds a SYNCHRONIZED Kotlin lazy service, a UI state that
 * starts at None, an item list, a busy flag and a request counter, and hands reloads to
 * ContentPageLoadsKt.launchReloadFirstPage.
 */
package app.home;

import androidx.lifecycle.MutableLiveData;

import com.brivolin.androidClassroom.model.UIState;

import androidx.lifecycle.ViewModelKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import kotlin.LazyThreadSafetyMode;
import kotlin.LazyKt;

public final class SyncViewModel extends app.base.BaseViewModel {
    public final Object lazyApi = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new ServiceInitializer(this, 2));

    public final MutableLiveData<UIState> state =
            new MutableLiveData<>(UIState.None.INSTANCE);

    /**
     * Starts empty and is reused for the life of the view model; the field itself never changes.
     */
    public final ArrayList items = new ArrayList<>();

    public boolean busy;

    /** Counter starting at 1. */
    public final AtomicInteger requestCounter = new AtomicInteger(1);

    /**
     * Reloads the given category from its first page, in the view model scope.
     */
    public final void loadItems(int page) {
        ContentPageLoadsKt.launchReloadFirstPage(this, page);
    }
}
