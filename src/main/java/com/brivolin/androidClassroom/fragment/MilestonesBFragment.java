/*
 * Shows a child's milestone groups as a one-column list and opens a group screen when a row is
 * chosen. Creating the view first fetches the child's profile and redraws the shared header with
 * it. Only then does it request the milestone groups, whose list replaces the adapter's contents.
 * The adapter calls back into openGroup with a row index, which hands the child id, profile and
 * that group's category list to a MilestonesBGroupFragment.
 */
package com.brivolin.androidClassroom.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brivolin.androidClassroom.MainActivity;
import com.brivolin.androidClassroom.R;
import com.brivolin.androidClassroom.adapter.MilestonesBAdapter;

import app.parent.ui.ParentFragment;
import app.util.ClassroomApi;
import app.util.ClassroomUtils;
import app.util.FontHelper;
import app.util.JsonValues;
import app.util.LayoutHelper;

import java.util.ArrayList;
import java.util.Map;

public class MilestonesBFragment extends ParentFragment {

	@BindView(R.id.listContent)
	public RecyclerView listContent;

	public MilestonesBAdapter adapter;
	/**
	 * Raw list of group maps, each holding a groupName entry plus a category list. It stays empty
	 * until the milestone request succeeds.
	 */
	public ArrayList groupList;

	public MilestonesBFragment() {
	}

	public final void InitScreen(View v) {
		TextView txtHeader = (TextView) v.findViewById(R.id.txtHeader);
		RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) txtHeader.getLayoutParams();
		param.height = LayoutHelper.scale(45.0F, 2);
		param.topMargin = LayoutHelper.scale(2.0F, 0);
		txtHeader.setLayoutParams(param);

		txtHeader.setText(getString(R.string.strMilestones));
		FontHelper.setScaledFont(txtHeader, 17.0F, 4, 2);

		param = (RelativeLayout.LayoutParams) v.findViewById(R.id.rlBack).getLayoutParams();
		param.width = LayoutHelper.scale(98.0F, 1);
		v.findViewById(R.id.rlBack).setLayoutParams(param);
		// The back arrow is sized relative to the back button's width
		RelativeLayout.LayoutParams imgParam = (RelativeLayout.LayoutParams) v.findViewById(R.id.imgBack).getLayoutParams();
		float imgBackW = ClassroomUtils.isTablet() ? 55.0F : 60.0F;
		// The arrow keeps the button's own ratio: with a 196-pixel button the arrow becomes 196 *
		// 55 / 98 = 110 on tablets, or 120 on phones.
		imgParam.width = (int) (param.width * imgBackW / 98.0f);
		v.findViewById(R.id.imgBack).setLayoutParams(imgParam);
		
		InitParentScreen(v);
	}

	public final void refreshScreen(View v) {

		UpdateParentScreen(v);
	}

	@OnClick(R.id.rlBack)
	public void actionBack()
	{
		((MainActivity)getActivity()).popBackStackOrHideKeyboard();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		View v = inflater.inflate(R.layout.fragment_milestonesb, container, false);
		ButterKnife.bind(this, v);
		InitScreen(v);

		groupList = new ArrayList();
		// The milestone request sits inside the profile callback, so a failed profile load shows
		// an alert and leaves the list empty.
		ClassroomApi.getInstance().getChildren(getActivity(), childId, new ClassroomApi.ApiCallback<Map>() {
			@Override
			public void onSuccess(Map _profileData) {
				profileData = _profileData;
				refreshScreen(v);

				ClassroomApi.getInstance().getMilestoneChild(getActivity(), childId, new ClassroomApi.ApiCallback<ArrayList>() {
					@Override
					public void onSuccess(ArrayList _res) {
						groupList = _res;
						adapter.setItems(groupList);
					}

					@Override
					public void onFail(String alertMsg) {
						ClassroomUtils.showFragmentAlert(MilestonesBFragment.this, alertMsg, 1000);
					}
				});
			}

			@Override
			public void onFail(String alertMsg) {
				ClassroomUtils.showFragmentAlert(MilestonesBFragment.this, alertMsg, 1000);
			}
		});

		listContent.setLayoutManager(new GridLayoutManager(getActivity(),1));

		listContent.addItemDecoration(new RecyclerView.ItemDecoration() {
			@Override
			public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
				outRect.set(0, 0, 0, 0);
			}
		});

		// The adapter starts on the empty groupList; later results arrive through setItems instead
		// of through a new adapter.
		adapter = new MilestonesBAdapter(MilestonesBFragment.this, groupList, 0);
		listContent.setAdapter(adapter);

		return v;
	}

	public void openGroup(int groupIndex) {
		MilestonesBGroupFragment frg = new MilestonesBGroupFragment();
		frg.childId = this.childId;
		frg.profileData = this.profileData;

		Map groupData = (Map) groupList.get(groupIndex);
		ArrayList catList = null;
		// Takes the first key other than groupName as the category list. Which key comes first
		// depends on the map's iteration order, and a map holding only groupName leaves catList
		// null.
		for (Object key: groupData.keySet()) {
			if (!((String)key).equals("groupName")) {
				catList = (ArrayList) groupData.get(key);
				break;
			}
		}
		frg.groupName = JsonValues.optStringValue(groupData, "groupName", "");
		// A null list is replaced by an empty one when the group screen builds its view.
		frg.categories = catList;
		((MainActivity)getActivity()).showFragment(frg);
	}
}
