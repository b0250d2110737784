package app.home;

import androidx.lifecycle.MutableLiveData;

import com.brivolin.androidClassroom.model.UIState;

import kotlin.LazyThreadSafetyMode;
import kotlin.LazyKt;
import kotlin.Lazy;

import app.session.MarcoPoloWatchRepositoryImpl;

/**
 * Adds a lazily created service and a second UI state to {@link BaseViewModel}.
 */
public final class LazyStateViewModel extends BaseViewModel {

    /**
     * The service is built once on first access, with creation synchronized so concurrent callers
     * share one instance.
     */
    public final Object lazyService =
            LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new ServiceInitializer(this, 3));

    /**
     * Starts at None so observers get a defined state before any load runs.
     */
    public final MutableLiveData<UIState> state3 =
            new MutableLiveData<>(UIState.None.INSTANCE);

    /** The watch-log store behind {@link #lazyService}. */
    public final MarcoPoloWatchRepositoryImpl getMarcoPoloWatchRepository() {
        return (MarcoPoloWatchRepositoryImpl) ((Lazy<?>) lazyService).getValue();
    }
}
