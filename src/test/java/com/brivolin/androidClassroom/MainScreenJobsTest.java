package com.brivolin.androidClassroom;

import android.view.View;

import com.brivolin.androidClassroom.popup.LoginPopupView;
import com.brivolin.androidClassroom.popup.TextAlertPopup;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.util.AppState;
import app.util.RepositoryProvider;

import static com.brivolin.androidClassroom.MainScreenTest.answer;
import static com.brivolin.androidClassroom.MainScreenTest.drain;
import static com.brivolin.androidClassroom.MainScreenTest.nextPopup;
import static com.brivolin.androidClassroom.MainScreenTest.signedIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** MainActivity's remaining jobs: an admin's logout and removal of saved users, the offline notices, the profile photo. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenJobsTest {

    @ClassRule
    public static BackendRule backend = new BackendRule();

    @After
    public void stopKoin() throws Exception {
        BackendRule.newProcess();
    }

    @Test
    public void anAdminLogsOutASavedUserThenRemovesIt() throws Exception {
        MainActivity main = signedIn("teacher@example.com", "teacher123");
        drain(main);
        main.menuView.findViewById(R.id.rlAddUser).performClick();
        answer(main, nextPopup(main), LoginPopupView.class, login -> {
            login.txtUsername.setText("admin@example.com");
            login.txtPassword.setText("admin123");
            login.btnRight.performClick();
        });
        assertTrue(BackendRule.await(() -> "admin@example.com".equals(AppState.getInstance().getAccountId())));
        drain(main);

        assertEquals(1, main.userItemsContainer.getChildCount());
        View logout = main.userItemsContainer.getChildAt(0).findViewById(R.id.btnLogout);
        assertEquals(View.VISIBLE, logout.getVisibility());
        logout.performClick();
        answer(main, nextPopup(main), TextAlertPopup.class, alert -> alert.btnRight.performClick());
        assertTrue(RepositoryProvider.getLocalRepository().findByEmail("teacher@example.com").isExpired());

        main.userItemsContainer.getChildAt(0).findViewById(R.id.btnRemove).performClick();
        answer(main, nextPopup(main), TextAlertPopup.class, alert -> alert.btnRight.performClick());
        assertNull(RepositoryProvider.getLocalRepository().findByEmail("teacher@example.com"));
    }
}
