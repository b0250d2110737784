/*
 * When invoked, returns a progress dialog for the source fragment's activity if selector is 0;
 * otherwise returns the parent of a MediaPageFragment source.
 */
package com.brivolin.androidClassroom.fragment

import app.api.AppHelper
import callbacks.ClickCallback

class MainActivityProvider(val source: BaseFragment?, val selector: Int) : ClickCallback {
    override fun invoke(): Any? {
        when (selector) {
            0 -> return AppHelper.createProgressDialog((source as NetworkAwareFragment).mainActivity)
            else -> return (source as MediaPageFragment).requireParentFragment()
        }
    }
}
