package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.brivolin.androidClassroom.model.RoomModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * A room of a location as the main screen and its popups show it: id, display name and type
 * (RoomModel.CLASSROOM, RoomModel.COMMONROOM, or 0 for a header row). Built from the same map
 * shape as RoomModel, whose parsing rules it uses.
 */
public class RoomInfo implements Parcelable {
    public String roomId;
    public String roomName;
    public int roomType;

    public RoomInfo() {
    }

    public RoomInfo(Map map) {
        this(new RoomModel(map));
    }

    public RoomInfo(RoomModel model) {
        this.roomId = model.id;
        this.roomName = model.name;
        this.roomType = model.type;
    }

    /**
     * Converts a list of parsed rooms, keeping their order.
     */
    public static List<RoomInfo> fromModels(List<RoomModel> models) {
        ArrayList<RoomInfo> rooms = new ArrayList<>();
        if (models == null) return rooms;
        for (RoomModel model : models) {
            rooms.add(new RoomInfo(model));
        }
        return rooms;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof RoomInfo)) return false;
        RoomInfo that = (RoomInfo) o;
        return roomType == that.roomType
                && Objects.equals(roomId, that.roomId)
                && Objects.equals(roomName, that.roomName);
    }

    @Override
    public final int hashCode() {
        return Objects.hash(roomId, roomName, roomType);
    }

    public static final Creator<RoomInfo> CREATOR = new Creator<RoomInfo>() {
        @Override
        public RoomInfo createFromParcel(Parcel in) {
            RoomInfo info = new RoomInfo();
            info.roomId = in.readString();
            info.roomName = in.readString();
            info.roomType = in.readInt();
            return info;
        }

        @Override
        public RoomInfo[] newArray(int size) {
            return new RoomInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(roomId);
        dest.writeString(roomName);
        dest.writeInt(roomType);
    }
}
