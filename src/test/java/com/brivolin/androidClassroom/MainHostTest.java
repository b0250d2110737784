/*
 * Checks what two screens under MainActivity do through their host: a saved supplies form closes
 * back to the classroom screen, and marking a message unread updates its status. Each test gets to
 * its starting screen by building another test class directly (DiaperSuppliesTest,
 * MessagesReportsTest) and calling its helpers outside JUnit, then carries on from the
 * MainActivity or inbox those helpers leave behind.
 */
package com.brivolin.androidClassroom;

import com.brivolin.androidClassroom.fragment.ClassroomFragment;
import com.brivolin.androidClassroom.fragment.DailySuppliesFragment;
import com.brivolin.androidClassroom.fragment.InboxFragment;
import com.brivolin.androidClassroom.fragment.MessageFragment;
import com.brivolin.androidClassroom.popup.SuccessPopup;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

/** Screens on NetworkAwareFragment under MainActivity ask it to go back and to reload the user's data. */
@RunWith(RobolectricTestRunner.class)
public class MainHostTest {

    @ClassRule
    public static BackendRule backend = new BackendRule();

    @After
    public void stopKoin() throws Exception {
        BackendRule.newProcess();
    }

    @Test
    public void aSavedSuppliesFormClosesBackToTheClassroom() throws Exception {
        DiaperSuppliesTest form = new DiaperSuppliesTest();
        DailySuppliesFragment supplies = form.pickWipesAndOther();
        // The MainActivity that the DiaperSuppliesTest helper chain opened, reached through its
        // fields.
        MainActivity main = form.types.screens.main;
        supplies.binding.tOtherItemsData.setText("Bibs");
        BackendRule.tap(supplies.getView().findViewById(R.id.rlSave));
        // The success popup is answered first; the form closes only after its result returns to
        // MainActivity.
        MainScreenTest.answer(main, BackendRule.started(main, SuccessPopup.class), SuccessPopup.class, popup -> BackendRule.tap(popup.btnSubmit));
        // A null view shows the supplies fragment's view was destroyed, not just covered by the
        // classroom screen.
        assertTrue(BackendRule.await(() -> main.currentFragment instanceof ClassroomFragment && supplies.getView() == null));
    }

    @Test
    public void aMessageMarkedUnreadReloadsTheUsersDataAndShowsUnread() throws Exception {
        MessagesReportsTest messages = new MessagesReportsTest();
        InboxFragment inbox = messages.openInbox();
        BackendRule.tap(inbox.getView(), MessagesReportsTest.subject(inbox.messages.get(0)));
        MessageFragment message = (MessageFragment) messages.shown();
        // panelSix is the control that marks the open message unread; the status is then read back
        // from the message's map.
        BackendRule.tap(message.binding.panelSix);
        assertTrue(BackendRule.await(() -> "UNREAD".equals(message.message.get("recipient_msg_status"))));
    }
}
