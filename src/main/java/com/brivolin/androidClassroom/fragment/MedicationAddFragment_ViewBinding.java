/*
 * Connects MedicationAddFragment to its inflated layout when ButterKnife.bind runs in
 * onCreateView. Each field is found by id and cast to its required type, and five clickable
 * containers get debouncing listeners that forward to the fragment's action methods. unbind
 * clears the fragment's view references and removes the listeners.
 */
package com.brivolin.androidClassroom.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivolin.androidClassroom.R;

public class MedicationAddFragment_ViewBinding implements Unbinder {
    private MedicationAddFragment target;

    private View viewLlTime;

    private View viewLlDate;

    private View viewRlBack;

    private View viewRlCancel;

    private View viewRlSave;
    /**
     * A missing or wrongly typed view makes the lookup throw. The quoted field or method name is
     * used in that error message.
     */
    public MedicationAddFragment_ViewBinding(final MedicationAddFragment target, View source) {
        this.target = target;
        target.llDetailsContainer = Utils.findRequiredViewAsType(source, R.id.llDetailsContainer, "field 'llDetailsContainer'", LinearLayout.class);
        target.tDateData = Utils.findRequiredViewAsType(source, R.id.tDateData, "field 'tDateData'", TextView.class);
        target.tTimeData = Utils.findRequiredViewAsType(source, R.id.tTimeData, "field 'tTimeData'", TextView.class);

        target.tDosageData = Utils.findRequiredViewAsType(source, R.id.tDosageData, "field 'tDosageData'", EditText.class);
        target.tInitialData = Utils.findRequiredViewAsType(source, R.id.tInitialData, "field 'tInitialData'", EditText.class);
        target.tNotesData = Utils.findRequiredViewAsType(source, R.id.tNotesData, "field 'tNotesData'", EditText.class);

        // The listener goes on the whole llTime and llDate rows, so a tap anywhere in a row opens
        // its picker. The debouncing listener drops a second tap that arrives in quick succession.
        View view = Utils.findRequiredView(source, R.id.llTime, "method 'actionTime'");
        viewLlTime = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.actionTime();
            }
        });

        view = Utils.findRequiredView(source, R.id.llDate, "method 'actionDate'");
        viewLlDate = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.actionDate();
            }
        });

        view = Utils.findRequiredView(source, R.id.rlBack, "method 'actionBack'");
        viewRlBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.actionBack();
            }
        });

        view = Utils.findRequiredView(source, R.id.rlCancel, "method 'actionCancel'");
        viewRlCancel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.actionCancel();
            }
        });

        // Tapping rlSave calls actionSave, whose saving flag adds a second guard on top of the
        // debounce.
        view = Utils.findRequiredView(source, R.id.rlSave, "method 'actionSave'");
        viewRlSave = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.actionSave();
            }
        });
    }

    /**
     * The fields set in the constructor are cleared here and the click listeners removed.
     */
    @Override
    public void unbind() {
        MedicationAddFragment target = this.target;
        if (target == null) return;
        this.target = null;

        target.llDetailsContainer = null;
        target.tDateData = null;
        target.tTimeData = null;
        target.tDosageData = null;
        target.tInitialData = null;
        target.tNotesData = null;

        viewLlTime.setOnClickListener(null);
        viewLlTime = null;
        viewLlDate.setOnClickListener(null);
        viewLlDate = null;
        viewRlBack.setOnClickListener(null);
        viewRlBack = null;
        viewRlCancel.setOnClickListener(null);
        viewRlCancel = null;
        viewRlSave.setOnClickListener(null);
        viewRlSave = null;
    }

}
