/*
 * Time picker callback for the single-incident report screen: the chosen hour and minute become a
 * Date through StringUtils.timeOf and are written in h:mm a form into one of two fields, chosen by
 * the kind given at construction.
 */
package com.brivolin.androidClassroom.fragment;

import android.view.View;
import android.widget.TextView;
import android.widget.TimePicker;

import app.util.DateFormatter;

import app.api.AppHelper;
import app.api.RandomStringGenerator;


import app.util.StringUtils;

import java.util.Date;

public final class TimePickerListener extends pickers.TimePickerListener {

    private final int pickerKind;
    private final ReportsSingleIncident incident;

    public TimePickerListener(ReportsSingleIncident incident, View view, int pickerKind) {
        super(view);
        this.pickerKind = pickerKind;
        this.incident = incident;
    }

    @Override
    public final void onTimeSet(View view, TimePicker timePicker, int hourOfDay, int minuteOfHour) {
        // Kind 0 fills the incident time, and every other kind fills the parent-informed time, so
        // an unexpected kind lands there rather than failing.
        switch (this.pickerKind) {
            case 0:
                {
                    Date date = StringUtils.timeOf(hourOfDay, minuteOfHour);
                    TextView tTimeofIncidentData = incident.tTimeofIncidentData;
                    RandomStringGenerator generator = AppHelper.longRandom;
                    // With h:mm a, an hour of 14 and a minute of 5 would show as 2:05 PM.
                    tTimeofIncidentData.setText(DateFormatter.format("h:mm a", date));
                    return;
                }
            default:
                {
                    Date date = StringUtils.timeOf(hourOfDay, minuteOfHour);
                    TextView tParentInformedatData = incident.tParentInformedatData;
                    RandomStringGenerator generator = AppHelper.longRandom;
                    tParentInformedatData.setText(DateFormatter.format("h:mm a", date));
                    return;
                }
        }
    }
}
