/*
 * Builds the daily activity history screen for one child on top of BaseChildProfileFragment.
 * onCreateView inflates the layout, checks that every required view exists, wraps them in a
 * PopupCheckboxBinding, sizes and styles the header, the empty state and the buttons, and wires a
 * one-column list to a MultiTypeAdapter that shares the entries list. It then fills a floating
 * action menu with eight entry types, each dispatching a ChildActionClickListener code from 0 to
 * 7, while codes 8 and 9 go to the header controls. Finally it fetches the profile if needed and
 * loads activity progress for selectedDate, with results handled by ProfileCallback modes 0 and 1.
 */
package com.brivolin.androidClassroom.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brivolin.androidClassroom.uicomponent.FloatingActionMenu;
import com.brivolin.androidClassroom.R;
import com.brivolin.androidClassroom.adapter.MultiTypeAdapter;

import app.api.AppHelper;
import app.api.FontManager;
import app.binding.PopupCheckboxBinding;
import app.dispatch.DispatchHandler;
import app.util.DateFormatter;
import app.util.ViewFinder;
import androidx.core.view.ViewCompat;
import com.github.clans.fab.FloatingActionButton;
import listeners.IntentFactory;

import java.util.ArrayList;
import java.util.Date;
import app.util.LayoutHelper;

public class DailyActivityFragment extends BaseChildProfileFragment {
	/**
	 * Set in onCreateView and cleared in onDestroyView, so it is only valid between those calls;
	 * onViewCreated relies on it already being set.
	 */
	public PopupCheckboxBinding binding;
	/**
	 * The same list object is handed to the adapter as its data, so anything added here is what
	 * the list shows.
	 */
	public ArrayList entries;
	public MultiTypeAdapter adapter;

	/**
	 * While this is null, loadActivities sends no request.
	 */
	public String activityId;
	/**
	 * Set to the current time in onCreateView if nothing set it before; it drives both the header
	 * date and the date sent with the request.
	 */
	public Date selectedDate;
	public final int spacingPx = LayoutHelper.toPx(1, 30.0F);

	/**
	 * Both arguments are ignored; the only effect is posting DispatchRunnable with code 1 to the
	 * parent's UI thread.
	 */
	public final void showLoadError(String str, boolean b) {
		runOnParentUiThread(new DispatchRunnable(this, 1 ));

	}

	@Override
	public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
		// The layout is inflated without attaching it; the fragment framework attaches the
		// returned view.
		View inflate = layoutInflater.inflate(R.layout.fragment_dailyactivity_b, viewGroup, false);
		// id always holds the view currently being looked up, so the exception at the end names
		// the first missing view.
		int id = R.id.imgBack;
		ImageView imgView = ViewFinder.findChildViewById(inflate, R.id.imgBack);
		if (imgView != null) {
			id = R.id.imgEmptybox;
			ImageView imgView2 = ViewFinder.findChildViewById(inflate, R.id.imgEmptybox);
			if (imgView2 != null) {
				id = R.id.listContent;
				final RecyclerView recyclerView = ViewFinder.findChildViewById(inflate, R.id.listContent);
				if (recyclerView != null) {
					id = R.id.menu_add;
					final FloatingActionMenu cellFab = ViewFinder.findChildViewById(inflate, R.id.menu_add);
					if (cellFab != null) {
						id = R.id.profile_container;
						// The profile container and the shadow layout are only checked for
						// presence and are not passed to the binding.
						if ((FragmentContainerView) ViewFinder.findChildViewById(inflate, R.id.profile_container) != null) {
							id = R.id.rlBack;
							final RelativeLayout relativeLayout2 = ViewFinder.findChildViewById(inflate, R.id.rlBack);
							if (relativeLayout2 != null) {
								id = R.id.rlEmptybox;
								final RelativeLayout relativeLayout3 = ViewFinder.findChildViewById(inflate, R.id.rlEmptybox);
								if (relativeLayout3 != null) {
									id = R.id.rlName;
									final RelativeLayout relativeLayout4 = ViewFinder.findChildViewById(inflate, R.id.rlName);
									if (relativeLayout4 != null) {
										id = R.id.rlSeparator;
										final RelativeLayout relativeLayout5 = ViewFinder.findChildViewById(inflate, R.id.rlSeparator);
										if (relativeLayout5 != null) {
											id = R.id.rlShadow;
											if ((RelativeLayout) ViewFinder.findChildViewById(inflate, R.id.rlShadow) != null) {
												id = R.id.txtEmptybox;
												final TextView textView = ViewFinder.findChildViewById(inflate, R.id.txtEmptybox);
												if (textView != null) {
													id = R.id.txtHeader;
													final TextView textView2 = ViewFinder.findChildViewById(inflate, R.id.txtHeader);
													if (textView2 != null) {
														id = R.id.txtName;
														final TextView textView3 = ViewFinder.findChildViewById(inflate, R.id.txtName);
														if (textView3 != null) {
															binding = new PopupCheckboxBinding((RelativeLayout) inflate, imgView, imgView2, recyclerView, cellFab, relativeLayout2, relativeLayout3, relativeLayout4, relativeLayout5, textView, textView2, textView3);
															this.isSimpleTopProfile = true;
															// A date set before the view is created is kept;
															// otherwise the screen opens on today.
															if (this.selectedDate == null) {
																this.selectedDate = new Date();
															}
															// The binding's popupContainer view becomes the
															// title bar text, sized to 45 and shown in the
															// screen's title font.
															final TextView svBottomSeparator2 = (TextView) binding.popupContainer;
															final RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) svBottomSeparator2.getLayoutParams();
															layoutParams.height = LayoutHelper.toPx(2, 45.0f);
															layoutParams.topMargin = LayoutHelper.toPx(0, 2.0f);
															svBottomSeparator2.setLayoutParams(layoutParams);
															svBottomSeparator2.setText((CharSequence) this.getString(R.string.strDailyActivity));
															FontManager.applyFont(svBottomSeparator2, 17.0f, 2);
															// The same bottomSeparator view is returned as the
															// fragment's root below, so the parent screen setup
															// works on the whole layout.
															this.InitParentScreen(binding.bottomSeparator);
															RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) binding.btnCancel.getLayoutParams();
															layoutParams2.height = LayoutHelper.toPx(3, 66.0f);
															binding.btnCancel.setLayoutParams(layoutParams2);
															final int pixels = LayoutHelper.toPx(1, 24.0f);
															binding.btnCancel.setPadding(pixels, 0, pixels, 0);
															// The header reads strActivityHistory, " - " and
															// selectedDate formatted as MM/dd/yy, so it always
															// matches the date used by loadActivities.
															final TextView svOutput = (TextView) binding.svOutput;
															FontManager.applyFont(svOutput, 18.0f, 3);
															((TextView) binding.svOutput).setText((CharSequence) (this.getString(R.string.strActivityHistory) + " - " + DateFormatter.format("MM/dd/yy", this.selectedDate)));
															layoutParams2 = (RelativeLayout.LayoutParams) binding.bottomContainer.getLayoutParams();
															layoutParams2.height = LayoutHelper.toPx(5, 1.0f);
															binding.bottomContainer.setLayoutParams(layoutParams2);
															LinearLayout.LayoutParams layoutParams3 = (LinearLayout.LayoutParams) binding.contentContainer.getLayoutParams();
															layoutParams3.width = LayoutHelper.toPx(1, 81.0f);
															layoutParams3.bottomMargin = LayoutHelper.toPx(1, 25.0f);
															binding.contentContainer.setLayoutParams(layoutParams3);
															final TextView txtHeader = binding.txtHeader;
															FontManager.applyFont(txtHeader, 18.0f, 3);
															// Text shown in the empty-state area when the list
															// has nothing to display.
															txtHeader.setText((CharSequence) this.getString(R.string.strNoActivityHistoryForchild));
															layoutParams2 = (RelativeLayout.LayoutParams) binding.cancelContainer.getLayoutParams();
															layoutParams2.width = LayoutHelper.toPx(1, 98.0f);
															binding.cancelContainer.setLayoutParams(layoutParams2);
															RelativeLayout.LayoutParams layoutParams4 = (RelativeLayout.LayoutParams) binding.btnSubmit.getLayoutParams();
															float n;
															if (AppHelper.isTablet()) {
																n = 55.0f;
															} else {
																n = 60.0f;
															}
															// The submit button width is a fraction of the
															// cancel container width set just above: 55/98 on
															// tablets and 60/98 otherwise, so a 980 px container
															// gives 550 px or 600 px.
															layoutParams4.width = (int) (layoutParams2.width * n / 98.0f);
															binding.btnSubmit.setLayoutParams(layoutParams4);
															// Codes 8 and 9 go to ChildActionClickListener, the
															// same class the menu buttons use with codes 0 to 7.
															binding.cancelContainer.setOnClickListener(new ChildActionClickListener(this, 8));
															binding.btnCancel.setOnClickListener(new ChildActionClickListener(this, 9));
															// A fresh list is created on each view creation, so
															// entries from an earlier view are not reused.
															this.entries = new ArrayList();
															((RecyclerView) binding.llOutput).setLayoutManager(new GridLayoutManager(this.getActivity(), 1));
															((RecyclerView) binding.llOutput).addItemDecoration(new ZeroOffsetItemDecoration(4));
															ArrayList entries2 = this.entries;
															(this.adapter = new MultiTypeAdapter(4)).fragment = this;
															// The adapter shares entries rather than copying it,
															// keeping one list for both the fragment and the
															// adapter.
															adapter.data = entries2;
															((RecyclerView) binding.llOutput).setAdapter(adapter);
															((FloatingActionMenu) binding.rootView).setClosedOnTouchOutside(true);
															// The toggle listener does nothing when the menu opens or closes, as on the other list screens.
															((FloatingActionMenu) binding.rootView).setOnMenuToggleListener(new FloatingActionMenu.OnMenuToggleListener() {
																@Override
																public void onMenuToggle(boolean opened) {
																}
															});
															((FloatingActionMenu) binding.rootView).setOnMenuCloseOutsideListener(new IntentFactory( 12 ));
															((FloatingActionMenu) binding.rootView).showMenuButton(true);
															((FloatingActionMenu) binding.rootView).removeAllMenuButtons();
															((FloatingActionMenu) binding.rootView).setMenuButtonColorNormal(this.getResources().getColor(R.color.colorGreen));
															((FloatingActionMenu) binding.rootView).setClosedOnTouchOutside(true);
															((FloatingActionMenu) binding.rootView).setMenuButtonPlus(true);
															// Each menu entry is a mini green button whose label
															// and icon name an entry type, and its listener code
															// follows the order the buttons are added (0 to 7).
															final FloatingActionButton actionMenuButton = new FloatingActionButton(this.getActivity());
															actionMenuButton.setButtonSize(FloatingActionButton.SIZE_MINI);
															actionMenuButton.setColorNormal(this.getResources().getColor(R.color.colorGreen));
															actionMenuButton.setLabelText(this.getString(R.string.strBabyBulletin));
															actionMenuButton.setImageResource(R.mipmap.ic_daily_babybulletin);
															((FloatingActionMenu) binding.rootView).addMenuButton(actionMenuButton);
															actionMenuButton.setOnClickListener(new ChildActionClickListener(this, 0));
															final FloatingActionButton actionMenuButton2 = new FloatingActionButton(this.getActivity());
															actionMenuButton2.setButtonSize(FloatingActionButton.SIZE_MINI);
															actionMenuButton2.setColorNormal(this.getResources().getColor(R.color.colorGreen));
															actionMenuButton2.setLabelText(this.getString(R.string.strMeal));
															actionMenuButton2.setImageResource(R.mipmap.ic_daily_food);
															// Meal, drink and toilet training are enabled only
															// if the network is available when the view is
															// created; this file does not update that state
															// afterwards.
															actionMenuButton2.setEnabled(this.isNetworkAvailable());
															((FloatingActionMenu) binding.rootView).addMenuButton(actionMenuButton2);
															actionMenuButton2.setOnClickListener(new ChildActionClickListener(this, 1));
															final FloatingActionButton actionMenuButton3 = new FloatingActionButton(this.getActivity());
															actionMenuButton3.setButtonSize(FloatingActionButton.SIZE_MINI);
															actionMenuButton3.setColorNormal(this.getResources().getColor(R.color.colorGreen));
															actionMenuButton3.setLabelText(this.getString(R.string.strDrink));
															actionMenuButton3.setImageResource(R.mipmap.ic_daily_drink);
															actionMenuButton3.setEnabled(this.isNetworkAvailable());
															((FloatingActionMenu) binding.rootView).addMenuButton(actionMenuButton3);
															actionMenuButton3.setOnClickListener(new ChildActionClickListener(this, 2));
															final FloatingActionButton actionMenuButton4 = new FloatingActionButton(this.getActivity());
															actionMenuButton4.setButtonSize(FloatingActionButton.SIZE_MINI);
															actionMenuButton4.setColorNormal(this.getResources().getColor(R.color.colorGreen));
															actionMenuButton4.setLabelText(this.getString(R.string.strDiaperChanges));
															actionMenuButton4.setImageResource(R.mipmap.ic_common_diaper2);
															((FloatingActionMenu) binding.rootView).addMenuButton(actionMenuButton4);
															actionMenuButton4.setOnClickListener(new ChildActionClickListener(this, 3));
															final FloatingActionButton actionMenuButton5 = new FloatingActionButton(this.getActivity());
															actionMenuButton5.setButtonSize(FloatingActionButton.SIZE_MINI);
															actionMenuButton5.setColorNormal(this.getResources().getColor(R.color.colorGreen));
															actionMenuButton5.setLabelText(this.getString(R.string.strToiletTraining));
															actionMenuButton5.setImageResource(R.mipmap.ic_common_toilet2);
															actionMenuButton5.setEnabled(this.isNetworkAvailable());
															((FloatingActionMenu) binding.rootView).addMenuButton(actionMenuButton5);
															actionMenuButton5.setOnClickListener(new ChildActionClickListener(this, 4));
															final FloatingActionButton actionMenuButton6 = new FloatingActionButton(this.getActivity());
															actionMenuButton6.setButtonSize(FloatingActionButton.SIZE_MINI);
															actionMenuButton6.setColorNormal(this.getResources().getColor(R.color.colorGreen));
															actionMenuButton6.setLabelText(this.getString(R.string.strMyDay));
															actionMenuButton6.setImageResource(R.mipmap.ic_daily_myday);
															((FloatingActionMenu) binding.rootView).addMenuButton(actionMenuButton6);
															actionMenuButton6.setOnClickListener(new ChildActionClickListener(this, 5));
															final FloatingActionButton actionMenuButton7 = new FloatingActionButton(this.getActivity());
															actionMenuButton7.setButtonSize(FloatingActionButton.SIZE_MINI);
															actionMenuButton7.setColorNormal(this.getResources().getColor(R.color.colorGreen));
															actionMenuButton7.setLabelText(this.getString(R.string.strNaps));
															actionMenuButton7.setImageResource(R.mipmap.ic_daily_naps);
															((FloatingActionMenu) binding.rootView).addMenuButton(actionMenuButton7);
															actionMenuButton7.setOnClickListener(new ChildActionClickListener(this, 6));
															final FloatingActionButton actionMenuButton8 = new FloatingActionButton(this.getActivity());
															actionMenuButton8.setButtonSize(FloatingActionButton.SIZE_MINI);
															actionMenuButton8.setColorNormal(this.getResources().getColor(R.color.colorGreen));
															actionMenuButton8.setLabelText(this.getString(R.string.strSupplies));
															actionMenuButton8.setImageResource(R.mipmap.ic_daily_supplies);
															((FloatingActionMenu) binding.rootView).addMenuButton(actionMenuButton8);
															actionMenuButton8.setOnClickListener(new ChildActionClickListener(this, 7));
															// The submit container is made visible
															// unconditionally once the screen is built.
															binding.submitContainer.setVisibility(View.VISIBLE);
															this.showErrorPopupIfOffline();
															// The profile is fetched only when none is loaded, a
															// child is known and the device is online;
															// ProfileCallback mode 0 handles the reply.
															if (this.profileData == null && this.childId != null && this.isNetworkAvailable()) {
																this.getApi().fetchCalendar(this.getMainActivity(), this.childId, new ProfileCallback(this, 0));
															}
															this.UpdateParentScreen();
															// The parent screen is updated before the activity
															// list loads, and this first load asks for a
															// progress indicator.
															this.loadActivities(true);
															return binding.bottomSeparator;
														}
													}
												}
											}
										}
									}
								}
							}
						}
					}
				}
			}
		}
		// Reached only when a lookup returned null; getResourceName turns the id into its resource
		// name for the message.
		throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(id)));
	}

	@Override
	public final void onDestroyView() {
		super.onDestroyView();
		// Dropping the binding releases the view tree; code running after this must not read
		// binding.
		binding = null;
	}

	@Override
	public final void onViewCreated(View view, Bundle bundle) {
		// Insets listeners are set on the list and the floating menu, using binding created in
		// onCreateView, which runs first.
		ViewCompat.setOnApplyWindowInsetsListener(binding.llOutput, new DispatchHandler( 20 ));
		ViewCompat.setOnApplyWindowInsetsListener(binding.rootView, new ViewInsetsListener(this,  3));
	}

	public final void loadActivities(boolean isShowProgress) {
		// Offline, or without a child id or activity id, the call returns without a request or an
		// error.
		if (isNetworkAvailable()) {
            if (childId != null && activityId != null) {
                // The date goes out as yyyy-MM-dd, and ProfileCallback mode 1 receives the
                // progress data.
                getApi().loadModuleProgress(getActivity(), childId, activityId, DateFormatter.format("yyyy-MM-dd", selectedDate), new ProfileCallback(this,1), isShowProgress);
            }
        }
	}

}
