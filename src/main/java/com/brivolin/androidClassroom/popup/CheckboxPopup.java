/*
 * Shows a popup with one checkbox row per string from the "contents" extra, optionally led by an
 * "All" row, under a title from the "title" extra. onCreate reads the extras and sizes the fixed
 * views. It then inflates one row per entry into llOutput, keeps each row's image in checkboxes,
 * or in allCheckbox for the "All" row, and gives each row a click listener. actionSubmit returns
 * the selection array, one flag per content entry, under "selection" with RESULT_OK, while
 * actionCancel returns RESULT_CANCELED with an empty Intent, and both then end the activity.
 */
package com.brivolin.androidClassroom.popup;

import app.list.ActionClickListener;
import app.list.ItemClickListener;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import app.api.FontManager;
import app.welcome.PopupActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brivolin.androidClassroom.R;
import app.util.LayoutHelper;

public class CheckboxPopup extends PopupActivity
{
    @BindView(R.id.contentContainer) public LinearLayout contentContainer;

    @BindView(R.id.popupContainer) public LinearLayout popupContainer;
    @BindView(R.id.txtHeader) public TextView txtHeader;

    @BindView(R.id.bottomSeparator) public RelativeLayout bottomSeparator;
    @BindView(R.id.bottomContainer) public LinearLayout bottomContainer;
    @BindView(R.id.cancelContainer) public RelativeLayout cancelContainer;
    @BindView(R.id.btnCancel) public Button btnCancel;

    @BindView(R.id.submitContainer) public RelativeLayout submitContainer;
    @BindView(R.id.btnSubmit) public Button btnSubmit;

	@BindView(R.id.svOutput) public ScrollView svOutput;
	@BindView(R.id.llOutput) public LinearLayout llOutput;

    /**
     * Result code that actionCancel sends back.
     */
    public static final int defaultResult = RESULT_CANCELED;

    /**
     * The checkbox list without its "All" row.
     */
    public static Intent createIntentHideAll(Activity context, String title, String[] contents) {
        // onCreate reads exactly these three extras; a launcher that leaves out "hide" gets the
        // All row shown.
        Intent intent = new Intent(context, CheckboxPopup.class);
        intent.putExtra("title", title);
        intent.putExtra("contents", contents);
        intent.putExtra("hide", true);
        return intent;
    }

	/**
	 * One flag per entry of contents, in the same order; Java starts every flag false, and
	 * actionSubmit returns the array as it stands.
	 */
	public boolean[] selection;

	public String[] contents;

	/**
	 * Stays false unless the launching intent carries a "hide" extra set to true.
	 */
	public boolean hideAll = false;

	/**
	 * Row images indexed like contents; allCheckbox holds the All row's image and stays null when
	 * hideAll is true.
	 */
	public ImageView[] checkboxes;
	public ImageView allCheckbox;

    @OnClick(R.id.btnCancel)
    public void actionCancel(View btn)
    {
        setResult(defaultResult, new Intent());
        finish();
    }


    @OnClick(R.id.btnSubmit)
    public void actionSubmit(View btn)
    {
        Intent resultIntent = new Intent();
		// Index i of the returned array lines up with contents[i].
		resultIntent.putExtra("selection", selection);
        setResult(RESULT_OK, resultIntent);
        finish();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.popup_checkbox);

		if(getIntent().hasExtra("hide")) {
			hideAll = getIntent().getBooleanExtra("hide", false);
		}
		// getStringArrayExtra gives null when the extra is absent, and contents.length below then
		// throws NullPointerException, so the launcher must always pass "contents".
		contents = getIntent().getStringArrayExtra("contents");

		String header = getIntent().getStringExtra("title");

		int amount = contents.length;
		// amount counts the visible rows: five entries give 6 with the All row, and 5 when hideAll
		// is set.
		amount = hideAll ? amount : amount + 1;

		// Both arrays are sized by contents alone, because the All row has no slot in either.
		selection = new boolean[contents.length];
		checkboxes = new ImageView[contents.length];

        // Binding needs the layout from setContentView already in place; before this line every
        // bound field is null, so all the sizing below must come after it.
        ButterKnife.bind(this);

        //initParams
		//border 3
        int nMargin3 = LayoutHelper.toPx(0, 3.0F);
		//15
        int marginTextView = LayoutHelper.toPx(0, 15.0F);
		//top 18, bottom 22
        int marginTitle18 = LayoutHelper.toPx(1, 18.0F);
		int marginTitle22 = LayoutHelper.toPx(1, 22.0F);
		//height margin 1
        int nHeight1 = LayoutHelper.toPx(5, 1.0F);
		int rlWidthButton = LayoutHelper.toPx(0, 112.0F);
		int rlHeightButton = LayoutHelper.toPx(0, 40.0F);
		int imageSizeWidth25 = LayoutHelper.toPx(1, 25.0F);
		int imageSizeHeight15 = LayoutHelper.toPx(1, 15.0F);

		int nMarginElement = LayoutHelper.toPx(0, 342.0F);
		int nHeightOutput = LayoutHelper.toPx(0, 413.0F);

        //Apply all
        contentContainer.setPadding(nMargin3, nMargin3, nMargin3, nMargin3);

        LayoutHelper.setWidth(popupContainer, nMarginElement);

        txtHeader.setPadding(0, marginTitle18, 0, marginTitle22);
        FontManager.setBodyTextSize(txtHeader, 16.0F, 0);
		txtHeader.setText(header);

        LayoutHelper.setHeight(bottomSeparator, nHeight1);

        LayoutHelper.setTopMarginScaled(bottomContainer, 30.0F, 1);
        LayoutHelper.setSize(cancelContainer, rlWidthButton, rlHeightButton);
        LayoutHelper.setSize(submitContainer, rlWidthButton, rlHeightButton);
        LayoutHelper.setStartMargin(submitContainer, LayoutHelper.toPx(1, 24.0F));

        FontManager.setBodyTextSize(btnCancel, 16.0F, 0);
        FontManager.setBodyTextSize(btnSubmit, 16.0F, 0);

		btnCancel.setText(getString(R.string.strCancel));
		btnSubmit.setText(getString(R.string.strOK));

        // Past seven rows the scroll view gets the fixed nHeightOutput height so the list scrolls;
        // seven entries plus the All row make 8 and trigger it, while seven entries with hideAll
        // make 7 and keep the layout's own height.
        if(amount > 7) {
	        LayoutHelper.setHeight(svOutput, nHeightOutput);
        }

		// index -1 is the "All" row, left out when hideAll is set
		for(int i = -1; i < contents.length; i++) {
			if(!hideAll || i != -1) {
				View checkboxItem = getLayoutInflater().inflate(R.layout.item_checkbox_popup, null);

				LinearLayout llContainer = (LinearLayout) checkboxItem.findViewById(R.id.llContainer);
				ImageView imgCheckbox = (ImageView) checkboxItem.findViewById(R.id.imgCheckbox);
				TextView txtCheckbox = (TextView) checkboxItem.findViewById(R.id.txtCheckbox);
				RelativeLayout rlseparator = (RelativeLayout) checkboxItem.findViewById(R.id.rlseparator);

				FontManager.setBodyTextSize(txtCheckbox, 16.0F, 0);
				llContainer.setPadding(marginTitle22, marginTextView, marginTitle22, marginTextView);
				LayoutHelper.setSquareSize(imgCheckbox, imageSizeWidth25);
				LayoutHelper.setEndMargin(imgCheckbox, imageSizeHeight15);

				LayoutHelper.setHeight(rlseparator, nHeight1);

				llOutput.addView(checkboxItem);
				// The final row's separator is hidden; with an empty contents array and the All
				// row shown, the test holds at i == -1, so the All row loses its separator.
				if(i == contents.length -1 )
					rlseparator.setVisibility(View.INVISIBLE);

				// The All row's listener gets only the activity and 3, while each item row's
				// listener also receives i, its index into contents, checkboxes and selection.
				if(i == -1) {
					allCheckbox = imgCheckbox;
					txtCheckbox.setText(getString(R.string.strAll));
					llContainer.setOnClickListener(new ActionClickListener(this, 3));
				} else {
					checkboxes[i] = imgCheckbox;
					txtCheckbox.setText(contents[i]);
					imgCheckbox.setImageResource(R.mipmap.checkbox_off);
					llContainer.setOnClickListener(new ItemClickListener(this, i, 8));
				}
			}
		}
    }

}
