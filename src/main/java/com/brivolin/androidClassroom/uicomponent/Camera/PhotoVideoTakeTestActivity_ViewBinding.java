/*
 * View binder for the deprecated test activity: the constructor requires the camera_view
 * FrameLayout, failing if it is missing, and otherwise always throws a NullPointerException via
 * throw null, so no binder is ever returned.
 */
package com.brivolin.androidClassroom.uicomponent.Camera;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;

import com.brivolin.androidClassroom.R;

import butterknife.internal.Utils;

public class PhotoVideoTakeTestActivity_ViewBinding implements Unbinder {
  public PhotoVideoTakeTestActivity_ViewBinding(final PhotoVideoTakeTestActivity target,
      View source) {
    FrameLayout cameraView = Utils.findRequiredViewAsType(source, R.id.camera_view, "field 'camera_view'", FrameLayout.class);
    throw null;
  }

  @Override
  public void unbind() {
    // Construction never completes, so nothing is ever bound here
  }
}
