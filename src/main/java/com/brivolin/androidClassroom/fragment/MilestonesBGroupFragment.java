/*
 * Lists the milestone categories of one group and opens a category screen when one is chosen. The
 * opener fills groupName, categories, childId and profileData before showing it. onCreateView
 * reuses a supplied profile or fetches it, and then refreshScreen redraws the shared header and
 * shows the group name. openCategory turns a category row into the id and names a
 * MilestoneBCategoryFragment needs, carrying the group name along as its section.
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

public class MilestonesBGroupFragment extends ParentFragment {

	@BindView(R.id.listContent)
	public RecyclerView listContent;

	/**
	 * Set by the opener before the view is created; refreshScreen shows it in txtName.
	 */
	public String groupName;
	public ArrayList categories;
	public MilestonesBAdapter adapter;

	public MilestonesBGroupFragment() {
	}

	public final void InitScreen(View v) {
		TextView txtHeader = (TextView) v.findViewById(R.id.txtHeader);
		RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) txtHeader.getLayoutParams();
		param.height = LayoutHelper.scale(45.0F, 2);
		param.topMargin = LayoutHelper.scale(2.0F, 0);
		txtHeader.setLayoutParams(param);

		txtHeader.setText(getString(R.string.strMilestones));
		FontHelper.setScaledFont(txtHeader, 17.0F, 4, 2);

		InitParentScreen(v);

		param = (RelativeLayout.LayoutParams) v.findViewById(R.id.rlName).getLayoutParams();
		param.height = LayoutHelper.scale(66.0F, 3);
		v.findViewById(R.id.rlName).setLayoutParams(param);
		int paddingH = LayoutHelper.scale(24.0F, 1);
		v.findViewById(R.id.rlName).setPadding(paddingH, 0, paddingH, 0);

		TextView txtHeader1 = (TextView) v.findViewById(R.id.txtName);
		FontHelper.setScaledFont(txtHeader1, 18.0F, 4, 3);

		param = (RelativeLayout.LayoutParams) v.findViewById(R.id.rlSeparator).getLayoutParams();
		param.height = LayoutHelper.scale(1.0F, 5);
		v.findViewById(R.id.rlSeparator).setLayoutParams(param);

		param = (RelativeLayout.LayoutParams) v.findViewById(R.id.rlBack).getLayoutParams();
		param.width = LayoutHelper.scale(98.0F, 1);
		v.findViewById(R.id.rlBack).setLayoutParams(param);
		// The back arrow is sized relative to the back button's width
		RelativeLayout.LayoutParams imgParam = (RelativeLayout.LayoutParams) v.findViewById(R.id.imgBack).getLayoutParams();
		float imgBackW = ClassroomUtils.isTablet() ? 55.0F : 60.0F;
		// Keeps the arrow at 55/98 of the button width on tablets or 60/98 on phones, so a
		// 98-pixel button gets a 55- or 60-pixel arrow.
		imgParam.width = (int) (param.width * imgBackW / 98.0f);
		v.findViewById(R.id.imgBack).setLayoutParams(imgParam);
	}

	/**
	 * Called only once profileData is set, either straight from onCreateView or from the profile
	 * callback.
	 */
	public final void refreshScreen(View v) {
		TextView txtHeader = (TextView) v.findViewById(R.id.txtName);

		UpdateParentScreen(v);

		txtHeader.setText(groupName);
	}

	@OnClick(R.id.rlBack)
	public void actionBack()
	{
		((MainActivity)getActivity()).popBackStackOrHideKeyboard();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		View v = inflater.inflate(R.layout.fragment_milestones_group, container, false);
		ButterKnife.bind(this, v);
		InitScreen(v);

		// A profile handed over by MilestonesBFragment.openGroup avoids a second request.
		// Otherwise it is fetched, and the header waits for the callback.
		if (profileData != null) {
			refreshScreen(v);
		} else {
			ClassroomApi.getInstance().getChildren(getActivity(), childId, new ClassroomApi.ApiCallback<Map>() {
				@Override
				public void onSuccess(Map _profileData) {
					profileData = _profileData;
					refreshScreen(v);
				}

				@Override
				public void onFail(String alertMsg) {
					ClassroomUtils.showFragmentAlert(MilestonesBGroupFragment.this, alertMsg, 1000);
				}
			});
		}

		listContent.setLayoutManager(new GridLayoutManager(getActivity(),1));

		listContent.addItemDecoration(new RecyclerView.ItemDecoration() {
			@Override
			public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
				outRect.set(0, 0, 0, 0);
			}
		});

		// Covers an opener that found no category list, so the adapter always receives a list.
		if (categories == null)
			categories = new ArrayList();

		adapter = new MilestonesBAdapter(MilestonesBGroupFragment.this, categories, 1);
		listContent.setAdapter(adapter);

		return v;
	}

	public void openCategory(int catIndex) {
		MilestoneBCategoryFragment frg = new MilestoneBCategoryFragment();
		frg.childId = this.childId;
		frg.profileData = this.profileData;

		// catIndex is the adapter row; it must lie within categories or get throws.
		Map catData = (Map) categories.get(catIndex);
		// Missing keys yield empty strings, so the category screen receives "" rather than null
		// for an absent id or name.
		String catId = JsonValues.optIntStringValue(catData, "cat_id", "");
		String catName = JsonValues.optStringValue(catData, "category", "");
		// The group name becomes the section title and the category name becomes the subsection.
		frg.sectionName = this.groupName;
		frg.subsectionName = catName;
		frg.categoryId = catId;
		((MainActivity)getActivity()).showFragment(frg);
	}
}
