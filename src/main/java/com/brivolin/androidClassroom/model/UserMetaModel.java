/*
 * Carries a signed-in user's identity, profile, role, defaults, current check-in room and the
 * locations they can use. The map constructor parses all of this from a decoded key-value payload
 * and builds the location list, sorted and then filtered. The no-argument constructor leaves
 * fields unset so the Parcel creator can fill them. equals, hashCode and writeToParcel each cover
 * every field, and the creator reads the fields back in the order they were written.
 */
package com.brivolin.androidClassroom.model;

import android.os.Parcel;
import android.os.Parcelable;

import sorting.LocationComparator;

import go.MapUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class UserMetaModel implements Parcelable {


    public String uid;
    public String client_id;

    public String email;
    public String fname;
    public String lname;
    public String photo;
    /**
     * true only when the payload's gender text equals "male" ignoring case; "Male" gives true,
     * while "female" or any other text gives false
     */
    public boolean isMale;

    public String role;
    public boolean hasPinCode;
    public String defaultLocationId;
    public String defaultRoomId;

    public String checkIn;
    public String currentRoomId;
    public String currentRoomName;

    public boolean diaperProgram;

    /**
     * null on an instance from the no-argument constructor unless the Parcel creator fills it; the
     * map constructor always sets a list, empty when the payload has no locations
     */
    public List<LocationModel> locations;

    /**
     * leaves every field at its Java default (null or false) for the Parcel creator to overwrite
     */
    public UserMetaModel() {
    }


    public UserMetaModel(Map map) {

        this.uid = MapUtils.getId(map, "uid", "");
        this.client_id = MapUtils.getId(map, "client_id", "");

        this.email = MapUtils.getString(map, "email", "");
        this.fname = MapUtils.getString(map, "fname", "");
        this.lname = MapUtils.getString(map, "lname", "");
        this.photo = MapUtils.getString(map, "photo", "");
        this.isMale = MapUtils.getString(map, "gender", "").equalsIgnoreCase("male");

        // role is parsed with "teacher" as its fallback argument, and defaultRoomId below uses "0"
        // rather than the empty fallback the other ids use
        this.role = MapUtils.getString(map, "role", "teacher");
        this.hasPinCode = MapUtils.getBoolean("pinSet", map, false);
        this.defaultLocationId = MapUtils.getId(map, "defaultLocationId", "");
        this.defaultRoomId = MapUtils.getId(map, "defaultRoomId", "0");

        this.checkIn = MapUtils.getString(map, "checkIn", "");
        this.currentRoomId = MapUtils.getId(map, "currentRoomId", "");
        this.currentRoomName = MapUtils.getString(map, "currentRoomName", "");

        this.diaperProgram = MapUtils.isFlagSet("diaperProgram", map);

        this.locations = new ArrayList<>();
        // each element is expected to be a Map, because the loop below treats every entry as one
        List<Map> locationMap = (List) MapUtils.getList("locations", map);
        if (locationMap != null) {
            // sorting happens before filtering, so the locations that are kept stay in the
            // comparator's order; Collections.sort reorders the list it is given in place
            Collections.sort(locationMap, new LocationComparator(12));

            // locations without any classroom or common room are skipped
            for (Map location : locationMap) {
                LocationModel locationModel = new LocationModel(location);
                if (locationModel.classrooms.isEmpty() && locationModel.commonrooms.isEmpty())
                    continue;
                this.locations.add(locationModel);
            }
        }
    }


    public static final Creator<UserMetaModel> CREATOR = new Creator<UserMetaModel>() {
        @Override
        public UserMetaModel createFromParcel(Parcel in) {
            UserMetaModel model = new UserMetaModel();
            model.uid = in.readString();
            model.client_id = in.readString();

            model.email = in.readString();
            model.fname = in.readString();
            model.lname = in.readString();
            model.photo = in.readString();
            // booleans travel as single bytes, 1 for true and 0 for false, and any non-zero byte
            // reads back as true
            model.isMale = in.readByte() != 0;
            model.role = in.readString();
            model.hasPinCode = in.readByte() != 0;
            model.defaultLocationId = in.readString();
            model.defaultRoomId = in.readString();

            model.checkIn = in.readString();
            model.currentRoomId = in.readString();
            model.currentRoomName = in.readString();
            model.diaperProgram = in.readByte() != 0;
            // createTypedArrayList rebuilds each LocationModel through its creator, and a list
            // written as null by writeTypedList comes back as null
            model.locations = in.createTypedArrayList(LocationModel.CREATOR);
            return model;
        }

        @Override
        public UserMetaModel[] newArray(int size) {
            return new UserMetaModel[size];
        }
    };


    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof UserMetaModel))
            return false;

        UserMetaModel model = (UserMetaModel) o;
        if (!Objects.equals(this.uid, model.uid))
            return false;
        if (!Objects.equals(this.client_id, model.client_id))
            return false;

        if (!Objects.equals(this.email, model.email))
            return false;
        if (!Objects.equals(this.fname, model.fname))
            return false;
        if (!Objects.equals(this.lname, model.lname))
            return false;
        if (!Objects.equals(this.photo, model.photo))
            return false;
        // boxing then equals gives the same result as == on the two booleans
        if (!Boolean.valueOf(this.isMale).equals(model.isMale))
            return false;

        if (!Objects.equals(this.role, model.role))
            return false;
        if (!Boolean.valueOf(this.hasPinCode).equals(model.hasPinCode))
            return false;
        if (!Objects.equals(this.defaultLocationId, model.defaultLocationId))
            return false;
        if (!Objects.equals(this.defaultRoomId, model.defaultRoomId))
            return false;

        if (!Objects.equals(this.checkIn, model.checkIn))
            return false;
        if (!Objects.equals(this.currentRoomId, model.currentRoomId))
            return false;
        if (!Objects.equals(this.currentRoomName, model.currentRoomName))
            return false;
        if (!Boolean.valueOf(this.diaperProgram).equals(model.diaperProgram))
            return false;

        // List equality compares the locations pairwise in order, so the same locations in a
        // different order make two users unequal
        if (!Objects.equals(this.locations, model.locations))
            return false;


        return true;
    }

    @Override
    public final int hashCode() {
        // uses the same fields as equals in a 31-multiplier chain, with each boolean adding 1 or
        // 0, so equal users always hash alike
        int result = uid != null ? uid.hashCode() : 0;
        result = 31 * result + (client_id != null ? client_id.hashCode() : 0);

        result = 31 * result + (email != null ? email.hashCode() : 0);
        result = 31 * result + (fname != null ? fname.hashCode() : 0);
        result = 31 * result + (lname != null ? lname.hashCode() : 0);
        result = 31 * result + (photo != null ? photo.hashCode() : 0);
        result = 31 * result + (isMale ? 1 : 0);

        result = 31 * result + (role != null ? role.hashCode() : 0);
        result = 31 * result + (hasPinCode ? 1 : 0);
        result = 31 * result + (defaultLocationId != null ? defaultLocationId.hashCode() : 0);
        result = 31 * result + (defaultRoomId != null ? defaultRoomId.hashCode() : 0);

        result = 31 * result + (checkIn != null ? checkIn.hashCode() : 0);
        result = 31 * result + (currentRoomId != null ? currentRoomId.hashCode() : 0);
        result = 31 * result + (currentRoomName != null ? currentRoomName.hashCode() : 0);
        result = 31 * result + (diaperProgram ? 1 : 0);

        result = 31 * result + (locations != null ? locations.hashCode() : 0);
        return result;
    }


    @Override
    public final int describeContents() {
        return 0;
    }

    /**
     * the write order must match the creator's read order field for field, or every later value
     * lands in the wrong field
     */
    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.uid);
        dest.writeString(this.client_id);

        dest.writeString(this.email);
        dest.writeString(this.fname);
        dest.writeString(this.lname);
        dest.writeString(this.photo);
        dest.writeByte((byte) (this.isMale ? 1 : 0));

        dest.writeString(this.role);
        dest.writeByte((byte) (this.hasPinCode ? 1 : 0));
        dest.writeString(this.defaultLocationId);
        dest.writeString(this.defaultRoomId);

        dest.writeString(this.checkIn);
        dest.writeString(this.currentRoomId);
        dest.writeString(this.currentRoomName);
        dest.writeByte((byte) (this.diaperProgram ? 1 : 0));

        // writes the list's length and then each location through its own writeToParcel, or a null
        // marker when the list is null
        dest.writeTypedList(this.locations);
    }
}
