/*
 * Binds MilestoneBIndicatorFragment to a layout with the same labels, notes editor, status, photo
 * and video views as the indicator data screen. It adds a seventh click target,
 * rlDevelopmentHistory, routed to actionDevelopmentHistory. The constructor fills the fragment's
 * view fields and attaches debounced listeners, and each required lookup fails early with the
 * field's name if the layout does not match. unbind undoes everything and throws if called a
 * second time.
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

public class MilestoneBIndicatorFragment_ViewBinding implements Unbinder {
  private MilestoneBIndicatorFragment target;

  /**
   * These references exist only so unbind can detach the listeners; the fragment never sees them.
   */
  private View viewRlBack;

  private View viewRlDevelopmentHistory;

  private View viewImgPlay;

  private View viewRlCancel;

  private View viewRlSave;

  private View viewLlStatus;

  private View viewRlTakePhoto;

  public MilestoneBIndicatorFragment_ViewBinding(final MilestoneBIndicatorFragment target,
      View source) {
    this.target = target;

    View view;
    // The fragment's view fields are usable only after this constructor returns and until unbind
    // runs.
    target.txtMilestoneName = Utils.findRequiredViewAsType(source, R.id.txtMilestoneName, "field 'txtMilestoneName'", TextView.class);
    target.txtLastProgressOn = Utils.findRequiredViewAsType(source, R.id.txtLastProgressOn, "field 'txtLastProgressOn'", TextView.class);
    target.tInternalNotesData = Utils.findRequiredViewAsType(source, R.id.tInternalNotesData, "field 'tInternalNotesData'", EditText.class);
    target.tStatusData = Utils.findRequiredViewAsType(source, R.id.tStatusData, "field 'tStatusData'", TextView.class);
    target.txtIndicatorName = Utils.findRequiredViewAsType(source, R.id.txtIndicatorName, "field 'txtIndicatorName'", TextView.class);
    target.imgTakenPhoto = Utils.findRequiredViewAsType(source, R.id.imgTakenPhoto, "field 'imgTakenPhoto'", ImageView.class);
    target.llTakePhoto = Utils.findRequiredViewAsType(source, R.id.llTakePhoto, "field 'llTakePhoto'", LinearLayout.class);
    target.rlVideoContainer = Utils.findRequiredViewAsType(source, R.id.rlVideoContainer, "field 'rlVideoContainer'", RelativeLayout.class);
    target.vvSelected = Utils.findRequiredViewAsType(source, R.id.vvSelected, "field 'vvSelected'", VideoView.class);
    // Found once with findRequiredView because the same view is both the imgPlay field and the
    // actionPlayVideo target; castView then checks it is an ImageView.
    view = Utils.findRequiredView(source, R.id.imgPlay, "field 'imgPlay' and method 'actionPlayVideo'");
    target.imgPlay = Utils.castView(view, R.id.imgPlay, "field 'imgPlay'", ImageView.class);
    viewImgPlay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The tapped view is forwarded; the other actions take no argument.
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
    // This target is what sets this binding apart from the indicator data screen's binding, so its
    // layout must also contain rlDevelopmentHistory.
    view = Utils.findRequiredView(source, R.id.rlDevelopmentHistory, "method 'actionDevelopmentHistory'");
    viewRlDevelopmentHistory = view;
    // The debouncing listener ignores a repeat tap made before the first is handled, so the
    // history screen is not pushed twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.actionDevelopmentHistory();
      }
    });
    // Taps anywhere in the status row reach actionStatus.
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
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.actionTakePhoto();
      }
    });
  }

  @Override
  public void unbind() {
    MilestoneBIndicatorFragment target = this.target;
    // target serves as the bound flag, so a second unbind throws instead of silently passing.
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
    // The development history listener is cleared along with the rest; every listener set in the
    // constructor has a matching removal here.
    viewRlDevelopmentHistory.setOnClickListener(null);
    viewRlDevelopmentHistory = null;
    viewLlStatus.setOnClickListener(null);
    viewLlStatus = null;
    viewRlTakePhoto.setOnClickListener(null);
    viewRlTakePhoto = null;
  }
}
