package app.classroom.util

import app.di.ServiceLocator
import app.session.AccountRepository
import com.brivolin.androidClassroom.HomeActivity

/**
 * Index 0 resolves AccountRepository; 1 to 3 supply the factory, store and extras needed for
 * view-model creation.
 */
class HomeActivityLookup(val activity: HomeActivity, val index: Int) : () -> Any? {
  override fun invoke(): Any? {
    return when (index) {
      0 -> ServiceLocator.scopeOf(activity).resolve(null, AccountRepository::class, null)
      1 -> activity.defaultViewModelProviderFactory
      2 -> activity.viewModelStore
      else -> activity.defaultViewModelCreationExtras
    }
  }
}
