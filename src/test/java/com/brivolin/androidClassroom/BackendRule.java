package com.brivolin.androidClassroom;

import android.os.Looper;

import org.junit.rules.ExternalResource;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

import static org.robolectric.Shadows.shadowOf;

/** Starts the backend stand-in on a free port of this machine and points the app at it. */
public class BackendRule extends ExternalResource {
    int port;

    @Override
    protected void before() throws Throwable {
        port = BackendServer.start(0);
        System.setProperty("classroom.api.url", "http://127.0.0.1:" + port);
        System.setProperty("classroom.ip.url", "http://127.0.0.1:" + port + "/ip");
    }

    @Override
    protected void after() {
        BackendServer.stop();
        System.clearProperty("classroom.api.url");
        System.clearProperty("classroom.ip.url");
    }

    /**
     * After each test: a new launch is a new process, so Koin stops, the stand-in's data is the seed's and the
     * app's singletons start empty again
     * (Robolectric keeps one class loader for all test classes).
     */
    private static final java.util.List<HomeActivity> homes = new java.util.ArrayList<>();

    /** A home screen a test opened: its refresh timer ends with the test's process. */
    static HomeActivity opened(HomeActivity home) {
        homes.add(home);
        return home;
    }

    static void newProcess() throws Exception {
        org.koin.core.context.GlobalContext.INSTANCE.stopKoin();
        // The old process's timers end with it (a home screen reloads the user's data every two minutes until it
        // pauses, and the tests' home screens never pause).
        for (HomeActivity home : homes) {
            if (home.getRefreshTimer() != null) {
                home.getRefreshTimer().cancel();
            }
        }
        homes.clear();
        // The next test starts from the seed again.
        if (System.getProperty("classroom.api.url") != null) {
            resetStandIn();
        }
        java.lang.reflect.Field[] singles = {app.util.AppState.class.getDeclaredField("instance"),
                app.util.ClassroomApi.class.getDeclaredField("instance"),
                app.util.RepositoryProvider.class.getDeclaredField("localRepository"),
                app.api.OfflineQueue.class.getDeclaredField("queue")};
        for (java.lang.reflect.Field single : singles) {
            single.setAccessible(true);
            single.set(null, null);
        }
        app.api.UploadQueue.running.set(false);
        // A click in a test's last frame leaves the click debounce shut (it reopens on a main looper turn that the
        // next test never runs): the next process starts with it open.
        java.lang.reflect.Field debounce = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        debounce.setAccessible(true);
        debounce.setBoolean(null, true);
    }

    /** The stand-in starts again from its seed: data, sessions and the request log. */
    static void resetStandIn() throws Exception {
        HttpURLConnection reset = (HttpURLConnection) new URL(System.getProperty("classroom.api.url") + "/debug/reset").openConnection();
        reset.setRequestMethod("POST");
        reset.getResponseCode();
    }

    /** Runs the main looper for a while, as a user reads a screen before the next tap: its loads answer meanwhile. */
    static void settle() throws InterruptedException {
        long until = System.currentTimeMillis() + 700;
        await(() -> System.currentTimeMillis() > until);
    }

    /** What the stand-in was sent, as its /debug/requests answers. */
    String requests() throws Exception {
        // Read from the property: a class rule's fields stay in the class loader that ran it, not Robolectric's.
        HttpURLConnection connection = (HttpURLConnection) new URL(System.getProperty("classroom.api.url") + "/debug/requests").openConnection();
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** Whether the stand-in was sent a request to the path whose logged entry holds every part. */
    boolean posted(String path, String... parts) {
        try {
            for (String entry : requests().split("\\},\\{\"method\"")) {
                boolean all = entry.contains("\"path\":\"" + path + "\"");
                for (String part : parts) all &= entry.contains(part);
                if (all) return true;
            }
            return false;
        } catch (Exception e) {
            return false;
        }
    }

    /** Taps a view as a user does: only one that is shown and enabled. */
    static void tap(android.view.View view) {
        org.junit.Assert.assertTrue("a user cannot tap " + view, view.isShown() && view.isEnabled());
        view.performClick();
    }

    /** Runs the main looper until the condition holds or 10 s pass; the app's calls answer on other threads. */
    static boolean await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(20);
        }
        return false;
    }
}
