/*
 * Drives the maintenance screens under HomeActivity and MainActivity with Robolectric. The
 * class-wide BackendRule records every request, and the tests read those records with sent and
 * posted while also checking what the lists and detail screens show. The static helpers build on
 * one another: one opens the list, the next opens a row's details, a third picks a photo. Tests
 * here and in other classes compose them. Before each test AppServices is bound to the current
 * launch's Koin, and after each test BackendRule.newProcess runs. The offline tests set the shadow
 * connectivity's active network to null, check that OfflineQueue holds the delete, then restore
 * the saved network and check that the delete arrives.
 */
package com.brivolin.androidClassroom;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.brivolin.androidClassroom.fragment.MaintenanceDetailFragment;
import com.brivolin.androidClassroom.fragment.QueueFragment;
import com.brivolin.androidClassroom.fragment.MaintenanceFragment;
import com.brivolin.androidClassroom.fragment.MaintenanceNewFragment;
import com.brivolin.androidClassroom.popup.CheckboxPopup;
import com.brivolin.androidClassroom.popup.MyAlertView;
import com.brivolin.androidClassroom.popup.RadioboxPopup;
import com.brivolin.androidClassroom.popup.TabPopupView;

import org.junit.After;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.api.ApiRequest2;
import app.api.OfflineQueue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Maintenance, the offline queue, the gallery's upload and the settings, driven from HomeActivity (family-(b) screens). */
@RunWith(RobolectricTestRunner.class)
public class MaintenanceQueueTest {

    /**
     * One backend serves every test in the class; the assertions query its record of requests by
     * path, method and body text.
     */
    @ClassRule
    public static BackendRule backend = new BackendRule();

    /** AppServices keeps Koin lookups in static finals: bound to this launch's (see MessagesReportsTest). */
    @Before
    public void rebindAppServices() throws Exception {
        // This has to run before any screen is built, because screens reach services through
        // AppServices' static lookups.
        MessagesReportsTest.rebindAppServices();
    }

    /**
     * Paired with rebindAppServices: each test ends with newProcess, and the next test's rebind
     * then points AppServices at the Koin that the next launch creates.
     */
    @After
    public void stopKoin() throws Exception {
        BackendRule.newProcess();
    }

    /** Opens the maintenance list from HomeActivity's drawer and waits for its first row. */
    static MaintenanceFragment maintenance(HomeActivity home) throws Exception {
        SecondRouteTest.drawerRow(home, R.id.rlMaintenance);
        // The drawer tap swaps the fragment container's content, so the test waits until the shown
        // fragment is a MaintenanceFragment before casting it.
        assertTrue(BackendRule.await(() -> SecondRouteTest.fragment(home) instanceof MaintenanceFragment));
        MaintenanceFragment list = (MaintenanceFragment) SecondRouteTest.fragment(home);
        // Waiting for the first row's text means the list's load has been answered, so callers can
        // tap rows or the add button straight away.
        assertTrue(BackendRule.await(() -> BackendRule.find(list.getView(), "Door hinge squeaks") != null));
        return list;
    }

    /** Works the next popup the screen starts, as MainScreenTest.answer does. */
    static <T extends android.app.Activity> void answer(android.app.Activity host, Class<T> type, java.util.function.Consumer<T> work) throws Exception {
        // BackendRule.started picks out the popup of this type that the host started for a result,
        // and MainScreenTest.answer runs work on it and hands its result back to the host.
        MainScreenTest.answer(host, BackendRule.started(host, type), type, work);
    }

    /** Opens the new-request screen from the maintenance list's add button. */
    static MaintenanceNewFragment newRequest(HomeActivity home) throws Exception {
        // maintenance waits for the list to load first, so the add button is tapped on a filled
        // list.
        tapAdd(maintenance(home));
        assertTrue(BackendRule.await(() -> SecondRouteTest.fragment(home) instanceof MaintenanceNewFragment));
        return (MaintenanceNewFragment) SecondRouteTest.fragment(home);
    }

    /** Taps the round add button of the maintenance list; the menu tells its toggle listener once its opening delay has passed. */
    static void tapAdd(androidx.fragment.app.Fragment list) {
        // The add menu's children are scanned, and each FloatingActionButton among them is tapped.
        android.view.ViewGroup menu = list.getView().findViewById(R.id.menuAdd);
        for (int i = 0; i < menu.getChildCount(); i++) {
            if (menu.getChildAt(i) instanceof com.github.clans.fab.FloatingActionButton) BackendRule.tap(menu.getChildAt(i));
        }
        // This advances the main looper's clock by a second, past the menu's opening delay.
        // Without it the toggle listener would not run yet and the new-request screen would not
        // open.
        org.robolectric.Shadows.shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
    }

    @Test
    public void aReportedRequestReachesTheStandInAndIsListed() throws Exception {
        HomeActivity home = BackendRule.home();
        MaintenanceNewFragment report = newRequest(home);
        // Text is set straight on the binding's field, as typing would leave it.
        report.binding.editDetails.setText("Window latch broken");
        BackendRule.tap(report.binding.llLocation);
        // The room popup is an activity of its own; its row is found by its text, Toddlers,
        // anywhere in its window.
        answer(home, TabPopupView.class, rooms -> BackendRule.tap(rooms.getWindow().getDecorView(), "Toddlers"));
        // The popup's result has come back to the fragment, which shows the picked room as the
        // location.
        assertEquals("Toddlers", report.binding.txtLocationData.getText().toString());
        BackendRule.tap(report.binding.rlSubmit);
        // Submitting asks for confirmation first; only the alert's submit button sends the
        // request.
        answer(home, MyAlertView.class, alert -> BackendRule.tap(alert.findViewById(R.id.btnSubmit)));
        assertTrue(backend.sent("/maintenance", "\"POST\"", "Window latch broken"));
        MaintenanceFragment again = (MaintenanceFragment) SecondRouteTest.fragment(home);
        // The list held two requests (Door hinge squeaks and Replace the ceiling light); after the
        // post it is reloaded, so 2 + 1 gives 3 rows.
        assertTrue(BackendRule.await(() -> again.adapter.getItemCount() == 3));
    }

    /** Opens the list's first request (Door hinge squeaks) in the detail screen, which shows its room as the location. */
    static MaintenanceDetailFragment details(HomeActivity home) throws Exception {
        MaintenanceFragment list = maintenance(home);
        // The row is tapped by its text, Door hinge squeaks, which is request 701 in the paths
        // checked below.
        BackendRule.tap(list.getView(), "Door hinge squeaks");
        assertTrue(BackendRule.await(() -> SecondRouteTest.fragment(home) instanceof MaintenanceDetailFragment));
        MaintenanceDetailFragment detail = (MaintenanceDetailFragment) SecondRouteTest.fragment(home);
        assertEquals("Door hinge squeaks", detail.binding.editDetails.getText().toString());
        assertEquals("Toddlers", detail.binding.txtLocationData.getText().toString());
        return detail;
    }

    @Test
    public void anOpenedRequestIsUpdatedWithItsStatusAndNotes() throws Exception {
        HomeActivity home = BackendRule.home();
        MaintenanceDetailFragment detail = details(home);
        // An opened request starts in the status shown by strOpenIncomplete.
        assertEquals(home.getString(R.string.strOpenIncomplete), detail.binding.txtStatusData.getText().toString());
        BackendRule.tap(detail.binding.llStatus);
        answer(home, RadioboxPopup.class, statuses -> {
            // The status is ticked by its label and then confirmed; the popup's result sets the
            // detail's status text.
            BackendRule.tap(statuses.llOutput, home.getString(R.string.strInProgress));
            BackendRule.tap(statuses.btnSubmit);
        });
        assertEquals(home.getString(R.string.strInProgress), detail.binding.txtStatusData.getText().toString());
        detail.binding.editNotes.setText("Oiled, check again Friday");
        BackendRule.tap(detail.binding.rlSubmit);
        answer(home, MyAlertView.class, alert -> BackendRule.tap(alert.findViewById(R.id.btnSubmit)));
        // Both the notes and the status travel in the PUT to request 701, and each is checked on
        // its own.
        assertTrue(backend.sent("/maintenance/701", "\"PUT\"", "Oiled, check again Friday"));
        // The In Progress label picked above is sent as the number 1 in the status field.
        assertTrue(backend.sent("/maintenance/701", "\"PUT\"", "\"status\":1"));
    }

    @Test
    public void anOpenedRequestIsDeleted() throws Exception {
        HomeActivity home = BackendRule.home();
        MaintenanceDetailFragment detail = details(home);
        BackendRule.tap(detail.binding.rlDelete);
        // Delete needs no confirmation alert here: the tap alone sends the DELETE.
        assertTrue(backend.sent("/maintenance/701", "\"DELETE\""));
        assertTrue(BackendRule.await(() -> SecondRouteTest.fragment(home) instanceof MaintenanceFragment));
        MaintenanceFragment list = (MaintenanceFragment) SecondRouteTest.fragment(home);
        // Waiting for the other request to show proves the list has reloaded before the deleted
        // one is looked for.
        assertTrue(BackendRule.await(() -> BackendRule.find(list.getView(), "Replace the ceiling light") != null));
        assertNull(BackendRule.find(list.getView(), "Door hinge squeaks"));
    }

    /** The device's network as ShadowConnectivityManager holds it (null: none), announced as the system does. */
    static void network(android.app.Activity home, NetworkInfo network) {
        // A null NetworkInfo makes the shadow report no active network; a saved NetworkInfo passed
        // back brings the network back.
        org.robolectric.Shadows.shadowOf(home.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(network);
        // The broadcast tells the app's connectivity receivers about the change, and idling the
        // looper lets them run before this returns.
        home.getApplicationContext().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        org.robolectric.Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    static boolean queued(String endpoint) {
        // The loop walks a copy of the queue's items, so a change to the live queue during the
        // loop does not disturb it; requests are matched by exact endpoint name.
        for (ApiRequest2 request : new java.util.ArrayList<>(OfflineQueue.getInstance().items)) {
            if (endpoint.equals(request.endpoint)) return true;
        }
        return false;
    }

    /**
     * HomeActivity's classroom is the built ClassroomFragment.java, whose offline flag its offline handler never
     * refreshes (it looks for a NetworkAwareFragment): the record made offline here is a maintenance delete.
     */
    @Test
    public void aDeleteMadeOfflineWaitsInTheQueueAndReachesTheStandInOnceOnline() throws Exception {
        HomeActivity home = BackendRule.home();
        MaintenanceDetailFragment detail = details(home);
        // The current network is kept so that the same NetworkInfo can be restored at the end.
        NetworkInfo online = home.getSystemService(ConnectivityManager.class).getActiveNetworkInfo();
        network(home, null);
        // Both the activity's offline flag and the detail fragment's own network check must see
        // the loss before the delete is tapped, or the delete would be sent at once.
        assertTrue(BackendRule.await(() -> home.getOfflineMode() && !detail.isNetworkAvailable()));
        BackendRule.drain(home);

        BackendRule.tap(detail.binding.rlDelete);
        // While offline the delete is kept in OfflineQueue under its endpoint name instead of
        // being sent.
        assertTrue(queued("apiMaintenanceMaintenanceIdDelete"));
        answer(home, MyAlertView.class, alert -> BackendRule.tap(alert.findViewById(R.id.btnSubmit)));
        SecondRouteTest.drawerRow(home, R.id.rlQueue);
        assertTrue(BackendRule.await(() -> SecondRouteTest.fragment(home) instanceof QueueFragment));
        QueueFragment queue = (QueueFragment) SecondRouteTest.fragment(home);
        // Refreshing the queue screen makes it list the waiting delete, shown as a Delete row.
        BackendRule.tap(queue.getView().findViewById(R.id.rlRefresh));
        assertTrue(BackendRule.await(() -> BackendRule.find(queue.getView(), "Delete") != null));
        // As long as the network is off, the backend has no record of the DELETE.
        assertFalse(backend.posted("/maintenance/701", "\"DELETE\""));

        // Restoring the network replays the queue: the DELETE reaches the backend, then the
        // endpoint leaves the queue and the Delete row leaves the queue screen.
        network(home, online);
        assertTrue(backend.sent("/maintenance/701", "\"DELETE\""));
        assertTrue(BackendRule.await(() -> !queued("apiMaintenanceMaintenanceIdDelete")
                && BackendRule.find(queue.getView(), "Delete") == null));
    }

    /** MainActivity's maintenance list, once the connection monitor reports the network, and its first request's details. */
    static MaintenanceDetailFragment mainDetails(MainActivity main) throws Exception {
        // MainActivity's screens wait for the connection monitor to report a network, so online
        // runs before the drawer is used.
        BackendRule.online(main);
        BackendRule.drain(main);
        SecondRouteTest.drawerRow(main, R.id.rlMaintenance);
        // MainActivity keeps the shown fragment in currentFragment, which the test reads in place
        // of the fragment container.
        assertTrue(BackendRule.await(() -> main.currentFragment instanceof MaintenanceFragment
                && BackendRule.find(main.currentFragment.getView(), "Door hinge squeaks") != null));
        // The text view found is not itself clickable. The loop climbs parents until it reaches
        // the row view that holds the click listener.
        android.view.View row = BackendRule.find(main.currentFragment.getView(), "Door hinge squeaks");
        while (!row.hasOnClickListeners()) row = (android.view.View) row.getParent();
        BackendRule.tap(row);
        assertTrue(BackendRule.await(() -> main.currentFragment instanceof MaintenanceDetailFragment));
        return (MaintenanceDetailFragment) main.currentFragment;
    }

    /** Picks a photo in a maintenance screen's photo area, as the device's picker answers. */
    static void pickPhoto(android.app.Activity host, android.view.View photoArea, java.util.function.BooleanSupplier shown) throws Exception {
        BackendRule.drain(host);
        BackendRule.tap(photoArea);
        // nextPopup returns the picker intent that the photo area started for a result.
        org.robolectric.shadows.ShadowActivity.IntentForResult picker = MainScreenTest.nextPopup(host);
        // The picker's answer is RESULT_OK with a magenta image from UploadsTest.picked, delivered
        // as the device's picker would.
        org.robolectric.Shadows.shadowOf(host).receiveResult(picker.intent, android.app.Activity.RESULT_OK, UploadsTest.picked(host, android.graphics.Color.MAGENTA));
        // shown is the caller's own test that the photo's preview is visible.
        assertTrue(BackendRule.await(shown));
    }

    /** Submits a maintenance screen and confirms; whether the stand-in holds its photo and then the request naming it. */
    static boolean submittedWithPhoto(MainActivity main, android.view.View submit, java.util.function.Supplier<com.brivolin.androidClassroom.model.MediaData> media,
                                      String path, String method) throws Exception {
        BackendRule.drain(main);
        BackendRule.tap(submit);
        answer(main, MyAlertView.class, alert -> BackendRule.tap(alert.findViewById(R.id.btnSubmit)));
        // The upload name is read through the supplier after the submit, so it comes from the
        // media that the fragment holds at that point.
        String name = media.get().getUploadName();
        // The photo must be held at /signed/ plus its name, and the request must carry that name
        // in its photo field.
        return UploadsTest.holds("/signed/" + name, null) && backend.sent(path, method, "\"photo\":\"" + name + "\"");
    }

    @Test
    public void underMainActivityARequestsDetailsCloseAndANewRequestWithAPhotoIsPostedAfterItsUploadAndListed() throws Exception {
        MainActivity main = MainScreenTest.signedIn("teacher@example.com", "teacher123");
        // Back from the details returns to the list, whose add button is then used.
        BackendRule.tap(mainDetails(main).binding.rlBack);
        assertTrue(BackendRule.await(() -> main.currentFragment instanceof MaintenanceFragment));
        tapAdd(main.currentFragment);
        assertTrue(BackendRule.await(() -> main.currentFragment instanceof MaintenanceNewFragment));
        MaintenanceNewFragment report = (MaintenanceNewFragment) main.currentFragment;
        pickPhoto(main, report.binding.rlTakePhoto, () -> report.binding.imgTakenPhoto.getVisibility() == android.view.View.VISIBLE);
        report.binding.editDetails.setText("Leaking tap");
        BackendRule.tap(report.binding.llLocation);
        answer(main, TabPopupView.class, rooms -> BackendRule.tap(rooms.getWindow().getDecorView(), "Toddlers"));
        // The new request is posted with the POST method to /maintenance, naming the uploaded
        // photo.
        assertTrue(submittedWithPhoto(main, report.binding.rlSubmit, () -> report.media, "/maintenance", "\"POST\""));
        // The request is posted after the photo's upload: the list shows it once opened again.
        SecondRouteTest.drawerRow(main, R.id.rlQueue);
        assertTrue(BackendRule.await(() -> main.currentFragment instanceof QueueFragment));
        SecondRouteTest.drawerRow(main, R.id.rlMaintenance);
        assertTrue(BackendRule.await(() -> main.currentFragment instanceof MaintenanceFragment
                && BackendRule.find(main.currentFragment.getView(), "Leaking tap") != null));
    }

    @Test
    public void underMainActivityARequestShowsWhoAskedAndAnUpdateWithANewPhotoIsPutAfterItsUpload() throws Exception {
        MainActivity main = MainScreenTest.signedIn("teacher@example.com", "teacher123");
        MaintenanceDetailFragment detail = mainDetails(main);
        // The detail screen shows the name of whoever made the request, here the teacher who
        // signed in.
        assertEquals("Tess Teacher", detail.binding.editRequestedBy.getText().toString());
        pickPhoto(main, detail.binding.rlTakePhoto, () -> detail.binding.imgTakenPhoto.getVisibility() == android.view.View.VISIBLE);
        // An update with a new photo goes as a PUT to request 701, after the photo is held at its
        // signed path.
        assertTrue(submittedWithPhoto(main, detail.binding.rlSubmit, () -> detail.media, "/maintenance/701", "\"PUT\""));
    }

    @Test
    public void underMainActivityADeleteMadeOfflineReachesTheStandInOnceOnline() throws Exception {
        MainActivity main = MainScreenTest.signedIn("teacher@example.com", "teacher123");
        MaintenanceDetailFragment detail = mainDetails(main);
        NetworkInfo online = main.getSystemService(ConnectivityManager.class).getActiveNetworkInfo();
        network(main, null);
        // Under MainActivity only the fragment's own network check is awaited before the delete.
        assertTrue(BackendRule.await(() -> !detail.isNetworkAvailable()));
        BackendRule.tap(detail.binding.rlDelete);
        assertTrue(queued("apiMaintenanceMaintenanceIdDelete"));
        // posted is false while offline; sent, checked after the network returns, confirms the
        // DELETE was replayed.
        assertFalse(backend.posted("/maintenance/701", "\"DELETE\""));

        network(main, online);
        assertTrue(backend.sent("/maintenance/701", "\"DELETE\""));
    }

    @Test
    public void theMaintenanceRequestsOfTheRoomAreListed() throws Exception {
        MaintenanceFragment list = maintenance(BackendRule.home());
        ((RecyclerView) list.getView().findViewById(R.id.listMaintenance)).scrollToPosition(1);
        assertTrue(BackendRule.await(() -> BackendRule.find(list.getView(), "Replace the ceiling light") != null));
    }

    /** Ticks the one status labelled label in the list's filter popup. */
    static void filter(HomeActivity home, MaintenanceFragment list, int label) throws Exception {
        BackendRule.tap(list.getView().findViewById(R.id.txtFilterBy));
        answer(home, CheckboxPopup.class, popup -> {
            // The status is ticked by its label text inside the popup's output list, then
            // confirmed.
            BackendRule.tap(popup.llOutput, home.getString(label));
            BackendRule.tap(popup.btnSubmit);
        });
    }

    @Test
    public void theListFilteredByAStatusShowsOnlyItsRequestsAndOpensTheOneTapped() throws Exception {
        HomeActivity home = BackendRule.home();
        MaintenanceFragment list = maintenance(home);
        // The first status of the popup, Incomplete, leaves the completed request out.
        filter(home, list, R.string.strIncomplete);
        assertTrue(BackendRule.await(() -> list.adapter.getItemCount() == 1));
        // Picking Complete after Incomplete leaves one row, the completed request, which is then
        // opened.
        filter(home, list, R.string.strComplete);
        assertTrue(BackendRule.await(() -> list.adapter.getItemCount() == 1
                && BackendRule.find(list.getView(), "Replace the ceiling light") != null));
        BackendRule.tap(list.getView(), "Replace the ceiling light");
        assertTrue(BackendRule.await(() -> SecondRouteTest.fragment(home) instanceof MaintenanceDetailFragment));
        // The detail screen shows the completed request's text, so the tap opened the row that was
        // filtered in.
        assertEquals("Replace the ceiling light", ((MaintenanceDetailFragment) SecondRouteTest.fragment(home)).binding.editDetails.getText().toString());
    }
}
