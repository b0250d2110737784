/*
 * Builds FrameLayout parameters from sizes passed through toPixels, and logs errors under tags
 * that begin with gallery/.
 */
package app.gallery;

import android.util.Log;
import android.widget.FrameLayout;

public abstract class LayoutUtils {
    public static FrameLayout.LayoutParams createSizedParams(int spacing, float size) {
        return new FrameLayout.LayoutParams(toPixels(spacing), toPixels(size));
    }

    /**
     * The bottom margin is always zero; left, top and right each go through GalleryUtils.dp.
     */
    public static FrameLayout.LayoutParams createMarginParams(int spacing, float size, int gravity, float left, float top, float right) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(toPixels(spacing), toPixels(size), gravity);
        params.setMargins(GalleryUtils.dp(left), GalleryUtils.dp(top), GalleryUtils.dp(right), GalleryUtils.dp(0));
        return params;
    }

    public static FrameLayout.LayoutParams createGravityParams(int width, int height, int gravity) {
        return new FrameLayout.LayoutParams(toPixels(width), toPixels(height), gravity);
    }

    public static void logError(String message) {
        // This tag is always gallery/o.
        Log.e("gallery/".concat("o"), message);
    }

    public static void logErrorWithCause(String tag, String message, Throwable error) {
        Log.e("gallery/".concat(tag), message, error);
    }

    /**
     * Negative values such as MATCH_PARENT (-1) and WRAP_CONTENT (-2) pass through unchanged; all
     * others go through GalleryUtils.dp.
     */
    public static int toPixels(float value) {
        return (int) (value < 0 ? value : GalleryUtils.dp(value));
    }
}
