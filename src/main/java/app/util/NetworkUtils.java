package app.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.brivolin.androidClassroom.MyApplication;

/**
 * Whether the device has a network connection now.
 */
public final class NetworkUtils {

    private NetworkUtils() {
    }

    /** True when the active network is connected. */
    public static boolean isConnected() {
        ConnectivityManager manager = (ConnectivityManager) MyApplication.getInstance()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** Same as {@link #isConnected()}. */
    public static boolean isNetworkAvailable() {
        return isConnected();
    }

    /** Same as {@link #isConnected()}. */
    public static boolean isOnline() {
        return isConnected();
    }
}
