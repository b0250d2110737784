/*
 * Shows a two-tab list popup. The intent supplies a title, two tab labels, a string array per tab
 * and a disable_data array, and onCreate sizes every view before building a single-column
 * RecyclerView backed by MixedDetailAdapter. Tapping a tab swaps the adapter's items and moves the
 * visible underline, and firstTabSelected records which tab is showing. selectIndex, from
 * IndexCallback, reads that flag and returns the chosen index and name with RESULT_OK, while
 * Cancel returns RESULT_CANCELED; changed starts false and travels back as "change".
 */
package com.brivolin.androidClassroom.popup;

import app.list.IndexCallback;
import app.list.ActionClickListener4;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brivolin.androidClassroom.R;
import com.brivolin.androidClassroom.adapter.MixedDetailAdapter;
import com.brivolin.androidClassroom.fragment.ZeroOffsetItemDecoration;

import app.popup.click.BottomPaddingLayoutListener;

import app.api.FontManager;

import app.welcome.PopupActivity;
import app.util.LayoutHelper;

public class DestinationPopupView extends PopupActivity implements IndexCallback{
	@BindView(R.id.contentContainer) public LinearLayout contentContainer;

    @BindView(R.id.popupContainer) public LinearLayout popupContainer;
    @BindView(R.id.popupTitle) public TextView popupTitle;

	@BindView(R.id.llHeader) public LinearLayout llHeader;
	@BindView(R.id.firstTabText) public TextView firstTabText;
	@BindView(R.id.firstTabSeperator) public RelativeLayout firstTabSeperator;
	@BindView(R.id.secondTabText) public TextView secondTabText;
	@BindView(R.id.secondTabSeperator) public RelativeLayout secondTabSeperator;

	@BindView(R.id.listContent) public RecyclerView listContent;

    @BindView(R.id.bottomSeparator) public RelativeLayout bottomSeparator;
    @BindView(R.id.cancelContainer) public RelativeLayout cancelContainer;
    @BindView(R.id.btnCancel) public Button btnCancel;

	@BindView(R.id.popupCheckbox) public ImageView popupCheckbox;
	@BindView(R.id.popupNote) public TextView popupNote;
	@BindView(R.id.llCheckbox) public LinearLayout llCheckbox;

    /**
     * Built in onCreate; both tab handlers call setItems on it, so they rely on onCreate having
     * run.
     */
    public MixedDetailAdapter adapter;

	public String[] firstTabData;
	public String[] secondTabData;
	/**
	 * Only handed to the adapter's items field in onCreate.
	 */
	public String[] disabledData;

	public boolean changed;
	/**
	 * Starts true, matching the first tab being shown first; the tab handlers flip it and
	 * selectIndex reads it.
	 */
	public boolean firstTabSelected = true;

    @OnClick(R.id.btnCancel)
    public void actionCancel()
    {
        setResult(RESULT_CANCELED, new Intent());
        finish();
    }

	@OnClick(R.id.firstTabText)
	public void actionFirstTab()
	{
		// A tap on the tab already active does nothing, so the list is not reset; the active label
		// gets setScaledTextSize and the other setBodyTextSize, the pairing onCreate sets up.
		if(!firstTabSelected) {
			firstTabSelected = true;
			firstTabSeperator.setVisibility(View.VISIBLE);
			secondTabSeperator.setVisibility(View.INVISIBLE);
			adapter.setItems(firstTabData);
			FontManager.setScaledTextSize(firstTabText, 16.0f, 0);
			FontManager.setBodyTextSize(secondTabText, 16.0f, 0);
		}
	}

	@OnClick(R.id.secondTabText)
	public void actionSecondTab()
	{
		if(firstTabSelected) {
			firstTabSelected = false;
			firstTabSeperator.setVisibility(View.INVISIBLE);
			secondTabSeperator.setVisibility(View.VISIBLE);
			adapter.setItems(secondTabData);
			FontManager.setBodyTextSize(firstTabText, 16.0f, 0);
			FontManager.setScaledTextSize(secondTabText, 16.0f, 0);
		}
	}

	/**
	 * index must fit the array of the tab now showing, since name is read from firstTabData or
	 * secondTabData with it; an index past the end throws ArrayIndexOutOfBoundsException.
	 */
	@Override
	public final void selectIndex(int index)
	{
		Intent resultIntent = new Intent();
		resultIntent.putExtra("firstTab", firstTabSelected);
		resultIntent.putExtra("index", index);
		resultIntent.putExtra("change", changed);
		if(firstTabSelected)
			resultIntent.putExtra("name", firstTabData[index]);
		else
			resultIntent.putExtra("name", secondTabData[index]);
		setResult(RESULT_OK, resultIntent);
		finish();
	}

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.popup_destination);

        // Must follow setContentView; the layout-param casts below assume each view's parent is
        // the LinearLayout or RelativeLayout written, else ClassCastException.
        ButterKnife.bind(this);

		String title = getIntent().getStringExtra("title");
		String firstSelect = getIntent().getStringExtra("first_tab");
		String secondSelect = getIntent().getStringExtra("second_tab");
		firstTabData = getIntent().getStringArrayExtra("first_data");
		secondTabData = getIntent().getStringArrayExtra("second_data");
		disabledData = getIntent().getStringArrayExtra("disable_data");
		// A missing "bottom" extra counts as true and picks the fixed bottom padding branch below.
		boolean chooseRoomType = getIntent().getBooleanExtra("bottom", true);
		//margin bottom: 12
		int nMargin12 = LayoutHelper.toPx(1, 12.0F);
		//border: 3
		int nMarginBorder3 = LayoutHelper.toPx(0, 3.0F);
		int nWidth342 = LayoutHelper.toPx(0, 342.0F);
		int nWidth100 = LayoutHelper.toPx(0, 100.0F);
		//height margin 1
		int nHeight1 = LayoutHelper.toPx(5, 1.0F);
		//left margin: 6
		int nMargin6LeftRight = LayoutHelper.toPx(0, 6.0F);
		int nSize20 = LayoutHelper.toPx(0, 20.0F);
		int nHeightHeader = LayoutHelper.toPx(0, 48.0F);
		int nHeight4 = LayoutHelper.toPx(0, 4.0F);

        //Apply all
        FontManager.setBodyTextSize(popupTitle, 19.0f, 0);
        popupTitle.setText(title);
        LinearLayout.LayoutParams llTitleParam = (LinearLayout.LayoutParams)popupTitle.getLayoutParams();
        llTitleParam.bottomMargin = nMargin12;
        popupTitle.setLayoutParams(llTitleParam);

        contentContainer.setPadding(nMarginBorder3, nMarginBorder3, nMarginBorder3, nMarginBorder3);
        RelativeLayout.LayoutParams rlPopupParam = (RelativeLayout.LayoutParams)popupContainer.getLayoutParams();
        rlPopupParam.width = nWidth342;
        popupContainer.setLayoutParams(rlPopupParam);

        LinearLayout.LayoutParams rlHeaderParam = (LinearLayout.LayoutParams)llHeader.getLayoutParams();
        rlHeaderParam.height = nHeightHeader;
        llHeader.setLayoutParams(rlHeaderParam);

        RelativeLayout.LayoutParams rlFirstTabParam = (RelativeLayout.LayoutParams)firstTabSeperator.getLayoutParams();
        rlFirstTabParam.height = nHeight4;
        firstTabSeperator.setLayoutParams(rlFirstTabParam);
        FontManager.setScaledTextSize(firstTabText, 16.0f, 0);
		firstTabText.setText(firstSelect);

        RelativeLayout.LayoutParams rlSecondTabParam = (RelativeLayout.LayoutParams)secondTabSeperator.getLayoutParams();
        rlSecondTabParam.height = nHeight4;
        secondTabSeperator.setLayoutParams(rlSecondTabParam);
        FontManager.setBodyTextSize(secondTabText, 16.0f, 0);
		secondTabText.setText(secondSelect);

        RelativeLayout.LayoutParams rlCancelParam = (RelativeLayout.LayoutParams)cancelContainer.getLayoutParams();
        rlCancelParam.width = nWidth100;
        // The cancel box keeps a 100:40 ratio, so a width of 250 px gives a height of 100 px.
        rlCancelParam.height = (int) (rlCancelParam.width * 40.0F / 100.0F);
        cancelContainer.setLayoutParams(rlCancelParam);

        FontManager.setBodyTextSize(btnCancel, 16.0f, 0);
		btnCancel.setText(getString(R.string.Cancel));

        LinearLayout.LayoutParams llSeperatorParam = (LinearLayout.LayoutParams)bottomSeparator.getLayoutParams();
        llSeperatorParam.height = nHeight1;
        bottomSeparator.setLayoutParams(llSeperatorParam);

        FontManager.setBodyTextSize(popupNote, 17.0f, 2);
		popupNote.setText(getString(R.string.strChangemylocation));

        LinearLayout.LayoutParams llCheckboxParam = (LinearLayout.LayoutParams)llCheckbox.getLayoutParams();
        llCheckboxParam.topMargin = LayoutHelper.toPx(0, 10.0F);
        llCheckbox.setLayoutParams(llCheckboxParam);

        LinearLayout.LayoutParams llTxtNoteParams = (LinearLayout.LayoutParams)popupNote.getLayoutParams();
		llTxtNoteParams.leftMargin = nMargin6LeftRight;
		popupNote.setLayoutParams(llTxtNoteParams);

		LinearLayout.LayoutParams llCheckBoxParams = (LinearLayout.LayoutParams)popupCheckbox.getLayoutParams();
		llCheckBoxParams.height = llCheckBoxParams.width = nSize20;
		popupCheckbox.setLayoutParams(llCheckBoxParams);

		// True sets a fixed rlBottomPadding height; false registers a global-layout listener on
		// popupContainer with the cancel params and the status bar height.
		if(chooseRoomType == true) {
			RelativeLayout.LayoutParams rlBottomPadding = (RelativeLayout.LayoutParams)findViewById(R.id.rlBottomPadding).getLayoutParams();
			rlBottomPadding.height = LayoutHelper.toPx(1, 30.0F);
			findViewById(R.id.rlBottomPadding).setLayoutParams(rlBottomPadding);
		}
		else {
			int statusBarHeight = 0;
			// getIdentifier returns 0 when the platform dimen is absent, leaving statusBarHeight
			// at 0.
			int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
			if (resourceId > 0) {
				statusBarHeight = getResources().getDimensionPixelSize(resourceId);
			}
			popupContainer.getViewTreeObserver().addOnGlobalLayoutListener(new BottomPaddingLayoutListener(this, rlCancelParam, statusBarHeight, 0));
		}

		// fullHeight scales the width by 353/342, and rowHeight fits six rows into what is left
		// after header, separator and two borders. With width 342, header 48, separator 1 and
		// border 3 px: fullHeight 353, inner 304, pPadding 298, and rowHeight 49 by integer
		// division. Three rows total 6+48+1+147=202; seven total 398, cut to 353.
		int fullHeight = (int) (rlPopupParam.width * 353.0F / 342.0F);
		int innerHeight = fullHeight - rlHeaderParam.height - llSeperatorParam.height;
		int pPadding = innerHeight - 2 * nMarginBorder3;
		int rowHeight = pPadding/6;
		// Sized by the longer tab so switching tabs never changes the popup's height; both arrays
		// must be non-null here or .length throws.
		int count = firstTabData.length > secondTabData.length ? firstTabData.length : secondTabData.length;
		int totalHeight = 2*nMarginBorder3 + rlHeaderParam.height + llSeperatorParam.height + count * rowHeight;
		LinearLayout.LayoutParams llContentParam = (LinearLayout.LayoutParams) contentContainer.getLayoutParams();
		llContentParam.height = totalHeight;
		if(llContentParam.height > fullHeight) {
			llContentParam.height = fullHeight;
		}
		contentContainer.setLayoutParams(llContentParam);
		adapter = new MixedDetailAdapter(1);
		adapter.fragment = this;
		// The first tab's array goes in first, matching firstTabSelected's starting value.
		adapter.filter = firstTabData;
		adapter.items = disabledData;
		adapter.rowHeight = rowHeight;

  		// One span makes a single column.
  		listContent.setLayoutManager(new GridLayoutManager(this, 1));
		listContent.addItemDecoration(new ZeroOffsetItemDecoration(27));
		listContent.setAdapter(adapter);

		changed = false;
		// The checkbox starts off alongside changed = false; the llCheckbox listener gets this
		// activity and code 9.
		popupCheckbox.setImageResource(R.mipmap.checkbox_off);

		llCheckbox.setOnClickListener(new ActionClickListener4(this, 9));
    }

}
