/*
 * Routes clicks from the views of a HomeFragmentOwner by the action code fixed at construction, so
 * one class serves both the expand toggle and the back button. Each branch reads the owner's
 * adapter or activity at click time and does nothing when it is null.
 */
package app.home;

import adapters.MediaItemAdapter;

import android.view.View;

import com.brivolin.androidClassroom.HomeActivity;

/**
 * Action 0 toggles the media adapter; any other action goes back through the home activity.
 */
public final class ClickListenerK implements View.OnClickListener {
    /**
     * Fixed per instance: 0 toggles, and every other value, such as 1, goes back.
     */
    public final int action;
    public final HomeFragmentOwner owner;

    public ClickListenerK(HomeFragmentOwner owner, int action) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                MediaItemAdapter adapter = this.owner.adapter;
                if (adapter != null) {
                    adapter.expanded ^= true;
                    adapter.e(0);
                    return;
                }
                return;
            default:
                HomeFragmentOwner homeFragmentOwner = this.owner;
                HomeActivity mainActivity = homeFragmentOwner.getMainActivity();
                if (mainActivity != null) {
                    mainActivity.dismissKeyboardAndPop();
                    return;
                }
                return;
        }
    }
}
