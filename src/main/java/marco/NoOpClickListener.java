package marco;

import android.view.View;


public final class NoOpClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View v) {
        // Reading this static field can trigger MarcoFragment's class initialisation; otherwise a
        // click has no effect.
        MarcoFragment.Companion.getPERMISSIONS();
    }
}
