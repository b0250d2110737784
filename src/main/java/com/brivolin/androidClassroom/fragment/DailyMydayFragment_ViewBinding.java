/*
 * Binds a DailyMydayFragment to its layout. Ten views are looked up and stored in fragment fields,
 * among them photo and video widgets, and eight clickable views get listeners that forward taps to
 * the fragment's action methods. One view, imgPlay, is both a stored field and a click target. All
 * work happens in the constructor against source, which must already hold every id.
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
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivolin.androidClassroom.R;

public class DailyMydayFragment_ViewBinding implements Unbinder {
  private DailyMydayFragment target;

  private View viewImgPlay;

  private View viewRlBack;

  private View viewRlFoodHistory;

  private View viewLlTime;

  private View viewRlCancel;

  private View viewRlSave;

  private View viewRlSubmitAll;

  private View viewRlTakePhoto;

  public DailyMydayFragment_ViewBinding(final DailyMydayFragment target, View source) {
    this.target = target;
    target.tChildNameData = Utils.findRequiredViewAsType(source, R.id.tChildNameData, "field 'tChildNameData'", TextView.class);
    target.tTimeData = Utils.findRequiredViewAsType(source, R.id.tTimeData, "field 'tTimeData'", TextView.class);
    // Bound as a TextView rather than EditText, so any TextView subclass in the layout passes the
    // cast check.
    target.tDescriptionData = Utils.findRequiredViewAsType(source, R.id.tDescriptionData, "field 'tDescriptionData'", TextView.class);
    target.tNotesData = Utils.findRequiredViewAsType(source, R.id.tNotesData, "field 'tNotesData'", EditText.class);
    target.llFoodHistoryContainer = Utils.findRequiredViewAsType(source, R.id.llFoodHistoryContainer, "field 'llFoodHistoryContainer'", LinearLayout.class);
    target.imgFoodHistoryArrow = Utils.findRequiredViewAsType(source, R.id.imgFoodHistoryArrow, "field 'imgFoodHistoryArrow'", ImageView.class);
    target.imgTakenPhoto = Utils.findRequiredViewAsType(source, R.id.imgTakenPhoto, "field 'imgTakenPhoto'", ImageView.class);
    target.llTakePhoto = Utils.findRequiredViewAsType(source, R.id.llTakePhoto, "field 'llTakePhoto'", LinearLayout.class);
    target.rlVideoContainer = Utils.findRequiredViewAsType(source, R.id.rlVideoContainer, "field 'rlVideoContainer'", RelativeLayout.class);
    // vvSelected must be a VideoView; any other class under this id makes binding throw before the
    // listeners below are attached.
    target.vvSelected = Utils.findRequiredViewAsType(source, R.id.vvSelected, "field 'vvSelected'", VideoView.class);
    View view;
    // imgPlay is fetched once as a plain View so the same reference can be cast into the field and
    // also given a listener. castView throws if it is not an ImageView, before any listener is
    // set.
    view = Utils.findRequiredView(source, R.id.imgPlay, "field 'imgPlay' and method 'actionPlayVideo'");
    viewImgPlay = view;
    target.imgPlay = Utils.castView(view, R.id.imgPlay, "field 'imgPlay'", ImageView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Only this handler passes the tapped view on; v is the view the listener sits on,
        // imgPlay, while every other action method here takes no argument.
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
    view = Utils.findRequiredView(source, R.id.rlFoodHistory, "method 'actionHistoryExpand'");
    viewRlFoodHistory = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.actionHistoryExpand();
      }
    });
    view = Utils.findRequiredView(source, R.id.llTime, "method 'actionTime'");
    viewLlTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.actionTime();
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
    view = Utils.findRequiredView(source, R.id.rlSubmitAll, "method 'actionSubmitAll'");
    viewRlSubmitAll = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.actionSubmitAll();
      }
    });
    // The take-photo listener goes on rlTakePhoto, not on the llTakePhoto field bound above; the
    // two are separate ids and must both exist.
    view = Utils.findRequiredView(source, R.id.rlTakePhoto, "method 'actionTakePhoto'");
    viewRlTakePhoto = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.actionTakePhoto();
      }
    });
  }

  /**
   * Clears the fields and click listeners set above; later calls have no effect.
   */
  @Override
  public void unbind() {
    DailyMydayFragment target = this.target;
    if (target == null) return;
    this.target = null;

    target.tChildNameData = null;
    target.tTimeData = null;
    target.tDescriptionData = null;
    target.tNotesData = null;
    target.llFoodHistoryContainer = null;
    target.imgFoodHistoryArrow = null;
    target.imgTakenPhoto = null;
    target.llTakePhoto = null;
    target.rlVideoContainer = null;
    target.vvSelected = null;
    target.imgPlay = null;

    viewImgPlay.setOnClickListener(null);
    viewImgPlay = null;
    viewRlBack.setOnClickListener(null);
    viewRlBack = null;
    viewRlFoodHistory.setOnClickListener(null);
    viewRlFoodHistory = null;
    viewLlTime.setOnClickListener(null);
    viewLlTime = null;
    viewRlCancel.setOnClickListener(null);
    viewRlCancel = null;
    viewRlSave.setOnClickListener(null);
    viewRlSave = null;
    viewRlSubmitAll.setOnClickListener(null);
    viewRlSubmitAll = null;
    viewRlTakePhoto.setOnClickListener(null);
    viewRlTakePhoto = null;
  }
}
