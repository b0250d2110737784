/*
 * Routes clicks from a MarcoContentListFragment by a fixed action code: back, a call to e(0) on
 * the adapter, or a column-count change followed by updateLayout. Branches read the owner's
 * adapter or activity at click time and skip the action when it is null.
 */
package app.home;

import android.view.View;

import com.google.android.gms.internal.measurement.x4_2;
import com.brivolin.androidClassroom.HomeActivity;
import com.brivolin.androidClassroom.MyApplication;
import com.brivolin.androidClassroom.R;

import loading.LoadMoreAdapter;

/**
 * Action 0 goes back, 1 refreshes the adapter, 2 switches to the multi-column layout
 * (3 columns on tablets, else 2), any other action to a single column.
 */
public final class DialogClickListener implements View.OnClickListener {
    /**
     * Codes 0, 1 and 2 pick their own branches, and any other value, such as 3, sets one column.
     */
    public final int action;
    public final MarcoContentListFragment owner;

    public DialogClickListener(MarcoContentListFragment owner, int action) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                MarcoContentListFragment marcoContentListFragment = this.owner;
                HomeActivity mainActivity = marcoContentListFragment.getMainActivity();
                if (mainActivity != null) {
                    mainActivity.dismissKeyboardAndPop();
                    return;
                }
                return;
            case 1:
                LoadMoreAdapter adapter = this.owner.adapter;
                if (adapter != null) {
                    adapter.e(0);
                    return;
                }
                return;
            case 2:
                // The isTablet resource is read only while x4_2.c is null. The result is stored
                // there and reused by later clicks.
                if (x4_2.c == null) {
                    MyApplication application = MyApplication.instance;
                    x4_2.c = MyApplication.getInstance().getResources().getBoolean(R.bool.isTablet);
                }
                // A tablet gives 3 columns and anything else 2, so a phone click with code 2 calls
                // setColumnCount(2).
                int columnCount = x4_2.c.booleanValue() ? 3 : 2;
                MarcoContentListFragment marcoContentListFragment2 = this.owner;
                marcoContentListFragment2.setColumnCount(columnCount);
                marcoContentListFragment2.updateLayout();
                return;
            default:
                MarcoContentListFragment marcoContentListFragment3 = this.owner;
                marcoContentListFragment3.setColumnCount(1);
                marcoContentListFragment3.updateLayout();
                return;
        }
    }
}
