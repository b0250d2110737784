/*
 * Gives the stack trace line for kind 0 (remove) or any other kind (clear); removeAll and clearAll
 * are shared ready-made instances.
 */
package app.trace

import callback.ClickCallback

class StackActionLambda(
    val kind: Int
) : ClickCallback {
    override fun invoke() =
        when (kind) {
            0 -> "| remove parameters from stack"
            else -> "| clear parameter stack"
        }
    companion object {
        val removeAll =
            StackActionLambda(0)
        val clearAll =
            StackActionLambda(1)
    }
}
