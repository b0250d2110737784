/*
 * Stand-in for ExoMedia's video view (the library is not served). The app only uses it as the
 * type of a view-binding field, so it is the platform {@link android.widget.VideoView} under the
 * library's name, with its constructors.
 */
package com.devbrackets.android.exomedia.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

public class VideoView extends android.widget.VideoView {

    public VideoView(Context context) {
        super(context);
    }

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
