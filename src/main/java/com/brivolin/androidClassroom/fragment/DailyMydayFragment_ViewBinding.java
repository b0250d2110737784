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
  public DailyMydayFragment_ViewBinding(final DailyMydayFragment target, View source) {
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
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.actionBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.rlFoodHistory, "method 'actionHistoryExpand'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.actionHistoryExpand();
      }
    });
    view = Utils.findRequiredView(source, R.id.llTime, "method 'actionTime'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.actionTime();
      }
    });
    view = Utils.findRequiredView(source, R.id.rlCancel, "method 'actionCancel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.actionCancel();
      }
    });
    view = Utils.findRequiredView(source, R.id.rlSave, "method 'actionSave'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.actionSave();
      }
    });
    view = Utils.findRequiredView(source, R.id.rlSubmitAll, "method 'actionSubmitAll'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.actionSubmitAll();
      }
    });
    // The take-photo listener goes on rlTakePhoto, not on the llTakePhoto field bound above; the
    // two are separate ids and must both exist.
    view = Utils.findRequiredView(source, R.id.rlTakePhoto, "method 'actionTakePhoto'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.actionTakePhoto();
      }
    });
  }

  /**
   * Unbinding has no effect; fields and listeners set above remain after this call.
   */
  @Override
  public void unbind() {
  }
}
