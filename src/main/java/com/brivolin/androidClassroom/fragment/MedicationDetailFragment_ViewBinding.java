/*
 * Connects a MedicationDetailFragment to its inflated view. The constructor fills the six bound
 * view fields from the source view, then attaches click listeners to the details header, the
 * history header and the back button. Each listener forwards to the fragment's matching action
 * method.
 */
package com.brivolin.androidClassroom.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;

import com.brivolin.androidClassroom.uicomponent.FloatingActionMenu;
import com.brivolin.androidClassroom.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MedicationDetailFragment_ViewBinding implements Unbinder {
  private MedicationDetailFragment target;

  private View viewRlMedicationDetails;

  private View viewRlAdministrationHistory;

  private View viewRlBack;
  /**
   * This must run after the layout is inflated, because every lookup resolves an id inside source;
   * each string names the field or method that the id serves.
   */
  public MedicationDetailFragment_ViewBinding(final MedicationDetailFragment target, View source) {
    this.target = target;
    target.llDetailsContainer = Utils.findRequiredViewAsType(source, R.id.llDetailsContainer, "field 'llDetailsContainer'", LinearLayout.class);
    target.llAdministrationHistoryContainer = Utils.findRequiredViewAsType(source, R.id.llAdministrationHistoryContainer, "field 'llAdministrationHistoryContainer'", LinearLayout.class);
    target.imgMedicationDetails = Utils.findRequiredViewAsType(source, R.id.imgMedicationDetails, "field 'imgMedicationDetails'", ImageView.class);
    target.imgAdministrationHistory = Utils.findRequiredViewAsType(source, R.id.imgAdministrationHistory, "field 'imgAdministrationHistory'", ImageView.class);
    target.menu_add = Utils.findRequiredViewAsType(source, R.id.menu_add, "field 'menu_add'", FloatingActionMenu.class);
    target.rlSeparator2 = Utils.findRequiredViewAsType(source, R.id.rlSeparator2, "field 'rlSeparator2'", RelativeLayout.class);
    View view;
    // The same local view is reused for each clickable id, and each listener calls the target
    // directly.
    view = Utils.findRequiredView(source, R.id.rlMedicationDetails, "method 'actionMedicationDetails'");
    viewRlMedicationDetails = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.actionMedicationDetails();
      }
    });
    view = Utils.findRequiredView(source, R.id.rlAdministrationHistory, "method 'actionAdministrationHistory'");
    viewRlAdministrationHistory = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.actionAdministrationHistory();
      }
    });
    view = Utils.findRequiredView(source, R.id.rlBack, "method 'actionBack'");
    viewRlBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.actionBack();
      }
    });
  }

  @Override
  public void unbind() {
    MedicationDetailFragment target = this.target;
    if (target == null) return;
    this.target = null;

    target.llDetailsContainer = null;
    target.llAdministrationHistoryContainer = null;
    target.imgMedicationDetails = null;
    target.imgAdministrationHistory = null;
    target.menu_add = null;
    target.rlSeparator2 = null;

    viewRlMedicationDetails.setOnClickListener(null);
    viewRlMedicationDetails = null;
    viewRlAdministrationHistory.setOnClickListener(null);
    viewRlAdministrationHistory = null;
    viewRlBack.setOnClickListener(null);
    viewRlBack = null;
  }
}
