/*
 * Turns dispatcher actions into a no-argument function: index 1 refreshes enabled state, any other
 * index dispatches a back press.
 */
package app.callback

import kotlin.jvm.internal.Lambda

class BackCallbackInvoker(
    val owner: OnBackPressedDispatcher,
    val index: Int,
) : Lambda<Any?>(0), () -> Any? {

    override fun invoke(): Any? = when (index) {
        0 -> owner.onBackPressed()
        1 -> owner.updateEnabledState()
        else -> owner.onBackPressed()
    }
}
