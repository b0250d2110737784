/*
 * Binds the notes layout to NotesFragment: editNotes is found and cast as an EditText. The back,
 * cancel and save areas get debounced listeners that call actionBack, actionCancel and actionSave.
 * Every id is required, so a layout lacking one fails at bind time rather than on first use.
 */
package com.brivolin.androidClassroom.fragment;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;

import com.brivolin.androidClassroom.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class NotesFragment_ViewBinding implements Unbinder {
  private NotesFragment target;

  private View viewRlBack;

  private View viewRlCancel;

  private View viewRlSave;

  public NotesFragment_ViewBinding(final NotesFragment target, View source) {
    this.target = target;

    target.editNotes = Utils.findRequiredViewAsType(source, R.id.editNotes, "field 'editNotes'", EditText.class);
    View view = Utils.findRequiredView(source, R.id.rlBack, "method 'actionBack'");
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
    // Debouncing here works alongside actionSave's own submitting flag against double saves.
    view = Utils.findRequiredView(source, R.id.rlSave, "method 'actionSave'");
    viewRlSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionSave();
      }
    });
  }

  @Override
  public void unbind() {
    NotesFragment target = this.target;
    if (target == null) return;
    this.target = null;

    target.editNotes = null;

    viewRlBack.setOnClickListener(null);
    viewRlBack = null;
    viewRlCancel.setOnClickListener(null);
    viewRlCancel = null;
    viewRlSave.setOnClickListener(null);
    viewRlSave = null;
  }
}
