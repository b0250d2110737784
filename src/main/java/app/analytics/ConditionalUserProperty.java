/*
 * Holds a user property together with its origin, creation time, active state, trigger event name,
 * timeouts and the events tied to triggering, timing out and expiry. It can be built from all
 * eleven values or as a copy of another instance. It writes itself to a Parcel as numbered fields
 * inside one object header.
 */
package app.analytics;

import android.os.Parcel;
import android.os.Parcelable;

import checks.Checks;
import creators.ParcelCreator;
import parcelables.BaseParcelable;
import parcelwriting.ParcelWriter;

public final class ConditionalUserProperty extends BaseParcelable {
    public static final Parcelable.Creator<ConditionalUserProperty> CREATOR = new ParcelCreator(6);

    public final long timeToLive;

    public final TriggerEvent expiredEvent;

    public String name;

    public String origin;

    public PropertyEntry value;

    public long creationTimestamp;
    public boolean active;

    public String triggerEventName;

    public final TriggerEvent triggerEvent;
    public long triggerTimeout;

    public TriggerEvent timedOutEvent;

    public ConditionalUserProperty(String name, String origin, PropertyEntry propertyEntry, long creationTimestamp, boolean active, String triggerEventName, TriggerEvent triggerEvent, long triggerTimeout, TriggerEvent timedOutEvent, long timeToLive, TriggerEvent expiredEvent) {
        this.name = name;
        this.origin = origin;
        this.value = propertyEntry;
        this.creationTimestamp = creationTimestamp;
        this.active = active;
        this.triggerEventName = triggerEventName;
        this.triggerEvent = triggerEvent;
        this.triggerTimeout = triggerTimeout;
        this.timedOutEvent = timedOutEvent;
        this.timeToLive = timeToLive;
        this.expiredEvent = expiredEvent;
    }

    /**
     * Copies every field from other. The property entry and event objects are shared with other,
     * not duplicated.
     */
    public ConditionalUserProperty(ConditionalUserProperty other) {
        Checks.checkNotNull(other);
        this.name = other.name;
        this.origin = other.origin;
        this.value = other.value;
        this.creationTimestamp = other.creationTimestamp;
        this.active = other.active;
        this.triggerEventName = other.triggerEventName;
        this.triggerEvent = other.triggerEvent;
        this.triggerTimeout = other.triggerTimeout;
        this.timedOutEvent = other.timedOutEvent;
        this.timeToLive = other.timeToLive;
        this.expiredEvent = other.expiredEvent;
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int i) {
        // The header start position is kept so that finishObjectHeader can close the object after
        // fields 2 through 12 are written in order.
        int start = ParcelWriter.beginObjectHeader(parcel, 20293);
        ParcelWriter.writeString(parcel, 2, this.name);
        ParcelWriter.writeString(parcel, 3, this.origin);
        // Nested parcelables receive the same flags value i that was passed to this call.
        ParcelWriter.writeParcelable(parcel, 4, this.value, i);
        long j = this.creationTimestamp;
        // Each primitive is preceded by a header giving its field number and byte size: 8 for a
        // long and 4 for an int.
        ParcelWriter.writeHeader(parcel, 5, 8);
        parcel.writeLong(j);
        // The boolean is written as an int, 1 for true and 0 for false.
        int i2 = this.active ? 1 : 0;
        ParcelWriter.writeHeader(parcel, 6, 4);
        parcel.writeInt(i2);
        ParcelWriter.writeString(parcel, 7, this.triggerEventName);
        ParcelWriter.writeParcelable(parcel, 8, this.triggerEvent, i);
        long j2 = this.triggerTimeout;
        ParcelWriter.writeHeader(parcel, 9, 8);
        parcel.writeLong(j2);
        ParcelWriter.writeParcelable(parcel, 10, this.timedOutEvent, i);
        ParcelWriter.writeHeader(parcel, 11, 8);
        parcel.writeLong(this.timeToLive);
        ParcelWriter.writeParcelable(parcel, 12, this.expiredEvent, i);
        ParcelWriter.finishObjectHeader(parcel, start);
    }
}
