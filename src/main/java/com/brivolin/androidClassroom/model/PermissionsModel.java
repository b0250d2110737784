/*
 * Holds 19 boolean feature switches for a location, compares them by value and passes them between
 * Android components as a Parcel. Every flag starts false. writeToParcel writes one byte per flag
 * in declaration order, and CREATOR reads them back in that same order. A new flag must therefore
 * be added at the same position in writeToParcel, createFromParcel, equals and hashCode, or the
 * reading side shifts every later flag by one place.
 */
package com.brivolin.androidClassroom.model;

import android.os.Parcel;
import android.os.Parcelable;

public class PermissionsModel implements Parcelable {
    /**
     * The declaration order here is the order used by the parcel layout, equals and hashCode.
     */
    public boolean classroom,
        health,
        messages,
        reports,
        checklists,
        maintenance,
        quick_media,
        gallery,
        daily_activity,
        checkin_requests,
        milestones,
        attendance,
        diaper_size,
        diaper_cream,
        milestones_parent_access,
        record_video,
        supplies_other_access,
        ntf_check,
        sleep_check;

    public PermissionsModel(){}

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof PermissionsModel)) return false;
        PermissionsModel that = (PermissionsModel) o;
        // Boolean.valueOf(x).equals(that.x) autoboxes that.x, so each check acts like a plain ==
        // on the two primitives.
        if (!Boolean.valueOf(classroom).equals(that.classroom)) return false;
        if (!Boolean.valueOf(health).equals(that.health)) return false;
        if (!Boolean.valueOf(messages).equals(that.messages)) return false;
        if (!Boolean.valueOf(reports).equals(that.reports)) return false;
        if (!Boolean.valueOf(checklists).equals(that.checklists)) return false;
        if (!Boolean.valueOf(maintenance).equals(that.maintenance)) return false;
        if (!Boolean.valueOf(quick_media).equals(that.quick_media)) return false;
        if (!Boolean.valueOf(gallery).equals(that.gallery)) return false;
        if (!Boolean.valueOf(daily_activity).equals(that.daily_activity)) return false;
        if (!Boolean.valueOf(checkin_requests).equals(that.checkin_requests)) return false;
        if (!Boolean.valueOf(milestones).equals(that.milestones)) return false;
        if (!Boolean.valueOf(attendance).equals(that.attendance)) return false;
        if (!Boolean.valueOf(diaper_size).equals(that.diaper_size)) return false;
        if (!Boolean.valueOf(diaper_cream).equals(that.diaper_cream)) return false;
        if (!Boolean.valueOf(milestones_parent_access).equals(that.milestones_parent_access)) return false;
        if (!Boolean.valueOf(record_video).equals(that.record_video)) return false;
        if (!Boolean.valueOf(supplies_other_access).equals(that.supplies_other_access)) return false;
        if (!Boolean.valueOf(ntf_check).equals(that.ntf_check)) return false;
        return Boolean.valueOf(sleep_check).equals(that.sleep_check);
    }

    @Override
    public final int hashCode() {
        // Each flag adds 0 or 1, and the running total is multiplied by 31 at each step. For
        // example, if only sleep_check is true the result is 1, and if only ntf_check is true it
        // is 31. The earlier flags are multiplied many times, so the total wraps around in int
        // arithmetic.
        int result = (classroom ? 1 : 0);
        result = 31 * result + (health ? 1 : 0);
        result = 31 * result + (messages ? 1 : 0);
        result = 31 * result + (reports ? 1 : 0);
        result = 31 * result + (checklists ? 1 : 0);
        result = 31 * result + (maintenance ? 1 : 0);
        result = 31 * result + (quick_media ? 1 : 0);
        result = 31 * result + (gallery ? 1 : 0);
        result = 31 * result + (daily_activity ? 1 : 0);
        result = 31 * result + (checkin_requests ? 1 : 0);
        result = 31 * result + (milestones ? 1 : 0);
        result = 31 * result + (attendance ? 1 : 0);
        result = 31 * result + (diaper_size ? 1 : 0);
        result = 31 * result + (diaper_cream ? 1 : 0);
        result = 31 * result + (milestones_parent_access ? 1 : 0);
        result = 31 * result + (record_video ? 1 : 0);
        result = 31 * result + (supplies_other_access ? 1 : 0);
        result = 31 * result + (ntf_check ? 1 : 0);
        result = 31 * result + (sleep_check ? 1 : 0);
        return result;
    }

    public static final Creator<PermissionsModel> CREATOR = new Creator<PermissionsModel>() {
        @Override
        public final PermissionsModel createFromParcel(Parcel in) {
            PermissionsModel model = new PermissionsModel();
            // Any nonzero byte reads as true; writeToParcel only ever writes 0 or 1.
            model.classroom = in.readByte() != 0;
            model.health = in.readByte() != 0;
            model.messages = in.readByte() != 0;
            model.reports = in.readByte() != 0;
            model.checklists = in.readByte() != 0;
            model.maintenance = in.readByte() != 0;
            model.quick_media = in.readByte() != 0;
            model.gallery = in.readByte() != 0;
            model.daily_activity = in.readByte() != 0;
            model.checkin_requests = in.readByte() != 0;
            model.milestones = in.readByte() != 0;
            model.attendance = in.readByte() != 0;
            model.diaper_size = in.readByte() != 0;
            model.diaper_cream = in.readByte() != 0;
            model.milestones_parent_access = in.readByte() != 0;
            model.record_video = in.readByte() != 0;
            model.supplies_other_access = in.readByte() != 0;
            model.ntf_check = in.readByte() != 0;
            model.sleep_check = in.readByte() != 0;
            return model;
        }

        @Override
        public final PermissionsModel[] newArray(int size) {
            return new PermissionsModel[size];
        }
    };

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // Each flag is written as 1 for true and 0 for false. The position of each write must
        // match the read in createFromParcel.
        parcel.writeByte((byte) (classroom ? 1 : 0));
        parcel.writeByte((byte) (health ? 1 : 0));
        parcel.writeByte((byte) (messages ? 1 : 0));
        parcel.writeByte((byte) (reports ? 1 : 0));
        parcel.writeByte((byte) (checklists ? 1 : 0));
        parcel.writeByte((byte) (maintenance ? 1 : 0));
        parcel.writeByte((byte) (quick_media ? 1 : 0));
        parcel.writeByte((byte) (gallery ? 1 : 0));
        parcel.writeByte((byte) (daily_activity ? 1 : 0));
        parcel.writeByte((byte) (checkin_requests ? 1 : 0));
        parcel.writeByte((byte) (milestones ? 1 : 0));
        parcel.writeByte((byte) (attendance ? 1 : 0));
        parcel.writeByte((byte) (diaper_size ? 1 : 0));
        parcel.writeByte((byte) (diaper_cream ? 1 : 0));
        parcel.writeByte((byte) (milestones_parent_access ? 1 : 0));
        parcel.writeByte((byte) (record_video ? 1 : 0));
        parcel.writeByte((byte) (supplies_other_access ? 1 : 0));
        parcel.writeByte((byte) (ntf_check ? 1 : 0));
        parcel.writeByte((byte) (sleep_check ? 1 : 0));
    }
}
