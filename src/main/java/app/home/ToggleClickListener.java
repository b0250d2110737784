/*
 * Routes clicks from a GeneralLearningFragment by the action code set at construction. Code 0
 * dismisses the keyboard and pops through the home activity, and other codes invert the adapter's
 * header flag. Owner state is read at click time, and a null activity or adapter skips the action.
 */
package app.home;

import app.list.ContentListAdapter;

import android.view.View;

import com.brivolin.androidClassroom.HomeActivity;

/**
 * Action 0 goes back through the home activity; any other action toggles the adapter header.
 */
public final class ToggleClickListener implements View.OnClickListener {
    public final int action;
    public final GeneralLearningFragment owner;

    public ToggleClickListener(GeneralLearningFragment owner, int action) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                HomeActivity mainActivity = this.owner.getMainActivity();
                if (mainActivity != null) {
                    mainActivity.dismissKeyboardAndPop();
                    return;
                }
                return;
            default:
                ContentListAdapter adapter = this.owner.getAdapter();
                if (adapter != null) {
                    // notifyItemChanged(0) rebinds position 0 so it is bound again with the new
                    // flag.
                    adapter.setShowHeader(!adapter.getShowHeader());
                    adapter.notifyItemChanged(0);
                    return;
                }
                return;
        }
    }
}
