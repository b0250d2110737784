/*
 * Routes clicks from a MarcoPoloCategoryFragment by the action code given at construction. Code 0
 * inverts the category adapter's expanded flag and rebinds position 0, and other codes dismiss the
 * keyboard and pop through the home activity. A null adapter or activity leaves the click without
 * effect.
 */
package app.home;

import app.list.MarcoPoloCategoryAdapter;

import android.view.View;

import com.brivolin.androidClassroom.HomeActivity;

/**
 * Action 0 toggles the category adapter; any other action goes back through the home activity.
 */
public final class ToggleOrHomeClickListener2 implements View.OnClickListener {
    /**
     * Only 0 toggles; every other value, such as 1, goes back.
     */
    public final int action;
    public final MarcoPoloCategoryFragment owner;

    public ToggleOrHomeClickListener2(MarcoPoloCategoryFragment owner, int action) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                MarcoPoloCategoryAdapter adapter = this.owner.getAdapter();
                if (adapter != null) {
                    adapter.setExpanded(!adapter.getExpanded());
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
