/*
 * Routes clicks from a ListFragmentOwner by a fixed action code, so one class covers the grouped
 * list's expand toggle and the back button. The adapter or activity is fetched when the click
 * arrives, and if it is null nothing happens.
 */
package app.home;

import adapters.GroupedListAdapter;

import android.view.View;

import com.brivolin.androidClassroom.HomeActivity;

/**
 * Action 0 toggles the adapter; any other action goes back through the home activity.
 */
public final class ToggleOrHomeClickListener implements View.OnClickListener {
    /**
     * 0 means toggle, and any other value, such as 1, means back.
     */
    public final int action;
    public final ListFragmentOwner owner;

    public ToggleOrHomeClickListener(ListFragmentOwner owner, int action) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                GroupedListAdapter adapter = this.owner.adapter;
                if (adapter != null) {
                    // XOR with true inverts expanded.
                    adapter.expanded ^= true;
                    adapter.e(0);
                    return;
                }
                return;
            default:
                HomeActivity mainActivity = this.owner.getMainActivity();
                if (mainActivity != null) {
                    mainActivity.dismissKeyboardAndPop();
                    return;
                }
                return;
        }
    }
}
