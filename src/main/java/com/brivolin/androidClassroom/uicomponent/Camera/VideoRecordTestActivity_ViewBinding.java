/*
 * Binder for VideoRecordTestActivity: the constructor requires a camera_view frame layout in the
 * given view, but that activity has no field to store it in.
 */
package com.brivolin.androidClassroom.uicomponent.Camera;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;

import com.brivolin.androidClassroom.R;

import butterknife.internal.Utils;

public class VideoRecordTestActivity_ViewBinding implements Unbinder {
    public VideoRecordTestActivity_ViewBinding(VideoRecordTestActivity videoRecordTestActivity, View view) {
        FrameLayout frameLayout = Utils.findRequiredViewAsType(view, R.id.camera_view, "field 'camera_view'", FrameLayout.class);
        throw null;
    }

    @Override
    public void unbind() {}
}
