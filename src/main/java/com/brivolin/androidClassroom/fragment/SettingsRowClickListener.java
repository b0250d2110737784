/*
 * Handles clicks for several fragments, where the kind given to the constructor decides both which
 * fragment type the target is cast to and what the click does. Most kinds close the screen through
 * dismissKeyboardAndPop. Kind 0 opens a PIN-update popup for the stored session of the current
 * email, kind 9 opens a checkbox filter popup, and kind 12 reloads the offline queue list. Every
 * other kind collects the checked children and returns them as a fragment result. The target must
 * be the type that its kind casts to, or the cast throws ClassCastException.
 */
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
public final class SettingsRowClickListener implements View.OnClickListener {
    /**
     * Stored as the shared base type; each case casts it to the concrete fragment its kind
     * expects.
     */
    public final NetworkAwareFragment target;
    /**
     * Kinds 0, 2, 3, 4, 6, 9, 12 and 13 have their own cases; any other value, such as 1 or 5,
     * takes the default branch.
     */
    public final int kind;

    public SettingsRowClickListener(NetworkAwareFragment target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                AccountSettingsFragment fragment = ((AccountSettingsFragment) target);
                // service is a Kotlin Lazy, so getValue builds the repository on first use and
                // returns that same instance afterwards.
                AccountRepository repository = (AccountRepository) ((Lazy) fragment.service).getValue();
                String email = fragment.getMAppGlobal().getEmail();
                LoginSession user = ((LoginSessionRepositoryImpl) repository).getByEmail(email);
                // The popup opens only when a stored session matches the email and the fragment is
                // still added with an activity; otherwise the click does nothing.
                if (user != null && fragment.getActivity() != null && fragment.isAdded()) {
                    Context activity = fragment.getActivity();
                    String note = activity.getString(R.string.strNote_) + " " + activity.getString(R.string.strNoteInvalidPin);
                    Intent intent = new Intent(activity, UpdatePINPopupView.class);
                    intent.putExtra("popup_style", 1);
                    intent.putExtra("title", activity.getString(R.string.strUpdateMyPin));
                    intent.putExtra("enable_cancel", true);
                    intent.putExtra("easy_dismissible", true);
                    intent.putExtra("content1", activity.getString(R.string.strUpdatePinDescription));
                    intent.putExtra("content2", activity.getString(R.string.strConfirmPin));
                    intent.putExtra("note", note);
                    // The matched session goes both into the popup's extras and into the result
                    // callback below.
                    intent.putExtra("user_data", user);
                    // ActivityResultCallback of kind 0 gets the fragment and the session, so the
                    // popup's result is handled for this account.
                    fragment.launcher.launch(intent, new ActivityResultCallback(0, fragment, user));
                }
                return;
            }
            case  2: {
                DailyActivityDetailFragment fragment = ((DailyActivityDetailFragment) target);
                // getMainActivity can be null, and then the click is ignored.
                if (fragment.getMainActivity() != null) {
                    fragment.getMainActivity().dismissKeyboardAndPop();
                }
                return;
            }
            case  3: {
                EventTrackerFragment fragment = ((EventTrackerFragment) target);
                if (fragment.getMainActivity() != null) {
                    fragment.getMainActivity().dismissKeyboardAndPop();
                }
                return;
            }
            case  4: {
                ChildProfileFragment fragment = ((ChildProfileFragment) target);
                if (fragment.getMainActivity() != null) {
                    fragment.getMainActivity().dismissKeyboardAndPop();
                }
                return;
            }
            case  6: {
                ImmunizationDetailFragment fragment = ((ImmunizationDetailFragment) target);
                // This fragment and the reports fragment call dismissKeyboardAndPop on themselves
                // rather than through the main activity.
                fragment.dismissKeyboardAndPop();
                return;
            }
            case  9: {
                MaintenanceFragment fragment = ((MaintenanceFragment) target);
                // Six status labels shown as checkboxes in this order.
                String[] items = new String[]{
                    fragment.getString(R.string.strIncomplete),
                    fragment.getString(R.string.strInProgress),
                    fragment.getString(R.string.strApprovedbySupervisor),
                    fragment.getString(R.string.strCancelledbySupervisor),
                    fragment.getString(R.string.strComplete),
                    fragment.getString(R.string.strCantBeFixed),
                };
                Context activity = fragment.getActivity();
                String title = fragment.getString(R.string.strFilterMaintenanceItems);
                Intent intent = new Intent(activity, CheckboxPopup.class);
                intent.putExtra("title", title);
                intent.putExtra("contents", items);
                intent.putExtra("hide", false);
                // Unlike case 0, this uses startActivityForResult, so the result reaches the
                // fragment's onActivityResult under request code 1001, which must match there.
                fragment.startActivityForResult(intent, 1001);
                return;
            }
            case 12:
                QueueFragment queueFragment = ((QueueFragment) target);
                queueFragment.items = OfflineQueue.getInstance().items;
                // DispatchRunnable of kind 7 runs on the parent's UI thread, so the list update
                // happens on the main thread.
                queueFragment.runOnParentUiThread(new DispatchRunnable(queueFragment, 7));
                return;
            case 13: {
                ReportsDetailFragment fragment = ((ReportsDetailFragment) target);
                fragment.dismissKeyboardAndPop();
                return;
            }
            default:
                SelectChildrenFragment selectFragment = ((SelectChildrenFragment) target);
                ArrayList<ChildProcessItem> list = new ArrayList<>();
                // Visits every child c of every group g, with getBlockSize(g) giving each group's
                // child count; for example, groups of 2 and 3 children mean 5 checks.
                for (int g = 0; g < ((ArrayList) selectFragment.childAdapter.items).size(); g++) {
                    for (int c = 0; c < selectFragment.childAdapter.getBlockSize(g); c++) {
                        if (selectFragment.childAdapter.isItemChecked(g, c)) {
                            // Entries whose JSON gives null are dropped, and each kept child is
                            // wrapped with the flag false.
                            ChildShortInfo info = ChildShortInfo.fromJson(selectFragment.childAdapter.getItemData(g, c));
                            if (info != null) {
                                list.add(new ChildProcessItem(info, false));
                            }
                        }
                    }
                }
                Bundle bundle = new Bundle();
                bundle.putParcelableArrayList("RESULT_CHILDREN", list);
                // The listener must use "REQ_CHILDREN_SELECTION" and "RESULT_CHILDREN"; when
                // nothing is checked, an empty list is still sent.
                selectFragment.getParentFragmentManager().setFragmentResult("REQ_CHILDREN_SELECTION", bundle);
                // The result is set before the pop, and without a main activity it is still set
                // while the screen stays open.
                if (selectFragment.getMainActivity() != null) {
                    selectFragment.getMainActivity().dismissKeyboardAndPop();
                }
                return;
        }
    }
}
