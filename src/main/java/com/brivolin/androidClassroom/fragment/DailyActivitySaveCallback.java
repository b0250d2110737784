/*
 * Handles the reply to a toilet-training save: mode 0 is the post of a new record, and any other
 * mode is an update of the fragment's recordId. On failure, and only while the fragment is
 * attached and has its binding, the request is rebuilt as an ApiRequest2 with the same tag and
 * params, added to the OfflineQueue, and an unsuccessful-action alert is shown. On success an
 * update closes the screen and a post resets the form through showEmptyState.
 */
package com.brivolin.androidClassroom.fragment;

import com.brivolin.androidClassroom.R;

import app.api.ApiRequest2;
import app.api.AppHelper;
import app.classroom.jobs.ResultCallback;
import app.api.OfflineQueue;

import java.util.HashMap;
import java.util.Map;

/** Save result callbacks for ToiletTrainingFragment; mode 0 posts a new record, otherwise updates one. */
public final class DailyActivitySaveCallback
implements ResultCallback {
	public final int mode;
	public final ToiletTrainingFragment fragment;
	/**
	 * The params and the tag are kept so that a failed request can be queued again with exactly
	 * the values that were sent.
	 */
	public final HashMap params;
	public final String requestTag;

	public DailyActivitySaveCallback(ToiletTrainingFragment toiletTrainingFragment, String string, HashMap hashMap, int n) {
		this.mode = n;
		this.fragment = toiletTrainingFragment;
		this.requestTag = string;
		this.params = hashMap;
	}

	@Override
	public final void onFail(String string) {
		int n = this.mode;
		// A failed post is queued for the post endpoint with result code 1008. A failed update is
		// queued for the put endpoint with recordId as its id and result code 1003.
		if (n == 0) {
			ToiletTrainingFragment fragment = this.fragment;
			if (fragment.getActivity() == null || !fragment.isAdded() || fragment.binding == null) {
				return;
			}
			// Queue the failed request to be sent again later
			ApiRequest2 async = new ApiRequest2(this.requestTag);
			async.endpoint = "apiDailyactivityActivityPost";
			async.params = this.params;
			async.userName = fragment.binding.tChildNameData.getText().toString();
			async.title = "Toilet Post";
			async.iconRes = R.mipmap.ic_common_toilet;
			OfflineQueue.getInstance().enqueue(async);
			AppHelper.showAlertForResult(fragment, fragment.getString(R.string.strActionUnsuccessful), 1008);
			return;
		} else {
			ToiletTrainingFragment fragment = this.fragment;
			if (fragment.getActivity() == null || !fragment.isAdded() || fragment.binding == null) {
				return;
			}
			ApiRequest2 async = new ApiRequest2(this.requestTag);
			async.endpoint = "apiDailyactivityIdPut";
			async.params = this.params;
			async.id = fragment.recordId;
			async.userName = fragment.binding.tChildNameData.getText().toString();
			async.title = "Toilet put";
			async.iconRes = R.mipmap.ic_common_toilet;
			OfflineQueue.getInstance().enqueue(async);
			AppHelper.showAlertForResult(fragment, fragment.getString(R.string.strActionUnsuccessful), 1003);
		}
	}

	@Override
	public final void onSuccess(Object object) {
		int n = this.mode;
		// Only the update path clears the submitting flag before closing the screen. The post path
		// leaves the flag as it is.
		if (n != 0) {
			Map map = (Map) object;
			ToiletTrainingFragment fragment = this.fragment;
			if (fragment.getActivity() == null || !fragment.isAdded()) {
				return;
			}
			fragment.submitting = false;
			if (fragment.getMainActivity() != null) {
				fragment.getMainActivity().dismissKeyboardAndPop();
			}
		} else {
			Map map = (Map) object;
			ToiletTrainingFragment fragment = this.fragment;
			if (fragment.getActivity() == null || !fragment.isAdded()) {
				return;
			}
			fragment.showEmptyState();
		}
	}
}
