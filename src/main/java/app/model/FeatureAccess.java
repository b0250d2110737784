/*
 * Holds one on/off flag per drawer feature, copied from a PermissionsModel. With a null model, or
 * through the no-argument constructor, every flag stays false, so no feature is allowed. Two
 * instances are equal when all nine flags match, so callers can compare access sets by value.
 */
package app.model;

import com.brivolin.androidClassroom.model.PermissionsModel;

import java.util.Objects;

/**
 * The drawer features a location allows, read from the same "permissions" map as
 * PermissionsModel (both of its key layouts).
 */
public class FeatureAccess {
    public boolean classroom;
    public boolean health;
    public boolean messagesEnabled;
    public boolean reports;
    public boolean checklists;
    public boolean attendanceTracker;
    public boolean maintenance;
    public boolean dailyActivity;
    public boolean milestones;

    public FeatureAccess() {
    }

    public FeatureAccess(PermissionsModel permissions) {
        if (permissions == null) return;
        this.classroom = permissions.classroom;
        this.health = permissions.health;
        // Three flags take other names than their source fields: messages becomes messagesEnabled,
        // attendance becomes attendanceTracker, and daily_activity becomes dailyActivity.
        this.messagesEnabled = permissions.messages;
        this.reports = permissions.reports;
        this.checklists = permissions.checklists;
        this.attendanceTracker = permissions.attendance;
        this.maintenance = permissions.maintenance;
        this.dailyActivity = permissions.daily_activity;
        this.milestones = permissions.milestones;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof FeatureAccess)) return false;
        FeatureAccess that = (FeatureAccess) o;
        return classroom == that.classroom && health == that.health
                && messagesEnabled == that.messagesEnabled && reports == that.reports
                && checklists == that.checklists && attendanceTracker == that.attendanceTracker
                && maintenance == that.maintenance && dailyActivity == that.dailyActivity
                && milestones == that.milestones;
    }

    @Override
    public final int hashCode() {
        // Hashes the same nine flags that equals compares, so equal instances always share a hash;
        // both methods are final, so subclasses cannot break that pairing.
        return Objects.hash(classroom, health, messagesEnabled, reports, checklists,
                attendanceTracker, maintenance, dailyActivity, milestones);
    }
}
