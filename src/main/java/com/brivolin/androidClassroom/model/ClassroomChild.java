/*
 * ClassroomItem subtype with nullable Boolean flags and nap and sleep-check times for one child.
 */
package com.brivolin.androidClassroom.model;

import java.util.Date;

public class ClassroomChild extends ClassroomItem{
    public Boolean needsNTFCheck, isLocationVisitor, isInAbsent, isVisitingAnotherLocation;
    public Date napStartTime;
    public Date lastSleepCheck;
}
