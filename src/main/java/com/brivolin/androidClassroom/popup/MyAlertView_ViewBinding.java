package com.brivolin.androidClassroom.popup;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.brivolin.androidClassroom.R;

import app.popup.click.AlertClickListener;

import l6.b_2;

/**
 * Binds the alert popup's views and wires cancel to index 0 and OK to index 1 of
 * AlertClickListener.
 */
public class MyAlertView_ViewBinding implements Unbinder {
  public MyAlertView_ViewBinding(MyAlertView target, View source) {
    target.popupContainer = b_2.c(source, R.id.popupContainer, "field 'popupContainer'", LinearLayout.class);
    target.txtHeader = b_2.a(b_2.b(source, R.id.txtHeader, "field 'txtHeader'"), R.id.txtHeader, "field 'txtHeader'", TextView.class);
    target.llContent = b_2.a(b_2.b(source, R.id.llContent, "field 'llContent'"), R.id.llContent, "field 'llContent'", LinearLayout.class);
    target.txtContent = b_2.a(b_2.b(source, R.id.txtContent, "field 'txtContent'"), R.id.txtContent, "field 'txtContent'", TextView.class);
    target.bottomContainer = b_2.a(b_2.b(source, R.id.bottomContainer, "field 'bottomContainer'"), R.id.bottomContainer, "field 'bottomContainer'", LinearLayout.class);
    target.cancelContainer = b_2.a(b_2.b(source, R.id.cancelContainer, "field 'cancelContainer'"), R.id.cancelContainer, "field 'cancelContainer'", RelativeLayout.class);
    // The description links btnCancel to actionCancel, which finishes with RESULT_CANCELED.
    View view = b_2.b(source, R.id.btnCancel, "field 'btnCancel' and method 'actionCancel'");
    target.btnCancel = b_2.a(view, R.id.btnCancel, "field 'btnCancel'", Button.class);
    view.setOnClickListener(new AlertClickListener(target, 0));
    target.submitContainer = b_2.a(b_2.b(source, R.id.submitContainer, "field 'submitContainer'"), R.id.submitContainer, "field 'submitContainer'", RelativeLayout.class);
    // btnSubmit is linked to actionOK, not to an action named after the field; index 1 must keep
    // selecting actionOK.
    view = b_2.b(source, R.id.btnSubmit, "field 'btnSubmit' and method 'actionOK'");
    target.btnSubmit = b_2.a(view, R.id.btnSubmit, "field 'btnSubmit'", Button.class);
    view.setOnClickListener(new AlertClickListener(target, 1));
  }
}
