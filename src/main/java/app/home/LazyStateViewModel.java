package app.home;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelKt;

import com.brivolin.androidClassroom.model.UIState;

import kotlin.LazyThreadSafetyMode;
import kotlin.LazyKt;
import kotlin.Lazy;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import app.session.MarcoPoloWatchRepositoryImpl;
import marco.MarcoPoloInfo;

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
    public final MutableLiveData<UIState> watchLogState =
            new MutableLiveData<>(UIState.None.INSTANCE);

    /** The watch-log store behind {@link #lazyService}. */
    public final MarcoPoloWatchRepositoryImpl getMarcoPoloWatchRepository() {
        return (MarcoPoloWatchRepositoryImpl) ((Lazy<?>) lazyService).getValue();
    }

    /**
     * Sends the watch log of a video the player reported (watch rate, video duration and watched
     * time, as {@link marco.ProgressListener} gives them) and records it locally; the result is
     * posted to {@link #watchLogState}.
     */
    public final void addChildData(MarcoPoloInfo info, double watchRate, long duration, long watched) {
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                (scope, continuation) -> StartWatchLogCoroutineKt.startWatchLogCoroutine(this, info, watched, duration, continuation));
    }
}
