package com.brivolin.androidClassroom.uicomponent;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 * A RelativeLayout whose children take no touches while the layout is disabled.
 */
public class RelativeLayoutWithDisable extends RelativeLayout {

    public RelativeLayoutWithDisable(Context context) {
        super(context);
    }

    public RelativeLayoutWithDisable(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RelativeLayoutWithDisable(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // While disabled the layout keeps every touch, so none reaches a child.
        return !isEnabled() || super.onInterceptTouchEvent(event);
    }
}
