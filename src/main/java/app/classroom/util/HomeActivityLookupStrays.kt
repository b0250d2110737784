package app.classroom.util

import com.brivolin.androidClassroom.HomeActivity

/**
 * Index 3 of HomeActivityLookup: the view-model creation extras of a newer lifecycle library
 * (2.5+) than the one the app builds with (2.3.1). Nothing creates HomeActivityLookup with an
 * index other than 0. Kept out of the build.
 */
class HomeActivityLookupStrays(val activity: HomeActivity, val index: Int) : () -> Any? {
  override fun invoke(): Any? {
    return when (index) {
      else -> activity.defaultViewModelCreationExtras
    }
  }
}
