/*
 * Click handler for DailyActivityFragment2 that asks the fragment's main activity to dismiss the
 * keyboard and pop, and does nothing when getMainActivity returns null.
 */
package com.brivolin.androidClassroom.fragment;

import android.view.View;

public final class MainActivityNavListener implements View.OnClickListener {

    public final int action;
    public final DailyActivityFragment2 fragment;

    public MainActivityNavListener(final DailyActivityFragment2 fragment, final int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View view) {
        // The 0 case and the default case make the same call, so the action value does not change
        // the result.
        switch (action) {
            case 0: {
                if (fragment.getMainActivity() != null) {
                    fragment.getMainActivity().dismissKeyboardAndPop();
                }
                break;
            }
            default: {
                if (fragment.getMainActivity() != null) {
                    fragment.getMainActivity().dismissKeyboardAndPop();
                }
                break;
            }
        }
    }

}
