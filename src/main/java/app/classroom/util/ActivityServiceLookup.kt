package app.classroom.util

import app.api.AppGlobal
import app.classroom.jobs.ApiService
import app.di.ServiceLocator
import com.brivolin.androidClassroom.utils.KTCommon

/**
 * The index picks which service to resolve: 0 KTCommon, 1 AppGlobal, anything else ApiService.
 */
class ActivityServiceLookup(val activity: BaseActivity, val index: Int) : () -> Any? {
  override fun invoke(): Any? {
    return when (index) {
      0 -> ServiceLocator.scopeOf(activity).resolve(null, KTCommon::class, null)
      1 -> ServiceLocator.scopeOf(activity).resolve(null, AppGlobal::class, null)
      else -> ServiceLocator.scopeOf(activity).resolve(null, ApiService::class, null)
    }
  }
}
