/*
 * Forwards a click to one action of a single incident report screen, picked by the id fixed at
 * construction; it extends ButterKnife's debouncing listener, so a click arriving too soon after
 * another is ignored.
 */
package com.brivolin.androidClassroom.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class ReportsActionClickListener extends DebouncingOnClickListener {
    /**
     * Each instance is bound to one action for its whole life.
     */
    public final int actionId;
    public final ReportsSingleIncident incident;

    public ReportsActionClickListener(ReportsSingleIncident incident, int actionId) {
        this.actionId = actionId;
        this.incident = incident;
    }

    @Override
    public final void doClick(View view) {
        switch (this.actionId) {
            case 0:
                this.incident.actionCancelParentSignature();
                return;
            case 1:
                this.incident.actionBack();
                return;
            case 2:
                this.incident.actionTimeofIncident();
                return;
            case 3:
                this.incident.actionParentInformedat();
                return;
            case 4:
                this.incident.actionDate();
                return;
            case 5:
                this.incident.actionCancel();
                return;
            case 6:
                this.incident.actionSave();
                return;
            case 7:
                this.incident.actionParentInformedby();
                return;
            case 8:
                this.incident.actionCancelSupervisorSignature();
                return;
            // The default arm catches every id outside 0 to 8, e.g. 9 or -1, so a new action needs
            // its own case or it will cancel the teacher signature.
            default:
                this.incident.actionCancelTeacherSignature();
                return;
        }
    }
}
