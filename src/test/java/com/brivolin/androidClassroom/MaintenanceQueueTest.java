package com.brivolin.androidClassroom;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.brivolin.androidClassroom.fragment.MaintenanceFragment;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.classroom.util.MainViewModel;

import static org.junit.Assert.assertTrue;

/** Maintenance, the offline queue, the gallery's upload and the settings, driven from HomeActivity (family-(b) screens). */
@RunWith(RobolectricTestRunner.class)
public class MaintenanceQueueTest {

    @ClassRule
    public static BackendRule backend = new BackendRule();

    @After
    public void stopKoin() throws Exception {
        BackendRule.newProcess();
    }

    /** HomeActivity once its connection monitor has reported the network (its screens load nothing before). */
    static HomeActivity home() throws Exception {
        HomeActivity home = SecondRouteTest.home();
        MainViewModel model = new ViewModelProvider(home).get(MainViewModel.class);
        assertTrue(BackendRule.await(model::isNetworkConnected));
        return home;
    }

    /** Opens the maintenance list from HomeActivity's drawer and waits for its first row. */
    static MaintenanceFragment maintenance(HomeActivity home) throws Exception {
        home.findViewById(R.id.rlMaintenance).performClick();
        assertTrue(BackendRule.await(() -> SecondRouteTest.fragment(home) instanceof MaintenanceFragment));
        MaintenanceFragment list = (MaintenanceFragment) SecondRouteTest.fragment(home);
        assertTrue(BackendRule.await(() -> ClassroomScreenTest.find(list.getView(), "Door hinge squeaks") != null));
        return list;
    }

    @Test
    public void theMaintenanceRequestsOfTheRoomAreListed() throws Exception {
        MaintenanceFragment list = maintenance(home());
        ((RecyclerView) list.getView().findViewById(R.id.listMaintenance)).scrollToPosition(1);
        assertTrue(BackendRule.await(() -> ClassroomScreenTest.find(list.getView(), "Replace the ceiling light") != null));
    }
}
