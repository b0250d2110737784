/*
 * Runs a popup activity that shows a title, two tab labels and a list of strings, and sends the
 * chosen entry back to the activity that launched it. onCreate inflates the layout and checks
 * every required child view in a fixed order. It then wraps those views in a
 * PhoneVerificationBinding and reads the title, the tab texts and two string arrays from the
 * launching intent. Next it sizes the views from scaled design values and fills a one-column
 * RecyclerView with the first array. selectIndex uses firstTab to pick which array a position
 * refers to, returns the index and name as the result, and closes the popup.
 */
package com.brivolin.androidClassroom.popup;

import app.list.IndexCallback;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.PhoneVerificationBinding;
import app.api.FontManager;
import app.popup.click.TabPopupClickListener;
import app.welcome.PopupActivity;

import com.brivolin.androidClassroom.R;
import com.brivolin.androidClassroom.adapter.MixedDetailAdapter;
import com.brivolin.androidClassroom.fragment.ZeroOffsetItemDecoration;

import app.util.ViewFinder;
import app.util.LayoutHelper;

public class TabPopupView extends PopupActivity implements IndexCallback {

    public static final int DEFAULT_INDEX = 0;

    /**
     * Both arrays are read from the "first_data" and "second_data" extras in onCreate. Their
     * lengths are used for sizing, and selectIndex indexes into them, so both must be present
     * before the list is shown.
     */
    public String [] firstData, secondData;

    /**
     * Built only after every child view is found. onCreate reaches the title label as txtTwo, the
     * tab labels as txtOne and otpInput, the list as inputCode and the cancel button as buttonOne.
     */
    public PhoneVerificationBinding views;

    /**
     * Created with firstData, so the list starts out showing the first tab's entries.
     */
    public MixedDetailAdapter listAdapter;

    /**
     * Selects which array selectIndex reads the name from. It starts as true, which matches the
     * adapter being filled with firstData.
     */
    public boolean firstTab = true;

    @Override
    public final void selectIndex(int position) {

        // The caller receives three extras: "firstTab", "index" and "name". Name is the string at
        // the position in the active array.
        Intent returnIntent = new Intent();
        returnIntent.putExtra("firstTab", firstTab);
        returnIntent.putExtra("index", position);
        // The position must lie inside the active array, or the lookup throws
        // ArrayIndexOutOfBoundsException; for example, with firstTab false and position 2 the name
        // is secondData[2].
        if (firstTab){
            returnIntent.putExtra("name", firstData[position]);
        }
        else {
            returnIntent.putExtra("name", secondData[position]);
        }
        // The result is set before finish() so that it is delivered when the activity closes.
        setResult(RESULT_OK,returnIntent);
        finish();

    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        View popup = getLayoutInflater().inflate(R.layout.popup_tabs, null, false);

        // Every child view is required; missingId tracks the one reported if a lookup fails
        int missingId = R.id.bottomSeparator;
        // Each successful lookup moves missingId to the next ID before that view is looked up. If
        // several views are absent, the first one in this order is the one reported.
        RelativeLayout bottomSeparator = (RelativeLayout) ViewFinder.findChildViewById(popup, R.id.bottomSeparator);
        if (bottomSeparator != null) {
            missingId = R.id.btnCancel;
            Button btnCancel = (Button) ViewFinder.findChildViewById(popup, R.id.btnCancel);
            if (btnCancel != null) {
                missingId = R.id.cancelContainer;
                RelativeLayout cancelContainer = (RelativeLayout) ViewFinder.findChildViewById(popup, R.id.cancelContainer);
                if (cancelContainer != null) {
                    missingId = R.id.contentContainer;
                    LinearLayout contentContainer = (LinearLayout) ViewFinder.findChildViewById(popup, R.id.contentContainer);
                    if (contentContainer != null) {
                        missingId = R.id.firstTabSeperator;
                        RelativeLayout firstTabSeperator = (RelativeLayout) ViewFinder.findChildViewById(popup, R.id.firstTabSeperator);
                        if (firstTabSeperator != null) {
                            missingId = R.id.firstTabText;
                            TextView firstTabLabel = (TextView) ViewFinder.findChildViewById(popup, R.id.firstTabText);
                            if (firstTabLabel != null) {
                                missingId = R.id.listContent;
                                RecyclerView listContent = (RecyclerView) ViewFinder.findChildViewById(popup, R.id.listContent);
                                if (listContent != null) {
                                    missingId = R.id.llHeader;
                                    LinearLayout llHeader = (LinearLayout) ViewFinder.findChildViewById(popup, R.id.llHeader);
                                    if (llHeader != null) {
                                        missingId = R.id.popupContainer;
                                        LinearLayout popupContainer = (LinearLayout) ViewFinder.findChildViewById(popup, R.id.popupContainer);
                                        if (popupContainer != null) {
                                            missingId = R.id.popupTitle;
                                            TextView popupTitle = (TextView) ViewFinder.findChildViewById(popup, R.id.popupTitle);
                                            if (popupTitle != null) {
                                                missingId = R.id.secondTabSeperator;
                                                RelativeLayout secondTabSeperator = (RelativeLayout) ViewFinder.findChildViewById(popup, R.id.secondTabSeperator);
                                                if (secondTabSeperator != null) {
                                                    missingId = R.id.secondTabText;
                                                    TextView secondTabLabel = (TextView) ViewFinder.findChildViewById(popup, R.id.secondTabText);
                                                    if (secondTabLabel != null) {
                                                        // The layout's root must be a RelativeLayout, or
                                                        // this cast throws.
                                                        RelativeLayout root = (RelativeLayout) popup;
                                                        this.views = new PhoneVerificationBinding(root, bottomSeparator, btnCancel, cancelContainer,
                                                                contentContainer, firstTabSeperator, firstTabLabel, listContent, llHeader,
                                                                popupContainer, popupTitle, secondTabSeperator, secondTabLabel);
                                                        setContentView(root);

                                                        // A missing "title" or tab text gives null, which
                                                        // then shows as an empty label. A missing array also
                                                        // gives null, and that makes the length reads
                                                        // further down throw.
                                                        String title = getIntent().getStringExtra("title");
                                                        String firstTabText = getIntent().getStringExtra("first_tab");
                                                        String secondTabText = getIntent().getStringExtra("second_tab");
                                                        firstData = getIntent().getStringArrayExtra("first_data");
                                                        secondData = getIntent().getStringArrayExtra("second_data");

                                                        getIntent().getBooleanExtra("bottom", true);

                                                        // The title's bottom margin comes from the 12.0f
                                                        // design value, scaled through LayoutHelper.toPx
                                                        // before it is applied.
                                                        LinearLayout.LayoutParams titleParams = (LinearLayout.LayoutParams) views.txtTwo.getLayoutParams();
                                                        titleParams.bottomMargin = LayoutHelper.toPx(1, 12.0f);
                                                        views.txtTwo.setLayoutParams(titleParams);

                                                        FontManager.applyNormalFont(views.txtTwo, 19.0f, 0);
                                                        views.txtTwo.setText(title);

                                                        // The same padding is used on all four sides of the
                                                        // list container, and twice that value is counted as
                                                        // the gap in the height calculation below.
                                                        int pad = LayoutHelper.toPx(0, 3.0f);
                                                        views.layoutOne.setPadding(pad,pad,pad,pad);

                                                        // The popup width comes from the 342.0f design
                                                        // value; the container height later uses the same
                                                        // width with a 353:342 ratio.
                                                        RelativeLayout.LayoutParams containerParams = (RelativeLayout.LayoutParams) ((LinearLayout) views.frameContainer).getLayoutParams();
                                                        containerParams.width = LayoutHelper.toPx(0, 342.0f);
                                                        ((LinearLayout) views.frameContainer).setLayoutParams(containerParams);

                                                        LinearLayout.LayoutParams tabBarParams = (LinearLayout.LayoutParams) views.layoutTwo.getLayoutParams();
                                                        tabBarParams.height = LayoutHelper.toPx(0, 48.0f);
                                                        views.layoutTwo.setLayoutParams(tabBarParams);

                                                        RelativeLayout.LayoutParams buttonFourParams = (RelativeLayout.LayoutParams) ((RelativeLayout) views.buttonFour).getLayoutParams();
                                                        buttonFourParams.height = LayoutHelper.toPx(0, 2.0f);
                                                        ((RelativeLayout) views.buttonFour).setLayoutParams(buttonFourParams);

                                                        FontManager.applyAccentFont(views.txtOne, 16.0f, 0);
                                                        views.txtOne.setText(firstTabText);

                                                        RelativeLayout.LayoutParams avatarParams = (RelativeLayout.LayoutParams) ((RelativeLayout) views.avatar).getLayoutParams();
                                                        avatarParams.height = LayoutHelper.toPx(0, 4.0f);
                                                        ((RelativeLayout) views.avatar).setLayoutParams(avatarParams);

                                                        FontManager.applyNormalFont(views.otpInput, 16.0f, 0);
                                                        views.otpInput.setText(secondTabText);

                                                        // The cancel area keeps an 84:40 shape; if its width
                                                        // scales to 168 px, its height becomes 168 * 40 / 84
                                                        // = 80 px.
                                                        ViewGroup.LayoutParams cancelParams = ((RelativeLayout) views.buttonThree).getLayoutParams();
                                                        cancelParams.width = LayoutHelper.toPx(0, 84.0f);
                                                        cancelParams.height = (int) (cancelParams.width * 40.0f / 84.0f);
                                                        ((RelativeLayout) views.buttonThree).setLayoutParams(cancelParams);

                                                        FontManager.applyNormalFont((Button) views.buttonOne, 16.0f, 0);
                                                        ((Button) views.buttonOne).setText(getString(R.string.strCancel));

                                                        ViewGroup.LayoutParams separatorParams = ((RelativeLayout) views.buttonTwo).getLayoutParams();
                                                        separatorParams.height = LayoutHelper.toPx(5, 1.0f);
                                                        ((RelativeLayout) views.buttonTwo).setLayoutParams(separatorParams);

                                                        // Each row is one sixth of the height left after the
                                                        // tab bar, the separator and the padding gap. For
                                                        // example, if the scaled values came out as 684 px
                                                        // of width, 96 px of tab bar, 2 px of separator and
                                                        // 6 px of padding, containerHeight = 706, listHeight
                                                        // = 608, gap = 12, and itemHeight = (608 - 12) / 6 =
                                                        // 99.
                                                        int containerHeight = (int) (containerParams.width * 353.0f / 342.0f);
                                                        int tabHeight = tabBarParams.height;
                                                        int separatorHeight = separatorParams.height;
                                                        int listHeight = containerHeight - tabHeight - separatorHeight;
                                                        int gap = pad*2;
                                                        int itemHeight = (listHeight - gap) / 6;

                                                        int firstCount = firstData.length;
                                                        int secondCount = secondData.length;

                                                        // The height is sized for the longer array, so
                                                        // switching tabs does not change it. At most 4 full
                                                        // rows are shown, and when there are more than 4
                                                        // entries, half a row more is shown. For arrays of 3
                                                        // and 7 entries with the numbers above, the result
                                                        // is 4 * 99 + 49 + 96 + 2 + 12 = 555 px. With two
                                                        // empty arrays, only the tab bar, separator and gap
                                                        // remain.
                                                        int totalItem = Math.max(firstCount, secondCount);
                                                        int itemRow = Math.min(totalItem, 4);
                                                        int itemMore = (totalItem > 4) ? (itemHeight / 2) : 0;

                                                        LinearLayout.LayoutParams listParams = (LinearLayout.LayoutParams) views.layoutOne.getLayoutParams();
                                                        listParams.height = itemRow*itemHeight + itemMore + tabHeight + separatorHeight + gap;
                                                        views.layoutOne.setLayoutParams(listParams);

                                                        // The adapter receives this activity, the first
                                                        // array and the computed row height, so its rows
                                                        // match the height used above.
                                                        listAdapter = new MixedDetailAdapter(this, firstData, itemHeight);
                                                        ((RecyclerView) views.inputCode).setLayoutManager(new GridLayoutManager(this, 1));
                                                        ((RecyclerView) views.inputCode).addItemDecoration(new ZeroOffsetItemDecoration(28));
                                                        ((RecyclerView) views.inputCode).setAdapter(listAdapter);


                                                        ((Button) views.buttonOne).setOnClickListener(new TabPopupClickListener(this, 0));

                                                        // One listener class serves the cancel button (0),
                                                        // the first tab label (1) and the second tab label
                                                        // (2), told apart by these indices.
                                                        views.txtOne.setOnClickListener(new TabPopupClickListener(this, 1));

                                                        views.otpInput.setOnClickListener(new TabPopupClickListener(this, 2));
                                                        // Returning here skips the throw below, which is
                                                        // reached only when some lookup has returned null.
                                                        return;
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
        // The error message uses the full resource name of the ID that was being looked up when
        // the chain stopped.
        throw new NullPointerException("Missing required view with ID: ".concat(popup.getResources().getResourceName(missingId)));

    }

}
