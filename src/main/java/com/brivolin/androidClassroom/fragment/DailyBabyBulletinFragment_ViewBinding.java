/*
 * Connects DailyBabyBulletinFragment to its layout. The constructor fills the child name, the
 * last-ate, last-drank, last-diaper-change and bowel-movement fields and their matching time
 * texts, then makes each tappable row call the fragment's action method. Every lookup goes by
 * layout id with a description naming the target member, and field lookups also give the expected
 * view class. Back, cancel and save each get their own handler.
 */
package com.brivolin.androidClassroom.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;

import com.brivolin.androidClassroom.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class DailyBabyBulletinFragment_ViewBinding implements Unbinder {
  private DailyBabyBulletinFragment target;

  private View viewRlBack;

  private View viewLlLastateAt;

  private View viewLlLastdrankAt;

  private View viewLlLastdiaperAt;

  private View viewLlBowelmovementAt;

  private View viewLlLastsleptfrom;

  private View viewRlCancel;

  private View viewRlSave;

  public DailyBabyBulletinFragment_ViewBinding(final DailyBabyBulletinFragment target,
      View source) {
    this.target = target;
    // The four fields stored as EditText can be typed into; the child name, the four times and the
    // last-slept value are TextView.
    target.tChildNameData = Utils.findRequiredViewAsType(source, R.id.tChildNameData, "field 'tChildNameData'", TextView.class);
    target.tLastateData = Utils.findRequiredViewAsType(source, R.id.tLastateData, "field 'tLastateData'", EditText.class);
    target.tLastateAtData = Utils.findRequiredViewAsType(source, R.id.tLastateAtData, "field 'tLastateAtData'", TextView.class);
    target.tLastdrankData = Utils.findRequiredViewAsType(source, R.id.tLastdrankData, "field 'tLastdrankData'", EditText.class);
    target.tLastdrankAtData = Utils.findRequiredViewAsType(source, R.id.tLastdrankAtData, "field 'tLastdrankAtData'", TextView.class);
    target.tLastsleptfromData = Utils.findRequiredViewAsType(source, R.id.tLastsleptfromData, "field 'tLastsleptfromData'", TextView.class);
    target.tLastdiaperchangeData = Utils.findRequiredViewAsType(source, R.id.tLastdiaperchangeData, "field 'tLastdiaperchangeData'", EditText.class);
    target.tLastdiaperAtData = Utils.findRequiredViewAsType(source, R.id.tLastdiaperAtData, "field 'tLastdiaperAtData'", TextView.class);
    target.tBowelmovementData = Utils.findRequiredViewAsType(source, R.id.tBowelmovementData, "field 'tBowelmovementData'", EditText.class);
    target.tBowelmovementAtData = Utils.findRequiredViewAsType(source, R.id.tBowelmovementAtData, "field 'tBowelmovementAtData'", TextView.class);
    // rlBack, rlCancel and rlSave each get a separate handler, so the fragment can treat back,
    // cancel and save differently.
    (viewRlBack = Utils.findRequiredView(source, R.id.rlBack, "method 'actionBack'"))
        .setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            target.actionBack();
          }
        });
    // Each time row pairs with a text field above: llLastateAt with tLastateAtData, llLastdrankAt
    // with tLastdrankAtData, and so on. llLastsleptfrom pairs with tLastsleptfromData, which has
    // no separate amount field.
    (viewLlLastateAt = Utils.findRequiredView(source, R.id.llLastateAt, "method 'actionLastateAt'"))
        .setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            target.actionLastateAt();
          }
        });
    (viewLlLastdrankAt = Utils.findRequiredView(source, R.id.llLastdrankAt, "method 'actionLastdrankAt'"))
        .setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            target.actionLastdrankAt();
          }
        });
    (viewLlLastdiaperAt = Utils.findRequiredView(source, R.id.llLastdiaperAt, "method 'actionLastdiaperAt'"))
        .setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            target.actionLastdiaperAt();
          }
        });
    (viewLlBowelmovementAt = Utils.findRequiredView(source, R.id.llBowelmovementAt, "method 'actionBowelmovementAt'"))
        .setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            target.actionBowelmovementAt();
          }
        });
    (viewLlLastsleptfrom = Utils.findRequiredView(source, R.id.llLastsleptfrom, "method 'actionLastsleptfrom'"))
        .setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            target.actionLastsleptfrom();
          }
        });
    (viewRlCancel = Utils.findRequiredView(source, R.id.rlCancel, "method 'actionCancel'"))
        .setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            target.actionCancel();
          }
        });
    (viewRlSave = Utils.findRequiredView(source, R.id.rlSave, "method 'actionSave'"))
        .setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            target.actionSave();
          }
        });
  }

  @Override
  public void unbind() {
    DailyBabyBulletinFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tChildNameData = null;
    target.tLastateData = null;
    target.tLastateAtData = null;
    target.tLastdrankData = null;
    target.tLastdrankAtData = null;
    target.tLastsleptfromData = null;
    target.tLastdiaperchangeData = null;
    target.tLastdiaperAtData = null;
    target.tBowelmovementData = null;
    target.tBowelmovementAtData = null;

    viewRlBack.setOnClickListener(null);
    viewRlBack = null;
    viewLlLastateAt.setOnClickListener(null);
    viewLlLastateAt = null;
    viewLlLastdrankAt.setOnClickListener(null);
    viewLlLastdrankAt = null;
    viewLlLastdiaperAt.setOnClickListener(null);
    viewLlLastdiaperAt = null;
    viewLlBowelmovementAt.setOnClickListener(null);
    viewLlBowelmovementAt = null;
    viewLlLastsleptfrom.setOnClickListener(null);
    viewLlLastsleptfrom = null;
    viewRlCancel.setOnClickListener(null);
    viewRlCancel = null;
    viewRlSave.setOnClickListener(null);
    viewRlSave = null;
  }
}
