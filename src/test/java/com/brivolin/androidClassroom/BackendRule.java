package com.brivolin.androidClassroom;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.brivolin.androidClassroom.fragment.ClassroomFragment;

import org.junit.rules.ExternalResource;
import org.koin.java.KoinJavaComponent;
import org.robolectric.Robolectric;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.api.DebouncedSearchHolder;
import app.classroom.jobs.ApiService;
import app.classroom.util.MainViewModel;
import app.util.DateCalculator;
import backend.BackendServer;
import kotlin.sequences.SequencesKt;
import kotlinx.coroutines.Job;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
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
        // The requests still in flight are answered in the test that sent them, not in the next one.
        await(BackendRule::classroomApiAnswered);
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
        // The file provider keeps the folders it shares from its first use; the next process (a new data folder) reads them again.
        java.lang.reflect.Field shared = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        shared.setAccessible(true);
        ((java.util.Map<?, ?>) shared.get(null)).clear();
    }

    /** The stand-in starts again from its seed: data, sessions and the request log. */
    static void resetStandIn() throws Exception {
        HttpURLConnection reset = (HttpURLConnection) new URL(System.getProperty("classroom.api.url") + "/debug/reset").openConnection();
        reset.setRequestMethod("POST");
        reset.getResponseCode();
    }

    /** What the stand-in was sent, as its /debug/requests answers. */
    String requests() throws Exception {
        // Read from the property: a class rule's fields stay in the class loader that ran it, not Robolectric's.
        return read((HttpURLConnection) new URL(System.getProperty("classroom.api.url") + "/debug/requests").openConnection());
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

    /** Waits until the stand-in was sent a request to the path whose logged entry holds every part. */
    boolean sent(String path, String... parts) throws InterruptedException {
        return await(() -> posted(path, parts));
    }

    /** Taps a view as a user does: only one that is shown and enabled. */
    static void tap(View view) {
        assertTrue("a user cannot tap " + view, view.isShown() && view.isEnabled());
        view.performClick();
    }

    /** Taps the nearest clickable view around the shown text. */
    static void tap(View root, String text) {
        View view = find(root, text);
        assertNotNull(text, view);
        while (!view.hasOnClickListeners()) view = (View) view.getParent();
        tap(view);
        idle();
    }

    /** The shown text view under root whose text is the given one, or null. */
    static View find(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText()) && root.isShown()) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Runs what the app has posted to the main looper. */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Drops the popups the screen started so far (the offers over its first screen are left unanswered). */
    static void drain(Activity activity) {
        while (shadowOf(activity).getNextStartedActivityForResult() != null) {
            // passed by
        }
    }

    /** The next popup the screen started for a result, once it has started one. */
    static org.robolectric.shadows.ShadowActivity.IntentForResult started(Activity activity) throws InterruptedException {
        await(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        return shadowOf(activity).getNextStartedActivityForResult();
    }

    /** The popup of the type that the screen starts for a result, once started; the others it started (offers over its first screen) are passed by. */
    static org.robolectric.shadows.ShadowActivity.IntentForResult started(Activity activity, Class<?> type) throws InterruptedException {
        org.robolectric.shadows.ShadowActivity.IntentForResult[] found = new org.robolectric.shadows.ShadowActivity.IntentForResult[1];
        await(() -> {
            while (found[0] == null && shadowOf(activity).peekNextStartedActivityForResult() != null) {
                org.robolectric.shadows.ShadowActivity.IntentForResult next = shadowOf(activity).getNextStartedActivityForResult();
                if (type.getName().equals(next.intent.getComponent().getClassName())) found[0] = next;
            }
            return found[0] != null;
        });
        return found[0];
    }

    static String today(String pattern) {
        return new SimpleDateFormat(pattern, Locale.US).format(new Date());
    }

    /** A session of the teacher's own, as another device holds one. */
    static String signInToken() throws Exception {
        HttpURLConnection post = request("/authenticate", null);
        post.getOutputStream().write("{\"user\":\"teacher@example.com\",\"password\":\"teacher123\"}".getBytes(StandardCharsets.UTF_8));
        Matcher token = Pattern.compile("\"token\":\"([^\"]+)\"").matcher(read(post));
        assertTrue(token.find());
        return token.group(1);
    }

    /** The stand-in's answer to a GET of path, in a session of the teacher's own (another device). */
    static String get(String path) throws Exception {
        HttpURLConnection get = (HttpURLConnection) new URL(System.getProperty("classroom.api.url") + path).openConnection();
        get.setRequestProperty("Authorization", signInToken());
        return read(get);
    }

    /** A POST of JSON to the stand-in, in a session of the teacher's own (another device). */
    static void post(String path, String json) throws Exception {
        HttpURLConnection post = request(path, signInToken());
        post.getOutputStream().write(json.getBytes(StandardCharsets.UTF_8));
        assertEquals(200, post.getResponseCode());
    }

    private static HttpURLConnection request(String path, String token) throws Exception {
        HttpURLConnection post = (HttpURLConnection) new URL(System.getProperty("classroom.api.url") + path).openConnection();
        post.setRequestMethod("POST");
        post.setDoOutput(true);
        post.setRequestProperty("Content-Type", "application/json");
        if (token != null) post.setRequestProperty("Authorization", token);
        return post;
    }

    private static String read(HttpURLConnection connection) throws Exception {
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /**
     * Re-enters the saved account with its PIN and opens the HomeActivity that the re-entry starts; returns once the
     * connection monitor has reported the network, the resume's reload of the user's data is applied and the
     * classroom lists the room's children.
     */
    static HomeActivity home() throws Exception {
        MessagesReportsTest.rebindAppServices();
        Intent next = AccountSwitchTest.started(SecondRouteTest.enterPassword("teacher123").get(), HomeActivity.class);
        HomeActivity home = opened(Robolectric.buildActivity(HomeActivity.class, next).setup().get());
        online(home);
        reloaded(home);
        assertTrue(await(() -> SecondRouteTest.fragment(home) instanceof ClassroomFragment
                && ClassroomScreenTest.cell((ClassroomFragment) SecondRouteTest.fragment(home), "Ava B.") != null));
        return home;
    }

    /** Whether every request the app sent (through ClassroomApi or ApiService) has been answered; the answers run on the main looper. */
    static boolean answered() {
        Job requests = KoinJavaComponent.<ApiService>get(ApiService.class).getScope().getCoroutineContext().get(Job.Key);
        return !SequencesKt.any(requests.getChildren(), Job::isActive) && classroomApiAnswered();
    }

    /** Whether every request sent through ClassroomApi has been answered. */
    static boolean classroomApiAnswered() {
        try {
            java.lang.reflect.Field executor = app.util.ClassroomApi.class.getDeclaredField("executor");
            executor.setAccessible(true);
            java.util.concurrent.ThreadPoolExecutor pool = (java.util.concurrent.ThreadPoolExecutor) executor.get(app.util.ClassroomApi.getInstance());
            return pool.getActiveCount() == 0 && pool.getQueue().isEmpty();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Waits until the connection monitor has reported the network, as a second after the start on a device: the
     * screens on NetworkAwareFragment count as offline and load nothing before, and the offline queue sends at once after.
     */
    static void online(Activity activity) throws InterruptedException {
        MainViewModel model = new ViewModelProvider((androidx.fragment.app.FragmentActivity) activity).get(MainViewModel.class);
        DebouncedSearchHolder monitor = KoinJavaComponent.get(DebouncedSearchHolder.class);
        assertTrue("the connection monitor reports the network",
                await(() -> DateCalculator.isConnected(monitor.getState()) && model.isNetworkConnected()));
    }

    /** Waits until the home screen's refresh timer has reloaded the user's data and every request the app sent is answered. */
    static void reloaded(HomeActivity home) throws Exception {
        AtomicBoolean reloadAsked = new AtomicBoolean();
        // The timer runs its tasks in turn: one due after the resume's reload runs once that reload has been asked.
        home.getRefreshTimer().schedule(new TimerTask() {
            @Override
            public void run() {
                reloadAsked.set(true);
            }
        }, 1);
        assertTrue("the user's data is reloaded", await(() -> reloadAsked.get() && answered()));
    }

    /** Runs the main looper until the condition holds or 30 s pass; the app's calls answer on other threads. */
    static boolean await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 30000;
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
