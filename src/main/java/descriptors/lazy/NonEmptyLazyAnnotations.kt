/*
 * Lazy annotations whose isEmpty is fixed to false, so that check never depends on the deferred
 * computation.
 */
package descriptors.lazy

import storage.StorageManager

internal class NonEmptyLazyAnnotations(storageManager: StorageManager, compute: () -> Any?) :
    LazyAnnotations(storageManager, compute) {

    override val isEmpty: Boolean
        get() = false
}
