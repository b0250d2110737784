/*
 * Routes a debounced click to one action method of a ReportsSingleAccident, picked by the integer
 * id fixed at construction. Ids 0 through 8 each map to their own method, and any other id cancels
 * the teacher signature.
 */
package com.brivolin.androidClassroom.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class AccidentActionClickListener extends DebouncingOnClickListener {
    public final int action;
    public final ReportsSingleAccident accident;

    public AccidentActionClickListener(ReportsSingleAccident accident, int actionId) {
        this.action = actionId;
        this.accident = accident;
    }

    @Override
    public final void doClick(View v) {
        // The default branch is written first but only runs when no case matches; for example an
        // action of 9 or -1 calls actionCancelTeacherSignature.
        switch (action) {
            default:
                accident.actionCancelTeacherSignature();
                break;
            case 8:
                accident.actionCancelSupervisorSignature();
                break;
            case 7:
                accident.actionParentInformedby();
                break;
            case 6:
                accident.actionSave();
                break;
            case 5:
                accident.actionCancel();
                break;
            case 4:
                accident.actionDate();
                break;
            case 3:
                accident.actionParentInformedat();
                break;
            case 2:
                accident.actionTimeofAccident();
                break;
            case 1:
                accident.actionBack();
                break;
            case 0:
                accident.actionCancelParentSignature();
                break;
        }
    }
}
