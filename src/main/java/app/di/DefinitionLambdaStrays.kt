package app.di

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.CoroutineContext.Element
import kotlin.coroutines.CoroutineContext.Key
import kotlin.coroutines.ContinuationInterceptor as Interceptor
import kotlin.coroutines.ContinuationInterceptor.Key as InterceptorKey

/*
 * Library internals: the context folding of kotlin.coroutines (CombinedContext's text form and
 * plus), which the first commit merged into DefinitionLambda as types 0 and 1. The app creates
 * DefinitionLambda only with types 2 and up (ModuleConfigurer). Kept out of the build.
 */
class DefinitionLambdaStrays(@JvmField val type: Int) : (Any?, Any?) -> Any? {

    override fun invoke(first: Any?, second: Any?): Any? {
        return when (type) {
            0 -> {
                val acc = first as String
                val element = second as Element
                // Builds the bracket-less list for CombinedContext.toString. "" with a gives "a",
                // then "a" with b gives "a, b".
                if (acc.length == 0) element.toString() else "$acc, $element"
            }
            1 -> {
                val acc = first as CoroutineContext
                val element = second as Element
                // Removing the key first means an element with the same key is replaced, not
                // duplicated.
                val removed = acc.minusKey(element.key)
                if (removed === EmptyCoroutineContext) {
                    element
                } else {
                    // The interceptor always ends up as the outermost element, which get checks
                    // first, whatever order the contexts were added in.
                    val interceptor = removed.get(InterceptorKey) as Interceptor?
                    if (interceptor == null) {
                        CombinedContext(element, removed)
                    } else {
                        val left = removed.minusKey(InterceptorKey)
                        if (left === EmptyCoroutineContext) {
                            CombinedContext(interceptor, element)
                        } else {
                            CombinedContext(interceptor, CombinedContext(element, left))
                        }
                    }
                }
            }
            else -> null
        }
    }
}
