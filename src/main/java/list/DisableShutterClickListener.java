package list;

import android.view.View;

/**
 * Set on the "turn the device" overlay of the camera screens: as a click listener it takes the
 * taps that land on the overlay, so the capture buttons under it cannot be pressed while it shows.
 */
public final class DisableShutterClickListener implements View.OnClickListener {
    public final int kind;

    public DisableShutterClickListener(int kind) {
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
    }
}
