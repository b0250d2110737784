/*
 * Builds a trace line for a lookup of a type and qualifier. Kind picks the place searched: 0 means
 * injected parameters, 1 means scope source, and anything else means other scopes.
 */
package app.trace

import callback.ClickCallback
import app.names.ClassNameCache
import qualifier.QualifierRef
import reflect.KClassRef

class LookupLogLambda(
    val type: KClassRef,
    val qualifier: QualifierRef,
    val kind: Int
) : ClickCallback {
    /**
     * Any kind other than 0 or 1, negatives included, gives the other-scopes text.
     */
    override fun invoke() =
        when (kind) {
            0 -> "- lookup? t:'${ClassNameCache.classNameOf(type)}' - q:'$qualifier' look in injected parameters"
            1 -> "- lookup? t:'${ClassNameCache.classNameOf(type)}' - q:'$qualifier' look at scope source"
            else -> "- lookup? t:'${ClassNameCache.classNameOf(type)}' - q:'$qualifier' look in other scopes"
        }
}
