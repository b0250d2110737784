// Branches moved out of SettingsRowClickListener: only copies that are not built, or screens that are missing, construct these modes; kept out of the build
package com.brivolin.androidClassroom.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.brivolin.androidClassroom.R;
import com.brivolin.androidClassroom.model.ChildProcessItem;
import com.brivolin.androidClassroom.model.ChildShortInfo;
import com.brivolin.androidClassroom.popup.CheckboxPopup;
import com.brivolin.androidClassroom.popup.RadioboxPopup;
import com.brivolin.androidClassroom.popup.UpdatePINPopupView;

import kotlin.Lazy;
import app.api.OfflineQueue;
import app.session.AccountRepository;
import app.session.LoginSession;
import app.session.LoginSessionRepositoryImpl;

import java.util.ArrayList;

/** @noinspection ALL*/
public final class SettingsRowClickListenerStrays implements View.OnClickListener {
    /**
     * Owning fragment; each case casts it to one concrete fragment type, so it must match the type
     * the kind selects or onClick throws ClassCastException.
     */
    public final NetworkAwareFragment target;
    /**
     * Selects the behaviour in onClick. Values 0 to 13 have explicit cases; any other value falls
     * to the default branch, which expects a SelectChildrenFragment.
     */
    public final int kind;

    public SettingsRowClickListenerStrays(NetworkAwareFragment view, int type) {
        this.kind = type;
        this.target = view;
    }

    /**
     * Dispatches a row click by kind. Most cases only navigate back through the main activity and
     * do nothing when getMainActivity() returns null.
     */
    @Override
    public final void onClick(View view) {
        switch (kind) {
            default:
                // Collects every checked child across all groups, in group then child order.
                SelectChildrenFragment thiz15 = ((SelectChildrenFragment) target);
                ArrayList<ChildProcessItem> list = new ArrayList<>();
                for (int g = 0; g < ((ArrayList) thiz15.childAdapter.groups).size(); g++) {
                    for (int c = 0; c < thiz15.childAdapter.getChildCount(g); c++) {
                        if (thiz15.childAdapter.isChecked(g, c)) {
                            ChildShortInfo info = ChildShortInfo.fromJson(thiz15.childAdapter.getChildItem(g, c));
                            // Children whose JSON cannot be parsed into a ChildShortInfo are
                            // skipped rather than failing the whole selection.
                            if (info != null) {
                                list.add(new ChildProcessItem(info, false));
                            }
                        }
                    }
                }
                Bundle bundle = new Bundle();
                bundle.putParcelableArrayList("RESULT_CHILDREN", list);
                // The result is posted before navigating back, so the listener registered for this
                // request key receives it even when no main activity is available.
                thiz15.getParentFragmentManager().setFragmentResult("REQ_CHILDREN_SELECTION", bundle);
                if (thiz15.getMainActivity() != null) {
                    thiz15.getMainActivity().goBack();
                }
            // case 11 (nothing constructs kind 11; ChildProfileFragment2 has no getMainActivity()):
            case 11: {
                ChildProfileFragment2 thiz12 = ((ChildProfileFragment2) target);
                if (thiz12.getMainActivity() != null) {
                    thiz12.getMainActivity().goBack();
                }
                return;
            }
        }
    }
}
