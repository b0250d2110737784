/*
 * Holds one room's id, name, type code, status code and sleep-check interval, built empty, from a
 * name with neutral defaults, or from a decoded key-value payload in either of two key layouts.
 * The same five fields drive equality, hashing and Parcel transfer. A field added to the class
 * must be added to all three, and the Parcel must be written and read in the same order.
 */
package com.brivolin.androidClassroom.model;

import android.os.Parcel;
import android.os.Parcelable;

import go.MapUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Map;
import java.util.Objects;

public class RoomModel implements Parcelable {

    public String id;
    public String name;
    
    /**
     * after either parsing constructor this holds UNKNOWN, CLASSROOM or COMMONROOM, though the
     * public field itself accepts any int
     */
    @RoomType
    public int type;

    @MarcoPoloStatus
    public int marcoPoloStatus;

    public int sleepCheckInterval;

    public RoomModel() {
    }


    /**
     * the id starts empty, while the map constructor passes "-1" as its id fallback, so a room
     * made here can be told apart from a parsed one
     */
    public RoomModel(String name) {
        this.id = "";
        this.name = name;
        this.type = UNKNOWN;
        this.marcoPoloStatus = NOT_APPLICABLE;
        this.sleepCheckInterval = 0;
    }

    public RoomModel(Map map) {

        // newer payloads use camel-case keys and a numeric type
        if (map.containsKey("marcoPoloStatus")) {
            this.id = MapUtils.getId(map, "id", "-1");
            this.name = MapUtils.getString(map, "name", "");
            this.marcoPoloStatus = MapUtils.getInt(map, "marcoPoloStatus", NOT_APPLICABLE);
            this.sleepCheckInterval = MapUtils.getInt(map, "sleepCheckInterval", 0);
            this.type = MapUtils.getInt(map, "type", UNKNOWN);
        } else {
            this.id = MapUtils.getId(map, "id", "-1");
            this.name = MapUtils.getString(map, "name", "");
            this.marcoPoloStatus = MapUtils.getInt(map, "marco_polo_status", NOT_APPLICABLE);
            this.sleepCheckInterval = MapUtils.getInt(map, "sleep_check", 0);

            // older payloads name the type as text, matched ignoring case: "classroom" gives
            // CLASSROOM (1), "COMMON" gives COMMONROOM (2), and any other text gives UNKNOWN (0)
            String type = MapUtils.getString(map, "type", "");
            if ("Classroom".equalsIgnoreCase(type)) {
                this.type = CLASSROOM;
            } else if ("Common".equalsIgnoreCase(type)) {
                this.type = COMMONROOM;
            } else {
                this.type = UNKNOWN;
            }
        }
    }


    public static final Creator<RoomModel> CREATOR = new Creator<RoomModel>() {
        @Override
        public RoomModel createFromParcel(Parcel in) {
            // reads the fields in exactly the order writeToParcel writes them; reordering either
            // side shifts every later value into the wrong field
            RoomModel model = new RoomModel();
            model.id = in.readString();
            model.name = in.readString();
            model.type = in.readInt();
            model.marcoPoloStatus = in.readInt();
            model.sleepCheckInterval = in.readInt();
            return model;
        }

        @Override
        public RoomModel[] newArray(int size) {
            return new RoomModel[size];
        }
    };


    @Override
    public final boolean equals(Object o) {
        if (this == o)
            return true;
        if (!(o instanceof RoomModel))
            return false;

        RoomModel model = (RoomModel) o;
        if (!Objects.equals(this.id, model.id))
            return false;
        if (!Objects.equals(this.name, model.name))
            return false;
        // boxing one side and calling equals gives the same result as == on these ints
        if (!Integer.valueOf(this.type).equals(model.type))
            return false;
        if (!Integer.valueOf(this.marcoPoloStatus).equals(model.marcoPoloStatus))
            return false;
        if (!Integer.valueOf(this.sleepCheckInterval).equals(model.sleepCheckInterval))
            return false;

        return true;
    }

    @Override
    public final int hashCode() {
        // mixes the same five fields that equals compares, so equal rooms always get equal hashes
        int result = id != null ? id.hashCode() : 0;
        result = 31 * result + (name != null ? name.hashCode() : 0);
        result = 31 * result + type;
        result = 31 * result + marcoPoloStatus;
        result = 31 * result + sleepCheckInterval;
        return result;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeInt(this.type);
        dest.writeInt(this.marcoPoloStatus);
        dest.writeInt(this.sleepCheckInterval);
    }


    /**
     * marker annotations kept only in source; they list no allowed values, so they label the int
     * fields without restricting what is stored
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface RoomType {
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface MarcoPoloStatus {
    }


    /**
     * type codes and the status code share numbers: NOT_APPLICABLE is 2, the same as COMMONROOM,
     * so a status must only be compared with status constants
     */
    public static final int UNKNOWN = 0;
    public static final int CLASSROOM = 1;
    public static final int COMMONROOM = 2;

    public static final int NOT_APPLICABLE = 2;
}
