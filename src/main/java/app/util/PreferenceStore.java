package app.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Values kept in the app's shared preferences ("androidclassroom"), under the keys the screens
 * share.
 */
public final class PreferenceStore {

    /** The room filter of the check-in requests screen. */
    public static final String keyChreqFilterType = "PREF_CHREQ_FILTER_TYPE";
    /** Set when the user declined to turn Bluetooth on for the thermometer. */
    public static final String keyDenyBluetooth = "PREF_DENY_BLUETOOTH";
    /** Address of the thermometer last connected. */
    public static final String keyTemperatureBluetoothAddress = "TEMPERATURE_BLUETOOTH_ADDRESS";
    /** The classroom screen's sections as JSON, for offline use. */
    public static final String keyClassroomData = "PREF_CLASSROOMDATA";
    /** The classroom screen's special sections as JSON, for offline use. */
    public static final String keyClassroomDataExtra = "PREF_CLASSROOMDATA_EXTRA";

    private PreferenceStore() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(AppState.PREFS_NAME, Context.MODE_PRIVATE);
    }

    /** The text under key, "" when none. */
    public static String getString(Context context, String key) {
        return prefs(context).getString(key, "");
    }

    public static void setString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    /** The number under key, 0 when none. */
    public static int getInt(Context context, String key) {
        return prefs(context).getInt(key, 0);
    }

    public static void setInteger(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }

    /** The flag under key, false when none. */
    public static boolean getBoolean(Context context, String key) {
        return prefs(context).getBoolean(key, false);
    }

    public static void setBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }
}
