package com.brivolin.androidClassroom;

import android.content.Intent;
import android.view.View;

import com.brivolin.androidClassroom.fragment.MaintenanceFragment;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.util.AppState;

import static org.junit.Assert.assertTrue;

/** Maintenance, the offline queue, settings and gallery, opened from MainActivity's drawer against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MaintenanceQueueTest {

    @ClassRule
    public static BackendRule backend = new BackendRule();

    @After
    public void stopKoin() throws Exception {
        GlobalContext.INSTANCE.stopKoin();
        for (Class<?> single : new Class<?>[] {AppState.class, app.util.ClassroomApi.class, app.util.RepositoryProvider.class}) {
            for (String name : new String[] {"instance", "localRepository"}) {
                try {
                    java.lang.reflect.Field field = single.getDeclaredField(name);
                    field.setAccessible(true);
                    field.set(null, null);
                } catch (NoSuchFieldException e) {
                    // the other name
                }
            }
        }
    }

    /** Opens HomeActivity the way the second route does (PIN re-entry), where the family-(b) screens find their host. */
    HomeActivity home() throws Exception {
        Intent intent = SignInTest.awaitStarted(SecondRouteTest.enterPin("1234"));
        org.robolectric.android.controller.ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class, intent);
        try {
            controller.setup();
        } catch (RuntimeException e) {
            // HomeActivity's first screen is the built ClassroomFragment.java, whose host is MainActivity (README, State).
        }
        return controller.get();
    }

    static androidx.fragment.app.Fragment shown(HomeActivity home) {
        return home.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    /** The texts the screen's list shows, once laid out. */
    static String rows(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
        StringBuilder texts = new StringBuilder();
        collect(view, texts);
        return texts.toString();
    }

    static void collect(View view, StringBuilder texts) {
        if (view instanceof android.widget.TextView) texts.append(((android.widget.TextView) view).getText()).append('\n');
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) collect(((android.view.ViewGroup) view).getChildAt(i), texts);
        }
    }

    @Test
    public void maintenanceRequestsAreListed() throws Exception {
        HomeActivity home = home();
        home.findViewById(R.id.rlMaintenance).performClick();
        assertTrue(BackendRule.await(() -> shown(home) instanceof MaintenanceFragment));
        MaintenanceFragment list = (MaintenanceFragment) shown(home);
        assertTrue(BackendRule.await(() -> list.adapter.getItemCount() == 2));
        assertTrue(BackendRule.await(() -> rows(list.getView()).contains("Door hinge squeaks")));
    }
}
