package app.gallery;

import android.content.res.Resources;
import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.widget.Toast;

import com.brivolin.androidClassroom.MyApplication;

/**
 * Screen metrics, main-thread posting and toasts shared by the media picker (gallery) screens.
 * refresh() re-reads the display metrics; the gallery activity calls it when it starts and when
 * its configuration changes.
 */
public final class GalleryUtils {

    /** Display density; 1 until refresh() has run. */
    public static float density = 1.0f;

    /** Display size in pixels, as of the last refresh(). */
    public static final Point displaySize = new Point();

    /** The toast that showToast last put on screen, so a caller can cancel it. */
    public static Toast currentToast;

    private static final Handler uiHandler = new Handler(Looper.getMainLooper());

    static {
        refresh();
    }

    private GalleryUtils() {
    }

    /** Re-reads the display density and size. */
    public static void refresh() {
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        density = metrics.density;
        displaySize.set(metrics.widthPixels, metrics.heightPixels);
    }

    /** Converts dp to whole pixels, rounding up; 0 stays 0. */
    public static int dp(float value) {
        if (value == 0) {
            return 0;
        }
        return (int) Math.ceil(density * value);
    }

    /** Converts dp to pixels without rounding. */
    public static float dpToPx(float value) {
        return density * value;
    }

    /** Height of the system bars below the view's window, or 0 while it is not attached. */
    public static int getBottomInset(View view) {
        WindowInsets insets = view.getRootWindowInsets();
        return insets == null ? 0 : insets.getSystemWindowInsetBottom();
    }

    /** Runs the task on the main thread after the delay in milliseconds. */
    public static void postDelayed(Runnable task, long delayMillis) {
        uiHandler.postDelayed(task, delayMillis);
    }

    /** Hands a background result to the main thread. */
    public static void postResult(Runnable task) {
        uiHandler.post(task);
    }

    /** Shows a short toast, replacing the one still on screen. */
    public static void showToast(String text) {
        if (currentToast != null) {
            currentToast.cancel();
        }
        currentToast = Toast.makeText(MyApplication.getInstance(), text, Toast.LENGTH_SHORT);
        currentToast.show();
    }

    /** Lets the picker grid scroll under its padding and hides its scroll bar. */
    public static void styleListView(ViewGroup listView) {
        listView.setClipToPadding(false);
        listView.setVerticalScrollBarEnabled(false);
    }
}
