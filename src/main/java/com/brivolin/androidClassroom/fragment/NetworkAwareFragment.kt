/*
 * Base class for screens that need the network state, the ApiService, the shared AppGlobal and the
 * host activity. Navigation, keyboard, user-refresh and loading calls go to whichever host is
 * attached: MainActivity is checked first, then HomeActivity, and when neither is attached nothing
 * happens. On each resume, the fragment registers itself as the host's current fragment and logs a
 * screen-view analytics event.
 */
package com.brivolin.androidClassroom.fragment

import android.app.ProgressDialog
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import app.api.AppGlobal
import org.koin.core.context.GlobalContext
import app.api.AppHelper
import app.classroom.jobs.ApiService
import app.classroom.util.MainViewModel
import com.google.firebase.analytics.FirebaseAnalytics
import androidx.fragment.app.Fragment
import com.brivolin.androidClassroom.HomeActivity
import com.brivolin.androidClassroom.MainActivity
import com.brivolin.androidClassroom.R

abstract class NetworkAwareFragment : BaseFragment() {

    companion object {
        /**
         * Passed to AppHelper.showErrorAlert by showErrorPopupIfOffline to identify the offline
         * alert.
         */
        const val ALERT_NETWORK_OFFLINE = 10001
    }
    /**
     * Scoped to the host activity, so all fragments in that activity share one MainViewModel.
     * requireActivity throws if this is first read while the fragment is detached.
     */
    val mainViewModel: MainViewModel by lazy { ViewModelProvider(requireActivity()).get(MainViewModel::class.java) }
    /** Built on first use. */
    val api: ApiService by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { ApiService() }
    /** The app's one AppGlobal (a Koin single), which holds the signed-in user, location and room. */
    val mAppGlobal: AppGlobal by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) { org.koin.java.KoinJavaComponent.get<AppGlobal>(AppGlobal::class.java) }
    /**
     * Bound to whichever activity is attached on first access and kept after that.
     */
    val mLoadingDlg: ProgressDialog by lazy { ProgressDialog(activity) }

    /**
     * Null when the host is not a HomeActivity or the fragment is detached.
     */
    val mainActivity: HomeActivity?
        get() = activity as? HomeActivity

    fun isNetworkAvailable(): Boolean = mainViewModel.isNetworkConnected()

    /*
     * The host's jobs that these screens ask for: HomeActivity's members, or under MainActivity
     * its members that do the same job under their own names.
     */

    fun showFragment(fragment: Fragment, addToBackStack: Boolean) {
        // Under MainActivity, the addToBackStack flag is not passed on.
        if (activity is MainActivity) (activity as MainActivity).showFragment(fragment)
        else mainActivity?.showFragment(fragment, addToBackStack)
    }

    fun dismissKeyboardAndPop() {
        if (activity is MainActivity) (activity as MainActivity).popBackStackOrHideKeyboard()
        else mainActivity?.dismissKeyboardAndPop()
    }

    fun loadUserData() {
        if (activity is MainActivity) (activity as MainActivity).refreshUserInfoFromServer()
        else mainActivity?.loadUserData()
    }

    fun hideLoading() {
        if (activity is MainActivity) (activity as MainActivity).hideLoading()
        else mainActivity?.hideLoading()
    }

    override fun onResume() {
        super.onResume()
        // Records this fragment as the host's current one on every resume.
        mainActivity?.let { it.currentFragment = this }
        (activity as? MainActivity)?.currentFragment = this
        // Both the screen name and the class use the runtime class's simple name, so each subclass
        // is logged under its own name, for example HealthCheckFragment.
        val bundle = Bundle().apply {
            putString(FirebaseAnalytics.Param.SCREEN_NAME, this@NetworkAwareFragment.javaClass.simpleName)
            putString(FirebaseAnalytics.Param.SCREEN_CLASS, this@NetworkAwareFragment.javaClass.simpleName)
        }
        analyticsInstance.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle)
    }

    fun showErrorPopupIfOffline() {
        // The check reads the shared view model at the moment of the call; it does not watch for
        // later changes in connectivity.
        if (!isNetworkAvailable()) {
            AppHelper.showErrorAlert(this, getString(R.string.offlineDescriptionForNetwork), ALERT_NETWORK_OFFLINE)
        }
    }
}
