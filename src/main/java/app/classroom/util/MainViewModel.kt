package app.classroom.util

import androidx.lifecycle.ViewModel
import app.api.ConnectionEvent
import app.api.DebouncedSearchHolder
import app.session.LambdaDispatcher
import app.util.DateCalculator
import io.reactivex.rxjava3.disposables.CompositeDisposable
import kotlinx.coroutines.flow.MutableSharedFlow
import org.koin.core.context.GlobalContext

/**
 * State shared by HomeActivity and its fragments: the last network state that the connection
 * monitor reported (as a stream for the offline-mode switch) and the access token of the signed-in
 * user.
 */
class MainViewModel : ViewModel() {
    val connectionEvents = MutableSharedFlow<ConnectionEvent>(replay = 1)

    @Volatile
    private var lastEvent: ConnectionEvent? = null

    @Volatile
    private var accessToken: String? = null

    private val disposables = CompositeDisposable()

    init {
        // Every network state the connection monitor publishes reaches onConnectionEvent.
        val holder = GlobalContext.get().get<DebouncedSearchHolder>()
        val onState = LambdaDispatcher(this, 10)
        disposables.add(holder.stateSubject.subscribe { onState(it) })
    }

    override fun onCleared() {
        disposables.dispose()
    }

    /** Publishes a network state change; collectors see every event, repeated states included. */
    suspend fun onConnectionEvent(event: ConnectionEvent) {
        lastEvent = event
        connectionEvents.emit(event)
    }

    /**
     * Online while the monitor's last state (its starting NONE counts, until its first report) has a
     * connection; until this model has heard the monitor, the monitor's current state is read.
     */
    fun isOnline(): Boolean =
        DateCalculator.isConnected(lastEvent ?: GlobalContext.get().get<DebouncedSearchHolder>().getState())

    fun isNetworkConnected(): Boolean = isOnline()

    fun updateAccessToken(token: String?) {
        accessToken = token
    }

    fun isLoggedIn(): Boolean = !accessToken.isNullOrEmpty()
}
