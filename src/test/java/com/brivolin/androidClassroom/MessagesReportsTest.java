/*
 * Signs in as a teacher, builds MainActivity with Robolectric and walks through its messages,
 * reports and forms screens. It checks fragment fields and the requests that the class-wide
 * BackendRule has recorded. openMain is the usual start: it rebinds AppServices, signs in, waits
 * for the classroom's sections, then drains and reports the network. Popups that screens start for
 * a result are built as activities of their own by popup, worked, and their result is fed back to
 * main. rebindAppServices is static so that other test classes can call it before their own
 * launches. The forms tests call the web page's JavaScript bridge object directly, as the page
 * would.
 */
package com.brivolin.androidClassroom;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.brivolin.androidClassroom.fragment.AccidentReportFragment;
import com.brivolin.androidClassroom.fragment.ChildProfileFragment;
import com.brivolin.androidClassroom.fragment.ClassroomFragment;
import com.brivolin.androidClassroom.fragment.FormsFragment;
import com.brivolin.androidClassroom.fragment.InboxFragment;
import com.brivolin.androidClassroom.fragment.MessageFragment;
import com.brivolin.androidClassroom.fragment.MessageReplyFragment;
import com.brivolin.androidClassroom.fragment.ReportsDetailFragment;
import com.brivolin.androidClassroom.fragment.ReportsFragment;
import com.brivolin.androidClassroom.fragment.ReportsSingleFragment;
import com.brivolin.androidClassroom.fragment.ReportsSingleIncident;
import com.brivolin.androidClassroom.popup.MyAlertView;
import com.brivolin.androidClassroom.popup.RadioboxPopup;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowWebView;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Messages, reports and forms, opened from MainActivity's drawer and the classroom menus, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MessagesReportsTest {

    /**
     * One backend serves every test in the class and records the requests that the assertions
     * query.
     */
    @ClassRule
    public static BackendRule backend = new BackendRule();

    /**
     * Each test ends by calling newProcess, so the next test's openMain starts from a new launch.
     */
    @After
    public void stopKoin() throws Exception {
        BackendRule.newProcess();
    }

    /**
     * Set by openMain or by the paused-inbox test, and read by shown, drawer, popup and the report
     * helpers.
     */
    MainActivity main;

    /**
     * A new launch is a new process: AppServices keeps its lookups into the Koin of the launch that
     * first loaded it in static finals, so they are bound again to this launch's Koin.
     */
    static void rebindAppServices() throws Exception {
        // The Unsafe instance is taken from its private static field theUnsafe; get(null) is used
        // because the field is static.
        java.lang.reflect.Field theUnsafe = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe");
        theUnsafe.setAccessible(true);
        sun.misc.Unsafe unsafe = (sun.misc.Unsafe) theUnsafe.get(null);
        // The root scope comes from the Koin that is global at the time of the call, so the
        // lookups follow the launch that is current then.
        org.koin.core.scope.Scope scope = GlobalContext.INSTANCE.get().getScopeRegistry().getRootScope();
        String[] names = {"primaryService", "ktCommonLazy"};
        // kind is the index into names, and the same index is handed to ServiceLocator, so each
        // field gets the locator built for its own position.
        for (int kind = 0; kind < names.length; kind++) {
            java.lang.reflect.Field field = app.classroom.jobs.AppServices.class.getDeclaredField(names[kind]);
            // The fields are static finals, which plain reflective set refuses to change. Unsafe
            // writes through the field's static base and offset instead. Each field gets a
            // synchronized lazy, which runs its locator once, on first use.
            unsafe.putObject(unsafe.staticFieldBase(field), unsafe.staticFieldOffset(field),
                    kotlin.LazyKt.lazy(kotlin.LazyThreadSafetyMode.SYNCHRONIZED, new app.classroom.jobs.ServiceLocator(scope, kind)));
        }
    }

    void openMain() throws Exception {
        rebindAppServices();
        // Sign-in runs first and hands over the intent it starts; that intent then launches
        // MainActivity.
        Intent next = SignInTest.awaitStarted(SignInTest.signIn("teacher@example.com", "teacher123"));
        assertNotNull(next);
        // setup takes the activity through create, start and resume.
        main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // The classroom counts as loaded only once its adapter exists and has at least one
        // section, meaning its data has been answered.
        assertTrue(BackendRule.await(() -> main.currentFragment instanceof ClassroomFragment
                && ((ClassroomFragment) main.currentFragment).adapter != null
                && ((ClassroomFragment) main.currentFragment).adapter.getSectionCount() > 0));
        // Pending work from the launch is drained before the network is reported, so later
        // requests start from a settled screen.
        BackendRule.drain(main);
        BackendRule.online(main);
    }

    Fragment shown() {
        // Idling first commits pending fragment transactions, so the container holds the fragment
        // that the last tap asked for.
        shadowOf(Looper.getMainLooper()).idle();
        return main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    void drawer(int row) {
        SecondRouteTest.drawerRow(main, row);
    }

    /** Works the popup the fragment started for a result and hands its result back. */
    <T extends Activity> void popup(Class<T> type, java.util.function.Consumer<T> work) throws Exception {
        // This is the intent that main most recently started for a result; the assertions fail the
        // test if there is none or if it names another activity.
        ShadowActivity.IntentForResult started = BackendRule.started(main);
        assertNotNull("a popup was started", started);
        assertEquals(type.getName(), started.intent.getComponent().getClassName());
        // The popup is built from the same intent, so it sees the extras the fragment passed.
        T popup = Robolectric.buildActivity(type, started.intent).setup().get();
        work.accept(popup);
        ShadowActivity done = shadowOf(popup);
        // The popup's result code and result intent are delivered to main for that intent, and
        // idling lets the fragment act on them.
        shadowOf(main).receiveResult(started.intent, done.getResultCode(), done.getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    InboxFragment openInbox() throws Exception {
        openMain();
        drawer(R.id.rlMessages);
        InboxFragment inbox = (InboxFragment) shown();
        // The inbox's first page holds 10 messages.
        assertTrue(BackendRule.await(() -> inbox.messages != null && inbox.messages.size() == 10));
        return inbox;
    }

    static void pullUp(View view) {
        // All four events share down time t and are 10 ms apart. The finger goes from y 150 to y
        // -150 at x 50, a 300 px upward drag.
        long t = android.os.SystemClock.uptimeMillis();
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 50, 150, 0));
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 10, android.view.MotionEvent.ACTION_MOVE, 50, 100, 0));
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 20, android.view.MotionEvent.ACTION_MOVE, 50, -50, 0));
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 30, android.view.MotionEvent.ACTION_UP, 50, -150, 0));
        // Idling lets the list react to the finished drag before the caller checks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static java.util.List<String> subjects(InboxFragment inbox) {
        java.util.List<String> subjects = new java.util.ArrayList<>();
        // Messages are raw maps from the response, and each one's subject is read with subject.
        for (Map message : inbox.messages) subjects.add(subject(message));
        return subjects;
    }

    static String subject(Map message) {
        // String.valueOf yields the text "null" for a message with no subject, instead of
        // throwing.
        return String.valueOf(message.get("subject"));
    }

    @Test
    public void theInboxListsAPageNewestFirstAndTheSentFolderOnRequest() throws Exception {
        InboxFragment inbox = openInbox();
        // Newest first: the top message is Ava's allergy plan.
        assertEquals("Ava's allergy plan", subject(inbox.messages.get(0)));
        assertEquals(10, inbox.adapter.getItemCount());
        // Pulled up at the end of the list, the next page loads.
        androidx.recyclerview.widget.RecyclerView list = inbox.listMessages.getRefreshableView();
        // Position 9 is the last of the first 10 rows. After 200 ms of looper time the scroll has
        // settled, and the drag starts at the end of the list.
        list.scrollToPosition(9);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
        pullUp(inbox.listMessages);
        // The next page adds 2 messages, so 10 + 2 gives 12, and the last one, at index 11, is
        // Weekly note 1.
        assertTrue(BackendRule.await(() -> inbox.messages.size() == 12));
        assertEquals("Weekly note 1", subject(inbox.messages.get(11)));

        BackendRule.tap(inbox.getView().findViewById(R.id.rlHeaderInbox));
        popup(RadioboxPopup.class, folders -> {
            BackendRule.tap(folders.llOutput, main.getString(R.string.strSent));
            BackendRule.tap(folders.btnSubmit);
        });
        // Folder 1 is the sent folder picked by the Sent label. Its list replaces the inbox's, so
        // Weekly note 1 is gone.
        assertTrue(BackendRule.await(() -> inbox.folder == 1 && subjects(inbox).contains("Pickup time")));
        assertFalse(subjects(inbox).contains("Weekly note 1"));
    }

    @Test
    public void anOpenedMessageListsItsAttachmentsAndIsMarkedRead() throws Exception {
        InboxFragment inbox = openInbox();
        BackendRule.tap(inbox.getView(), "Ava's allergy plan");
        MessageFragment message = (MessageFragment) shown();
        // The opened message has one attachment, and opening it sets its recipient status to READ
        // locally.
        assertEquals(1, message.attachmentAdapter.getItemCount());
        assertEquals("READ", message.message.get("recipient_msg_status"));
        // Opening the message also posts a read mark carrying its id, 612.
        assertTrue(BackendRule.await(() -> backend.posted("/messages/read", "612")));
    }

    @Test
    public void aReplyIsSentAndListedInTheSentFolder() throws Exception {
        InboxFragment inbox = openInbox();
        BackendRule.tap(inbox.getView(), "Ava's allergy plan");
        MessageFragment message = (MessageFragment) shown();
        // viewOne on the message screen opens the reply screen, which prefixes the subject with
        // RE: .
        BackendRule.tap(message.binding.viewOne);
        MessageReplyFragment reply = (MessageReplyFragment) shown();
        assertEquals("RE: Ava's allergy plan", reply.binding.txtSubjectContent.getText().toString());
        reply.binding.txtReplyContent.setText("Thanks, we have it.");
        BackendRule.tap(reply.binding.rlSend);
        // The reply is sent to the sender's id, 9001, on the send path for this sign-in.
        assertTrue(BackendRule.await(() -> backend.posted("/messages/send/1/101", "\"recipient_id\":\"9001\"", "Thanks, we have it.")));
        // The sent alert is confirmed before the reply screen closes back to the message.
        popup(MyAlertView.class, sent -> BackendRule.tap(sent.findViewById(R.id.btnSubmit)));

        // The reply screen closes once sent; the message's back arrow returns to the inbox.
        assertTrue(BackendRule.await(() -> shown() == message));
        // panelTwo is the message's back arrow.
        BackendRule.tap(message.binding.panelTwo);
        assertTrue(BackendRule.await(() -> shown() instanceof InboxFragment));
        assertTrue(sentFirst("RE: Ava's allergy plan"));
    }

    /** Whether the inbox shown, switched to the sent folder, lists the subject first. */
    boolean sentFirst(String subject) throws Exception {
        InboxFragment folders = (InboxFragment) shown();
        // The inbox's own loads are answered before the folder is picked, as a user reads the screen first.
        assertTrue(BackendRule.await(BackendRule::answered));
        // The folder picker opens from the inbox header, just as in the folder test above.
        BackendRule.tap(folders.getView().findViewById(R.id.rlHeaderInbox));
        popup(RadioboxPopup.class, picker -> {
            BackendRule.tap(picker.llOutput, main.getString(R.string.strSent));
            BackendRule.tap(picker.btnSubmit);
        });
        // The newest sent message must be the one given, so the just-sent message comes first.
        return BackendRule.await(() -> folders.folder == 1 && !folders.messages.isEmpty()
                && subject.equals(subject(folders.messages.get(0))));
    }

    @Test
    public void aMessageFromAChildsMessageButtonReachesItsContactAndIsListedInSent() throws Exception {
        openMain();
        // The child's round menu offers Message, which opens the compose screen addressed to the
        // child's contact.
        childMenu("Ava B.", R.string.strMessage);
        MessageReplyFragment compose = (MessageReplyFragment) shown();
        compose.binding.txtSubjectContent.setText("Nap time");
        compose.binding.txtReplyContent.setText("Ava slept an hour.");
        BackendRule.tap(compose.binding.rlSend);
        // The compose screen sends to the same contact id, 9001, as the reply to Ava's message.
        assertTrue(BackendRule.await(() -> backend.posted("/messages/send/1/101", "\"recipient_id\":\"9001\"", "Ava slept an hour.")));
        // The sent alert is started for a result by main, so it is answered with
        // MainScreenTest.answer.
        MainScreenTest.answer(main, BackendRule.started(main, MyAlertView.class), MyAlertView.class, sent -> BackendRule.tap(sent.findViewById(R.id.btnSubmit)));
        drawer(R.id.rlMessages);
        assertTrue(sentFirst("Nap time"));
    }

    @Test
    public void anApprovalRequestIsApproved() throws Exception {
        InboxFragment inbox = openInbox();
        BackendRule.tap(inbox.getView(), "Field trip consent");
        MessageFragment message = (MessageFragment) shown();
        // labelEight carries the subject, and containerOne, the approval area, is visible for an
        // approval request.
        assertEquals("Field trip consent", message.binding.labelEight.getText().toString());
        assertEquals(View.VISIBLE, message.binding.containerOne.getVisibility());
        BackendRule.tap(message.binding.imageTwo);
        // imageTwo is tapped and then viewTwo, after which the approval for message 611 is posted
        // with APPROVED.
        BackendRule.tap(message.binding.viewTwo);
        assertTrue(BackendRule.await(() -> backend.posted("/messages/approval/611", "APPROVED")));
        // Approving returns to the inbox, and the test waits until its loads are answered before
        // ending.
        assertTrue("back in the inbox", BackendRule.await(() -> shown() instanceof InboxFragment && BackendRule.answered()));
    }

    @Test
    public void theReportsScreenListsPendingReportsByType() throws Exception {
        openMain();
        drawer(R.id.rlReports);
        ReportsFragment reports = (ReportsFragment) shown();
        // The reports screen lists three report types.
        assertTrue(BackendRule.await(() -> reports.reportItems != null && reports.reportItems.size() == 3));
        // The count of reports needing attention is shown as the number followed by the
        // strReportsRequireAttention text, here 1.
        assertNotNull(BackendRule.find(reports.getView(), "1 " + main.getString(R.string.strReportsRequireAttention)));

        // A report type opens its reports; back returns to the types, the logo to the classroom.
        accidentReports(reports);
        BackendRule.tap(shown().getView().findViewById(R.id.rlBack));
        assertTrue(BackendRule.await(() -> shown() instanceof ReportsFragment));
        // The logo in main's own layout returns to the classroom from the reports screens.
        BackendRule.tap(main.findViewById(R.id.imgLogo));
        assertTrue(BackendRule.await(() -> shown() instanceof ClassroomFragment));
    }

    /** Taps the accident reports' type on the Reports screen and returns their list. */
    ReportsDetailFragment accidentReports(ReportsFragment reports) throws Exception {
        // The type's label is the accident report string with an s added, as the reports screen
        // lists it.
        assertTrue(BackendRule.await(() -> BackendRule.find(reports.getView(), main.getString(R.string.strAccidentReport) + "s") != null));
        View type = BackendRule.find(reports.getView(), main.getString(R.string.strAccidentReport) + "s");
        while (type.getId() != R.id.rlContainer) type = (View) type.getParent();
        BackendRule.tap(type);
        assertTrue(BackendRule.await(() -> shown() instanceof ReportsDetailFragment));
        return (ReportsDetailFragment) shown();
    }

    /** Taps Ava's row in the accident reports' list and returns her report. */
    AccidentReportFragment avasAccidentReport(ReportsDetailFragment list) throws Exception {
        assertTrue(BackendRule.await(() -> BackendRule.find(list.getView(), "Ava Brooks") != null));
        View row = BackendRule.find(list.getView(), "Ava Brooks");
        while (!row.hasOnClickListeners()) row = (View) row.getParent();
        BackendRule.tap(row);
        assertTrue(BackendRule.await(() -> shown() instanceof AccidentReportFragment));
        AccidentReportFragment report = (AccidentReportFragment) shown();
        // Ava's accident report is report 701.
        assertEquals("701", report.getReportId());
        return report;
    }

    @Test
    public void aReportOpenedFromItsRowIsLeftThenSignedUpdatedAndClosedOnce() throws Exception {
        openMain();
        drawer(R.id.rlReports);
        ReportsDetailFragment list = accidentReports((ReportsFragment) shown());
        // Leaving the report without saving must return to the same list instance, not a new one.
        BackendRule.tap(avasAccidentReport(list).getBinding().rlBack);
        assertTrue(BackendRule.await(() -> shown() == list));

        AccidentReportFragment report = avasAccidentReport(list);
        // Only the teachers' signature row is signed; the report's other data comes back
        // unchanged.
        ClassroomScreenTest.sign(HomeReportsTest.row(report, "teacherssig").findViewById(R.id.tSignatureData));
        // The room info object is kept so that its replacement after the save can be seen by
        // identity.
        Object user = app.util.AppState.getInstance().getRoomInfo();
        BackendRule.tap(report.getBinding().rlSave);
        // The save posts the teacher's signature along with the stored injury text, Scraped knee.
        assertTrue(BackendRule.await(() -> backend.posted("/report/accident/701", "\"teacherssig\":\"", "\"injury\":\"Scraped knee\"")));
        // A different object from AppState means the user's data was loaded again after the save.
        assertTrue("the user's data is reloaded", BackendRule.await(() -> app.util.AppState.getInstance().getRoomInfo() != user));
        // The form closes once: its list shows again, the signed report counted.
        assertTrue(BackendRule.await(() -> shown() instanceof ReportsDetailFragment && BackendRule.find(shown().getView(),
                "2 " + main.getString(R.string.strSignaturesRequired)) != null));
    }

    @Test
    public void theChildsProfileOpensFromTheReportsPhoto() throws Exception {
        openMain();
        drawer(R.id.rlReports);
        AccidentReportFragment report = avasAccidentReport(accidentReports((ReportsFragment) shown()));
        assertTrue(BackendRule.await(() -> BackendRule.find(report.getView(), "Ava Brooks") != null));
        // The report's photo area opens the profile of the child it concerns.
        BackendRule.tap(report.getView().findViewById(R.id.rlPhoto));
        // The profile counts as shown once its view exists and lists the child's address.
        assertTrue(BackendRule.await(() -> shown() instanceof ChildProfileFragment && shown().getView() != null
                && BackendRule.find(shown().getView(), "12 Elm Street, Springfield") != null));
    }

    void childMenu(String child, int... labels) throws Exception {
        // The instance form works on the classroom fragment currently shown in main.
        childMenu((ClassroomFragment) shown(), child, labels);
    }

    /** Taps the child on the classroom screen, then the round menu's buttons with these labels. */
    static void childMenu(ClassroomFragment classroom, String child, int... labels) throws Exception {
        // The child's cell appears only once the classroom's data has arrived, so the helper waits
        // for it before tapping.
        assertTrue(BackendRule.await(() -> ClassroomScreenTest.cell(classroom, child) != null));
        BackendRule.tap(ClassroomScreenTest.cell(classroom, child));
        // Labels are tapped in order, so a first label can open a submenu for the second.
        ClassroomScreenTest.tapMenu(classroom, labels);
    }

    @Test
    public void anIncidentReportIsRefusedIncompleteThenSubmittedAndListed() throws Exception {
        openMain();
        childMenu("Ava B.", R.string.strReports, R.string.strIncidentReport);
        ReportsSingleIncident incident = (ReportsSingleIncident) shown();
        assertTrue(BackendRule.await(() -> incident.tChildNameData.getText().toString().contains("Ava")));

        // Saving the empty form shows an alert, and no incident report is posted.
        BackendRule.tap(incident.getView().findViewById(R.id.rlSave));
        popup(MyAlertView.class, alert -> BackendRule.tap(alert.findViewById(R.id.btnSubmit)));
        assertFalse(backend.posted("/report/incident"));

        // Each required field is filled in, including both times.
        incident.tTeacherDutyIncidentData.setText("Tess Teacher");
        incident.tNatureofIncidentData.setText("Bumped head");
        incident.tWhereIncidentOccuredData.setText("Playground");
        incident.tDetailsIncidentData.setText("Slipped on the slide steps.");
        incident.tActionTakenData.setText("Ice pack applied.");
        incident.tParentInformedbyData.setText("Phone");
        incident.tParentInformedatData.setText("03:15 PM");
        incident.tTimeofIncidentData.setText("02:40 PM");
        // The teacher's signature is the last part needed before the save is accepted.
        ClassroomScreenTest.sign(incident.tTeacherSignatureData);
        BackendRule.tap(incident.getView().findViewById(R.id.rlSave));
        // The report is posted for child 501 with the nature of the incident in its body.
        assertTrue(BackendRule.await(() -> backend.posted("/report/incident", "\"child_id\":\"501\"", "Bumped head")));

        // Saved, the report closes by itself.
        assertTrue(BackendRule.await(() -> shown() instanceof ClassroomFragment && shown().getView() != null));
        childMenu("Ava B.", R.string.strReports, R.string.strReportHistory);
        ReportsSingleFragment history = (ReportsSingleFragment) shown();
        // Ava's history now lists 2 reports: the one just saved and one already there.
        assertTrue(String.valueOf(history.reports), BackendRule.await(() -> history.reports.size() == 2));
        BackendRule.tap(history.getView().findViewById(R.id.llFilter));
        // Filtering by incident leaves 1 report, whose type is incident.
        popup(RadioboxPopup.class, filter -> {
            BackendRule.tap(filter.llOutput, main.getString(R.string.strIncident));
            BackendRule.tap(filter.btnSubmit);
        });
        assertTrue(BackendRule.await(() -> history.reports.size() == 1
                && "incident".equals(((Map) history.reports.get(0)).get("type"))));
    }

    /** Ava's forms screen from her menu, once it has her profile. */
    private FormsFragment avasForms() throws Exception {
        openMain();
        childMenu("Ava B.", R.string.strChildDetails, R.string.strForms);
        FormsFragment forms = (FormsFragment) shown();
        // The forms screen is usable only once it has the child's profile data.
        assertTrue(BackendRule.await(() -> forms.profileData != null));
        return forms;
    }

    @Test
    public void aFormIsSavedThroughThePagesConfirm() throws Exception {
        FormsFragment forms = avasForms();
        ShadowWebView page = shadowOf((android.webkit.WebView) forms.webView);
        // The bridge is the object registered on the web view under the name Android; calling it
        // stands in for the page's script.
        FormsFragment.JavaScriptInterface android = (FormsFragment.JavaScriptInterface) page.getJavascriptInterface("Android");

        // The page opened a form: it shows the save bar.
        android.loadSaveButton("1");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, forms.llBottom.getVisibility());
        BackendRule.tap(forms.getView().findViewById(R.id.rlSave));
        // The save bar does not save. It asks the page to run formClick.
        assertEquals("javascript:formClick();", page.getLastLoadedUrl());
        // The page asks to confirm; OK saves the form.
        android.showAlert("Save this form?");
        shadowOf(Looper.getMainLooper()).idle();
        // Confirming the alert loads formSave, the page's save call.
        popup(MyAlertView.class, alert -> BackendRule.tap(alert.findViewById(R.id.btnSubmit)));
        assertEquals("javascript:formSave();", page.getLastLoadedUrl());
    }

    @Test
    public void aReportsDetailsOpenFromTheChildsReportHistory() throws Exception {
        openMain();
        // Leo's history lists one report, whose row is tapped by its incident-report label.
        childMenu("Leo C.", R.string.strReports, R.string.strReportHistory);
        ReportsSingleFragment history = (ReportsSingleFragment) shown();
        assertTrue(BackendRule.await(() -> history.reports.size() == 1));
        BackendRule.tap(history.listContent, main.getString(R.string.strIncidentReport));
        ReportsSingleIncident incident = (ReportsSingleIncident) shown();
        // The opened report keeps its id, 702, and loads its nature of incident.
        assertEquals("702", incident.reportId);
        assertTrue(BackendRule.await(() -> "Pinched finger".equals(incident.tNatureofIncidentData.getText().toString())));
    }

    /**
     * On a device the folder popup pauses the inbox: the pick's answer and the resume each load the sent folder,
     * both sent before either is answered; each message is listed once.
     */
    @Test
    public void theSentFolderPickedOverThePausedInboxListsEachMessageOnce() throws Exception {
        rebindAppServices();
        Intent next = SignInTest.awaitStarted(SignInTest.signIn("teacher@example.com", "teacher123"));
        // The controller is kept so that the test can pause and resume the activity itself.
        org.robolectric.android.controller.ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class, next).setup();
        main = screen.get();
        assertTrue(BackendRule.await(() -> main.currentFragment instanceof ClassroomFragment
                && ((ClassroomFragment) main.currentFragment).adapter != null
                && ((ClassroomFragment) main.currentFragment).adapter.getSectionCount() > 0));
        BackendRule.drain(main);
        BackendRule.online(main);
        drawer(R.id.rlMessages);
        InboxFragment inbox = (InboxFragment) shown();
        // The inbox's own loads must be answered before the folder is picked.
        assertTrue(BackendRule.await(() -> inbox.messages != null && inbox.messages.size() == 10 && BackendRule.answered()));

        BackendRule.tap(inbox.getView().findViewById(R.id.rlHeaderInbox));
        // The picker intent is taken before the pause, so its result can be delivered while main
        // is paused.
        ShadowActivity.IntentForResult started = BackendRule.started(main);
        screen.pause();
        RadioboxPopup folders = Robolectric.buildActivity(RadioboxPopup.class, started.intent).setup().get();
        BackendRule.tap(folders.llOutput, main.getString(R.string.strSent));
        BackendRule.tap(folders.btnSubmit);
        // The folder's result arrives while main is paused, and resume follows at once, so each
        // loads the sent folder before either load is answered.
        shadowOf(main).receiveResult(started.intent, shadowOf(folders).getResultCode(), shadowOf(folders).getResultIntent());
        screen.resume();
        assertTrue(BackendRule.await(() -> inbox.folder == 1 && BackendRule.answered()));
        // Idling runs every answered load through the inbox before its list is checked.
        BackendRule.idle();
        assertTrue(subjects(inbox).contains("Pickup time"));
        java.util.Set<String> ids = new java.util.HashSet<>();
        for (Map message : inbox.messages) ids.add(String.valueOf(message.get("id")));
        // The ids go into a set; if it is as large as the list, no message is listed twice.
        assertEquals(ids.size(), inbox.messages.size());
    }

    @Test
    public void aFormRetriedAfterThePagesTimeOutStartsAgainUnsaved() throws Exception {
        FormsFragment forms = avasForms();
        ShadowWebView page = shadowOf((android.webkit.WebView) forms.webView);
        FormsFragment.JavaScriptInterface android = (FormsFragment.JavaScriptInterface) page.getJavascriptInterface("Android");
        // The save bar is shown first, so its hiding after Retry can be seen.
        android.loadSaveButton("1");
        shadowOf(Looper.getMainLooper()).idle();

        // The page timed out; Retry restarts the form (its save bar hidden) and saves nothing.
        android.showTimeOut("The form timed out.");
        shadowOf(Looper.getMainLooper()).idle();
        // The timeout alert's submit button is the Retry.
        popup(MyAlertView.class, alert -> BackendRule.tap(alert.findViewById(R.id.btnSubmit)));
        // Retry hides the save bar again, and formSave is never the last loaded URL.
        assertEquals(View.GONE, forms.llBottom.getVisibility());
        assertFalse("javascript:formSave();".equals(page.getLastLoadedUrl()));
    }
}
