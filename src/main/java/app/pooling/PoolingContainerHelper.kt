/*
 * Walks a view and all its descendants, giving each one a listener holder stored under a tag key
 * and creating the holder when it is absent. A view whose holder already has listeners makes the
 * walk throw, ClassCastException if the last one is non-null and NullPointerException otherwise.
 */
package app.pooling

import android.view.View
import androidx.core.view.allViews

object PoolingContainerHelper {
    val poolingContainerTagKey: Int = ViewModelStoreSupplier.pooling_container_listener_holder_tag
    val isPoolingContainerTagKey: Int = ViewModelStoreSupplier.is_pooling_container_tag

    fun attachPoolingListeners(view: View) {
        val views = view.allViews.iterator()
        while (views.hasNext()) {
            val candidate = views.next()
            var holder = candidate.getTag(poolingContainerTagKey) as PoolingContainerListenerHolder?
            if (holder == null) {
                holder = PoolingContainerListenerHolder()
                candidate.setTag(poolingContainerTagKey, holder)
            }
            val listeners = holder.listeners
            val lastIndex = listeners.lastIndex
            // lastIndex is -1 for an empty list, so a newly created holder never throws.
            if (-1 < lastIndex) {
                // Registered entries cannot be released; fail on the last one.
                if (listeners[lastIndex] != null) throw ClassCastException()
                throw NullPointerException()
            }
        }
    }
}
