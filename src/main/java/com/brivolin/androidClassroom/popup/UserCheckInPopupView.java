/*
 * Runs a check-in chooser as an Activity. It reads a title, two tab labels and two lists of
 * RoomInfo from the starting Intent, and shows the first list's room names in a RecyclerView.
 * Tapping a row finishes with RESULT_OK, carrying the tab flag, row index, room name and room id.
 * The cancel button finishes with RESULT_CANCELED. firstTabSelected is the shared state: the tab
 * handlers keep it in step with what the adapter shows, and onItemClick reads it to pick which
 * array and list to index. The list height fits at most four rows.
 */
package com.brivolin.androidClassroom.popup;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brivolin.androidClassroom.R;
import com.brivolin.androidClassroom.adapter.NormalAdapter;
import com.brivolin.androidClassroom.uicomponent.avatarview.AvatarView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import app.model.RoomInfo;
import app.model.UserProfile;
import marco.ColorTypefaceSpan;
import app.classroom.core.ui.avatar.AvatarDrawable;
import app.util.AppState;
import app.util.FontHelper;
import app.util.LayoutHelper;

import java.util.ArrayList;

public class UserCheckInPopupView extends Activity implements NormalAdapter.OnItemClickListener {
    // View Binding
    @BindView(R.id.imgUserPhoto)
    public AvatarView imgUserPhoto;

    @BindView(R.id.welcomeTitle)
    public TextView welcomeTitle;

    @BindView(R.id.popupTitle)
    public TextView popupTitle;

    @BindView(R.id.popupContainer)
    public LinearLayout popupContainer;

    @BindView(R.id.llHeader)
    public LinearLayout llHeader;

    @BindView(R.id.firstTabSeperator)
    public RelativeLayout firstTabSeperator;

    @BindView(R.id.firstTabText)
    public TextView firstTabText;

    @BindView(R.id.secondTabSeperator)
    public RelativeLayout secondTabSeperator;

    @BindView(R.id.secondTabText)
    public TextView secondTabText;

    @BindView(R.id.listContent)
    public RecyclerView listContent;

    @BindView(R.id.popupNote)
    public TextView popupNote;

    @BindView(R.id.btnCancel)
    public Button btnCancel;

    @BindView(R.id.bottomSeparator)
    public RelativeLayout bottomSeparator;

    @BindView(R.id.contentContainer)
    public LinearLayout contentContainer;

    /**
     * Starts null; onCreate builds it the first time and reuses it if it is already set.
     */
    public AvatarDrawable avatarDrawable;

    // Globals
    public NormalAdapter adapter;

    /**
     * Room names copied out of firstTabItems and secondTabItems in the same order. onItemClick
     * relies on names[i] and items.get(i) describing the same room.
     */
    public String [] firstTabNames;
    public String [] secondTabNames;

    public ArrayList<RoomInfo> firstTabItems;
    public ArrayList<RoomInfo> secondTabItems;

    /**
     * Starts true to match the adapter, which onCreate builds from firstTabNames.
     */
    public boolean firstTabSelected = true;

    @Override
    public void onItemClick(int item) {
        // item is a position in whichever array the adapter currently holds, so it must be below
        // that tab's size. For example, tapping row 2 while the second tab is shown returns index
        // 2, secondTabNames[2] and secondTabItems.get(2).roomId.
        Intent intent = new Intent();
        intent.putExtra("firstTab", firstTabSelected);
        intent.putExtra("index", item);
        if(firstTabSelected) {
            intent.putExtra("name", firstTabNames[item]);
            intent.putExtra("room_id", firstTabItems.get(item).roomId);
        }
        else {
            intent.putExtra("name", secondTabNames[item]);
            intent.putExtra("room_id", secondTabItems.get(item).roomId);
        }

        // The result is set before finish() so the caller receives it once this Activity closes.
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.popup_usercheckin);

        // Init view binding
        ButterKnife.bind(this);

        // Extras read here: title, first_tab, second_tab, first_data and second_data, plus the
        // optional bottom flag below.
        String title = getIntent().getStringExtra("title");
        String firstTab = getIntent().getStringExtra("first_tab");
        String secondTab = getIntent().getStringExtra("second_tab");
        // Both list extras must be present, since the size() calls that follow read them directly.
        firstTabItems = getIntent().getParcelableArrayListExtra("first_data");
        secondTabItems = getIntent().getParcelableArrayListExtra("second_data");
        firstTabNames = new String[firstTabItems.size()];
        for(int i = 0; i < firstTabItems.size(); i++) {
            firstTabNames[i] = firstTabItems.get(i).roomName;
        }
        secondTabNames = new String[secondTabItems.size()];
        for(int i = 0; i < secondTabItems.size(); i++) {
            secondTabNames[i] = secondTabItems.get(i).roomName;
        }
        // Defaults to true, so without the extra the cancel button is pinned to the parent's
        // bottom.
        boolean bBottomCancelButton = getIntent().getBooleanExtra("bottom", true);

        // Get User Info
        UserProfile userProfile = AppState.getInstance().getRoomInfo();

        // Setup UI
        //*********** User Photo ***********
        imgUserPhoto.setBorderWidth(LayoutHelper.scale(5.0f, 0));
        LayoutHelper.setBottomMarginScaled(imgUserPhoto, 4, 2);
        LayoutHelper.setSquareSizeScaled(imgUserPhoto, 76, 3);
        // Built from the profile's names and the view's shape type only while the field is still
        // null.
        if(avatarDrawable == null){
            avatarDrawable = new AvatarDrawable(userProfile.firstName, userProfile.lastName, imgUserPhoto.getShapeType());
        }
        avatarDrawable.setName(userProfile.firstName, userProfile.lastName);
        avatarDrawable.setBackgroundColor(getResources().getColor(R.color.bg_teacher_avatar));

        // avatarDrawable is configured before this chain, so the same object passed to Y already
        // has its names and background set.
        Glide.with(getApplicationContext())
                .asDrawable()
                .load(userProfile.photoUrl)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .dontAnimate()
                .placeholder(avatarDrawable)
                .into(imgUserPhoto);
        //*********** Message text ***********
        FontHelper.setScaledFont(welcomeTitle, 20.0f, 4, 0);
        LayoutHelper.setBottomMarginScaled(welcomeTitle, 42, 3);


        // Joins first and last name with one space (for example "A" and "B" give "A B"), then
        // fills R.string.strWelcomeFormat with the result.
        String szWelcomeString = String.format("%s %s", userProfile.firstName, userProfile.lastName);
        welcomeTitle.setText(getString(R.string.strWelcomeFormat, szWelcomeString));

        //*********** Popup title ***********
        LayoutHelper.setBottomMarginScaled(popupTitle, 12, 1);
        FontHelper.setScaledFont(popupTitle, 20.0f, 4, 0);
        popupTitle.setText(title);

        //*********** contentContainer ***********
        int m = LayoutHelper.scale(3, 0);
        // The same scaled value m is applied to all four sides.
        contentContainer.setPadding(m, m, m, m);

        //*********** Popup Container ***********
        LayoutHelper.setPaddingScaled(popupContainer, 25 * 6 + 192, 0);

        //*********** Header Container ***********
        LayoutHelper.setHeightScaled(llHeader, 48, 0);

        LayoutHelper.setHeightScaled(firstTabSeperator, 4, 0);
        // The font arguments 4 and 0 here match what actionFirstTab applies, so the first tab
        // starts in its selected style and the second in its unselected one.
        FontHelper.setScaledFont(firstTabText, 16.0f, 4, 0);
        firstTabText.setText(firstTab);

        LayoutHelper.setHeightScaled(secondTabSeperator, 4, 0);
        FontHelper.setScaledFont(secondTabText, 16.0f, 0, 0);
        secondTabText.setText(secondTab);

        //*********** Button Container ***********
        LayoutHelper.setSizeScaled(btnCancel, 100, 40, 0);
        FontHelper.setScaledFont(btnCancel, 16.0f, 0, 0);
        btnCancel.setText(getString(R.string.strNoThanks));

        //*********** Note ***********
        LayoutHelper.setHeightScaled(bottomSeparator, 1, 5);
        LayoutHelper.setTopMarginScaled(popupNote, 10, 0);
        FontHelper.setScaledFont(popupNote, 17.0f, 0, 2);
        // The bold asset face is used only inside the span below. popupNote itself keeps the
        // italic scaled font set just above.
        Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Bold.ttf");

        String txtNoteEntire = getString(R.string.strNotecheckin);
        String txtNote = getString(R.string.strNote_);
        SpannableStringBuilder str = new SpannableStringBuilder(txtNoteEntire);
        // strNote_ must occur inside strNotecheckin, because indexOf returns -1 when it does not.
        // Only the first occurrence gets styled. For example, a match at 0 with length 5 gives a
        // span over 0 to 5.
        int startIndex = txtNoteEntire.indexOf(txtNote);
        int endIndex = startIndex + txtNote.length();
        // SPAN_EXCLUSIVE_INCLUSIVE would also style text inserted at the end boundary. Here the
        // text is set only once.
        str.setSpan(new ColorTypefaceSpan(typeface, getResources().getColor(R.color.colorWhite, null)), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        popupNote.setText(str);

        // Relayout Cancel button
        if (bBottomCancelButton) {
            LayoutHelper.setBottomMarginScaled(btnCancel, 30, 1);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) btnCancel.getLayoutParams();
            params.removeRule(RelativeLayout.ALIGN_PARENT_TOP);
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            btnCancel.setLayoutParams(params);
        }
        else {
            LayoutHelper.setTopMarginScaled(btnCancel, 30, 1);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) btnCancel.getLayoutParams();
            params.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            btnCancel.setLayoutParams(params);
        }

        // Setup List
        // In case of list items < 4 items, actual list height should be smaller than maximum popup allowed list height
        int nItemHeight = LayoutHelper.scale(50, 0);
        // Uses the longer of the two tabs, so switching tabs never resizes the list. With item
        // height h, 3 items give 3h and 6 items give 4h. Zero items in both tabs gives height 0.
        int nItems = Math.max(firstTabNames.length, secondTabNames.length);
        int nListHeight = nItems > 4 ? 4 * nItemHeight: nItems * nItemHeight;

        LayoutHelper.setHeight(listContent, nListHeight);

        // The adapter starts with firstTabNames to agree with firstTabSelected being true.
        adapter = new NormalAdapter(this, firstTabNames, nItemHeight);
        // A span count of 1 lays the rows out as a single column.
        listContent.setLayoutManager(new GridLayoutManager(this, 1));
        listContent.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Zeroes every item's offsets, so rows sit flush and nItemHeight alone decides the
                // spacing used in the height calculation.
                outRect.set(0, 0, 0, 0);
            }
        });

        listContent.setAdapter(adapter);
    }

    @OnClick(R.id.btnCancel)
    public void actionCancel() {
        setResult(RESULT_CANCELED, new Intent());
        finish();
    }

    @OnClick(R.id.firstTabText)
    public void actionFirstTab() {
        // The guard makes repeat taps on the active tab do nothing, so the adapter is not reset.
        if(!firstTabSelected) {
            firstTabSelected = true;

            firstTabSeperator.setVisibility(View.VISIBLE);
            // INVISIBLE rather than GONE keeps the separator's space, so the header does not shift
            // between tabs.
            secondTabSeperator.setVisibility(View.INVISIBLE);

            // Swaps the array on the existing adapter. The list keeps the height set in onCreate,
            // which already covers the longer tab.
            adapter.setItems(firstTabNames);

            FontHelper.setScaledFont(firstTabText, 16.0f, 4, 0);
            FontHelper.setScaledFont(secondTabText, 16.0f, 0, 0);
        }
    }

    @OnClick(R.id.secondTabText)
    public void actionSecondTab() {
        // Mirrors actionFirstTab: this runs only when the first tab is active, and it flips the
        // flag, separators, items and fonts together.
        if(firstTabSelected) {
            firstTabSelected = false;

            firstTabSeperator.setVisibility(View.INVISIBLE);
            secondTabSeperator.setVisibility(View.VISIBLE);

            adapter.setItems(secondTabNames);

            FontHelper.setScaledFont(firstTabText, 16.0f, 0, 0);
            FontHelper.setScaledFont(secondTabText, 16.0f, 4, 0);
        }
    }
}
