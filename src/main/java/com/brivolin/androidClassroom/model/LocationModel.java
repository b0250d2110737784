/*
 * Builds a location's settings from a loosely typed Map and passes them between Android components
 * as a Parcel. The Map constructor accepts two spellings for each part: rooms come from either one
 * "rooms" list or separate "classrooms" and "commonrooms" lists, permissions use either snake_case
 * keys or title-case labels, and check-in options sit under "checkin_options" or "checkinOptions"
 * with camelCase or snake_case keys. Every room is filed by its own type into classrooms or
 * commonrooms. getRoomsWithHeaders flattens both lists behind header rows. writeToParcel and
 * CREATOR must keep the same field order, and equals and hashCode cover every field, including the
 * nested models.
 */
package com.brivolin.androidClassroom.model;

import android.os.Parcel;
import android.os.Parcelable;

import go.MapUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class LocationModel implements Parcelable {
    public String id;
    public String name;
    public boolean signature;
    public List<RoomModel> classrooms;
    public List<RoomModel> commonrooms;
    public PermissionsModel permissions;
    public CheckInOptionsModel checkinOptions;
    public List<String> firewall;

    public LocationModel(){}

    @SuppressWarnings("unchecked")
    public LocationModel(Map source){
        this.id = MapUtils.getText(source, "id","0");
        this.name = MapUtils.getStringOr(source, "name","");
        // Only an integer value of exactly 1 sets signature; 0, 2 or a missing key all give false.
        // The other defaults are "0" for id and "" for name.
        this.signature = MapUtils.getIntOr(source, "signature",0) == 1;
        // Both room lists start empty, so after this constructor neither is null, even when the
        // source has no room data.
        this.classrooms = new ArrayList<>();
        this.commonrooms = new ArrayList<>();

        //parse rooms
        ArrayList rooms = (ArrayList) MapUtils.getList("rooms",source);
        ArrayList classrooms = (ArrayList) MapUtils.getList("classrooms", source);
        ArrayList commonrooms = (ArrayList) MapUtils.getList("commonrooms", source);

        // When a "rooms" list is present, the separate classrooms and commonrooms lists are
        // ignored completely.
        if(rooms != null){
            for(Object item: rooms){
                // Each element is cast to Map, so a non-Map element throws ClassCastException and
                // ends the whole construction.
                RoomModel room = new RoomModel((Map)item);
                // Rooms are filed by their own type, not by the list they came from. A type other
                // than 1 or 2 is dropped; for example, a room with type 3 ends up in neither list.
                if(room.type == 1) this.classrooms.add(room);
                else if(room.type == 2) this.commonrooms.add(room);
            }
        } else{
            if(classrooms != null){
                for(Object item: classrooms){
                    RoomModel room = new RoomModel((Map)item);
                    if(room.type == 1) this.classrooms.add(room);
                    else if(room.type == 2) this.commonrooms.add(room);
                }
            }
            if(commonrooms != null){
                for(Object item: commonrooms){
                    // An entry under "commonrooms" whose type is 1 still goes into classrooms, the
                    // same as in the other two loops.
                    RoomModel room = new RoomModel((Map)item);
                    if(room.type == 1) this.classrooms.add(room);
                    else if(room.type == 2) this.commonrooms.add(room);
                }
            }
        }

        //permissions
        Map permissions = MapUtils.getMap("permissions",source);
        // A fresh PermissionsModel is always assigned, so permissions is never null after parsing;
        // any flag that is not found stays false.
        PermissionsModel permissionsModel = new PermissionsModel();
        // The presence of the "sleep_check" key alone selects the snake_case spelling. Without
        // that key, every flag is looked up under its title-case label.
        if(permissions != null && permissions.containsKey("sleep_check")){
            permissionsModel.classroom = MapUtils.getIntOr(permissions, "classroom",0) == 1;
            permissionsModel.health = MapUtils.getIntOr(permissions, "health",0) == 1;
            permissionsModel.messages = MapUtils.getIntOr(permissions, "messages",0) == 1;
            permissionsModel.reports = MapUtils.getIntOr(permissions, "reports",0) == 1;
            permissionsModel.checklists = MapUtils.getIntOr(permissions, "checklists",0) == 1;
            permissionsModel.maintenance = MapUtils.getIntOr(permissions, "maintenance",0) == 1;
            permissionsModel.quick_media = MapUtils.getIntOr(permissions, "quick_media",0) == 1;
            permissionsModel.gallery = MapUtils.getIntOr(permissions, "gallery",0) == 1;
            permissionsModel.daily_activity = MapUtils.getIntOr(permissions, "daily_activity",0) == 1;
            permissionsModel.checkin_requests = MapUtils.getIntOr(permissions, "checkin_requests",0) == 1;
            permissionsModel.milestones = MapUtils.getIntOr(permissions, "milestones",0) == 1;
            permissionsModel.attendance = MapUtils.getIntOr(permissions, "attendance",0) == 1;
            permissionsModel.diaper_size = MapUtils.getIntOr(permissions, "diaper_size",0) == 1;
            permissionsModel.diaper_cream = MapUtils.getIntOr(permissions, "diaper_cream",0) == 1;
            permissionsModel.milestones_parent_access = MapUtils.getIntOr(permissions, "milestones_parent_access",0) == 1;
            permissionsModel.record_video = MapUtils.getIntOr(permissions, "record_video",0) == 1;
            permissionsModel.supplies_other_access = MapUtils.getIntOr(permissions, "supplies_other_access",0) == 1;
            permissionsModel.ntf_check = MapUtils.getIntOr(permissions, "ntf_check",0) == 1;
            permissionsModel.sleep_check = MapUtils.getIntOr(permissions, "sleep_check",0) == 1;
        }else{
            // This branch also runs when no permissions map was found, so MapUtils.getIntOr
            // receives a null map here.
            permissionsModel.classroom =  MapUtils.getIntOr(permissions, "Classroom",0) == 1;
            permissionsModel.health =  MapUtils.getIntOr(permissions, "Health",0) == 1;
            permissionsModel.messages =  MapUtils.getIntOr(permissions, "Messages",0) == 1;
            permissionsModel.reports =  MapUtils.getIntOr(permissions, "Reports",0) == 1;
            permissionsModel.checklists =  MapUtils.getIntOr(permissions, "Checklists",0) == 1;
            permissionsModel.maintenance =  MapUtils.getIntOr(permissions, "Maintenance",0) == 1;
            permissionsModel.quick_media =  MapUtils.getIntOr(permissions, "Quick Media",0) == 1;
            permissionsModel.gallery =  MapUtils.getIntOr(permissions, "Gallery",0) == 1;
            permissionsModel.daily_activity =  MapUtils.getIntOr(permissions, "Daily Activity",0) == 1;
            permissionsModel.checkin_requests =  MapUtils.getIntOr(permissions, "Checkin Requests",0) == 1;
            permissionsModel.milestones =  MapUtils.getIntOr(permissions, "Milestones",0) == 1;
            // Not every label matches its field name: attendance reads "Attendance Tracker" and
            // ntf_check reads "NTF".
            permissionsModel.attendance =  MapUtils.getIntOr(permissions, "Attendance Tracker",0) == 1;
            permissionsModel.diaper_size =  MapUtils.getIntOr(permissions, "Diaper Size",0) == 1;
            permissionsModel.diaper_cream =  MapUtils.getIntOr(permissions, "Diaper Cream",0) == 1;
            permissionsModel.milestones_parent_access =  MapUtils.getIntOr(permissions, "Milestones Parent Access",0) == 1;
            permissionsModel.record_video =  MapUtils.getIntOr(permissions, "Record Video",0) == 1;
            permissionsModel.supplies_other_access =  MapUtils.getIntOr(permissions, "Supplies Other Access",0) == 1;
            permissionsModel.ntf_check =  MapUtils.getIntOr(permissions, "NTF",0) == 1;
            permissionsModel.sleep_check =  MapUtils.getIntOr(permissions, "Sleep Check",0) == 1;
        }
        this.permissions = permissionsModel;

        //checkin options
        Map checkinOptions = MapUtils.getMapOr(source, "checkin_options", MapUtils.getMap("checkinOptions",source));

        CheckInOptionsModel checkInOptionsModel = new CheckInOptionsModel();

        // The "enableHealthCheck" key selects the camelCase spelling; otherwise the snake_case
        // keys are read. If checkinOptions is null, the else branch runs with a null map.
        if(checkinOptions != null && checkinOptions.containsKey("enableHealthCheck")){
            checkInOptionsModel.enableHealthCheck = MapUtils.getIntOr(checkinOptions, "enableHealthCheck",0) == 1;
            checkInOptionsModel.enableTempCheck = MapUtils.getIntOr(checkinOptions, "enableTempCheck",0) == 1;
            // A missing unit defaults to "F" and a missing maximum to 100.0; both branches use the
            // same defaults.
            checkInOptionsModel.tempUnit = MapUtils.getStringOr(checkinOptions, "tempUnit","F");
            // The double is narrowed to float; for example, 100.4 becomes the nearest float,
            // 100.4f.
            checkInOptionsModel.maxTemp = (float) MapUtils.getDoubleOr(checkinOptions, "maxTemp",100.0);
        }else{
            checkInOptionsModel.enableHealthCheck = MapUtils.getIntOr(checkinOptions, "health_check",0) == 1;
            checkInOptionsModel.enableTempCheck = MapUtils.getIntOr(checkinOptions, "temp_check",0) == 1;
            checkInOptionsModel.tempUnit = MapUtils.getStringOr(checkinOptions, "temp_unit","F");
            checkInOptionsModel.maxTemp = (float) MapUtils.getDoubleOr(checkinOptions, "max_temp",100.0);
        }

        this.checkinOptions = checkInOptionsModel;

        //firewall
        this.firewall = null;
        ArrayList firewall = (ArrayList) MapUtils.getList("firewall",source);
        if(firewall != null){
            this.firewall = new ArrayList<>();
            // The entries are copied into a new list, so later changes to the source list do not
            // reach this model. They are added without a type check, so the list holds whatever
            // the source held.
            this.firewall.addAll(firewall);
        }
    }

    /**
     * Returns a new list with a "Classroom" header, then the classrooms, then a "Common" header,
     * then the common rooms. For example, 2 classrooms and 1 common room give 5 entries, with
     * headers at positions 0 and 3. The header entries are built from their label strings.
     */
    public final ArrayList getRoomsWithHeaders(){
        ArrayList<RoomModel> rooms = new ArrayList<>();
        rooms.add(new RoomModel("Classroom"));
        rooms.addAll(classrooms);
        rooms.add(new RoomModel("Common"));
        rooms.addAll(commonrooms);

        return rooms;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof LocationModel)) return false;
        LocationModel that = (LocationModel) o;
        if (!Objects.equals(id, that.id)) return false;
        if (!Objects.equals(name, that.name)) return false;
        if (!Boolean.valueOf(signature).equals(that.signature)) return false;
        // List equality compares the RoomModel elements pair by pair, in order, using
        // RoomModel.equals.
        if (!Objects.equals(classrooms, that.classrooms)) return false;
        if (!Objects.equals(commonrooms, that.commonrooms)) return false;
        if (!Objects.equals(permissions, that.permissions)) return false;
        if (!Objects.equals(checkinOptions, that.checkinOptions)) return false;
        return Objects.equals(firewall, that.firewall);
    }

    @Override
    public final int hashCode() {
        int result = id != null ? id.hashCode() : 0;
        result = 31 * result + (name != null ? name.hashCode() : 0);
        result = 31 * result + (signature ? 1 : 0);
        result = 31 * result + (classrooms != null ? classrooms.hashCode() : 0);
        result = 31 * result + (commonrooms != null ? commonrooms.hashCode() : 0);
        result = 31 * result + (permissions != null ? permissions.hashCode() : 0);
        result = 31 * result + (checkinOptions != null ? checkinOptions.hashCode() : 0);
        result = 31 * result + (firewall != null ? firewall.hashCode() : 0);
        return result;
    }

    public static final Creator<LocationModel> CREATOR = new Creator<LocationModel>() {
        @Override
        public final LocationModel createFromParcel(Parcel in) {
            LocationModel model = new LocationModel();
            model.id = in.readString();
            model.name = in.readString();
            model.signature = in.readByte() != 0;
            // Both room lists are rebuilt with RoomModel.CREATOR, in the same order in which
            // writeTypedList wrote them.
            model.classrooms = in.createTypedArrayList(RoomModel.CREATOR);
            model.commonrooms = in.createTypedArrayList(RoomModel.CREATOR);
            // readParcelable uses the nested model's class loader to find its CREATOR; a null
            // written by writeParcelable comes back as null.
            model.permissions = in.readParcelable(PermissionsModel.class.getClassLoader());
            model.checkinOptions = in.readParcelable(CheckInOptionsModel.class.getClassLoader());
            model.firewall = in.createStringArrayList();

            return model;
        }

        @Override
        public final LocationModel[] newArray(int size) {
            return new LocationModel[size];
        }
    };

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // This order of fields must match createFromParcel step for step, or every later field is
        // read from the wrong position.
        parcel.writeString(id);
        parcel.writeString(name);
        parcel.writeByte((byte) (signature ? 1 : 0));
        parcel.writeTypedList(classrooms);
        parcel.writeTypedList(commonrooms);
        parcel.writeParcelable(permissions, i);
        parcel.writeParcelable(checkinOptions, i);
        parcel.writeStringList(firewall);
    }
}
