/*
 * Holds an immutable start time, end time and count, and writes them to a Parcel as fields 1 to 3.
 */
package app.analytics;

import android.os.Parcel;
import android.os.Parcelable;

import creators.ParcelCreator;
import parcelables.BaseParcelable;
import parcelwriting.ParcelWriter;

public final class TimeWindow extends BaseParcelable {
    public static final Parcelable.Creator<TimeWindow> CREATOR = new ParcelCreator(5);

    public final long startTime;

    public final int count;

    public final long endTime;

    /**
     * Arguments are given as start, end, count while the parcel order is start, count, end, so
     * callers must pass the end time second.
     */
    public TimeWindow(long startTime, long endTime, int count) {
        this.startTime = startTime;
        this.count = count;
        this.endTime = endTime;
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int i) {
        int start = ParcelWriter.beginObjectHeader(parcel, 20293);
        // Each value follows a header with its field number and size, 8 bytes for the longs and 4
        // for the int.
        ParcelWriter.writeHeader(parcel, 1, 8);
        parcel.writeLong(this.startTime);
        ParcelWriter.writeHeader(parcel, 2, 4);
        parcel.writeInt(this.count);
        ParcelWriter.writeHeader(parcel, 3, 8);
        parcel.writeLong(this.endTime);
        ParcelWriter.finishObjectHeader(parcel, start);
    }
}
