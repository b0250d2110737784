/*
 * Scrolls like a normal scroll view, but scrolling can be switched off at run time, for instance
 * while a child consumes drags, and key events are ignored entirely.
 */
package com.brivolin.androidClassroom.uicomponent;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class CustomScrollView extends ScrollView {
    public boolean scrollingEnabled = true;

    public CustomScrollView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    /**
     * While scrolling is disabled, touches are never intercepted, so children receive every move
     * event.
     */
    public final boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        if (!this.scrollingEnabled) {
            return false;
        }
        return super.onInterceptTouchEvent(motionEvent);
    }

    /**
     * Returning false for every key means arrow and page keys never scroll this view.
     */
    public final boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        return false;
    }

    public final boolean onKeyUp(int keyCode, KeyEvent keyEvent) {
        return false;
    }

    /**
     * While scrolling is disabled, the down event returns false so this view does not take the
     * gesture.
     */
    public final boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() != MotionEvent.ACTION_DOWN) {
            return super.onTouchEvent(event);
        }
        if (this.scrollingEnabled) {
            return super.onTouchEvent(event);
        }
        return this.scrollingEnabled;
    }

    public void setScrollingEnabled(boolean enabled) {
        this.scrollingEnabled = enabled;
    }
}
