/*
 * Drives the app's health flows under Robolectric: a teacher signs in, MainActivity opens on the
 * classroom screen, and a child's menu leads to a health check or a medication dose form. The
 * form's popups are activities started for a result, so popup builds each one from the intent main
 * started and hands its result back to main. openMain must run first in each MainActivity test,
 * because shown, screen and popup all read the main field it sets. Each test checks the request
 * body the backend rule recorded, then reopens the screen to see the saved values.
 */
package com.brivolin.androidClassroom;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.brivolin.androidClassroom.fragment.ClassroomFragment;
import com.brivolin.androidClassroom.fragment.HealthCheckDetailsFragment;
import com.brivolin.androidClassroom.fragment.HealthCheckFragment;
import com.brivolin.androidClassroom.fragment.HealthFragment;
import com.brivolin.androidClassroom.fragment.MedicationAddFragment;
import com.brivolin.androidClassroom.fragment.MedicationDetailFragment;
import com.brivolin.androidClassroom.fragment.MedicationFragment;
import com.brivolin.androidClassroom.popup.CheckboxPopup2;
import com.brivolin.androidClassroom.popup.MyAlertView;
import com.brivolin.androidClassroom.popup.RadioboxPopup;
import com.brivolin.androidClassroom.popup.VisualConcernDeletePopupView;

import org.junit.After;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A daily health check, a medication dose, the health row under HomeActivity. */
@RunWith(RobolectricTestRunner.class)
public class HealthJobsTest {

    /**
     * One rule shared by the whole class; tests ask it through posted whether a request with given
     * body fragments reached the backend.
     */
    @ClassRule
    public static BackendRule backend = new BackendRule();

    /**
     * Runs before each test so the app's service lookups are bound to this test's launch instead
     * of an earlier one.
     */
    @Before
    public void rebind() throws Exception {
        MessagesReportsTest.rebindAppServices();
    }

    /**
     * After each test, BackendRule.newProcess resets the process state so the next test's sign-in
     * starts afresh.
     */
    @After
    public void stopKoin() throws Exception {
        BackendRule.newProcess();
    }

    /**
     * Set by openMain; shown, screen and popup all dereference it, so they fail if openMain has
     * not run.
     */
    MainActivity main;

    /**
     * Signs in with the teacher account, starts MainActivity with the intent the sign-in produced,
     * and waits until the classroom lists Ava B.
     */
    void openMain() throws Exception {
        Intent next = SignInTest.awaitStarted(SignInTest.signIn("teacher@example.com", "teacher123"));
        main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        await(() -> main.currentFragment instanceof ClassroomFragment
                && ClassroomScreenTest.cell((ClassroomFragment) main.currentFragment, "Ava B.") != null, "the classroom");
        // drain and then online are called only once the classroom is loaded, so every test starts
        // from the same loaded screen.
        BackendRule.drain(main);
        BackendRule.online(main);
    }

    /**
     * Turns a timed-out BackendRule.await into a failure that names what was awaited.
     */
    static void await(BooleanSupplier condition, String what) throws Exception {
        assertTrue(what, BackendRule.await(condition));
    }

    /**
     * Waits until the container holds a fragment of the type with its view created; the unchecked
     * cast is guarded by that isInstance test.
     */
    @SuppressWarnings("unchecked")
    <T extends Fragment> T screen(Class<T> type) throws Exception {
        await(() -> type.isInstance(shown()) && shown().getView() != null, "shows " + type.getSimpleName());
        return (T) shown();
    }

    /**
     * Asks the fragment manager for what R.id.fragment_container holds now, rather than trusting
     * main.currentFragment.
     */
    Fragment shown() {
        return main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    /** Taps the child on the classroom screen, then the round menu, its details menu and the menu button with the label. */
    void childMenu(String child, int label) throws Exception {
        // Each step waits first: the classroom must be shown and the child's cell present before
        // the tap.
        ClassroomFragment classroom = screen(ClassroomFragment.class);
        await(() -> ClassroomScreenTest.cell(classroom, child) != null, child + " is listed");
        BackendRule.tap(ClassroomScreenTest.cell(classroom, child));
        // Idling lets the tap's handlers run before the menu is searched.
        BackendRule.idle();
        ClassroomScreenTest.tapMenu(classroom, R.string.strChildDetails, label);
    }

    <T extends Activity> void popup(Class<T> type, Consumer<T> work) throws Exception {
        // The next activity main started for a result must be the expected popup class, or the
        // test fails here.
        ShadowActivity.IntentForResult started = BackendRule.started(main);
        assertNotNull("a popup was started", started);
        assertEquals(type.getName(), started.intent.getComponent().getClassName());
        // setup takes the popup through its lifecycle so its views exist before work taps them.
        ActivityController<T> controller = Robolectric.buildActivity(type, started.intent).setup();
        work.accept(controller.get());
        ShadowActivity done = shadowOf(controller.get());
        // Robolectric does not deliver a finished activity's result on its own, so the popup's
        // code and data are passed to main by hand.
        shadowOf(main).receiveResult(started.intent, done.getResultCode(), done.getResultIntent());
        BackendRule.idle();
    }

    /** Taps the view once the screen's loads are answered, as a user taps a filled form. */
    void click(Fragment fragment, int id) throws Exception {
        // Taps only after BackendRule::answered holds; the idle afterwards lets the click's
        // handlers run before the caller continues.
        await(BackendRule::answered, "the app's requests are answered");
        BackendRule.tap(fragment.getView().findViewById(id));
        BackendRule.idle();
    }

    /**
     * Submits with only temperature and notes, expecting a refusal, then picks a status and an
     * observation and submits again through a confirmation popup.
     */
    @Test
    public void aHealthCheckWithoutStatusIsRefusedThenRecordedAndShownWhenReopened() throws Exception {
        openMain();
        childMenu("Ava B.", R.string.strHealthCheck);
        HomeDailyTest.tapMenu(screen(HealthCheckFragment.class).menu_add);
        HealthCheckDetailsFragment form = screen(HealthCheckDetailsFragment.class);
        form.etTemperatureContent.setText("99.5");
        form.etNotesContent.setText("Sneezing at drop-off");
        click(form, R.id.rlSubmit);
        // The refusal arrives as an alert popup, closed here with its submit button.
        popup(MyAlertView.class, alert -> BackendRule.tap(alert.btnSubmit));
        // A red status label marks the field the refused form still needed.
        assertEquals(main.getResources().getColor(R.color.colorRed), form.txtStatus.getCurrentTextColor());

        click(form, R.id.rlStatus);
        popup(RadioboxPopup.class, radio -> {
            // Chooses the third row (index 2); the post below expects health_status Monitoring, so
            // the test depends on that option order.
            BackendRule.tap(radio.llOutput.getChildAt(2).findViewById(R.id.llContainer));
            BackendRule.tap(radio.btnSubmit);
        });
        click(form, R.id.rlObservations);
        popup(CheckboxPopup2.class, boxes -> {
            BackendRule.tap(boxes.llOutput, "Runny nose");
            BackendRule.tap(boxes.btnSubmit);
        });
        click(form, R.id.rlSubmit);
        // With every field filled, submit brings a confirmation popup instead of the alert, and
        // the post follows its submit.
        popup(VisualConcernDeletePopupView.class, confirm -> BackendRule.tap(confirm.btnSubmit));
        await(() -> backend.posted("/visualconcerns", "\"temperature\":\"99.5\"", "\"health_status\":\"Monitoring\"", "\"cid\":\"501\""),
                "the health check is posted");

        // Reopening through the child's menu shows the check list, where exactly one entry is
        // expected.
        childMenu("Ava B.", R.string.strHealthCheck);
        HealthCheckFragment checks = screen(HealthCheckFragment.class);
        await(() -> checks.visualConcerns.size() == 1, "the check is listed");
        // Row 0 opens the details form; the wait compares each field with what was entered,
        // including the observation picked in the checkbox popup.
        BackendRule.tap(DailyScreensTest.row(checks.recyclerView, 0).findViewById(R.id.rlContainer));
        HealthCheckDetailsFragment shown = screen(HealthCheckDetailsFragment.class);
        await(() -> "Monitoring".contentEquals(shown.txtStatusContent.getText())
                && "99.5".contentEquals(shown.etTemperatureContent.getText())
                && "Runny nose".contentEquals(shown.txtObservationsContent.getText())
                && "Sneezing at drop-off".contentEquals(shown.etNotesContent.getText()), "the check is shown again");
    }

    /**
     * A save with no dosage or initials is refused with an alert and a red labelC; after filling
     * three fields the dose is posted and appears in the administration history.
     */
    @Test
    public void aMedicationDoseIsRefusedIncompleteThenRecordedAndListedInTheHistoryWhenReopened() throws Exception {
        MedicationAddFragment dose = doseForm();
        click(dose, R.id.rlSave);
        popup(MyAlertView.class, alert -> BackendRule.tap(alert.btnSubmit));
        assertEquals(main.getResources().getColor(R.color.colorRed), dose.binding.labelC.getCurrentTextColor());

        // These fields are found by id on the form's view, not through its binding.
        View form = dose.getView();
        ((EditText) form.findViewById(R.id.tDosageData)).setText("5 ml");
        ((EditText) form.findViewById(R.id.tInitialData)).setText("TT");
        ((EditText) form.findViewById(R.id.tNotesData)).setText("With lunch");
        click(dose, R.id.rlSave);
        await(() -> backend.posted("/medications/entry", "\"medAmount\":\"5 ml\"", "\"teacherInitial\":\"TT\"", "\"cid\":\"502\""),
                "the dose is posted");

        // Saved, the form closes once: back on the medication's details.
        MedicationDetailFragment detail = screen(MedicationDetailFragment.class);
        // The history shows each dose's initials after the strAdministratedBy text and a space, so
        // the text searched for here is built the same way.
        click(detail, R.id.rlAdministrationHistory);
        await(() -> BackendRule.find(detail.getView(), "5 ml") != null
                && BackendRule.find(detail.getView(), "With lunch") != null
                && BackendRule.find(detail.getView(), main.getString(R.string.strAdministratedBy) + " TT") != null,
                "the dose is in the history, with the initials it was given with");
    }

    /** Opens Leo C.'s medication and its form for a new dose, with the child's profile loaded. */
    MedicationAddFragment doseForm() throws Exception {
        // Each dose test signs in anew, so doseForm calls openMain itself.
        openMain();
        childMenu("Leo C.", R.string.strMedications);
        MedicationFragment medications = screen(MedicationFragment.class);
        // Exactly one medication must be listed before row 0 is tapped.
        await(() -> medications.adapter.getItemCount() == 1, "the medication is listed");
        BackendRule.tap(DailyScreensTest.row(medications.recyclerView, 0).findViewById(R.id.rlContainer));
        HomeDailyTest.tapMenu(screen(MedicationDetailFragment.class).menu_add);
        MedicationAddFragment dose = screen(MedicationAddFragment.class);
        // HomeDailyTest.frame advances the main looper by 50 ms and always returns true, so each
        // poll moves time on until profileData is set.
        await(() -> HomeDailyTest.frame() && dose.profileData != null, "the child's profile is loaded");
        return dose;
    }

    /**
     * Notes stay empty; the post must still carry the dosage and the initials.
     */
    @Test
    public void aMedicationDoseWithoutCommentsIsRecorded() throws Exception {
        MedicationAddFragment dose = doseForm();
        ((EditText) dose.getView().findViewById(R.id.tDosageData)).setText("5 ml");
        ((EditText) dose.getView().findViewById(R.id.tInitialData)).setText("TT");
        click(dose, R.id.rlSave);
        await(() -> backend.posted("/medications/entry", "\"medAmount\":\"5 ml\"", "\"teacherInitial\":\"TT\""),
                "the dose without comments is posted");
    }

    @Test
    public void homesHealthRowListsTheHealthItems() throws Exception {
        // Runs on HomeActivity from BackendRule.home instead of MainActivity, and reaches
        // HealthFragment through the drawer row.
        HomeActivity home = BackendRule.home();
        SecondRouteTest.drawerRow(home, R.id.rlHealth);
        // The row text searched for is "1", a space and the strChild string.
        String pastDue = "1 " + home.getString(R.string.strChild);
        await(() -> SecondRouteTest.fragment(home) instanceof HealthFragment && SecondRouteTest.fragment(home).getView() != null
                && BackendRule.find(SecondRouteTest.fragment(home).getView(), pastDue) != null, "the health items' rows");
    }
}
