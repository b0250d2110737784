package app.classroom.util

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.brivolin.androidClassroom.HomeActivity
import kotlinx.coroutines.CoroutineScope

class HomeResumeCoroutine(val activity: HomeActivity) : suspend (CoroutineScope) -> Unit {
  /**
   * repeatOnLifecycle suspends until the activity is destroyed, cancelling the block when it drops
   * below RESUMED and restarting it on each resume.
   */
  override suspend fun invoke(scope: CoroutineScope) {
    // Runs the block each time the activity reaches the resumed state
    activity.repeatOnLifecycle(Lifecycle.State.RESUMED, HomeResumedBlock(activity))
  }
}
