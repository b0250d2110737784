/*
 * Plain mutable record of a start date, end date, minute count and status.
 */
package com.brivolin.androidClassroom.fragment;

import java.util.Date;

public final class TimeSlot {
    public Date start;
    public int minutes;
    public int status;
    public Date end;
}
