package app.classroom.util;

import androidx.drawerlayout.widget.DrawerLayout;

import com.brivolin.androidClassroom.HomeActivity;

/**
 * Keeps the activity, drawer and arrow drawable; the indicator starts enabled.
 */
public final class HomeDrawerToggle extends w1.b_2 {
    public final HomeActivity activity;
    public DrawerLayout drawerLayout;
    public ToggleArrowDrawable toggleListener;
    public boolean indicatorEnabled;

    public HomeDrawerToggle(HomeActivity activity, ToggleArrowDrawable toggleArrowDrawable, DrawerLayout drawerLayout) {
        super(activity, drawerLayout);
        this.activity = activity;
        this.drawerLayout = drawerLayout;
        this.toggleListener = toggleArrowDrawable;
        this.indicatorEnabled = true;
    }
}
