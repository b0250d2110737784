/*
 * Serves as a two-mode callback on a DebouncedSearchHolder, chosen by definition. In mode 0 the
 * argument is a Boolean: true reads the active network from ConnectivityManager and maps it to
 * WIFI, MOBILE or NONE, false returns holder.getState(). Any other mode treats the argument as a
 * ConnectionEvent, pushes it to holder.stateSubject and returns Unit.
 */
package app.api

import android.content.Context
import android.net.ConnectivityManager
import com.brivolin.androidClassroom.MyApplication


class NetworkStateFunction(val holder: DebouncedSearchHolder, val definition: Int) : Function1<Any?, Any?> {

    override fun invoke(value: Any?): Any? {
        when (definition) {
            0 -> {
                val forceUpdate = value as Boolean
                val connectionState: ConnectionEvent
                if (forceUpdate) {
                    // Query the active network directly instead of using the cached state
                    val context: Context = MyApplication.getInstance()
                    val systemService = context.getSystemService(Context.CONNECTIVITY_SERVICE)
                    val activeNetworkInfo = (systemService as ConnectivityManager).activeNetworkInfo
                    if (activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting) {
                        // Other connected types fall through to NONE.
                        if (activeNetworkInfo.type == ConnectivityManager.TYPE_WIFI) {
                            return ConnectionEvent.WIFI
                        }
                        if (activeNetworkInfo.type == ConnectivityManager.TYPE_MOBILE) {
                            return ConnectionEvent.MOBILE
                        }
                    }
                    connectionState = ConnectionEvent.NONE
                } else {
                    connectionState = holder.getState()
                }
                return connectionState
            }
            else -> {
                // A value of another type throws ClassCastException, as does a non-Boolean in mode
                // 0.
                val state = value as ConnectionEvent
                holder.stateSubject.onNext(state)
                return Unit
            }
        }
    }
}
