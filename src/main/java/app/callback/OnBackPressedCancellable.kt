/*
 * Unregisters a callback from its dispatcher. If the callback is the current one, its a() runs and
 * current is cleared; it then drops this from b, and runs and clears c.
 */
package app.callback

import androidx.fragment.app.b1_2

class OnBackPressedCancellable(
    val owner: OnBackPressedDispatcher,
    val onBackPressedCallback: b1_2,
) : Cancellable {

    override fun cancel() {
        val dispatcher = owner
        dispatcher.callbacks.remove(onBackPressedCallback)
        if (dispatcher.currentCallback == onBackPressedCallback) {
            onBackPressedCallback.a()
            dispatcher.currentCallback = null
        }
        onBackPressedCallback.b.remove(this)
        onBackPressedCallback.c?.invoke()
        onBackPressedCallback.c = null
    }
}
