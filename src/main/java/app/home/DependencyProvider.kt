/*
 * When invoked, type 0 yields a call chain's result for AppGlobal::class, and any other type
 * yields the fragment itself.
 */
package app.home

import app.api.AppGlobal

class DependencyProvider(val component: MarcoContentListFragment, val type:Int): () -> Any? {
    override fun invoke(): Any? {
        return when (type) {
            0 -> cc.a_2.q(component).a(null, AppGlobal::class, null)
            else -> component
        }
    }
}
