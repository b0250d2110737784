/*
 * Supplies a lazily requested object by kind: the host activity's ViewModel store, creation extras
 * or factory, or whatever cc.a_2.q(fragment).a returns for ApiService or AppGlobal.
 */
package com.brivolin.androidClassroom.fragment

import app.api.AppGlobal
import jobs.ApiService

class ViewModelSupplier(private val fragment: BaseFragment, private val kind: Int) : () -> Any {

    override fun invoke(): Any {
        return when (kind) {
            // requireActivity throws if the fragment is not attached.
            0 -> fragment.requireActivity().viewModelStore
            1 -> fragment.requireActivity().defaultViewModelCreationExtras
            2 -> fragment.requireActivity().defaultViewModelProviderFactory
            3 -> cc.a_2.q(fragment).a(null, ApiService::class, null)
            else -> cc.a_2.q(fragment).a(null, AppGlobal::class, null)
        }
    }
}
