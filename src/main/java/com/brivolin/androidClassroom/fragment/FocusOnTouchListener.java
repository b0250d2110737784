/*
 * Moves the focus to MessageReplyFragment's reply input whenever the view it is attached to is
 * touched. Every mode does the same, and returning true consumes the touch, so the view's own
 * touch handling does not run.
 */
package com.brivolin.androidClassroom.fragment;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touch listener of MessageReplyFragment that moves the focus to the reply input.
 */
public final class FocusOnTouchListener implements View.OnTouchListener {
    public final int mode;
    public final MessageReplyFragment host;

    public FocusOnTouchListener(MessageReplyFragment host, int mode) {
        this.mode = mode;
        this.host = host;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        switch (this.mode) {
            case 0: {
                this.host.binding.txtReplyContent.requestFocus();
                return true;
            }
            default: {
                this.host.binding.txtReplyContent.requestFocus();
                return true;
            }
        }
    }
}
