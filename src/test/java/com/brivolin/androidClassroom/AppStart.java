/*
 * Drives the app by hand: one JUnit method starts BackendServer, launches LoginActivity under
 * Robolectric, and applies each step from the steps property, printing visible texts and saving a
 * PNG after the launch and after every step. A stack of Screen entries holds the activities opened
 * so far, and run and show act on its top. settle turns the main looper in 20 ms slices and calls
 * follow after each slice. follow pushes a Screen for an activity that the current one started, or
 * pops a finishing one and hands its result to the one below.
 */
package com.brivolin.androidClassroom;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayDeque;
import java.util.Deque;

import backend.BackendServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: the host's part only. Starts the backend stand-in from stubs/ on 127.0.0.1, points the app at it,
 * then launches the app as Android does (MyApplication.onCreate, then the launcher LoginActivity), runs the
 * steps given in -Dsteps, and after each step prints the texts of the visible views and writes a PNG of the
 * screen. Steps, separated by ';': type:VIEW_ID=text, click:VIEW_ID, back, wait:SECONDS.
 * Not a test of the suite: run it with the README's start command.
 * The display is the size of the PNGs (800x1280 px), so the sizes that the app works out from it fit what is drawn.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h1280dp-mdpi")
public class AppStart {

    /**
     * One entry of the screen stack: the controller that drives the activity's lifecycle, and the
     * request code it was started with (-1 for the launcher activity, which expects no result).
     */
    static class Screen {
        final ActivityController<? extends Activity> controller;
        final int requestCode;

        Screen(ActivityController<? extends Activity> controller, int requestCode) {
            this.controller = controller;
            this.requestCode = requestCode;
        }
    }

    /**
     * The top entry is the activity shown now; the bottom LoginActivity entry is never popped,
     * because follow pops only while more than one entry is left.
     */
    final Deque<Screen> screens = new ArrayDeque<>();
    /**
     * The start.out property overrides target/screens; show creates the folder when it is missing.
     */
    final File outDir = new File(System.getProperty("start.out", "target/screens"));
    /**
     * Numbers the PNGs in order: the launch writes screen-00.png, the first step screen-01.png,
     * and so on.
     */
    int shot = 0;

    /** The stand-in starts before Robolectric creates MyApplication, whose onCreate already calls it. */
    @org.junit.BeforeClass
    public static void startBackend() throws Exception {
        // The port defaults to 8085; a non-number in backend.port makes parseInt throw before
        // anything starts.
        int port = Integer.parseInt(System.getProperty("backend.port", "8085"));
        BackendServer.start(port);
        System.setProperty("classroom.api.url", "http://127.0.0.1:" + port);
        System.setProperty("classroom.ip.url", "http://127.0.0.1:" + port + "/ip");
    }

    @Test
    public void start() throws Exception {
        try {
            // setup() takes LoginActivity through create, start and resume; the 1500 ms settle
            // lets its first requests answer before the first shot.
            screens.push(new Screen(Robolectric.buildActivity(LoginActivity.class).setup(), -1));
            settle(1500);
            show("start");
            String steps = System.getProperty("steps", "").trim();
            // A missing or blank steps property gives no steps, so only the start shot is taken;
            // "a;;b" yields an empty middle step, which run rejects as unknown.
            for (String step : steps.isEmpty() ? new String[0] : steps.split(";")) {
                run(step.trim());
                show(step.trim());
            }
        } finally {
            // The server is stopped even when a step throws.
            BackendServer.stop();
        }
    }

    /**
     * peek never sees an empty stack here, because the launch entry is pushed first and never
     * popped.
     */
    Activity current() {
        return screens.peek().controller.get();
    }

    void run(String step) throws Exception {
        Activity activity = current();
        if (step.startsWith("type:")) {
            // The step is split at the first '=' only, so type:email=a=b sets "a=b" and type:email
            // with no '=' clears the field; a view that is not an EditText fails the cast.
            String[] kv = step.substring(5).split("=", 2);
            ((EditText) find(activity, kv[0])).setText(kv.length > 1 ? kv[1] : "");
        } else if (step.startsWith("click:")) {
            View view = find(activity, step.substring(6));
            view.performClick();
        } else if (step.equals("back")) {
            // If the activity finishes on back, the next settle's follow pops it.
            activity.onBackPressed();
        } else if (step.startsWith("wait:")) {
            // wait:2.5 runs the looper for 2500 ms and returns without the extra 1500 ms that the
            // acting steps get.
            settle((long) (Double.parseDouble(step.substring(5)) * 1000));
            return;
        } else {
            throw new IllegalArgumentException("unknown step " + step);
        }
        // Each acting step gets 1.5 s of looper time so answers arrive and started or finished
        // activities are followed before the shot.
        settle(1500);
    }

    View find(Activity activity, String idName) {
        // getIdentifier gives 0 for an unknown name; that case is reported the same way as a known
        // id with no view in the current window.
        int id = activity.getResources().getIdentifier(idName, "id", activity.getPackageName());
        View view = id == 0 ? null : activity.getWindow().getDecorView().findViewById(id);
        if (view == null) {
            throw new IllegalArgumentException("no view with id " + idName + " on " + activity.getClass().getSimpleName());
        }
        return view;
    }

    /** Runs the main looper for the given time, its clock moving with it, following the activities that the app starts and finishes. */
    void settle(long millis) throws InterruptedException {
        // The do-while runs at least one slice even for zero millis; each slice moves the looper
        // clock 20 ms and sleeps 20 ms of real time so answers from other threads can arrive, and
        // real time decides the end.
        long end = System.currentTimeMillis() + millis;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            follow();
            Thread.sleep(20);
        } while (System.currentTimeMillis() < end);
    }

    /**
     * Handles one change per call: a started activity wins, and a finishing one is popped only on
     * a later call.
     */
    void follow() {
        Activity activity = current();
        ShadowActivity shadow = shadowOf(activity);
        ShadowActivity.IntentForResult forResult = shadow.getNextStartedActivityForResult();
        Intent started = forResult != null ? forResult.intent : null;
        if (started != null && started.getComponent() != null) {
            try {
                // An intent with no component is consumed and ignored; a class name that cannot be
                // loaded is printed and skipped, its intent also consumed.
                Class<? extends Activity> type = Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class);
                // The activity is built from the started intent so it sees its extras, and the
                // request code is kept for when it finishes.
                screens.push(new Screen(Robolectric.buildActivity(type, started).setup(), forResult.requestCode));
                System.out.println("-> " + type.getSimpleName());
            } catch (ClassNotFoundException e) {
                System.out.println("-> (not in the app) " + started);
            }
            return;
        }
        if (activity.isFinishing() && screens.size() > 1) {
            Screen done = screens.pop();
            // The shadow is taken before destroy so the result code and data set by the finished
            // activity can still be read afterwards.
            ShadowActivity doneShadow = shadowOf(done.controller.get());
            done.controller.pause().stop().destroy();
            Activity back = current();
            // Only entries started with a code of 0 or more pass their result to the activity
            // below through receiveResult; the launch entry's -1 gets none.
            if (done.requestCode >= 0) {
                shadowOf(back).receiveResult(done.controller.getIntent(), doneShadow.getResultCode(), doneShadow.getResultIntent());
            }
            System.out.println("<- " + back.getClass().getSimpleName());
        }
    }

    void show(String after) throws Exception {
        Activity activity = current();
        System.out.println("=== " + activity.getClass().getSimpleName() + " after: " + after);
        View root = activity.getWindow().getDecorView();
        texts(root, "");
        // Measured and laid out at exactly 800x1280, the bitmap's size, before drawing, so the
        // views are not drawn at a stale or zero size.
        root.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 800, 1280);
        Bitmap bitmap = Bitmap.createBitmap(800, 1280, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        outDir.mkdirs();
        // %02d keeps the names in sorted order up to screen-99.png; later shots get three digits.
        File png = new File(outDir, String.format("screen-%02d.png", shot++));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("PNG: " + png.getAbsolutePath());
    }

    /**
     * Prints one line per visible TextView (EditTexts and Buttons included) showing its text, or
     * its hint when the text is empty, prefixed by its id name when the id is positive; a view
     * that is not VISIBLE hides its whole subtree, and indent is passed on unchanged, so all lines
     * print flat.
     */
    void texts(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            CharSequence shown = text.getText().length() > 0 ? text.getText() : text.getHint();
            if (shown != null && shown.length() > 0) {
                String id = view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) + ": " : "";
                System.out.println(indent + id + shown);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                texts(group.getChildAt(i), indent);
            }
        }
    }
}
