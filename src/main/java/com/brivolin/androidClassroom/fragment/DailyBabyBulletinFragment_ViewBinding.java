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

import d.b.b_2;
import d.b.c_2;

public class DailyBabyBulletinFragment_ViewBinding implements Unbinder {
  public DailyBabyBulletinFragment_ViewBinding(final DailyBabyBulletinFragment target,
      View source) {
    // The four fields stored as EditText can be typed into; the child name, the four times and the
    // last-slept value are TextView.
    target.tChildNameData = c_2.c(source, R.id.tChildNameData, "field 'tChildNameData'", TextView.class);
    target.tLastateData = c_2.c(source, R.id.tLastateData, "field 'tLastateData'", EditText.class);
    target.tLastateAtData = c_2.c(source, R.id.tLastateAtData, "field 'tLastateAtData'", TextView.class);
    target.tLastdrankData = c_2.c(source, R.id.tLastdrankData, "field 'tLastdrankData'", EditText.class);
    target.tLastdrankAtData = c_2.c(source, R.id.tLastdrankAtData, "field 'tLastdrankAtData'", TextView.class);
    target.tLastsleptfromData = c_2.c(source, R.id.tLastsleptfromData, "field 'tLastsleptfromData'", TextView.class);
    target.tLastdiaperchangeData = c_2.c(source, R.id.tLastdiaperchangeData, "field 'tLastdiaperchangeData'", EditText.class);
    target.tLastdiaperAtData = c_2.c(source, R.id.tLastdiaperAtData, "field 'tLastdiaperAtData'", TextView.class);
    target.tBowelmovementData = c_2.c(source, R.id.tBowelmovementData, "field 'tBowelmovementData'", EditText.class);
    target.tBowelmovementAtData = c_2.c(source, R.id.tBowelmovementAtData, "field 'tBowelmovementAtData'", TextView.class);
    // rlBack, rlCancel and rlSave each get a separate handler, so the fragment can treat back,
    // cancel and save differently.
    c_2.b(source, R.id.rlBack, "method 'actionBack'")
        .setOnClickListener(new b_2() {
          @Override
          public void doClick(View v) {
            target.actionBack();
          }
        });
    // Each time row pairs with a text field above: llLastateAt with tLastateAtData, llLastdrankAt
    // with tLastdrankAtData, and so on. llLastsleptfrom pairs with tLastsleptfromData, which has
    // no separate amount field.
    c_2.b(source, R.id.llLastateAt, "method 'actionLastateAt'")
        .setOnClickListener(new b_2() {
          @Override
          public void doClick(View v) {
            target.actionLastateAt();
          }
        });
    c_2.b(source, R.id.llLastdrankAt, "method 'actionLastdrankAt'")
        .setOnClickListener(new b_2() {
          @Override
          public void doClick(View v) {
            target.actionLastdrankAt();
          }
        });
    c_2.b(source, R.id.llLastdiaperAt, "method 'actionLastdiaperAt'")
        .setOnClickListener(new b_2() {
          @Override
          public void doClick(View v) {
            target.actionLastdiaperAt();
          }
        });
    c_2.b(source, R.id.llBowelmovementAt, "method 'actionBowelmovementAt'")
        .setOnClickListener(new b_2() {
          @Override
          public void doClick(View v) {
            target.actionBowelmovementAt();
          }
        });
    c_2.b(source, R.id.llLastsleptfrom, "method 'actionLastsleptfrom'")
        .setOnClickListener(new b_2() {
          @Override
          public void doClick(View v) {
            target.actionLastsleptfrom();
          }
        });
    c_2.b(source, R.id.rlCancel, "method 'actionCancel'")
        .setOnClickListener(new b_2() {
          @Override
          public void doClick(View v) {
            target.actionCancel();
          }
        });
    c_2.b(source, R.id.rlSave, "method 'actionSave'")
        .setOnClickListener(new b_2() {
          @Override
          public void doClick(View v) {
            target.actionSave();
          }
        });
  }
}
