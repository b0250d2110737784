package com.brivolin.androidClassroom.fragment

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * Supplies the view model store (even kinds) or the default creation extras (odd kinds) of the lazily resolved owner.
 */
internal class ViewModelStoreAccessor(private val owner: Lazy<*>, private val kind: Int) : kotlin.jvm.internal.Lambda<Any>(0),
    () -> Any {
    override fun invoke(): Any {
        when (kind) {
            // Every even kind up to 22 returns the store; any other kind, including larger even
            // ones, returns creation extras.
            0, 2, 4, 6, 8, 10, 12, 14, 16, 18, 20, 22 -> {
                return (owner.value as ViewModelStoreOwner).viewModelStore
            }
            else -> {
                val value = (owner.value as ViewModelStoreOwner)
                // Owners without a default factory fall back to empty extras instead of failing.
                return if (value is HasDefaultViewModelProviderFactory)
                    value.defaultViewModelCreationExtras
                else
                    CreationExtras.Empty
            }
        }
    }
}
