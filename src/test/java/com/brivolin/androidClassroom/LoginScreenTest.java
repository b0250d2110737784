package com.brivolin.androidClassroom;

import android.view.View;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LoginScreenTest {

    /** MyApplication.onCreate starts Koin for each test's application; stop it after each test. */
    @After
    public void stopKoin() throws Exception {
        BackendRule.newProcess();
    }


    @Test
    public void appStartsOnTheLoginScreenWithItsFieldsAndSignInButton() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
        assertSame(RuntimeEnvironment.getApplication(), MyApplication.getInstance());
        try (ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup()) {
            LoginActivity login = controller.get();
            assertEquals(View.VISIBLE, login.txtUsername.getVisibility());
            assertEquals(View.VISIBLE, login.txtPassword.getVisibility());
            assertEquals(login.getString(R.string.strUsername), login.txtUsername.getHint().toString());
            assertEquals(login.getString(R.string.strSignin), login.btnSignIn.getText().toString());
            assertTrue(login.btnSignIn.isShown());
        }
    }
}
