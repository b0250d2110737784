/*
 * Turns a captured context into a parameters trace line (kind 0) or a bean definition (other
 * kinds); a context of the wrong type for its kind makes the cast throw.
 */
package app.trace

import bean.BeanDefinition
import callback.ClickCallback
import instance.InstanceContext
import parameters.Parameters

class ParamsPutLambda(
    val context: Any, val kind: Int
) : ClickCallback {
    override fun invoke() =
        when (kind) {
            0 -> "| put parameters on stack ${context as Parameters} "
            // any other kind builds a definition from the captured context
            else -> (context as InstanceContext).let { source ->
                BeanDefinition(source.base).apply {
                    // Value is read once and stored in both options slots and in current, so all
                    // three hold the same value.
                    val value = source.value
                    options.first = value
                    current = value
                    options.second = value
                }
            }
        }
}
