// Kept out of the build: a line of the first commit's OrientationTracker.java, the last step of a
// rotation snap. It posts, 120 ms later, a merged step that captures nothing (kind 2 of
// tasks.DelayedAction); that class exists nowhere in the tree and nothing tells what the step does.
// Moved here unchanged.
package app.camera;

import android.os.Handler;

import tasks.DelayedAction;

final class OrientationTrackerStrays {
    public final void onOrientationChanged(int orientation) {
                new Handler().postDelayed(new DelayedAction(2), 120L);
    }
}
