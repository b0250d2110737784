/*
 * Routes clicks from a MilestonesFragment2 by its fixed action code. Code 0 inverts the content
 * adapter's header flag and rebinds position 0 through notifyItemChanged, while every other code
 * dismisses the keyboard and pops through the home activity. A null adapter or activity turns the
 * click into a no-op.
 */
package app.home;

import app.list.ContentListAdapter;

import android.view.View;

import com.brivolin.androidClassroom.HomeActivity;

/**
 * Action 0 toggles the adapter header; any other action goes back through the home activity.
 */
public final class PlayClickListener implements View.OnClickListener {
    /**
     * Any value other than 0, such as 1, means back.
     */
    public final int action;
    public final MilestonesFragment2 owner;

    public PlayClickListener(MilestonesFragment2 owner, int action) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                ContentListAdapter adapter = this.owner.adapter;
                if (adapter != null) {
                    adapter.setShowHeader(!adapter.getShowHeader());
                    adapter.notifyItemChanged(0);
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
