/*
 * Stand-in for the ABBI in-app messaging SDK (abbi.io.abbisdk), which no registry here serves.
 * start only logs that the SDK was started for the app; no campaigns are shown.
 */
package abbi.io.abbisdk;

import android.app.Application;
import android.util.Log;

public final class ABBI {
    private ABBI() {
    }

    public static synchronized void start(String id, String key, Application app) {
        Log.i("ABBI", "started for app " + id);
    }
}
