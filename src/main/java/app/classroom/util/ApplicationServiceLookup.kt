/*
 * Resolves one service from the application's Koin container for a lazy initializer: index 0 gives
 * ApiService, 1 KTCommon, 2 AccountRepository, and any other index AppGlobal, an order unlike
 * ActivityServiceLookup's.
 */
package app.classroom.util

import app.api.AppGlobal
import app.classroom.jobs.ApiService
import org.koin.android.ext.android.getKoin
import app.session.AccountRepository
import com.brivolin.androidClassroom.MyApplication
import com.brivolin.androidClassroom.utils.KTCommon

class ApplicationServiceLookup(val application: MyApplication, val index: Int) : () -> Any? {
  override fun invoke(): Any? {
    return when (index) {
      0 -> application.getKoin().get(ApiService::class, null, null)
      1 -> application.getKoin().get(KTCommon::class, null, null)
      2 -> application.getKoin().get(AccountRepository::class, null, null)
      else -> application.getKoin().get(AppGlobal::class, null, null)
    }
  }
}
