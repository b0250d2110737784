/*
 * Supplies one HomeActivity dependency per index for a lazy initializer: 0 resolves
 * AccountRepository from Koin, 1 the default ViewModel factory, 2 the ViewModelStore, and any
 * other index null.
 */
package app.classroom.util

import org.koin.android.ext.android.getKoin
import app.session.AccountRepository
import com.brivolin.androidClassroom.HomeActivity

class HomeActivityLookup(val activity: HomeActivity, val index: Int) : () -> Any? {
  override fun invoke(): Any? {
    return when (index) {
      0 -> activity.getKoin().get(AccountRepository::class, null, null)
      1 -> activity.defaultViewModelProviderFactory
      2 -> activity.viewModelStore
      else -> null
    }
  }
}
