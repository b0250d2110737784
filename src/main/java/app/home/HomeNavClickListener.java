/*
 * Routes clicks from an ActivityOwner by the action code set at construction, covering both the
 * back button and the header toggle. It reads the owner's activity or adapter when the click
 * arrives and does nothing if that is null.
 */
package app.home;

import app.list.ContentListAdapter;

import android.view.View;

import com.brivolin.androidClassroom.HomeActivity;

/**
 * Action 0 goes back through the home activity; any other action toggles the adapter header.
 */
public final class HomeNavClickListener implements View.OnClickListener {
    /**
     * 0 selects back, and any other value, such as 1, selects the header toggle.
     */
    public final int action;
    public final ActivityOwner owner;

    public HomeNavClickListener(ActivityOwner owner, int action) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                ActivityOwner fragment = this.owner;
                HomeActivity mainActivity = fragment.getMainActivity();
                if (mainActivity != null) {
                    mainActivity.dismissKeyboardAndPop();
                    return;
                }
                return;
            default:
                ActivityOwner fragment2 = this.owner;
                ContentListAdapter adapter = fragment2.adapter;
                if (adapter != null) {
                    // XOR with true inverts showHeader.
                    adapter.showHeader ^= true;
                    adapter.e(0);
                    return;
                }
                return;
        }
    }
}
