/*
 * Routes a click to one of three static FormsFragment handlers by the action fixed at
 * construction: 0 cancels, 1 saves and every other value goes back. Each handler receives the
 * fragment and the clicked view.
 */
package com.brivolin.androidClassroom.fragment;

import android.view.View;

public final class FormsClickListener implements View.OnClickListener {
    public final int action;
    public final FormsFragment fragment;

    public FormsClickListener(FormsFragment formsFragment, int action) {
        this.action = action;
        this.fragment = formsFragment;
    }

    @Override
    public final void onClick(View view) {
        FormsFragment formsFragment = this.fragment;
        switch (this.action) {
            case 0:
                FormsFragment.invokeCancelClick(formsFragment, view);
                return;
            case 1:
                FormsFragment.invokeSaveClick(formsFragment, view);
                return;
            default:
                FormsFragment.invokeBackClick(formsFragment, view);
                return;
        }
    }
}
