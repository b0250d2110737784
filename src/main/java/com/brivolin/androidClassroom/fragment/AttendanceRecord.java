/*
 * Plain holder for a date range, integer status and day count.
 */
package com.brivolin.androidClassroom.fragment;

import java.util.Date;

public final class AttendanceRecord {
    public Date endDate;
    public Date startDate;
    public int status;
    public int dayCount;
}
