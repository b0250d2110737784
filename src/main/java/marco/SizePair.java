package marco;

import android.hardware.Camera;
import android.util.Size;

public final class SizePair {
    public final Size primarySize;
    public Size secondarySize;

    /**
     * secondary is optional; secondarySize stays null when it is absent.
     */
    public SizePair(Camera.Size primary, Camera.Size secondary) {
        primarySize = new Size(primary.width, primary.height);
        if (secondary != null) {
            secondarySize = new Size(secondary.width, secondary.height);
        }
    }
}
