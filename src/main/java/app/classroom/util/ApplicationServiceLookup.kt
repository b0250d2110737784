package app.classroom.util

import app.api.AppGlobal
import app.classroom.jobs.ApiService
import app.di.ServiceLocator
import app.session.AccountRepository
import com.brivolin.androidClassroom.MyApplication
import com.brivolin.androidClassroom.utils.KTCommon

/**
 * The index picks the service: 0 ApiService, 1 KTCommon, 2 AccountRepository, anything else
 * AppGlobal. Indices differ from the activity lookup, so they are not interchangeable.
 */
class ApplicationServiceLookup(val application: MyApplication, val index: Int) : () -> Any? {
  override fun invoke(): Any? {
    return when (index) {
      0 -> ServiceLocator.scopeOf(application).resolve(null, ApiService::class, null)
      1 -> ServiceLocator.scopeOf(application).resolve(null, KTCommon::class, null)
      2 -> ServiceLocator.scopeOf(application).resolve(null, AccountRepository::class, null)
      else -> ServiceLocator.scopeOf(application).resolve(null, AppGlobal::class, null)
    }
  }
}
