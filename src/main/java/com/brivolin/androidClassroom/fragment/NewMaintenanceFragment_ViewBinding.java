/*
 * Connects the maintenance-request fragment's layout to its fields and click handlers. The
 * constructor looks up each required view in the inflated source view by id, casts it to the
 * expected widget type and stores it in the matching field on target. It then attaches debounced
 * click listeners that forward taps to target's action methods. Every lookup is required, so the
 * source must contain every id listed. Because all binding happens in the constructor, it must run
 * after inflation and before the fragment touches any bound field.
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

public class NewMaintenanceFragment_ViewBinding implements Unbinder {
  private NewMaintenanceFragment target;

  private View viewLlCompleteBy;

  private View viewLlLocation;

  private View viewImgPlay;

  private View viewRlBack;

  private View viewRlCancel;

  private View viewRlSubmit;

  private View viewRlTakePhoto;

  public NewMaintenanceFragment_ViewBinding(final NewMaintenanceFragment target, View source) {
    this.target = target;
    target.txtHeader = Utils.findRequiredViewAsType(source, R.id.txtHeader, "field 'txtHeader'", TextView.class);
    target.llDetails = Utils.findRequiredViewAsType(source, R.id.llDetails, "field 'llDetails'", LinearLayout.class);
    target.txtDetails = Utils.findRequiredViewAsType(source, R.id.txtDetails, "field 'txtDetails'", TextView.class);
    target.editDetails = Utils.findRequiredViewAsType(source, R.id.editDetails, "field 'editDetails'", EditText.class);
    // For a view that is both a field and a click target, the view is fetched once as a plain View
    // and then cast for the field, so the same instance gets the listener. The description names
    // both the field and the method, so a missing id reports what depends on it.
    View view = Utils.findRequiredView(source, R.id.llCompleteBy, "field 'llCompleteBy' and method 'actionCompleteBy'");
    viewLlCompleteBy = view;
    target.llCompleteBy = Utils.castView(view, R.id.llCompleteBy, "field 'llCompleteBy'", LinearLayout.class);
    // The debounced listener drops a second tap that arrives before the main thread resets it, so
    // a quick double tap runs actionCompleteBy once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionCompleteBy();
      }
    });
    target.txtCompleteBy = Utils.findRequiredViewAsType(source, R.id.txtCompleteBy, "field 'txtCompleteBy'", TextView.class);
    target.txtCompleteByDate = Utils.findRequiredViewAsType(source, R.id.txtCompleteByDate, "field 'txtCompleteByDate'", TextView.class);
    view = Utils.findRequiredView(source, R.id.llLocation, "field 'llLocation' and method 'actionLocation'");
    viewLlLocation = view;
    target.llLocation = Utils.castView(view, R.id.llLocation, "field 'llLocation'", LinearLayout.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionLocation();
      }
    });
    target.txtLocation = Utils.findRequiredViewAsType(source, R.id.txtLocation, "field 'txtLocation'", TextView.class);
    target.txtLocationData = Utils.findRequiredViewAsType(source, R.id.txtLocationData, "field 'txtLocationData'", TextView.class);
    target.llRequestedBy = Utils.findRequiredViewAsType(source, R.id.llRequestedBy, "field 'llRequestedBy'", LinearLayout.class);
    target.txtRequestedBy = Utils.findRequiredViewAsType(source, R.id.txtRequestedBy, "field 'txtRequestedBy'", TextView.class);
    target.imgTakenPhoto = Utils.findRequiredViewAsType(source, R.id.imgTakenPhoto, "field 'imgTakenPhoto'", ImageView.class);
    target.llTakePhoto = Utils.findRequiredViewAsType(source, R.id.llTakePhoto, "field 'llTakePhoto'", LinearLayout.class);
    target.rlVideoContainer = Utils.findRequiredViewAsType(source, R.id.rlVideoContainer, "field 'rlVideoContainer'", RelativeLayout.class);
    target.vvSelected = Utils.findRequiredViewAsType(source, R.id.vvSelected, "field 'vvSelected'", VideoView.class);
    // Unlike the other handlers, actionPlayVideo receives the tapped view, which is the same
    // imgPlay instance bound just above.
    view = Utils.findRequiredView(source, R.id.imgPlay, "field 'imgPlay' and method 'actionPlayVideo'");
    viewImgPlay = view;
    target.imgPlay = Utils.castView(view, R.id.imgPlay, "field 'imgPlay'", ImageView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionPlayVideo(p0);
      }
    });
    // rlBack, rlCancel, rlSubmit and rlTakePhoto are only click targets, not fields, so they are
    // found as plain Views and never cast.
    view = Utils.findRequiredView(source, R.id.rlBack, "method 'actionBack'");
    viewRlBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.rlCancel, "method 'actionCancel'");
    viewRlCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionCancel();
      }
    });
    view = Utils.findRequiredView(source, R.id.rlSubmit, "method 'actionSubmit'");
    viewRlSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionSubmit();
      }
    });
    view = Utils.findRequiredView(source, R.id.rlTakePhoto, "method 'actionTakePhoto'");
    viewRlTakePhoto = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionTakePhoto();
      }
    });
  }

  @Override
  public void unbind() {
    NewMaintenanceFragment target = this.target;
    if (target == null) return;
    this.target = null;

    target.txtHeader = null;
    target.llDetails = null;
    target.txtDetails = null;
    target.editDetails = null;
    target.llCompleteBy = null;
    target.txtCompleteBy = null;
    target.txtCompleteByDate = null;
    target.llLocation = null;
    target.txtLocation = null;
    target.txtLocationData = null;
    target.llRequestedBy = null;
    target.txtRequestedBy = null;
    target.imgTakenPhoto = null;
    target.llTakePhoto = null;
    target.rlVideoContainer = null;
    target.vvSelected = null;
    target.imgPlay = null;

    viewLlCompleteBy.setOnClickListener(null);
    viewLlCompleteBy = null;
    viewLlLocation.setOnClickListener(null);
    viewLlLocation = null;
    viewImgPlay.setOnClickListener(null);
    viewImgPlay = null;
    viewRlBack.setOnClickListener(null);
    viewRlBack = null;
    viewRlCancel.setOnClickListener(null);
    viewRlCancel = null;
    viewRlSubmit.setOnClickListener(null);
    viewRlSubmit = null;
    viewRlTakePhoto.setOnClickListener(null);
    viewRlTakePhoto = null;
  }
}
