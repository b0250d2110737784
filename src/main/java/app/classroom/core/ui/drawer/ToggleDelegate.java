package app.classroom.core.ui.drawer;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.appcompat.app.ActionBarDrawerToggle;

/**
 * Lets AppDrawerToggle show its indicator in the activity's action bar. The screen decides with
 * isNavigationVisible whether the bar's navigation button is in use at all.
 */
public abstract class ToggleDelegate implements ActionBarDrawerToggle.Delegate {
    public final Activity activity;

    public ToggleDelegate(Activity activity) {
        this.activity = activity;
    }

    /**
     * The action bar's own delegate, or null when the activity has none.
     */
    private ActionBarDrawerToggle.Delegate barDelegate() {
        if (activity instanceof ActionBarDrawerToggle.DelegateProvider) {
            return ((ActionBarDrawerToggle.DelegateProvider) activity).getDrawerToggleDelegate();
        }
        return null;
    }

    @Override
    public void setActionBarUpIndicator(Drawable upDrawable, int contentDescRes) {
        ActionBarDrawerToggle.Delegate delegate = barDelegate();
        if (delegate != null) delegate.setActionBarUpIndicator(upDrawable, contentDescRes);
    }

    @Override
    public void setActionBarDescription(int contentDescRes) {
        ActionBarDrawerToggle.Delegate delegate = barDelegate();
        if (delegate != null) delegate.setActionBarDescription(contentDescRes);
    }

    @Override
    public Drawable getThemeUpIndicator() {
        ActionBarDrawerToggle.Delegate delegate = barDelegate();
        return delegate != null ? delegate.getThemeUpIndicator() : null;
    }

    @Override
    public Context getActionBarThemedContext() {
        ActionBarDrawerToggle.Delegate delegate = barDelegate();
        return delegate != null ? delegate.getActionBarThemedContext() : activity;
    }

    @Override
    public abstract boolean isNavigationVisible();
}
