/*
 * Runnable that hands one string argument to a target cast by mode. Modes 0 to 3 treat the target
 * as FormsFragment.JavaScriptInterface and call, in order, loadSaveButton, showTimeOut, signAlert
 * or showAlert. Any other mode treats it as an ImmunizationDetailFragment.
 */
package com.brivolin.androidClassroom.fragment;

import com.brivolin.androidClassroom.R;

import java.util.Map;

public final class UiThreadRunnable implements Runnable {
    public final int mode;
    public final Object target;
    public final String argument;

    public UiThreadRunnable(final Object target, final String argument, final int mode) {
        this.mode = mode;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                ((FormsFragment.JavaScriptInterface) target).loadSaveButton(argument);
                break;

            case 1:
                ((FormsFragment.JavaScriptInterface) target).showTimeOut(argument);
                break;

            case 2:
                ((FormsFragment.JavaScriptInterface) target).signAlert(argument);
                break;

            case 3:
                ((FormsFragment.JavaScriptInterface) target).showAlert(argument);
                break;

            default:
                ImmunizationDetailFragment fragment = (ImmunizationDetailFragment) target;
                // The argument must parse as an int index into the adapter's items, or parseInt
                // throws NumberFormatException. For example, "2" sets the third row's dose_due to
                // the complete string, and notifyDataSetChanged redraws the list.
                int position = Integer.parseInt(argument);
                ((Map) fragment.adapter.items.get(position)).put("dose_due", fragment.getString(R.string.strComplete));
                fragment.adapter.notifyDataSetChanged();
                break;
        }
    }
}
