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
     * Owning fragment; each case casts it to one concrete fragment type, so it must match the type
     * the kind selects or onClick throws ClassCastException.
     */
    public final NetworkAwareFragment target;
    /**
     * Selects the behaviour in onClick. Values 0 to 13 have explicit cases; any other value falls
     * to the default branch, which expects a SelectChildrenFragment.
     */
    public final int kind;

    public SettingsRowClickListener(NetworkAwareFragment view, int type) {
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
            case 0: {
                AccountSettingsFragment thiz = ((AccountSettingsFragment) target);
                // The service field is lazily resolved here, on click, and cast to the repository
                // implementation for the email lookup.
                AccountRepository repository = (AccountRepository) ((Lazy) thiz.service).getValue();
                String email = thiz.getMAppGlobal().getEmail();
                LoginSession user = ((LoginSessionRepositoryImpl) repository).getByEmail(email);
                // The PIN popup opens only for a known user while the fragment is still attached;
                // otherwise the click is silently ignored.
                if (user != null && thiz.getActivity() != null && thiz.isAdded()) {
                    Context activity = thiz.getActivity();
                    String note = activity.getString(R.string.strNote_) + " " + activity.getString(R.string.strNoteInvalidPin);
                    Intent intent = new Intent(activity, UpdatePINPopupView.class);
                    intent.putExtra("popup_style", 1);
                    intent.putExtra("title", activity.getString(R.string.strUpdateMyPin));
                    intent.putExtra("enable_cancel", true);
                    intent.putExtra("easy_dismissible", true);
                    intent.putExtra("content1", activity.getString(R.string.strUpdatePinDescription));
                    intent.putExtra("content2", activity.getString(R.string.strConfirmPin));
                    intent.putExtra("note", note);
                    intent.putExtra("user_data", user);
                    // The result listener is built with kind 0 and the same user object passed in
                    // the intent.
                    thiz.launcher.launch(intent, new ActivityResultCallback(0, thiz, user));
                }
                return;
            }
            case  2: {
                DailyActivityDetailFragment thiz3 = ((DailyActivityDetailFragment) target);
                if (thiz3.getMainActivity() != null) {
                    thiz3.getMainActivity().dismissKeyboardAndPop();
                }
                return;
            }
            case  3: {
                EventTrackerFragment thiz4 = ((EventTrackerFragment) target);
                if (thiz4.getMainActivity() != null) {
                    thiz4.getMainActivity().dismissKeyboardAndPop();
                }
                return;
            }
            case  4: {
                ChildProfileFragment thiz5 = ((ChildProfileFragment) target);
                if (thiz5.getMainActivity() != null) {
                    thiz5.getMainActivity().dismissKeyboardAndPop();
                }
                return;
            }
            case  6: {
                ImmunizationDetailFragment thiz7 = ((ImmunizationDetailFragment) target);
                thiz7.dismissKeyboardAndPop();
                return;
            }
            case  9: {
                MaintenanceFragment thiz10 = ((MaintenanceFragment) target);
                // The order of these labels defines the indices the checkbox popup returns, so
                // reordering changes which statuses a result refers to.
                String[] items = new String[]{
                    thiz10.getString(R.string.strIncomplete),
                    thiz10.getString(R.string.strInProgress),
                    thiz10.getString(R.string.strApprovedbySupervisor),
                    thiz10.getString(R.string.strCancelledbySupervisor),
                    thiz10.getString(R.string.strComplete),
                    thiz10.getString(R.string.strCantBeFixed),
                };
                Context activity = thiz10.getActivity();
                String title = thiz10.getString(R.string.strFilterMaintenanceItems);
                Intent intent = new Intent(activity, CheckboxPopup.class);
                intent.putExtra("title", title);
                intent.putExtra("contents", items);
                intent.putExtra("hide", false);
                // Request code 1001 must match the fragment's result handling for the maintenance
                // filter.
                thiz10.startActivityForResult(intent, 1001);
                return;
            }
            case 12:
                QueueFragment thiz13 = ((QueueFragment) target);
                // Shares the queue's own list object with the fragment; the runnable with kind 7
                // then refreshes the view on the UI thread.
                thiz13.items = (ArrayList) OfflineQueue.getInstance().items;
                thiz13.runOnParentUiThread(new DispatchRunnable(thiz13, 7));
                return;
            case 13: {
                ReportsDetailFragment thiz14 = ((ReportsDetailFragment) target);
                thiz14.dismissKeyboardAndPop();
                return;
            }
            default:
                // Collects every checked child across all groups, in group then child order.
                SelectChildrenFragment thiz15 = ((SelectChildrenFragment) target);
                ArrayList<ChildProcessItem> list = new ArrayList<>();
                for (int g = 0; g < ((ArrayList) thiz15.childAdapter.items).size(); g++) {
                    for (int c = 0; c < thiz15.childAdapter.getBlockSize(g); c++) {
                        if (thiz15.childAdapter.isItemChecked(g, c)) {
                            ChildShortInfo info = ChildShortInfo.fromJson(thiz15.childAdapter.getItemData(g, c));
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
                    thiz15.getMainActivity().dismissKeyboardAndPop();
                }
                return;
        }
    }
}
