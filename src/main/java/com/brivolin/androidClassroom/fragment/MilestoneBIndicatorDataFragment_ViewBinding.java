/*
 * Connects MilestoneBIndicatorDataFragment to its layout: it looks up the milestone and indicator
 * labels, notes editor, status text, photo views and video views. It also wires six click targets
 * (play, back, cancel, save, status and take photo) to the fragment's action methods. Every lookup
 * is required, so a missing or mistyped view fails while the binding is being built rather than
 * later. unbind clears the fragment's view fields and detaches every listener, and may run only
 * once.
 */
package com.brivolin.androidClassroom.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.Unbinder;

import com.brivolin.androidClassroom.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MilestoneBIndicatorDataFragment_ViewBinding implements Unbinder {
  private MilestoneBIndicatorDataFragment target;

  /**
   * Each clickable view is kept here only so unbind can remove its listener.
   */
  private View viewRlBack;

  private View viewImgPlay;

  private View viewRlCancel;

  private View viewRlSave;

  private View viewLlStatus;

  private View viewRlTakePhoto;

  public MilestoneBIndicatorDataFragment_ViewBinding(final MilestoneBIndicatorDataFragment target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup throws with the quoted field name if the id is absent or the view has a
    // different type.
    target.txtMilestoneName = Utils.findRequiredViewAsType(source, R.id.txtMilestoneName, "field 'txtMilestoneName'", TextView.class);
    target.txtLastProgressOn = Utils.findRequiredViewAsType(source, R.id.txtLastProgressOn, "field 'txtLastProgressOn'", TextView.class);
    target.tInternalNotesData = Utils.findRequiredViewAsType(source, R.id.tInternalNotesData, "field 'tInternalNotesData'", EditText.class);
    target.tStatusData = Utils.findRequiredViewAsType(source, R.id.tStatusData, "field 'tStatusData'", TextView.class);
    target.txtIndicatorName = Utils.findRequiredViewAsType(source, R.id.txtIndicatorName, "field 'txtIndicatorName'", TextView.class);
    target.imgTakenPhoto = Utils.findRequiredViewAsType(source, R.id.imgTakenPhoto, "field 'imgTakenPhoto'", ImageView.class);
    target.llTakePhoto = Utils.findRequiredViewAsType(source, R.id.llTakePhoto, "field 'llTakePhoto'", LinearLayout.class);
    target.rlVideoContainer = Utils.findRequiredViewAsType(source, R.id.rlVideoContainer, "field 'rlVideoContainer'", RelativeLayout.class);
    target.vvSelected = Utils.findRequiredViewAsType(source, R.id.vvSelected, "field 'vvSelected'", VideoView.class);
    // imgPlay is both a bound field and a click source, so it is found once and then cast to
    // ImageView. The description string names both uses for the error message.
    view = Utils.findRequiredView(source, R.id.imgPlay, "field 'imgPlay' and method 'actionPlayVideo'");
    target.imgPlay = Utils.castView(view, R.id.imgPlay, "field 'imgPlay'", ImageView.class);
    viewImgPlay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The tapped view is passed through, unlike the other handlers, which take no argument.
        target.actionPlayVideo(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlBack, "method 'actionBack'");
    viewRlBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.actionBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.rlCancel, "method 'actionCancel'");
    viewRlCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.actionCancel();
      }
    });
    view = Utils.findRequiredView(source, R.id.rlSave, "method 'actionSave'");
    viewRlSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.actionSave();
      }
    });
    // The whole status row, not just tStatusData, receives the tap for actionStatus.
    view = Utils.findRequiredView(source, R.id.llStatus, "method 'actionStatus'");
    viewLlStatus = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.actionStatus();
      }
    });
    view = Utils.findRequiredView(source, R.id.rlTakePhoto, "method 'actionTakePhoto'");
    viewRlTakePhoto = view;
    // Debouncing drops a repeat tap made before the first has been handled, so the photo action is
    // not started twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.actionTakePhoto();
      }
    });
  }

  @Override
  public void unbind() {
    MilestoneBIndicatorDataFragment target = this.target;
    // Guards against a double unbind; target doubles as the "still bound" flag.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtMilestoneName = null;
    target.txtLastProgressOn = null;
    target.tInternalNotesData = null;
    target.tStatusData = null;
    target.txtIndicatorName = null;
    target.imgTakenPhoto = null;
    target.llTakePhoto = null;
    target.rlVideoContainer = null;
    target.vvSelected = null;
    target.imgPlay = null;

    viewImgPlay.setOnClickListener(null);
    viewImgPlay = null;
    viewRlBack.setOnClickListener(null);
    viewRlBack = null;
    viewRlCancel.setOnClickListener(null);
    viewRlCancel = null;
    viewRlSave.setOnClickListener(null);
    viewRlSave = null;
    viewLlStatus.setOnClickListener(null);
    viewLlStatus = null;
    viewRlTakePhoto.setOnClickListener(null);
    viewRlTakePhoto = null;
  }
}
