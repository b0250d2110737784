/*
 * Resolves one service from the activity's Koin container for a lazy initializer: index 0 gives
 * KTCommon, 1 gives AppGlobal, and any other index gives ApiService.
 */
package app.classroom.util

import app.api.AppGlobal
import app.classroom.jobs.ApiService
import org.koin.android.ext.android.getKoin
import com.brivolin.androidClassroom.utils.KTCommon

class ActivityServiceLookup(val activity: BaseActivity, val index: Int) : () -> Any? {
  override fun invoke(): Any? {
    return when (index) {
      0 -> activity.getKoin().get(KTCommon::class, null, null)
      1 -> activity.getKoin().get(AppGlobal::class, null, null)
      else -> activity.getKoin().get(ApiService::class, null, null)
    }
  }
}
