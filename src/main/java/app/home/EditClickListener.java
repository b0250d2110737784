/*
 * Routes clicks from a MilestoneListOwner by the action code fixed at construction, so one class
 * serves the back button and the milestone expand toggle. The owner's activity or adapter is read
 * at click time, and a null one makes the click a no-op.
 */
package app.home;

import app.list.MilestoneAdapter;

import android.view.View;

import com.brivolin.androidClassroom.HomeActivity;

/**
 * Action 0 goes back through the home activity; any other action toggles the milestone adapter.
 */
public final class EditClickListener implements View.OnClickListener {
    /**
     * 0 goes back, and every other value, such as 1, toggles.
     */
    public final int action;
    public final MilestoneListOwner owner;

    public EditClickListener(MilestoneListOwner owner, int action) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                MilestoneListOwner milestoneListOwner = this.owner;
                HomeActivity mainActivity = milestoneListOwner.getMainActivity();
                if (mainActivity != null) {
                    mainActivity.dismissKeyboardAndPop();
                    return;
                }
                return;
            default:
                MilestoneListOwner milestoneListOwner2 = this.owner;
                MilestoneAdapter adapter = milestoneListOwner2.adapter;
                if (adapter != null) {
                    // XOR with true flips the flag on each click.
                    adapter.expanded ^= true;
                    adapter.e(0);
                    return;
                }
                return;
        }
    }
}
