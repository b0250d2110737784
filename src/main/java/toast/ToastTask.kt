package toast

import android.app.Activity
import android.widget.Toast

/** Shows the message as a short toast; post it to the main thread. */
class ToastTask(val activity: Activity, val message: String?) : Runnable {
    override fun run() {
        if (!message.isNullOrEmpty()) {
            Toast.makeText(activity, message, Toast.LENGTH_SHORT).show()
        }
    }
}
