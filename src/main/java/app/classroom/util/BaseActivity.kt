package app.classroom.util

import android.content.Context
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import com.frontegg.android.FronteggApp
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.api.AppGlobal
import app.classroom.jobs.ApiService
import androidx.appcompat.app.AppCompatActivity
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import io.reactivex.rxjava3.disposables.CompositeDisposable

abstract class BaseActivity : AppCompatActivity() {
  lateinit var launcher: ResultLauncher

  lateinit var analyticsInstance: FirebaseAnalytics

  lateinit var crashlyticsInstance: FirebaseCrashlytics

  // Services are resolved lazily on first access
  val ktCommonLazy: Lazy<Any?> = lazy(LazyThreadSafetyMode.SYNCHRONIZED, ActivityServiceLookup(this, 0))

  val authManagerLazy: Lazy<Any?> = lazy(LazyThreadSafetyMode.SYNCHRONIZED, ActivityServiceLookup(this, 1))

  val disposables: CompositeDisposable = CompositeDisposable()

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
    this.runOnUiThread(runnable)
  }

  /**
   * The server has ended the session: the sign-in service is asked for fresh tokens of the
   * signed-in account, and the callback learns on the main thread whether that worked.
   */
  fun checkAutoLogin(context: Context, callback: (Boolean) -> Unit) {
    lifecycleScope.launch(Dispatchers.IO) {
      val isSuccess = FronteggApp.getInstance().auth.refreshTokenIfNeeded()
      withContext(Dispatchers.Main) { callback(isSuccess) }
    }
  }

  public override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    inst = this
    this.launcher = ResultLauncher.register(this)
    // FirebaseAnalytics.getInstance hands every activity the same instance.
    this.analyticsInstance = FirebaseAnalytics.getInstance(applicationContext)
    this.crashlyticsInstance = FirebaseCrashlytics.getInstance()
  }

  public override fun onDestroy() {
    super.onDestroy()
    // After super.onDestroy, every subscription collected in this activity is released.
    this.disposables.dispose()
    if (inst === this) inst = null
  }

  companion object {
    /** The screen created last; the API layer reaches it when the session has expired. */
    @JvmStatic
    var inst: BaseActivity? = null
  }
}
