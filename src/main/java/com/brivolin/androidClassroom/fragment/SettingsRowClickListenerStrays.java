// Branches moved out of SettingsRowClickListener: only copies that are not built, or screens that are missing, construct these modes (cases 1, 5, 7, 8, 10, 11; the default branch is back in SettingsRowClickListener); kept out of the build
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
            // cases 1, 5, 7, 8, 10 (constructed only by the unbuilt .kt twins of AttendanceTrackerFragment,
            // ImmunizationFragment and InboxFragment, or by nothing; the built .java copies are no
            // NetworkAwareFragment):
            case  1: ((AttendanceTrackerFragment) target).reloadPage(); return;
            case  5: {
                HealthDetailFragment thiz6 = ((HealthDetailFragment) target);
                if (thiz6.getMainActivity() != null) {
                    thiz6.getMainActivity().popBackStackOrHideKeyboard();
                }
                return;
            }
            case  7: {
                ImmunizationFragment thiz8 = ((ImmunizationFragment) target);
                if (thiz8.getMainActivity() != null) {
                    thiz8.getMainActivity().popBackStackOrHideKeyboard();
                }
                return;
            }
            case  8: {
                InboxFragment thiz9 = ((InboxFragment) target);
                String[] items = new String[]{
                    thiz9.getString(R.string.strInbox), thiz9.getString(R.string.strSent),
                };
                // getActivity() is not null-checked here, unlike case 0.
                Intent intent = new Intent(thiz9.getActivity(), RadioboxPopup.class);
                intent.putExtra("contents", items);
                // Preselects the current folder; the index must match the order of items, so 0 is
                // Inbox and 1 is Sent.
                intent.putExtra("select", thiz9.folder);
                intent.putExtra("title", thiz9.getString(R.string.strSelectFolder));
                // Request code 1002 must match the code the fragment checks when handling the
                // folder choice.
                thiz9.startActivityForResult(intent, 1002);
                return;
            }
            case 10: {
                MedicationFragment thiz11 = ((MedicationFragment) target);
                if (thiz11.getMainActivity() != null) {
                    thiz11.getMainActivity().popBackStackOrHideKeyboard();
                }
                return;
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
