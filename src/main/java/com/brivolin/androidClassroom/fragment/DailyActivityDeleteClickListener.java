/*
 * Handles a click on a daily-activity row by deleting the record named by the row map's id, with
 * the concrete host fragment type chosen by actionType. When the fragment reports no network, the
 * delete becomes an ApiRequest2 that carries an endpoint name, the id as text, a title, an icon
 * and a subtitle copied from a text view. That request is queued in the OfflineQueue instance, and
 * the user is shown an offline message. Otherwise a fresh request id is generated, and the call
 * goes to the fragment's API with a DailyActivityDeleteCallback carrying this listener, the
 * request id, the id and the same type. Types 2 and 3 and the default branch also remove the row
 * view at once, whichever path was taken.
 */
package com.brivolin.androidClassroom.fragment;

import android.view.View;

import com.brivolin.androidClassroom.R;

import app.api.ApiRequest2;
import app.api.AppHelper;
import go.MapUtils;
import app.api.OfflineQueue;

import java.util.Map;

public final class DailyActivityDeleteClickListener implements View.OnClickListener {

    public final NetworkAwareFragment host;
    /**
     * Row record; only its id entry is read, and it falls back to 0 when absent.
     */
    public final Map rowData;
    /**
     * The inflated row, which types 2 and 3 and the default branch remove from their container.
     */
    public final View itemView;
    /**
     * Picks the branch: 0 diaper, 1 my day, 2 nap, 3 supplies, and anything else toilet training.
     * Each branch casts host to that fragment class, so a mismatched pair throws
     * ClassCastException on click.
     */
    public final int actionType;

    public DailyActivityDeleteClickListener(NetworkAwareFragment host, Map rowData, View itemView, int actionType) {
        this.actionType = actionType;
        this.host = host;
        this.rowData = rowData;
        this.itemView = itemView;
    }

    @Override
    public final void onClick(View v) {
        switch (actionType) {
            case 0: {
                // An id missing from the row becomes 0 and is still used in the request.
                int id = MapUtils.getInt(rowData, "id", 0);
                DailyDiaperChangeFragment fragment = (DailyDiaperChangeFragment) host;
                if (!fragment.isNetworkAvailable()) {
                    ApiRequest2 request = new ApiRequest2();
                    request.endpoint = "apiDailyactivityIdDiaperDelete";
                    request.extraId = FragmentUtils.concatIntString(id, "");
                    // The subtitle is the text this view shows at click time, stored in the queued
                    // request as plain text.
                    request.subtitle = fragment.binding.detailText2.getText().toString();
                    request.title = "Diaper Delete";
                    request.iconRes = R.mipmap.ic_common_diaper;
                    // Queued in the instance returned by OfflineQueue.getInstance() rather than
                    // sent now, and followed by the offline notice.
                    OfflineQueue.getInstance().enqueue(request);
                    AppHelper.showOfflineMessage(fragment, fragment.getString(R.string.strNointernetConnection), 1006);
                } else {
                    // A new request id is made for each click and given both to the API call and
                    // to the callback.
                    String requestId = AppHelper.newRequestId();
                    fragment.getApi().fetchById(fragment.getActivity(), requestId, FragmentUtils.concatIntString(id, ""),
                            new DailyActivityDeleteCallback(this, requestId, id, 0));
                }
                break;
            }
            // Unlike types 2 and 3 and the default branch, this branch does not remove itemView.
            case 1: {
                int id = MapUtils.getInt(rowData, "id", 0);
                MyDayFragment fragment = (MyDayFragment) host;
                if (!fragment.isNetworkAvailable()) {
                    ApiRequest2 request = new ApiRequest2();
                    request.endpoint = "apiDailyactivityIdDelete";
                    request.extraId = FragmentUtils.concatIntString(id, "");
                    request.subtitle = fragment._binding.subtitleText.getText().toString();
                    request.title = "My Day Delete";
                    request.iconRes = R.mipmap.ic_common_myday;
                    OfflineQueue.getInstance().enqueue(request);
                    // Each branch passes its own code to showOfflineMessage: 1006 for diaper, 1005
                    // here, 1003 for nap and supplies, and 1004 for the default.
                    AppHelper.showOfflineMessage(fragment, fragment.getString(R.string.strNointernetConnection), 1005);
                } else {
                    String requestId = AppHelper.newRequestId();
                    fragment.getApi().deleteById(fragment.getActivity(), requestId, FragmentUtils.concatIntString(id, ""),
                            new DailyActivityDeleteCallback(this, requestId, id, 1));
                }
                break;
            }
            case 2: {
                int id = MapUtils.getInt(rowData, "id", 0);
                NapFragment fragment = (NapFragment) host;
                if (!fragment.isNetworkAvailable()) {
                    ApiRequest2 request = new ApiRequest2();
                    request.endpoint = "apiDailyactivityIdDelete";
                    request.extraId = FragmentUtils.concatIntString(id, "");
                    request.subtitle = fragment.binding.tChildNameData.getText().toString();
                    request.title = "Naps Delete";
                    request.iconRes = R.mipmap.ic_common_nap;
                    OfflineQueue.getInstance().enqueue(request);
                    AppHelper.showOfflineMessage(fragment, fragment.getString(R.string.strNointernetConnection), 1003);
                } else {
                    String requestId = AppHelper.newRequestId();
                    fragment.getApi().deleteById(fragment.getActivity(), requestId, FragmentUtils.concatIntString(id, ""),
                            new DailyActivityDeleteCallback(this, requestId, id, 2));
                }
                // Removed whether the delete was queued or sent, so the row disappears before any
                // server response arrives.
                fragment.binding.foodHistoryLayout.removeView(itemView);
                break;
            }
            case 3: {
                int id = MapUtils.getInt(rowData, "id", 0);
                DailySuppliesFragment fragment = (DailySuppliesFragment) host;
                if (!fragment.isNetworkAvailable()) {
                    ApiRequest2 request = new ApiRequest2();
                    request.endpoint = "apiDailyactivityIdDelete";
                    request.extraId = FragmentUtils.concatIntString(id, "");
                    request.subtitle = fragment.binding.tChildNameData.getText().toString();
                    request.title = "Supplies Delete";
                    request.iconRes = R.mipmap.ic_common_supplies;
                    OfflineQueue.getInstance().enqueue(request);
                    AppHelper.showOfflineMessage(fragment, fragment.getString(R.string.strNointernetConnection), 1003);
                } else {
                    String requestId = AppHelper.newRequestId();
                    fragment.getApi().deleteById(fragment.getActivity(), requestId, FragmentUtils.concatIntString(id, ""),
                            new DailyActivityDeleteCallback(this, requestId, id, 3));
                }
                // As with naps, the row is dropped from its container immediately, independent of
                // the network path above.
                fragment.binding.llFoodHistoryContainer.removeView(itemView);
                break;
            }
            // Any actionType outside 0 to 3 lands here and is reported to the callback as type 4.
            default: {
                int id = MapUtils.getInt(rowData, "id", 0);
                ToiletTrainingFragment fragment = (ToiletTrainingFragment) host;
                if (!fragment.isNetworkAvailable()) {
                    ApiRequest2 request = new ApiRequest2();
                    request.endpoint = "apiDailyactivityIdDelete";
                    request.extraId = FragmentUtils.concatIntString(id, "");
                    request.subtitle = fragment.binding.tChildNameData.getText().toString();
                    request.title = "Toilet Training Delete";
                    request.iconRes = R.mipmap.ic_common_food;
                    OfflineQueue.getInstance().enqueue(request);
                    AppHelper.showOfflineMessage(fragment, fragment.getString(R.string.strNointernetConnection), 1004);
                } else {
                    String requestId = AppHelper.newRequestId();
                    fragment.getApi().deleteById(fragment.getActivity(), requestId, FragmentUtils.concatIntString(id, ""),
                            new DailyActivityDeleteCallback(this, requestId, id, 4));
                }
                fragment.binding.llFoodHistoryContainer.removeView(itemView);
                break;
            }
        }
    }
}
