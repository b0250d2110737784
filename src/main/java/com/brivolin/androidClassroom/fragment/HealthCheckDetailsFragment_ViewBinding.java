/*
 * Connects a HealthCheckDetailsFragment to its inflated layout. The constructor assigns twenty
 * view fields by resource id, covering the labelled rows, the temperature and notes inputs, the
 * visual photo and the video preview. It then gives seven containers click listeners that call the
 * fragment's action methods with no arguments. The target and the seven clickable views are kept so
 * that unbind can clear the fields and listeners.
 */
package com.brivolin.androidClassroom.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.Unbinder;

import com.brivolin.androidClassroom.R;
import com.brivolin.androidClassroom.uicomponent.TemperatureEditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class HealthCheckDetailsFragment_ViewBinding implements Unbinder {
  private HealthCheckDetailsFragment target;

  private View viewRlBack, viewRlCancel, viewRlDelete, viewRlSubmit, viewRlTakePhoto, viewRlStatus, viewRlObservations;
  public HealthCheckDetailsFragment_ViewBinding(final HealthCheckDetailsFragment target,
                                                View source) {
    this.target = target;
    View view;
    // Most fields come in label and content pairs, such as txtStatus with txtStatusContent and
    // txtNotes with etNotesContent.
    target.svContent = Utils.findRequiredViewAsType(source, R.id.svContent, "field 'svContent'", ScrollView.class);
    target.txtObservedBy = Utils.findRequiredViewAsType(source, R.id.txtObservedBy, "field 'txtObservedBy'", TextView.class);
    target.txtObservedByContent = Utils.findRequiredViewAsType(source, R.id.txtObservedByContent, "field 'txtObservedByContent'", TextView.class);
    target.txtDate = Utils.findRequiredViewAsType(source, R.id.txtDate, "field 'txtDate'", TextView.class);
    target.txtDateContent = Utils.findRequiredViewAsType(source, R.id.txtDateContent, "field 'txtDateContent'", TextView.class);
    target.txtTime = Utils.findRequiredViewAsType(source, R.id.txtTime, "field 'txtTime'", TextView.class);
    target.txtTimeContent = Utils.findRequiredViewAsType(source, R.id.txtTimeContent, "field 'txtTimeContent'", TextView.class);
    target.txtStatus = Utils.findRequiredViewAsType(source, R.id.txtStatus, "field 'txtStatus'", TextView.class);
    target.txtStatusContent = Utils.findRequiredViewAsType(source, R.id.txtStatusContent, "field 'txtStatusContent'", TextView.class);
    target.txtObservations = Utils.findRequiredViewAsType(source, R.id.txtObservations, "field 'txtObservations'", TextView.class);
    target.txtObservationsContent = Utils.findRequiredViewAsType(source, R.id.txtObservationsContent, "field 'txtObservationsContent'", TextView.class);
    target.txtTemperature = Utils.findRequiredViewAsType(source, R.id.txtTemperature, "field 'txtTemperature'", TextView.class);
    // The temperature input is typed as the app's TemperatureEditText, not a plain EditText, so
    // the fragment's field must use that type.
    target.etTemperatureContent = Utils.findRequiredViewAsType(source, R.id.etTemperatureContent, "field 'etTemperatureContent'", TemperatureEditText.class);
    target.txtNotes = Utils.findRequiredViewAsType(source, R.id.txtNotes, "field 'txtNotes'", TextView.class);
    target.etNotesContent = Utils.findRequiredViewAsType(source, R.id.etNotesContent, "field 'etNotesContent'", EditText.class);
    target.imgVisualPhoto = Utils.findRequiredViewAsType(source, R.id.imgVisualPhoto, "field 'imgVisualPhoto'", ImageView.class);
    target.llVisualPhoto = Utils.findRequiredViewAsType(source, R.id.llVisualPhoto, "field 'llVisualPhoto'", LinearLayout.class);
    target.rlVideoContainer = Utils.findRequiredViewAsType(source, R.id.rlVideoContainer, "field 'rlVideoContainer'", RelativeLayout.class);
    target.vvSelected = Utils.findRequiredViewAsType(source, R.id.vvSelected, "field 'vvSelected'", VideoView.class);
    target.imgPlay = Utils.findRequiredViewAsType(source, R.id.imgPlay, "field 'imgPlay'", ImageView.class);

    // Each listener is an anonymous DebouncingOnClickListener passed to setOnClickListener. Its doClick ignores the
    // clicked view and calls a single no-argument action.
    view = viewRlBack = Utils.findRequiredView(source, R.id.rlBack, "method 'actionBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View v) {
        target.actionBack();
      }
    });
    view = viewRlCancel = Utils.findRequiredView(source, R.id.rlCancel, "method 'actionCancel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View v) {
        target.actionCancel();
      }
    });
    view = viewRlDelete = Utils.findRequiredView(source, R.id.rlDelete, "method 'actionDelete'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View v) {
        target.actionDelete();
      }
    });
    // The submit container, rlSubmit, calls actionSave.
    view = viewRlSubmit = Utils.findRequiredView(source, R.id.rlSubmit, "method 'actionSave'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View v) {
        target.actionSave();
      }
    });
    view = viewRlTakePhoto = Utils.findRequiredView(source, R.id.rlTakePhoto, "method 'actionVisualPhoto'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View v) {
        target.actionVisualPhoto();
      }
    });
    // The status and observations rows are clickable containers, separate from the
    // txtStatusContent and txtObservationsContent fields. They call actionStatus and
    // actionObservation.
    view = viewRlStatus = Utils.findRequiredView(source, R.id.rlStatus, "method 'actionStatus'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View v) {
        target.actionStatus();
      }
    });
    view = viewRlObservations = Utils.findRequiredView(source, R.id.rlObservations, "method 'actionObservation'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View v) {
        target.actionObservation();
      }
    });
  }

  /**
   * Clears the twenty fields and the seven listeners.
   */
  public void unbind() {
    HealthCheckDetailsFragment target = this.target;
    if (target == null) return;
    this.target = null;

    target.svContent = null;
    target.txtObservedBy = null;
    target.txtObservedByContent = null;
    target.txtDate = null;
    target.txtDateContent = null;
    target.txtTime = null;
    target.txtTimeContent = null;
    target.txtStatus = null;
    target.txtStatusContent = null;
    target.txtObservations = null;
    target.txtObservationsContent = null;
    target.txtTemperature = null;
    target.etTemperatureContent = null;
    target.txtNotes = null;
    target.etNotesContent = null;
    target.imgVisualPhoto = null;
    target.llVisualPhoto = null;
    target.rlVideoContainer = null;
    target.vvSelected = null;
    target.imgPlay = null;

    viewRlBack.setOnClickListener(null);
    viewRlBack = null;
    viewRlCancel.setOnClickListener(null);
    viewRlCancel = null;
    viewRlDelete.setOnClickListener(null);
    viewRlDelete = null;
    viewRlSubmit.setOnClickListener(null);
    viewRlSubmit = null;
    viewRlTakePhoto.setOnClickListener(null);
    viewRlTakePhoto = null;
    viewRlStatus.setOnClickListener(null);
    viewRlStatus = null;
    viewRlObservations.setOnClickListener(null);
    viewRlObservations = null;
  }
}
