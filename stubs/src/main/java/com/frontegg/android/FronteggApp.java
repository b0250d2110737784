/*
 * Stand-in for the Frontegg Android SDK (com.frontegg.android), a hosted sign-in service that no
 * registry here serves. It is not that service: it keeps one FronteggApp with one FronteggAuth
 * that signs in against the app's own backend (POST /authenticate of the base URL given to
 * init), holds the token it gets and tells subscribers about it. Only the members the app calls.
 */
package com.frontegg.android;

import android.content.Context;

import com.frontegg.android.exceptions.FronteggException;

public class FronteggApp {
    /** The app object once init ran, else null. */
    public static volatile FronteggApp instance;

    public final FronteggAuth auth;

    private FronteggApp(String baseUrl) {
        this.auth = new FronteggAuth(baseUrl);
    }

    /** Sets up the app object; baseUrl is the app's backend (the one holding /authenticate). */
    public static synchronized FronteggApp init(String baseUrl, Context context) {
        instance = new FronteggApp(baseUrl);
        return instance;
    }

    public static FronteggApp getInstance() {
        FronteggApp app = instance;
        if (app == null) {
            throw new FronteggException("frontegg.error.app_must_be_initialized", null);
        }
        return app;
    }

    public FronteggAuth getAuth() {
        return auth;
    }
}
