package marco;

import android.hardware.Camera;
import android.util.Size;

public final class SizePair {
    public final Size primarySize;
    public Size secondarySize;

    /**
     * size2 is optional; secondarySize stays null when it is absent.
     */
    public SizePair(Camera.Size size, Camera.Size size2) {
        primarySize = new Size(size.width, size.height);
        if (size2 != null) {
            secondarySize = new Size(size2.width, size2.height);
        }
    }
}
