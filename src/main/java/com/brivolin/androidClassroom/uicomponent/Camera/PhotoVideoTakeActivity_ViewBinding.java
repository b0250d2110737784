/*
 * Binds the activity's views and click handlers: each field is assigned from the source view by
 * layout id and expected type, and the switch-camera, right, center and cancel views get listeners
 * that pass taps on to the matching activity methods.
 */
package com.brivolin.androidClassroom.uicomponent.Camera;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.brivolin.androidClassroom.R;

import d.b.b_2;
import d.b.c_2;

public class PhotoVideoTakeActivity_ViewBinding implements Unbinder {
  /**
   * Does nothing, so the fields and listeners stay in place after unbind.
   */
  @Override
  public void unbind() {
  }

  public PhotoVideoTakeActivity_ViewBinding(final PhotoVideoTakeActivity target, View source) {
    target.camera_view = c_2.c(source, R.id.camera_view, "field 'camera_view'", FrameLayout.class);
    target.buttons_container = c_2.c(source, R.id.buttons_container, "field 'buttons_container'", RelativeLayout.class);
    View view;
    // btnSwitchCamera is both a bound field and a click target, so the view is fetched once and
    // used for both.
    view = c_2.b(source, R.id.btnSwitchCamera, "field 'btnSwitchCamera' and method 'actionSwitchCamera'");
    target.btnSwitchCamera = c_2.a(view, R.id.btnSwitchCamera, "field 'btnSwitchCamera'", ImageView.class);
    view.setOnClickListener(new b_2() {
      @Override
      public void doClick(View view) {
          target.actionSwitchCamera(view);
      }
    });
    target.imgRightButton = c_2.c(source, R.id.imgRightButton, "field 'imgRightButton'", ImageView.class);
    target.imgCenterButton = c_2.c(source, R.id.imgCenterButton, "field 'imgCenterButton'", ImageView.class);
    target.imgCancel = c_2.c(source, R.id.imgCancel, "field 'imgCancel'", ImageView.class);
    target.imgTime = c_2.c(source, R.id.imgTime, "field 'imgTime'", ImageView.class);
    target.txtTime = c_2.c(source, R.id.txtTime, "field 'txtTime'", TextView.class);
    target.llTime = c_2.c(source, R.id.llTime, "field 'llTime'", LinearLayout.class);
    // The right, center and cancel handlers are attached to the rlBtn views, which are not stored
    // as fields on the activity.
    view = c_2.b(source, R.id.rlBtnRight, "method 'onClickRightButton'");
    view.setOnClickListener(new b_2() {
      @Override
      public void doClick(View view) {
          target.onClickRightButton(view);
      }
    });
    view = c_2.b(source, R.id.rlBtnCenter, "method 'onClickCenterButton'");
    view.setOnClickListener(new b_2() {
      @Override
      public void doClick(View view) {
          target.onClickCenterButton(view);
      }
    });
    view = c_2.b(source, R.id.rlBtnCancel, "method 'actionCancel'");
    view.setOnClickListener(new b_2() {
      @Override
      public void doClick(View view) {
          target.actionCancel(view);
      }
    });
  }
}
