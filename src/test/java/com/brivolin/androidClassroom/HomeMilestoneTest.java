package com.brivolin.androidClassroom;

import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.home.MilestoneIndicatorFragment;
import app.home.MilestoneListFragment;
import app.home.MilestonesFragment2;
import app.home.MilestoneRecordFragment;
import app.home.MilestonesFragment3;

import com.brivolin.androidClassroom.fragment.SelectChildrenFragment;
import com.brivolin.androidClassroom.popup.RadioboxPopup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** HomeActivity's milestone screens (MilestonesFragment3 and the screens it opens), against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HomeMilestoneTest {

    @ClassRule
    public static BackendRule backend = new BackendRule();

    @Before
    public void rebind() throws Exception {
        MessagesReportsTest.rebindAppServices();
    }

    @After
    public void stopKoin() throws Exception {
        BackendRule.newProcess();
    }

    /** Waits for the screen of the type to show a row holding the text, and taps the row when asked. */
    static <T> T tapRow(HomeActivity activity, Class<T> type, String text, boolean tap) throws Exception {
        assertTrue(text, BackendRule.await(() -> type.isInstance(SecondRouteTest.fragment(activity))
                && SecondRouteTest.fragment(activity).getView() != null
                && BackendRule.find(SecondRouteTest.fragment(activity).getView(), text) != null));
        T screen = type.cast(SecondRouteTest.fragment(activity));
        View row = BackendRule.find(SecondRouteTest.fragment(activity).getView(), text);
        if (!tap) return screen;
        while (!row.hasOnClickListeners()) row = (View) row.getParent();
        BackendRule.tap(row);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return screen;
    }

    @Test
    public void aMilestoneLevelForThePickedChildrenReachesTheStandInAndTheChildsHistory() throws Exception {
        HomeActivity activity = BackendRule.home();
        SecondRouteTest.drawerRow(activity, R.id.rlMilestones);
        tapRow(activity, MilestonesFragment3.class, "Physical", true);
        tapRow(activity, MilestonesFragment2.class, "Gross motor", true);
        tapRow(activity, MilestoneListFragment.class, "Walks steadily", true);
        MilestoneIndicatorFragment indicators = tapRow(activity, MilestoneIndicatorFragment.class, "Walks ten steps alone", false);
        assertEquals(2, indicators.getAdapter().getIndicators().size());
        // No child chosen yet: the indicator's record button opens the children picker, whose choice comes back.
        tapRow(activity, MilestoneIndicatorFragment.class, activity.getString(R.string.strRecordEntry), true);
        assertTrue(BackendRule.await(() -> SecondRouteTest.fragment(activity) instanceof SelectChildrenFragment));
        SelectChildrenFragment picker = (SelectChildrenFragment) SecondRouteTest.fragment(activity);
        for (String name : new String[]{"Ava B.", "Leo C."}) {
            BackendRule.tap((View) BackendRule.find(picker.getView(), name).getParent().getParent());
        }
        HomeDailyTest.tapMenu(picker.getView().findViewById(R.id.menu_add));
        // Back on the indicator screen, the strip names how many children are picked and shows each.
        tapRow(activity, MilestoneIndicatorFragment.class, activity.getString(R.string.strSelectedChildren, 2), false);
        tapRow(activity, MilestoneIndicatorFragment.class, "Ava B.", false);
        tapRow(activity, MilestoneIndicatorFragment.class, "Leo C.", false);
        // The screen's selected child, the first, is the one highlighted.
        View ava = (View) BackendRule.find(SecondRouteTest.fragment(activity).getView(), "Ava B.").getParent();
        View leo = (View) BackendRule.find(SecondRouteTest.fragment(activity).getView(), "Leo C.").getParent();
        assertEquals(1.0f, ava.findViewById(R.id.imgChild).getAlpha(), 0f);
        assertEquals(0.7f, leo.findViewById(R.id.imgChild).getAlpha(), 0f);
        // The strip stands whole above the shadow line, not cut to its height.
        View strip = SecondRouteTest.fragment(activity).getView().findViewById(R.id.hsvMultipleChildren);
        assertTrue(strip.getHeight() > 0 && strip.getHeight() <= SecondRouteTest.fragment(activity).getView().findViewById(R.id.profile_container).getHeight());
        tapRow(activity, MilestoneIndicatorFragment.class, activity.getString(R.string.strRecordEntry), true);
        assertTrue(BackendRule.await(() -> SecondRouteTest.fragment(activity) instanceof MilestoneRecordFragment));
        MilestoneRecordFragment record = (MilestoneRecordFragment) SecondRouteTest.fragment(activity);
        assertEquals(2, record.children.size());
        // The first child's level: the status popup, notes, submit; the record reaches the stand-in, which answers it in the child's history.
        BackendRule.drain(activity);
        BackendRule.tap(record.getBinding().statusLayout);
        MainScreenTest.answer(activity, BackendRule.started(activity, RadioboxPopup.class), RadioboxPopup.class, popup -> {
            BackendRule.tap(popup.llOutput, activity.getString(R.string.strAchieved));
            BackendRule.tap(popup.btnSubmit);
        });
        record.getBinding().internalNotesInput.setText("Walked across the room");
        BackendRule.tap(record.getBinding().saveLayout);
        assertTrue(backend.sent("/milestone/add", "\"child_id\":\"501\"", "\"indicator_id\":\"41\"", "\"skill_level\":\"achieved\"", "Walked across the room"));
        assertTrue(BackendRule.get("/milestone/history/501/41").contains("Walked across the room"));
        // The screen goes on to the second child with an empty form.
        assertEquals(1, record.selectedIndex);
        assertEquals("", record.getBinding().internalNotesInput.getText().toString());
        // The second child's level with a photo: once the photo is put to its signed URL, the record naming it is sent.
        MaintenanceQueueTest.pickPhoto(activity, record.getBinding().takePhotoLayout, () -> record.getMediaData() != null);
        BackendRule.tap(record.getBinding().statusLayout);
        MainScreenTest.answer(activity, BackendRule.started(activity, RadioboxPopup.class), RadioboxPopup.class, popup -> {
            BackendRule.tap(popup.llOutput, activity.getString(R.string.strAchieved));
            BackendRule.tap(popup.btnSubmit);
        });
        record.getBinding().internalNotesInput.setText("Climbed the steps");
        com.brivolin.androidClassroom.model.MediaData photo = record.getMediaData();
        BackendRule.tap(record.getBinding().saveLayout);
        String name = photo.getUploadName();
        assertTrue(UploadsTest.holds("/signed/" + name, null));
        assertTrue(backend.sent("/milestone/add", "\"child_id\":\"502\"", "Climbed the steps", name));
    }

    @Test
    public void theAccountSettingsUpdateMyPinRowPostsTheNewPinAndConfirmsIt() throws Exception {
        HomeActivity activity = BackendRule.home();
        SecondRouteTest.drawerRow(activity, R.id.rlSettings);
        assertTrue(BackendRule.await(() -> SecondRouteTest.fragment(activity) instanceof com.brivolin.androidClassroom.fragment.AccountSettingsFragment));
        BackendRule.drain(activity);
        BackendRule.tap(((com.brivolin.androidClassroom.fragment.AccountSettingsFragment) SecondRouteTest.fragment(activity)).binding.llNames);
        MainScreenTest.answer(activity, BackendRule.started(activity, com.brivolin.androidClassroom.popup.UpdatePINPopupView.class), com.brivolin.androidClassroom.popup.UpdatePINPopupView.class, pin -> {
            pin.pinCode1.setText("5807");
            pin.pinCode2.setText("5807");
            BackendRule.tap(pin.btnRight);
        });
        assertTrue(backend.sent("/users/setpin", "5807"));
        // The saved account keeps its PIN and a confirmation follows.
        assertNotNull(BackendRule.started(activity, com.brivolin.androidClassroom.popup.TextAlertPopup.class));
    }
}
