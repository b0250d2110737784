package app.model;

import com.brivolin.androidClassroom.model.CheckInOptionsModel;
import com.brivolin.androidClassroom.model.LocationModel;
import com.brivolin.androidClassroom.model.RoomModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * One location of the signed-in user (the "category" of AppState): its classrooms and common
 * rooms, the features it allows, its check-in options and the public IPs its firewall accepts
 * (null when it has no firewall list). Parsed with LocationModel's rules, so one server map
 * serves both.
 */
public class Classroom {
    public String id;
    public String name;
    public boolean signature;
    public List<String> firewall;
    public List<RoomInfo> rooms;
    public List<RoomInfo> commonRooms;
    public FeatureAccess permissions;
    public CheckInOptionsModel checkinOptions;

    public Classroom(Map map) {
        this(new LocationModel(map));
    }

    public Classroom(LocationModel location) {
        this.id = location.id;
        this.name = location.name;
        this.signature = location.signature;
        this.firewall = location.firewall;
        this.rooms = RoomInfo.fromModels(location.classrooms);
        this.commonRooms = RoomInfo.fromModels(location.commonrooms);
        this.permissions = new FeatureAccess(location.permissions);
        this.checkinOptions = location.checkinOptions;
    }

    /**
     * The room menu's rows: a "Classroom" header, the classrooms, a "Common" header, then the
     * common rooms. Header rows have type 0 and an empty id, as in LocationModel.getRoomsWithHeaders.
     */
    public final List<RoomInfo> getRoomItems() {
        List<RoomInfo> items = new ArrayList<>();
        items.add(header("Classroom"));
        items.addAll(rooms);
        items.add(header("Common"));
        items.addAll(commonRooms);
        return items;
    }

    private static RoomInfo header(String name) {
        return new RoomInfo(new RoomModel(name));
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Classroom)) return false;
        Classroom that = (Classroom) o;
        return signature == that.signature
                && Objects.equals(id, that.id)
                && Objects.equals(name, that.name)
                && Objects.equals(firewall, that.firewall)
                && Objects.equals(rooms, that.rooms)
                && Objects.equals(commonRooms, that.commonRooms)
                && Objects.equals(permissions, that.permissions)
                && Objects.equals(checkinOptions, that.checkinOptions);
    }

    @Override
    public final int hashCode() {
        return Objects.hash(id, name, signature, firewall, rooms, commonRooms, permissions, checkinOptions);
    }
}
