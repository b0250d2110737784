package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.brivolin.androidClassroom.model.LocationModel;
import com.brivolin.androidClassroom.model.UserMetaModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * The signed-in user's profile from GET /users/meta: ids, names, photo, role, whether a PIN is
 * set, today's check-in time ("" before check-in), the user's default room, the room the user
 * is checked in to, and the locations the user may work in.
 * Parsed with UserMetaModel's rules (role defaults to teacher; locations sorted, and those
 * without any room left out), so one server map serves both. It travels in Intents as the map
 * it was built from.
 */
public class UserProfile implements Parcelable {
    public String uid;
    public String clientId;
    public String firstName;
    public String lastName;
    public String photoUrl;
    public String role;
    public boolean pinSet;
    public String checkIn;
    public String defaultRoomId;
    public String currentRoomId;
    public String currentRoomName;
    public List<Classroom> locations;

    /**
     * The map this profile was parsed from, written to a Parcel in its place.
     */
    private final Map source;

    public Map getSource() {
        return source;
    }

    public UserProfile(Map map) {
        this.source = map;
        UserMetaModel meta = new UserMetaModel(map);
        this.uid = meta.uid;
        this.clientId = meta.client_id;
        this.firstName = meta.fname;
        this.lastName = meta.lname;
        this.photoUrl = meta.photo;
        this.role = meta.role;
        this.pinSet = meta.hasPinCode;
        this.checkIn = meta.checkIn;
        this.defaultRoomId = meta.defaultRoomId;
        this.currentRoomId = meta.currentRoomId;
        this.currentRoomName = meta.currentRoomName;
        this.locations = new ArrayList<>();
        for (LocationModel location : meta.locations) {
            this.locations.add(new Classroom(location));
        }
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof UserProfile)) return false;
        UserProfile that = (UserProfile) o;
        return pinSet == that.pinSet
                && Objects.equals(uid, that.uid)
                && Objects.equals(clientId, that.clientId)
                && Objects.equals(firstName, that.firstName)
                && Objects.equals(lastName, that.lastName)
                && Objects.equals(photoUrl, that.photoUrl)
                && Objects.equals(role, that.role)
                && Objects.equals(checkIn, that.checkIn)
                && Objects.equals(defaultRoomId, that.defaultRoomId)
                && Objects.equals(currentRoomId, that.currentRoomId)
                && Objects.equals(currentRoomName, that.currentRoomName)
                && Objects.equals(locations, that.locations);
    }

    @Override
    public final int hashCode() {
        return Objects.hash(uid, clientId, firstName, lastName, photoUrl, role, pinSet, checkIn, defaultRoomId, currentRoomId, currentRoomName, locations);
    }

    public static final Creator<UserProfile> CREATOR = new Creator<UserProfile>() {
        @Override
        public UserProfile createFromParcel(Parcel in) {
            HashMap map = new HashMap();
            in.readMap(map, UserProfile.class.getClassLoader());
            return new UserProfile(map);
        }

        @Override
        public UserProfile[] newArray(int size) {
            return new UserProfile[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeMap(source);
    }
}
