/*
 * Connects a DailyToiletTrainingFragment to its inflated layout. Each view field of the fragment
 * is assigned from source by its id, and each tappable row or button gets a listener that forwards
 * the tap to the fragment's matching action method. Every lookup carries a string naming the field
 * or method it serves.
 */
package com.brivolin.androidClassroom.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivolin.androidClassroom.R;

import butterknife.internal.DebouncingOnClickListener;

public class DailyToiletTrainingFragment_ViewBinding implements Unbinder {
    /**
     * Must be given the root view that holds every id below. target is final so the listeners can
     * still call it after the constructor returns.
     */
    public DailyToiletTrainingFragment_ViewBinding(final DailyToiletTrainingFragment target, View source) {
        target.tChildNameData = Utils.findRequiredViewAsType(source, R.id.tChildNameData, "field 'tChildNameData'", TextView.class);
        target.tTimeData = Utils.findRequiredViewAsType(source, R.id.tTimeData, "field 'tTimeData'", TextView.class);
        target.tStatusData = Utils.findRequiredViewAsType(source, R.id.tStatusData, "field 'tStatusData'", TextView.class);
        target.tSuccessfulData = Utils.findRequiredViewAsType(source, R.id.tSuccessfulData, "field 'tSuccessfulData'", TextView.class);
        target.tNotesData = Utils.findRequiredViewAsType(source, R.id.tNotesData, "field 'tNotesData'", EditText.class);
        target.llFoodHistoryContainer = Utils.findRequiredViewAsType(source, R.id.llFoodHistoryContainer, "field 'llFoodHistoryContainer'", LinearLayout.class);
        target.imgFoodHistoryArrow = Utils.findRequiredViewAsType(source, R.id.imgFoodHistoryArrow, "field 'imgFoodHistoryArrow'", ImageView.class);
        // llSuccessful is both a field and a click target. It is looked up once and kept in view,
        // then stored as a LinearLayout and given its listener from that same view.
        View view = Utils.findRequiredView(source, R.id.llSuccessful, "field 'llSuccessful' and method 'actionSuccessfulat'");
        target.llSuccessful = Utils.castView(view, R.id.llSuccessful, "field 'llSuccessful'", LinearLayout.class);
        // A tap on the successful row calls actionSuccessfulat on the bound fragment.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.actionSuccessfulat();
            }
        });
        target.rlSeparatorSuccessful = Utils.findRequiredViewAsType(source, R.id.rlSeparatorSuccessful, "field 'rlSeparatorSuccessful'", RelativeLayout.class);
        // Back, history, status, time, cancel, save and submit-all only get listeners. None of
        // these views is stored on the target, and each tap calls the method of the same name.
        Utils.findRequiredView(source, R.id.rlBack, "method 'actionBack'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.actionBack();
            }
        });
        Utils.findRequiredView(source, R.id.rlFoodHistory, "method 'actionHistoryExpand'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.actionHistoryExpand();
            }
        });
        Utils.findRequiredView(source, R.id.llStatus, "method 'actionStatus'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.actionStatus();
            }
        });
        Utils.findRequiredView(source, R.id.llTime, "method 'actionTime'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.actionTime();
            }
        });
        Utils.findRequiredView(source, R.id.rlCancel, "method 'actionCancel'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.actionCancel();
            }
        });
        Utils.findRequiredView(source, R.id.rlSave, "method 'actionSave'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.actionSave();
            }
        });
        Utils.findRequiredView(source, R.id.rlSubmitAll, "method 'actionSubmitAll'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.actionSubmitAll();
            }
        });
    }

    @Override
    public void unbind() {
    }
}
