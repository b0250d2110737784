/*
 * Drawer listener that keeps the home activity, its drawer layout and the arrow drawable, with the
 * indicator starting enabled. It overrides no callbacks, so every drawer event reaches the empty
 * defaults of SimpleDrawerListener.
 */
package app.classroom.util;

import androidx.appcompat.graphics.drawable.DrawerArrowDrawable;
import androidx.drawerlayout.widget.DrawerLayout;

import com.brivolin.androidClassroom.HomeActivity;

public final class HomeDrawerToggle extends DrawerLayout.SimpleDrawerListener {
    public final HomeActivity activity;
    public DrawerLayout drawerLayout;
    public DrawerArrowDrawable toggleListener;
    public boolean indicatorEnabled;

    public HomeDrawerToggle(HomeActivity activity, DrawerArrowDrawable toggleArrowDrawable, DrawerLayout drawerLayout) {
        this.activity = activity;
        this.drawerLayout = drawerLayout;
        this.toggleListener = toggleArrowDrawable;
        this.indicatorEnabled = true;
    }
}
