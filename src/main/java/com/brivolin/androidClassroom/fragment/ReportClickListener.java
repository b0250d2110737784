/*
 * Debounced click listener that maps an action code, fixed at construction, to one of twelve
 * ReportsSingleIllness actions. Codes 0 to 2 cancel the supervisor, teacher and parent signatures,
 * and 3 goes back. Codes 4 to 6 open the illness-time, pick-up-time and parent-informed-at
 * actions. Code 7 opens the date, 8 cancels, 9 saves and 10 opens parent-informed-by. Any other
 * value opens the child-picked-up action.
 */
package com.brivolin.androidClassroom.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class ReportClickListener extends DebouncingOnClickListener {
    public final int action;
    public final ReportsSingleIllness fragment;

    public ReportClickListener(final ReportsSingleIllness fragment, final int action) {
        super();
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void doClick(final View view) {
        // Each case returns right after its call, so exactly one action runs per click.
        switch (action) {
            case 0:
                fragment.actionCancelSupervisorSignature();
                return;

            case 1:
                fragment.actionCancelTeacherSignature();
                return;

            case 2:
                fragment.actionCancelParentSignature();
                return;

            case 3:
                fragment.actionBack();
                return;

            case 4:
                fragment.actionTimeofIllness();
                return;

            case 5:
                fragment.actionTimePickedup();
                return;

            case 6:
                fragment.actionParentInformedat();
                return;

            case 7:
                fragment.actionDate();
                return;

            case 8:
                fragment.actionCancel();
                return;

            case 9:
                fragment.actionSave();
                return;

            case 10:
                fragment.actionParentInformedby();
                return;

            default:
                fragment.actionWasChildPickedUp();
        }
    }
}
