/*
 * Exercises MainActivity's health screens: the health list reached from the header and the drawer,
 * its past-due path to a child's immunizations, a dose's completion date set in a date dialog, and
 * the child's notes. openMain sets the main field that screen, shownFragment, tap and popup read.
 * tap finds a view by its text and climbs to a clickable ancestor; popup runs an activity started
 * for a result and hands the result back to main. Each test checks a post through the class-wide
 * backend rule and then reopens the screen to see the saved value.
 */
package com.brivolin.androidClassroom;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.brivolin.androidClassroom.fragment.ClassroomFragment;
import com.brivolin.androidClassroom.fragment.HealthDetailFragment;
import com.brivolin.androidClassroom.fragment.HealthFragment;
import com.brivolin.androidClassroom.fragment.ImmunizationDetailFragment;
import com.brivolin.androidClassroom.fragment.ImmunizationFragment;
import com.brivolin.androidClassroom.fragment.NotesFragment;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import pickers.RangeDatePickerFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The health screens, opened from the drawer, the header and a child's menu, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HealthScreensTest {

    /**
     * Shared by every test here; posted answers whether a request with given body fragments was
     * received.
     */
    @ClassRule
    public static BackendRule backend = new BackendRule();

    /** AppServices holds lookups into the first launch's Koin: bound again to this launch's. */
    @org.junit.Before
    public void rebind() throws Exception {
        // Delegates to the helper kept in MessagesReportsTest.
        MessagesReportsTest.rebindAppServices();
    }

    @After
    public void stopKoin() throws Exception {
        // After each test, newProcess resets the process state so the next sign-in starts afresh.
        BackendRule.newProcess();
    }

    MainActivity main;

    /**
     * Fails early if sign-in produced no intent, instead of building MainActivity from null.
     */
    void openMain() throws Exception {
        Intent next = SignInTest.awaitStarted(SignInTest.signIn("teacher@example.com", "teacher123"));
        assertNotNull(next);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, next).setup();
        main = controller.get();
        // This wait carries no message, so a timeout reports a bare assertion failure.
        assertTrue(BackendRule.await(() -> main.currentFragment instanceof ClassroomFragment
                && ClassroomScreenTest.cell((ClassroomFragment) main.currentFragment, "Ava B.") != null));
        BackendRule.drain(main);
        BackendRule.online(main);
    }

    /** The screen in MainActivity's fragment container (family-(b) screens do not set currentFragment there). */
    @SuppressWarnings("unchecked")
    <T extends Fragment> T screen(Class<T> type) throws Exception {
        // Polls until the container holds the type with its view created; the unchecked cast below
        // relies on that isInstance test.
        assertTrue("shows " + type.getSimpleName(), BackendRule.await(() -> type.isInstance(shownFragment())
                && shownFragment().getView() != null));
        return (T) shownFragment();
    }

    Fragment shownFragment() {
        return main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    /**
     * Returns false while the fragment has no view, so it can be polled before the view exists.
     */
    boolean shown(Fragment fragment, String text) {
        return fragment.getView() != null && BackendRule.find(fragment.getView(), text) != null;
    }

    void await(BooleanSupplier condition, String what) throws Exception {
        assertTrue(what, BackendRule.await(condition));
    }

    /**
     * Waits for the text, then taps the view holding it or its nearest ancestor with a click
     * listener, such as a row around a label.
     */
    void tap(Fragment fragment, String text) throws Exception {
        await(() -> shown(fragment, text), text + " is shown");
        View view = BackendRule.find(fragment.getView(), text);
        while (!view.hasOnClickListeners()) view = (View) view.getParent();
        BackendRule.tap(view);
        BackendRule.idle();
    }

    /** Opens the child's menu on the classroom screen and taps the menu button with the label. */
    void childMenu(String child, int label) throws Exception {
        // Goes through the strChildDetails submenu before the label's button.
        MessagesReportsTest.childMenu(screen(ClassroomFragment.class), child, R.string.strChildDetails, label);
    }

    <T extends Activity> void popup(Class<T> type, Consumer<T> work) throws Exception {
        // Polls with peek, which leaves the queue alone, then takes the intent with get, which
        // removes it so a later popup call sees the next one.
        await(() -> shadowOf(main).peekNextStartedActivityForResult() != null, "a popup was started");
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(type.getName(), started.intent.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(type, started.intent).setup();
        work.accept(controller.get());
        ShadowActivity done = shadowOf(controller.get());
        // Robolectric does not pass the popup's result back by itself, so its code and data are
        // delivered to main here.
        shadowOf(main).receiveResult(started.intent, done.getResultCode(), done.getResultIntent());
        BackendRule.idle();
    }

    /**
     * The header button and the drawer row each lead to HealthFragment; the test then follows the
     * past-due row to one child's immunizations.
     */
    @Test
    public void theDrawerRowAndTheHeaderOpenTheHealthItemsAndAnItemOpensItsChildren() throws Exception {
        openMain();
        BackendRule.tap(main.findViewById(R.id.llHeaderMedications));
        screen(HealthFragment.class);
        SecondRouteTest.drawerRow(main, R.id.rlHealth);
        HealthFragment health = screen(HealthFragment.class);
        // Counts appear as a number, a space and the strChild string, so the wait looks for "1"
        // followed by that.
        String child = " " + health.getString(R.string.strChild);
        await(() -> shown(health, "1" + child), "past due and medication counts");
        assertTrue(shown(health, health.getString(R.string.strMedications)));

        tap(health, health.getString(R.string.strPastDueImmunizations));
        HealthDetailFragment pastDue = screen(HealthDetailFragment.class);
        tap(pastDue, "Ava Brooks");
        ImmunizationFragment immunizations = screen(ImmunizationFragment.class);
        await(() -> shown(immunizations, "DTaP"), "the past due immunization");
        // Only the past-due immunization is listed for this child.
        assertEquals(1, immunizations.items.size());
    }

    /**
     * Runs at 800 by 1280 dp; the wait below counts the dose rows as children of listContent.
     */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w800dp-h1280dp")
    public void anImmunizationDoseDateIsSavedAndShownWhenReopened() throws Exception {
        openMain();
        childMenu("Ava B.", R.string.strImmunizations);
        ImmunizationFragment immunizations = screen(ImmunizationFragment.class);
        tap(immunizations, "DTaP");
        ImmunizationDetailFragment detail = screen(ImmunizationDetailFragment.class);
        await(() -> {
            // Each poll advances the main looper by 16 ms, about one frame, so the layout that
            // adds dose rows can run.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(16));
            return detail.binding.listContent.getChildCount() == 3;
        }, "three doses listed");
        // Taps the arrow on the third dose row (index 2), the dose the post and the reopen check
        // refer to.
        BackendRule.tap(detail.binding.listContent.getChildAt(2).findViewById(R.id.imgRightArrow));
        BackendRule.idle();
        // The picker is found by its logTag in main's fragment manager, since it is shown as a
        // dialog fragment.
        RangeDatePickerFragment picker = (RangeDatePickerFragment) main.getSupportFragmentManager()
                .findFragmentByTag(RangeDatePickerFragment.logTag);
        assertNotNull(picker);
        DatePickerDialog dialog = (DatePickerDialog) picker.getDialog();
        // DatePickerDialog counts months from 0, so month 1 is February, which is why the posted
        // dateCompleted has month 02.
        dialog.updateDate(2024, 1, 3);
        BackendRule.tap(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        await(() -> backend.posted("/immunizations/save", "\"doseId\":\"803\"", "\"dateCompleted\":\"2024-02-03\"", "\"cid\":\"501\""),
                "the completion date is posted");

        BackendRule.tap(detail.binding.rlBack);
        ImmunizationFragment reopened = screen(ImmunizationFragment.class);
        tap(reopened, "DTaP");
        ImmunizationDetailFragment again = screen(ImmunizationDetailFragment.class);
        // When reopened, the third item's completedOn holds the chosen day with a midnight time.
        await(() -> again.adapter.getItemCount() == 3
                && "2024-02-03 00:00:00".equals(((java.util.Map) again.adapter.items.get(2)).get("completedOn")), "the dose is completed when reopened");
    }

    @Test
    public void aNoteIsAddedAndListedWhenReopened() throws Exception {
        // The note is typed into editNotes and saved; once its alert popup is answered, the
        // child's notes are reopened to show it again.
        openMain();
        childMenu("Ava B.", R.string.strNotes);
        NotesFragment notes = screen(NotesFragment.class);
        notes.editNotes.setText("Naps best after lunch");
        BackendRule.tap(notes.getView().findViewById(R.id.rlSave));
        await(() -> backend.posted("/children/note/501", "Naps best after lunch"), "the note is posted");

        // After the save the screen starts an alert popup, closed through its btnSubmit view.
        popup(com.brivolin.androidClassroom.popup.MyAlertView.class, alert -> BackendRule.tap(alert.findViewById(R.id.btnSubmit)));
        childMenu("Ava B.", R.string.strNotes);
        NotesFragment reopened = screen(NotesFragment.class);
        // The reopened screen must show the saved text in editNotes.
        await(() -> "Naps best after lunch".equals(reopened.editNotes.getText().toString()), "the note is shown again");
    }
}
