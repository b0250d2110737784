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

import com.brivolin.androidClassroom.R;

import d.b.b_2;

public class DailyToiletTrainingFragment_ViewBinding implements Unbinder {
    /**
     * Must be given the root view that holds every id below. target is final so the listeners can
     * still call it after the constructor returns.
     */
    public DailyToiletTrainingFragment_ViewBinding(final DailyToiletTrainingFragment target, View source) {
        target.tChildNameData = d.b.c_2.c(source, R.id.tChildNameData, "field 'tChildNameData'", TextView.class);
        target.tTimeData = d.b.c_2.c(source, R.id.tTimeData, "field 'tTimeData'", TextView.class);
        target.tStatusData = d.b.c_2.c(source, R.id.tStatusData, "field 'tStatusData'", TextView.class);
        target.tSuccessfulData = d.b.c_2.c(source, R.id.tSuccessfulData, "field 'tSuccessfulData'", TextView.class);
        target.tNotesData = d.b.c_2.c(source, R.id.tNotesData, "field 'tNotesData'", EditText.class);
        target.llFoodHistoryContainer = d.b.c_2.c(source, R.id.llFoodHistoryContainer, "field 'llFoodHistoryContainer'", LinearLayout.class);
        target.imgFoodHistoryArrow = d.b.c_2.c(source, R.id.imgFoodHistoryArrow, "field 'imgFoodHistoryArrow'", ImageView.class);
        // llSuccessful is both a field and a click target. It is looked up once and kept in view,
        // then stored as a LinearLayout and given its listener from that same view.
        View view = d.b.c_2.b(source, R.id.llSuccessful, "field 'llSuccessful' and method 'actionSuccessfulat'");
        target.llSuccessful = d.b.c_2.a(view, R.id.llSuccessful, "field 'llSuccessful'", LinearLayout.class);
        // A tap on the successful row calls actionSuccessfulat on the bound fragment.
        view.setOnClickListener(new b_2() {
            @Override
            public void doClick(View v) {
                target.actionSuccessfulat();
            }
        });
        target.rlSeparatorSuccessful = d.b.c_2.c(source, R.id.rlSeparatorSuccessful, "field 'rlSeparatorSuccessful'", RelativeLayout.class);
        // Back, history, status, time, cancel, save and submit-all only get listeners. None of
        // these views is stored on the target, and each tap calls the method of the same name.
        d.b.c_2.b(source, R.id.rlBack, "method 'actionBack'").setOnClickListener(new b_2() {
            @Override
            public void doClick(View v) {
                target.actionBack();
            }
        });
        d.b.c_2.b(source, R.id.rlFoodHistory, "method 'actionHistoryExpand'").setOnClickListener(new b_2() {
            @Override
            public void doClick(View v) {
                target.actionHistoryExpand();
            }
        });
        d.b.c_2.b(source, R.id.llStatus, "method 'actionStatus'").setOnClickListener(new b_2() {
            @Override
            public void doClick(View v) {
                target.actionStatus();
            }
        });
        d.b.c_2.b(source, R.id.llTime, "method 'actionTime'").setOnClickListener(new b_2() {
            @Override
            public void doClick(View v) {
                target.actionTime();
            }
        });
        d.b.c_2.b(source, R.id.rlCancel, "method 'actionCancel'").setOnClickListener(new b_2() {
            @Override
            public void doClick(View v) {
                target.actionCancel();
            }
        });
        d.b.c_2.b(source, R.id.rlSave, "method 'actionSave'").setOnClickListener(new b_2() {
            @Override
            public void doClick(View v) {
                target.actionSave();
            }
        });
        d.b.c_2.b(source, R.id.rlSubmitAll, "method 'actionSubmitAll'").setOnClickListener(new b_2() {
            @Override
            public void doClick(View v) {
                target.actionSubmitAll();
            }
        });
    }
}
