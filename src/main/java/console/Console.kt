package console

import android.util.Log

/**
 * The app's console: the device log (logcat), where each message is written under the tag
 * "Console".
 */
object Console {
    @JvmStatic
    fun log(message: String) {
        Log.d("Console", message)
    }
}
