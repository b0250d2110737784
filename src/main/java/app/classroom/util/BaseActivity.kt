package app.classroom.util

import android.os.Bundle
import app.analytics.AnalyticsHolder
import app.api.AppGlobal
import app.classroom.jobs.ApiService
import app.compat.CompatActivity
import app.disposal.DisposableBag
import app.platform.PlatformApp
import app.reporting.ApiClient
import app.tasks.DispatchRunnable
import com.google.firebase.analytics.FirebaseAnalytics

abstract class BaseActivity : CompatActivity() {
  lateinit var launcher: ResultLauncher

  lateinit var analyticsInstance: FirebaseAnalytics

  lateinit var crashlyticsInstance: ApiClient

  // Services are resolved lazily on first access
  val ktCommonLazy: Lazy<Any?> = lazy(LazyThreadSafetyMode.SYNCHRONIZED, ActivityServiceLookup(this, 0))

  val authManagerLazy: Lazy<Any?> = lazy(LazyThreadSafetyMode.SYNCHRONIZED, ActivityServiceLookup(this, 1))

  val disposables: DisposableBag = DisposableBag(0)

  val settingsLazy: Lazy<Any?> = lazy(LazyThreadSafetyMode.SYNCHRONIZED, ActivityServiceLookup(this, 2))

  val settings: ApiService
    get() = settingsLazy.value as ApiService

  val authManager: AppGlobal
    get() = authManagerLazy.value as AppGlobal

  fun runIfAlive(runnable: Runnable) {
    // A finishing activity drops the runnable; the Throwable is created but not thrown.
    if (this.isFinishing) {
      Throwable("Activity is finishing")
      return
    }
    this.runOnUiThread(DispatchRunnable(3, runnable))
  }

  public override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    this.launcher = ResultLauncher.register(this)
    // Double-checked locking, so FirebaseAnalytics is fetched once across all activities even when
    // several are created at once.
    if (AnalyticsHolder.instance == null) {
      synchronized(AnalyticsHolder.lock) {
        if (AnalyticsHolder.instance == null) {
          val app = PlatformApp.current()
          app.ensureActive()
          AnalyticsHolder.instance = FirebaseAnalytics.getInstance(app.context)
        }
      }
    }

    // Set inside the block above, so it is non-null by this point.
    this.analyticsInstance = AnalyticsHolder.instance!!
    this.crashlyticsInstance = ApiClient.getInstance()
  }

  public override fun onDestroy() {
    super.onDestroy()
    // After super.onDestroy, every subscription collected in this activity is released.
    this.disposables.dispose()
  }
}
