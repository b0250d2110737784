/*
 * Holds the check-in settings (health-check flag, temperature-check flag, temperature unit and
 * maximum temperature), compares them by value and passes them between Android components as a
 * Parcel. writeToParcel writes two flag bytes, then the unit string, then the float, and CREATOR
 * reads them back in exactly that order, so a change to one must be made to both. equals and
 * hashCode cover the same four fields, so equal models hash alike.
 */
package com.brivolin.androidClassroom.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

public class CheckInOptionsModel implements Parcelable {
    public boolean enableHealthCheck;
    public boolean enableTempCheck;
    public String tempUnit;
    public float maxTemp;

    public CheckInOptionsModel() {
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof CheckInOptionsModel)) return false;
        CheckInOptionsModel that = (CheckInOptionsModel) o;
        if (!Boolean.valueOf(enableHealthCheck).equals(that.enableHealthCheck)) return false;
        if (!Boolean.valueOf(enableTempCheck).equals(that.enableTempCheck)) return false;
        if (!Objects.equals(tempUnit, that.tempUnit)) return false;
        // Float.equals compares floatToIntBits values, so NaN equals NaN and 0.0f differs from
        // -0.0f; this matches hashCode's use of floatToIntBits.
        return Float.valueOf(maxTemp).equals(that.maxTemp);
    }

    @Override
    public final int hashCode() {
        int result = (enableHealthCheck ? 1 : 0);
        result = 31 * result + (enableTempCheck ? 1 : 0);
        result = 31 * result + (tempUnit != null ? tempUnit.hashCode() : 0);
        result = 31 * result + Float.floatToIntBits(maxTemp);
        return result;
    }

    public static final Creator<CheckInOptionsModel> CREATOR = new Creator<CheckInOptionsModel>() {
        @Override
        public final CheckInOptionsModel createFromParcel(Parcel in) {
            CheckInOptionsModel model = new CheckInOptionsModel();
            // Any nonzero byte reads as true, although writeToParcel only ever writes 0 or 1.
            model.enableHealthCheck = in.readByte() != 0;
            model.enableTempCheck = in.readByte() != 0;
            model.tempUnit = in.readString();
            model.maxTemp = in.readFloat();
            return model;
        }

        @Override
        public final CheckInOptionsModel[] newArray(int size) {
            return new CheckInOptionsModel[size];
        }
    };

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        parcel.writeByte((byte) (enableHealthCheck ? 1 : 0));
        parcel.writeByte((byte) (enableTempCheck ? 1 : 0));
        // A null tempUnit is written as null and read back as null by readString.
        parcel.writeString(tempUnit);
        parcel.writeFloat(maxTemp);
    }
}
