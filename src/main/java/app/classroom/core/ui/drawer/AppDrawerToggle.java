package app.classroom.core.ui.drawer;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

/**
 * Follows a DrawerLayout: subclasses react to its open, close and state events, and while the
 * drawer indicator is enabled and the delegate's navigation button is visible, the button shows
 * the open icon for a closed drawer and the close icon for an open one.
 */
public class AppDrawerToggle implements DrawerLayout.DrawerListener {
    public final Activity activity;
    public final DrawerLayout drawerLayout;
    public final ToggleDelegate delegate;
    public final int openIconRes;
    public final int closeIconRes;
    public boolean drawerIndicatorEnabled = true;

    public AppDrawerToggle(Activity activity, DrawerLayout drawerLayout, ToggleDelegate delegate, int openIconRes, int closeIconRes) {
        this.activity = activity;
        this.drawerLayout = drawerLayout;
        this.delegate = delegate;
        this.openIconRes = openIconRes;
        this.closeIconRes = closeIconRes;
    }

    /**
     * Brings the indicator in line with the drawer's current state.
     */
    public void syncState() {
        updateIndicator(drawerLayout.isDrawerOpen(GravityCompat.START));
    }

    public void setDrawerIndicatorEnabled(boolean enabled) {
        if (enabled == drawerIndicatorEnabled) return;
        drawerIndicatorEnabled = enabled;
        if (enabled) {
            syncState();
        } else if (delegate.isNavigationVisible()) {
            delegate.setActionBarUpIndicator(delegate.getThemeUpIndicator(), 0);
        }
    }

    private void updateIndicator(boolean open) {
        if (!drawerIndicatorEnabled || !delegate.isNavigationVisible()) return;
        Drawable icon = ContextCompat.getDrawable(delegate.getActionBarThemedContext(), open ? closeIconRes : openIconRes);
        delegate.setActionBarUpIndicator(icon, 0);
    }

    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        updateIndicator(true);
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        updateIndicator(false);
    }

    @Override
    public void onDrawerStateChanged(int newState) {
    }
}
