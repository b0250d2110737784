/*
 * Runs on a bar's handler after a delay. Mode 0 is the timeout: it sets dismissedByUser so the
 * fade-out reports reason 0. Other modes detach the bar.
 */
package app.melvolin;

import android.view.ViewGroup;
import android.view.ViewParent;

/** Post-animation cleanup runnable. mode 0=dismiss, otherwise removeFromParent. */
public final class HideTask implements Runnable {
    public final int mode;
    public final MelvoLin target;
    public HideTask(MelvoLin t, int m) { target = t; mode = m; }
    @Override public void run() {
        if (mode == 0) {
            target.dismissedByUser = true;
            target.dismiss(null);
        } else {
            ViewParent parent = target.getParent();
            // The parent is null once the bar is detached, so a repeated removal does nothing.
            if (parent != null) {
                target.clearAnimation();
                ((ViewGroup) parent).removeView(target);
            }
        }
    }
}
