/*
 * Shows a popup list of checkable text rows built from an Intent's "contents" array, with an
 * optional leading "All" row, and returns the ticked state to the caller as a boolean array.
 * Callers build the Intent with createIntent and start this activity for a result. onCreate reads
 * the extras, fills checked, binds views and inflates one row per item, or two items per row on
 * tablets with more than seven entries. Taps go through toggleSelection, which updates checked and
 * redraws through updateCheckboxImage; items, checked and checkboxViews all share the same
 * indexes. actionSubmit copies checked, minus the "All" slot, into the "selection" extra, while
 * actionCancel returns RESULT_CANCELED with no data.
 */
package com.brivolin.androidClassroom.popup;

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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brivolin.androidClassroom.R;

import app.util.ClassroomUtils;
import app.util.FontHelper;
import app.util.LayoutHelper;

import java.util.ArrayList;
import java.util.Arrays;

public class CheckboxPopup2 extends Activity {


    /**
     * One image per entry of items, filled by setupItemView; because the indexes match items and
     * checked, updateCheckboxImage can redraw any entry by its index.
     */
    public ImageView[] checkboxViews;

    /**
     * Entries in display order; when hideAll is false, index 0 is the literal "All" and the
     * caller's items start at index 1.
     */
    public ArrayList<String> items;
    // When false, a leading "All" entry is shown at index 0
    public boolean hideAll = false;
    /**
     * Ticked state for each entry of items, with the same length and indexes; it is the only state
     * actionSubmit reads.
     */
    public boolean[] checked;
    /**
     * Either 1 or 2, set in onCreate and used as the step of the row loop, so each inflated row
     * holds this many entries.
     */
    public int columns = 1;

    @BindView(R.id.contentContainer)
    public LinearLayout contentContainer;

    @BindView(R.id.popupContainer)
    public LinearLayout popupContainer;

    @BindView(R.id.txtHeader)
    public TextView txtHeader;

    @BindView(R.id.bottomSeparator)
    public RelativeLayout bottomSeparator;

    @BindView(R.id.bottomContainer)
    public LinearLayout bottomContainer;

    @BindView(R.id.cancelContainer)
    public RelativeLayout cancelContainer;

    @BindView(R.id.btnCancel)
    public Button btnCancel;

    @BindView(R.id.submitContainer)
    public RelativeLayout submitContainer;
    @BindView(R.id.btnSubmit)
    public Button btnSubmit;

    @BindView(R.id.svOutput)
    public ScrollView svOutput;

    @BindView(R.id.llOutput)
    public LinearLayout llOutput;

    @OnClick(R.id.btnCancel)
    public void actionCancel(View view) {
        // An empty Intent is returned, so on cancel the caller gets no "selection" extra.
        setResult(RESULT_CANCELED, new Intent());
        this.finish();
    }

    @OnClick(R.id.btnSubmit)
    public void actionSubmit(View view) {

        Intent data  = new Intent();

        // The "All" entry, if shown, is not part of the returned selection
        int ln = hideAll ? checked.length : checked.length-1;
        boolean[] outcnt = new boolean[ln];
        // Example with "All" shown: checked {All,a,b,c} has length 4, so ln is 3 and outcnt
        // receives checked[1..3]; with hideAll set it is a straight copy.
        for (int i = 0; i<ln; i++) {
            outcnt[i] = checked[hideAll ? i: i+1];
        }
        data.putExtra("selection", outcnt);

        setResult(RESULT_OK, data);
        this.finish();

    }

    /**
     * Builds the launch Intent; selected should have at least as many values as items, because
     * onCreate reads one selected value per item. "hide" is always true here, so popups opened
     * this way never show the "All" row.
     */
    public static Intent createIntent(Activity ac, String title, String[] items, boolean[] selected){
        Intent result = new Intent(ac, CheckboxPopup2.class);
        result.putExtra("title",title);
        result.putExtra("contents",items);
        result.putExtra("selected",selected);
        result.putExtra("hide", true);
        return result;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.popup_checkbox);

        // Intents that omit "hide" default to false and so show the "All" row.
        hideAll = getIntent().getBooleanExtra("hide", false);

        items = new ArrayList<String>();
        if (!hideAll)
            items.add("All");
        // The "contents" extra must be present, because Arrays.asList rejects a null array; caller
        // entries follow the optional "All" entry.
        items.addAll(Arrays.asList(getIntent().getStringArrayExtra("contents")));

        String headertext = getIntent().getStringExtra("title");

        // Two columns appear only on tablets with more than seven entries, counting "All"; for
        // example, seven caller items plus "All" make eight entries, which gives two columns.
        columns = items.size()>7 && ClassroomUtils.isTablet() ? 2 : 1;

        boolean[] selected = getIntent().getBooleanArrayExtra("selected");
        checked = new boolean[items.size()];
        if (selected!=null) {
            // ctr starts past the "All" slot, so selected[0] lands in checked[1]. The loop runs
            // until checked is full, so selected needs at least as many values as "contents".
            // checked[0] is then set only while every other entry is checked.
            int ctr = hideAll ? 0 : 1;
            for (int i = 0; ctr<items.size(); i++)
                checked[ctr++] = selected[i];
            if (!hideAll) {
                boolean allSet = true;
                for (int i = 1; i < checked.length; i++)
                    allSet = allSet && checked[i];
                checked[0] = allSet;
            }
        }


        checkboxViews = new ImageView[items.size()];

        int padding_3dp = LayoutHelper.scale(3, 0);
        int margin_18dp = LayoutHelper.scale(18, 1);
        int separator_1dp = LayoutHelper.scale(1, 5);

        int cancel_width = LayoutHelper.scale(112, 0);
        int cancel_height = LayoutHelper.scale(40, 0);

        // Binding must follow setContentView so the @BindView fields can be found in the inflated
        // layout; every use of those fields below depends on it.
        ButterKnife.bind(this);

        contentContainer.setPadding(padding_3dp,padding_3dp,padding_3dp,padding_3dp);

        if (columns>1) {
            LayoutHelper.setWidth(popupContainer, LayoutHelper.scale(564, 1));
        }
        else {
            LayoutHelper.setWidth(popupContainer, LayoutHelper.scale(342, 0));
        }

        LayoutHelper.setPaddingRect(txtHeader,0,margin_18dp,0,margin_18dp);
        FontHelper.setScaledFont(txtHeader, 16, 0, 0);
        txtHeader.setText(headertext);



        LayoutHelper.setHeight(bottomSeparator,separator_1dp);
        LayoutHelper.setTopMarginScaled(bottomContainer,30,1);

        LayoutHelper.setSize(cancelContainer,cancel_width, cancel_height);
        LayoutHelper.setSize(submitContainer,cancel_width, cancel_height);
        LayoutHelper.setStartMargin(submitContainer,LayoutHelper.scale(24, 1));


        FontHelper.setScaledFont(btnCancel, 16, 0, 0);
        FontHelper.setScaledFont(btnSubmit, 16, 0, 0);

        btnCancel.setText(getString(R.string.strCancel));
        btnSubmit.setText(getString(R.string.strOK));

        int row_height = LayoutHelper.scale(55, 0);

        // The list is capped at 9.6 rows on tablets with more than 18 entries and at 7.6 rows on
        // phones with more than 7, so part of the next row shows at the bottom. For example, if
        // row_height is 100 px, the phone list becomes 760 px.
        if (ClassroomUtils.isTablet()) {
            if (items.size()>18)
                LayoutHelper.setHeight(svOutput, (int) (row_height * 9.6f));
        }
        else {
            if (items.size()>7)
                LayoutHelper.setHeight(svOutput, (int) (row_height * 7.6f));
        }

        // One inflated row per step of columns: with 9 entries and 2 columns, rows start at 0, 2,
        // 4, 6 and 8, and the row at 8 shows only its left cell because index 9 is past the end.
        for (int i = 0; i<items.size(); i+=columns) {

            View nv = getLayoutInflater().inflate(R.layout.item_checkbox_popup2, null);

            final LinearLayout llCont = (LinearLayout) nv.findViewById(R.id.llContainer);
            LayoutHelper.setHeight(llCont,row_height);

            LinearLayout llLeft = (LinearLayout) nv.findViewById(R.id.llLeftContent);
            setupItemView(i, llLeft);

            LinearLayout llRight = (LinearLayout) nv.findViewById(R.id.llRightContent);

            // The right cell starts hidden and is shown only when this row has a second entry.
            llRight.setVisibility(View.GONE);
            if (columns>1 && i+1<items.size()) {
                setupItemView(i + 1, llRight);
                llRight.setVisibility(View.VISIBLE);
            }

            RelativeLayout rlseparator = (RelativeLayout) nv.findViewById(R.id.rlseparator);
            LayoutHelper.setHeight(rlseparator, separator_1dp);
            // The separator under the last row is hidden but keeps its space, since INVISIBLE is
            // used rather than GONE.
            if (i+columns>=items.size()) {
                rlseparator.setVisibility(View.INVISIBLE);
            }

            llOutput.addView(nv);
        }
    }

    /**
     * Fills one cell with the text and checkbox for items[index], records its image in
     * checkboxViews and makes the whole cell toggle that index when tapped. It must run before
     * updateCheckboxImage is called for the same index, because that method reads
     * checkboxViews[index].
     */
    public final void setupItemView(final int index, LinearLayout llCont) {
        ImageView imgCheckbox = (ImageView) llCont.findViewById(R.id.imgCheckbox);
        TextView txtGender = (TextView) llCont.findViewById(R.id.txtCheckbox);

        int padding_18dp = LayoutHelper.scale(22, 1);
        int checkbox_size = LayoutHelper.scale(25, 1);
        int checkbox_hmargin = LayoutHelper.scale(15, 1);

        FontHelper.setScaledFont(txtGender, 16,0,0);
        LayoutHelper.setPaddingRect(llCont,padding_18dp,0,padding_18dp,0);
        LayoutHelper.setSquareSize(imgCheckbox, checkbox_size);
        LayoutHelper.setEndMargin(imgCheckbox,checkbox_hmargin);

        checkboxViews[index] = imgCheckbox;

        txtGender.setText(items.get(index));

        imgCheckbox.setImageResource(R.mipmap.checkbox_off);
        updateCheckboxImage(index);

        llCont.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleSelection(index);
            }
        });
    }


    /**
     * Flips one entry and keeps the "All" entry consistent with the rest; it relies on
     * checkboxViews being filled for every index, which onCreate finishes before any tap can
     * arrive.
     */
    public final void toggleSelection(int index) {

        // Toggling "All" sets every entry to the same state
        if (!hideAll && index==0) {
            // Every entry, including index 0, takes the negation of the current "All" state; for
            // example, with "All" off and some entries on, every entry ends up on.
            boolean allSetting = !checked[0];
            for (int i = 0; i<checked.length; i++) {
                checked[i] = allSetting;
                updateCheckboxImage(i);
            }

        }
        else  {
            checked[index] = !checked[index];
            updateCheckboxImage(index);


            // Keep "All" checked only while every other entry is checked
            if (!hideAll) {
                // The scan starts at 1 to skip "All": unticking any one entry clears "All", and
                // ticking the last unticked entry sets it.
                boolean allSet = true;
                for (int i = 1; i < checked.length; i++) {
                    if (!checked[i]) {
                        allSet = false;
                        break;
                    }
                }
                checked[0] = allSet;
                updateCheckboxImage(0);
            }
        }
    }

    /**
     * Swaps the drawable to match checked[index]; an index at or past checked.length is ignored.
     */
    public final void updateCheckboxImage(int index) {
        if (index<checked.length) {
            if (checked[index])
                checkboxViews[index].setImageResource(R.mipmap.checkbox_on);
            else
                checkboxViews[index].setImageResource(R.mipmap.checkbox_off);
        }
    }

}
