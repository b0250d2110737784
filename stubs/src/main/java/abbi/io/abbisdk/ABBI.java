/*
 * Stand-in for the ABBI in-app messaging SDK (abbi.io.abbisdk), which no registry here serves.
 * start only records that the SDK was started for the app and logs it; no campaigns are shown.
 */
package abbi.io.abbisdk;

import android.app.Application;
import android.util.Log;

public final class ABBI {
    private static String appId;
    private static Application application;

    private ABBI() {
    }

    public static synchronized void start(String id, String key, Application app) {
        appId = id;
        application = app;
        Log.i("ABBI", "started for app " + id);
    }
}
