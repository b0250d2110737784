package com.brivolin.androidClassroom.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Maps a numeric action id to one report action; the ids must match the ones the report screen
 * uses when it builds these listeners.
 */
public final class AccidentActionClickListener extends DebouncingOnClickListener {
    public final int action;
    public final ReportsSingleAccident accident;

    public AccidentActionClickListener(ReportsSingleAccident accident, int actionId) {
        this.action = actionId;
        this.accident = accident;
    }

    @Override
    public final void doClick(View v) {
        ReportsSingleAccident report = accident;
        switch (action) {
            // Any id not listed, 9 and above included, cancels the teacher signature.
            default:
                report.actionCancelTeacherSignature();
                break;
            case 8:
                report.actionCancelSupervisorSignature();
                break;
            case 7:
                report.actionParentInformedby();
                break;
            case 6:
                report.actionSave();
                break;
            case 5:
                report.actionCancel();
                break;
            case 4:
                report.actionDate();
                break;
            case 3:
                report.actionParentInformedat();
                break;
            case 2:
                report.actionTimeofAccident();
                break;
            case 1:
                report.actionBack();
                break;
            case 0:
                report.actionCancelParentSignature();
                break;
        }
    }
}
