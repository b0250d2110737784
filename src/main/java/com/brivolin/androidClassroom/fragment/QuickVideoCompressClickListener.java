/*
 * Click listener that routes a tap to one of the fragment's three compression actions by the mode
 * given at construction: 0 is high, 1 is medium, and any other mode falls through to low.
 */
package com.brivolin.androidClassroom.fragment;

import android.view.View;

import app.common.ClickListenerBase;

public final class QuickVideoCompressClickListener extends ClickListenerBase {

    private final int mode;
    private final QuickVideoFragment fragment;

    public QuickVideoCompressClickListener(QuickVideoFragment fragment, int mode) {
        super();
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void handleClick(View v) {
        // The tapped view is passed unchanged to whichever action runs.
        switch (mode) {
            case 0:
                fragment.actionCompressHigh(v);
                break;
            case 1:
                fragment.actionCompressMedium(v);
                break;
            default:
                fragment.actionCompressLow(v);
                break;
        }
    }
}
