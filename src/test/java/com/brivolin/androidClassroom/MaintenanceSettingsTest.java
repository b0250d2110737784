package com.brivolin.androidClassroom;

import android.view.View;

import com.brivolin.androidClassroom.fragment.MaintenanceFragment;
import com.brivolin.androidClassroom.fragment.MaintenanceNewFragment;
import com.brivolin.androidClassroom.fragment.QueueFragment;
import com.brivolin.androidClassroom.fragment.SettingFragment;
import com.brivolin.androidClassroom.popup.MyAlertView;
import com.brivolin.androidClassroom.popup.TabPopupView;

import org.junit.After;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** A maintenance request reported with its photo (HomeActivity), and the settings screen (MainActivity). */
@RunWith(RobolectricTestRunner.class)
public class MaintenanceSettingsTest {

    @ClassRule
    public static BackendRule backend = new BackendRule();

    /** AppServices keeps Koin lookups in static finals: bound to this launch's (see MessagesReportsTest). */
    @Before
    public void rebindAppServices() throws Exception {
        MessagesReportsTest.rebindAppServices();
    }

    @After
    public void stopKoin() throws Exception {
        BackendRule.newProcess();
    }

    @Test
    public void aNewRequestsPickedPhotoIsPutToItsSignedUrlThenTheRequestNamingItIsPostedAndListed() throws Exception {
        HomeActivity home = BackendRule.home();
        MaintenanceNewFragment report = MaintenanceQueueTest.newRequest(home);

        // The photo area opens the device's picker (camera or photos); the test answers it with a picked photo.
        MaintenanceQueueTest.pickPhoto(home, report.binding.rlTakePhoto, () -> report.binding.imgTakenPhoto.getVisibility() == View.VISIBLE);

        report.binding.editDetails.setText("Cracked window pane");
        BackendRule.tap(report.binding.llLocation);
        MaintenanceQueueTest.answer(home, TabPopupView.class, rooms -> BackendRule.tap(rooms.getWindow().getDecorView(), "Toddlers"));
        BackendRule.drain(home);
        BackendRule.tap(report.binding.rlSubmit);
        MaintenanceQueueTest.answer(home, MyAlertView.class, alert -> BackendRule.tap(alert.findViewById(R.id.btnSubmit)));

        // The stand-in hands out a signed URL for the photo's upload name and holds the photo put there.
        String name = report.media.getUploadName();
        assertNotNull(name);
        assertTrue(backend.posted("/dailyactivity/post/upload", "\"bucketType\":\"maintenance\"", name));
        assertTrue(UploadsTest.holds("/signed/" + name, null));
        // Once the photo is up, the request itself reaches the stand-in naming it, and the list shows it.
        assertTrue(backend.sent("/maintenance", "\"POST\"", "\"photo\":\"" + name + "\""));
        SecondRouteTest.drawerRow(home, R.id.rlQueue);
        assertTrue(BackendRule.await(() -> SecondRouteTest.fragment(home) instanceof QueueFragment));
        MaintenanceFragment again = MaintenanceQueueTest.maintenance(home);
        assertTrue(BackendRule.await(() -> BackendRule.find(again.getView(), "Cracked window pane") != null));
    }

    @Test
    public void theSettingsScreenShowsTheSignedInUsersNameAndRole() throws Exception {
        MainActivity main = MainScreenTest.signedIn("teacher@example.com", "teacher123");
        BackendRule.drain(main);
        SecondRouteTest.drawerRow(main, R.id.rlSettings);
        assertTrue(BackendRule.await(() -> main.currentFragment instanceof SettingFragment));
        SettingFragment settings = (SettingFragment) main.currentFragment;
        assertEquals("Tess Teacher", settings.txtProfileName.getText().toString());
        assertEquals("teacher", settings.txtProfileType.getText().toString());
    }
}
