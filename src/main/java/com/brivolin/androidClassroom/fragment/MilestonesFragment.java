/*
 * Lists the children returned by the room-wide milestone request for the selected date, with an
 * empty-state panel when there are none. onCreateView sets selectedDate to the present moment,
 * lays out the header and empty-state texts, builds the list and starts reloadPage. The result of
 * reloadPage replaces childList and toggles the panel. Choosing a row calls openChild, which opens
 * a DailySummaryFragment for that child on the same date.
 */
package com.brivolin.androidClassroom.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brivolin.androidClassroom.MainActivity;
import com.brivolin.androidClassroom.R;
import com.brivolin.androidClassroom.adapter.MilestonesAdapter;

import app.parent.ui.BaseParentFragment;
import app.util.AppState;
import app.util.ClassroomApi;
import app.util.ClassroomUtils;
import app.util.DateUtils;
import app.util.FontHelper;
import app.util.JsonValues;
import app.util.LayoutHelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.Map;

public class MilestonesFragment extends BaseParentFragment {

	@BindView(R.id.txtHeader)
	public TextView txtHeader;
	@BindView(R.id.listChildren)
	public RecyclerView listChildren;
	@BindView(R.id.rlEmptybox)
	public RelativeLayout rlEmptybox;

	/**
	 * Must be set before InitScreen, which formats it into the header. reloadPage sends it as
	 * yyyy-MM-dd, and openChild passes it on.
	 */
	public Date selectedDate;
	public ArrayList childList;
	public MilestonesAdapter adapter;

	public MilestonesFragment() {
	}

	public final void InitScreen(View v) {
		// These casts require rlHeader and the text views below to sit inside LinearLayouts; any
		// other parent type throws ClassCastException.
		LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) v.findViewById(R.id.rlHeader).getLayoutParams();
		param.height = LayoutHelper.scale(45.0F, 2);
		param.topMargin = LayoutHelper.scale(2.0F, 0);
		v.findViewById(R.id.rlHeader).setLayoutParams(param);
		v.findViewById(R.id.rlHeader).setBackgroundColor(getResources().getColor(R.color.colorDarkerBlue));

		// The header shows the date as MM/dd/yy, while reloadPage sends the same Date as
		// yyyy-MM-dd.
		txtHeader.setText(getString(R.string.strMilestones) + " - " + DateUtils.format2(selectedDate, "MM/dd/yy"));
		FontHelper.setScaledFont(txtHeader, 17.0F, 4, 2);

		TextView txtNoChildren = (TextView) v.findViewById(R.id.txtNoChildren);
		FontHelper.setScaledFont(txtNoChildren, 17.0F, 4, 2);
		txtNoChildren.setText(getString(R.string.strNoChildrenWithAnymilestoneEntries));
		param = (LinearLayout.LayoutParams) txtNoChildren.getLayoutParams();
		param.bottomMargin = LayoutHelper.scale(31.0F, 1);
		txtNoChildren.setLayoutParams(param);

		TextView txtToRecord = (TextView) v.findViewById(R.id.txtToRecord);
		FontHelper.setScaledFont(txtToRecord, 17.0F, 4, 2);
		txtToRecord.setText(getString(R.string.strTorecordMilestone));
		param = (LinearLayout.LayoutParams) txtToRecord.getLayoutParams();
		param.topMargin = LayoutHelper.scale(35.0F, 1);
		param.bottomMargin = LayoutHelper.scale(18.0F, 1);
		txtToRecord.setLayoutParams(param);

		TextView txtEmptySelect = (TextView) v.findViewById(R.id.txtEmptySelect);
		FontHelper.setScaledFont(txtEmptySelect, 17.0F, 4, 2);
		txtEmptySelect.setText(getString(R.string.strSelectMilestonesFrombubblemenu));
		param = (LinearLayout.LayoutParams) txtEmptySelect.getLayoutParams();
		param.topMargin = LayoutHelper.scale(34.0F, 1);
		param.bottomMargin = LayoutHelper.scale(16.0F, 1);
		txtEmptySelect.setLayoutParams(param);

		param = (LinearLayout.LayoutParams) v.findViewById(R.id.llDownArrow).getLayoutParams();
		param.topMargin = LayoutHelper.scale(34.0F, 1);
		v.findViewById(R.id.llDownArrow).setLayoutParams(param);

	}
	
	public void openChild(int index)
	{
		Map child = (Map) childList.get(index);
		// Rows without a cid key are ignored, so tapping them opens nothing.
		String cid = null;
		if (child.containsKey("cid"))
			cid = JsonValues.getIntStringValue(child, "cid");

		if (cid != null) {
			// The same selectedDate is passed, so the summary opens on the day this list was
			// loaded for.
			DailySummaryFragment frg = DailySummaryFragment.newInstanceForChildOnDate(cid, selectedDate);
			((MainActivity)getActivity()).showFragment(frg);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		View v = inflater.inflate(R.layout.fragment_milestones, container, false);
		ButterKnife.bind(this, v);

		selectedDate = new Date();

		// Starts as an empty list so the adapter has items to show before the request returns.
		childList = new ArrayList();

		InitScreen(v);

		listChildren.setLayoutManager(new GridLayoutManager(getActivity(),1));

		listChildren.addItemDecoration(new RecyclerView.ItemDecoration() {
			@Override
			public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
				outRect.set(0, 0, 0, 0);
			}
		});

		reloadPage();

		adapter = new MilestonesAdapter(MilestonesFragment.this, childList);
		listChildren.setAdapter(adapter);

		// The panel starts visible and is hidden only when a non-empty result arrives.
		rlEmptybox.setVisibility(View.VISIBLE);

		return v;
	}

	/**
	 * Requests all milestone entries for the current room on selectedDate and replaces the list
	 * with the result. A null result is treated as empty, so the panel stays visible. A failure
	 * shows an alert and keeps the previous list and panel state.
	 */
	public void reloadPage() {
		String roomId = AppState.getInstance().getCurrentRoomId();
		String dateString = DateUtils.format2(selectedDate, "yyyy-MM-dd");

		ClassroomApi.getInstance().getMilestoneAll(getActivity(), dateString, roomId, new ClassroomApi.ApiCallback<ArrayList>() {
			@Override
			public void onSuccess(ArrayList _res) {
				childList = _res;
				if (childList == null)
					childList = new ArrayList();
				adapter.setItems(childList);
				if (childList.size() == 0)
					rlEmptybox.setVisibility(View.VISIBLE);
				else
					rlEmptybox.setVisibility(View.GONE);
			}

			@Override
			public void onFail(String alertMsg) {
				ClassroomUtils.showFragmentAlert(MilestonesFragment.this, alertMsg, 1000);
			}
		});
	}
}
