package app.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.brivolin.androidClassroom.MyApplication;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.model.Classroom;
import app.model.RoomInfo;
import app.model.UserProfile;

/**
 * State of the signed-in session, shared by all screens: the account (email, password and the
 * auth token, kept under their historic names account id, session id and last device address),
 * the object keys, the user's profile (room info) with the current location (category) and room
 * (location), the selected program tab, and the settings loaded by the background sync.
 *
 * The account id and token are kept in the app's shared preferences, so the saved token signs
 * the user in again at the next launch; the session id is kept in memory only.
 */
public final class AppState {

    public static final String PREFS_NAME = "androidclassroom";
    private static final String PREF_USEREMAIL = "PREF_USEREMAIL";
    private static final String PREF_USERPASSWORD = "PREF_USERPASSWORD";
    private static final String PREF_TOKEN = "PREF_TOKEN";

    /** applyRoomInfo / updateUserMetaInfo result: the profile has no location with a room. */
    public static final int RESULT_NO_LOCATION = -1;
    /** applyRoomInfo / updateUserMetaInfo result: the profile is missing or incomplete. */
    public static final int RESULT_INVALID_PROFILE = -2;
    public static final int RESULT_OK = 1;

    private static AppState instance;

    private String accountId;
    private String sessionId;
    private String lastDeviceAddress;
    private String userName;
    private String userToken;

    private UserProfile roomInfo;
    private Classroom category;
    private int categoryIndex = -1;
    private RoomInfo location;
    private int locationIndex = -1;
    private String currentLocationId = "";
    private String currentRoomId = "";
    private int selectedTab = 0;

    private Map observations;
    private final ArrayList<String> statuses = new ArrayList<>();

    private AppState() {
        SharedPreferences prefs = getPrefs();
        accountId = prefs.getString(PREF_USEREMAIL, "");
        sessionId = prefs.getString(PREF_USERPASSWORD, "");
        putString(PREF_USERPASSWORD, null);
        lastDeviceAddress = prefs.getString(PREF_TOKEN, "");
    }

    public static synchronized AppState getInstance() {
        if (instance == null) {
            instance = new AppState();
        }
        return instance;
    }

    private static SharedPreferences getPrefs() {
        return MyApplication.getInstance().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    private static void putString(String key, String value) {
        SharedPreferences.Editor editor = getPrefs().edit();
        if (value == null) {
            editor.remove(key);
        } else {
            editor.putString(key, value);
        }
        editor.apply();
    }

    // ---- account: email, password and auth token ----

    /** The signed-in email; "" when none. */
    public synchronized String getAccountId() {
        return accountId == null ? "" : accountId;
    }

    public synchronized void setAccountId(String accountId) {
        this.accountId = accountId;
        putString(PREF_USEREMAIL, accountId);
    }

    /** The password of the signed-in account; "" when none. */
    public synchronized String getSessionId() {
        return sessionId == null ? "" : sessionId;
    }

    public synchronized void setSessionId(String sessionId) {
        this.sessionId = sessionId;
        putString(PREF_USERPASSWORD, null);
    }

    /** The auth token of the signed-in account; "" when none. */
    public synchronized String getLastDeviceAddress() {
        return lastDeviceAddress == null ? "" : lastDeviceAddress;
    }

    public synchronized void setLastDeviceAddress(String lastDeviceAddress) {
        this.lastDeviceAddress = lastDeviceAddress;
        putString(PREF_TOKEN, lastDeviceAddress);
    }

    // ---- object keys (GET /objectkey) ----

    public synchronized String getUserName() {
        return userName;
    }

    public synchronized void setUserName(String userName) {
        this.userName = userName;
    }

    public synchronized String getUserToken() {
        return userToken;
    }

    public synchronized void setUserToken(String userToken) {
        this.userToken = userToken;
    }

    // ---- profile, location and room ----

    public synchronized UserProfile getRoomInfo() {
        return roomInfo;
    }

    /**
     * Takes a freshly signed-in user's profile and selects the room the server reports as
     * current, else the user's default room, else the first room. Returns 1 when applied, -1 when
     * the profile has no location with a room and -2 when the profile is missing or lacks its
     * names or user id; nothing changes unless 1 is returned.
     */
    public synchronized int applyRoomInfo(UserProfile profile) {
        int check = checkProfile(profile);
        if (check != RESULT_OK) {
            return check;
        }
        roomInfo = profile;
        String roomId = isEmpty(profile.currentRoomId) ? profile.defaultRoomId : profile.currentRoomId;
        selectRoom(roomId);
        return RESULT_OK;
    }

    /**
     * Takes a reloaded profile of the signed-in user and keeps the current room when the profile
     * still holds it. Returns the same codes as {@link #applyRoomInfo(UserProfile)}.
     */
    public synchronized int updateUserMetaInfo(UserProfile profile) {
        int check = checkProfile(profile);
        if (check != RESULT_OK) {
            return check;
        }
        roomInfo = profile;
        String roomId = currentRoomId;
        if (findRoom(roomId) == null) {
            roomId = isEmpty(profile.currentRoomId) ? profile.defaultRoomId : profile.currentRoomId;
        }
        selectRoom(roomId);
        return RESULT_OK;
    }

    private int checkProfile(UserProfile profile) {
        if (profile == null || isEmpty(profile.uid) || isEmpty(profile.firstName) || isEmpty(profile.lastName)) {
            return RESULT_INVALID_PROFILE;
        }
        if (profile.locations == null) {
            return RESULT_NO_LOCATION;
        }
        for (Classroom classroom : profile.locations) {
            if (firstRoomIndex(classroom) >= 0) {
                return RESULT_OK;
            }
        }
        return RESULT_NO_LOCATION;
    }

    /** The current location. */
    public synchronized Classroom getCategory() {
        return category;
    }

    /** Index of the current location in the profile's locations, -1 when none. */
    public synchronized int getCategoryIndex() {
        return categoryIndex;
    }

    /** The current room. */
    public synchronized RoomInfo getLocation() {
        return location;
    }

    /** Index of the current room in the current location's room items, -1 when none. */
    public synchronized int getLocationIndex() {
        return locationIndex;
    }

    public synchronized String getCurrentLocationId() {
        return currentLocationId;
    }

    public synchronized String getCurrentRoomId() {
        return currentRoomId;
    }

    /**
     * Makes the location with the given id current, with its first room. Returns false when the
     * profile has no such location with a room.
     */
    public synchronized boolean selectLocation(String locationId) {
        if (roomInfo == null || roomInfo.locations == null) {
            return false;
        }
        for (int i = 0; i < roomInfo.locations.size(); i++) {
            Classroom classroom = roomInfo.locations.get(i);
            if (classroom.id != null && classroom.id.equalsIgnoreCase(locationId)) {
                int roomIndex = firstRoomIndex(classroom);
                if (roomIndex < 0) {
                    return false;
                }
                setCurrent(i, classroom, roomIndex, classroom.getRoomItems().get(roomIndex));
                return true;
            }
        }
        return false;
    }

    /**
     * Makes the room with the given id current, with its location. A room the profile does not
     * hold selects the user's default room, else the first room of the first location that has
     * one; false is returned then, and also when there is no profile.
     */
    public synchronized boolean selectRoom(String roomId) {
        if (roomInfo == null || roomInfo.locations == null) {
            return false;
        }
        if (selectRoomById(roomId)) {
            return true;
        }
        if (selectRoomById(roomInfo.defaultRoomId)) {
            return false;
        }
        for (int i = 0; i < roomInfo.locations.size(); i++) {
            Classroom classroom = roomInfo.locations.get(i);
            int roomIndex = firstRoomIndex(classroom);
            if (roomIndex >= 0) {
                setCurrent(i, classroom, roomIndex, classroom.getRoomItems().get(roomIndex));
                return false;
            }
        }
        return false;
    }

    private boolean selectRoomById(String roomId) {
        int[] found = findRoom(roomId);
        if (found == null) {
            return false;
        }
        Classroom classroom = roomInfo.locations.get(found[0]);
        setCurrent(found[0], classroom, found[1], classroom.getRoomItems().get(found[1]));
        return true;
    }

    /** {location index, room index} of the room with the given id, or null. */
    private int[] findRoom(String roomId) {
        if (isEmpty(roomId) || roomInfo == null || roomInfo.locations == null) {
            return null;
        }
        for (int i = 0; i < roomInfo.locations.size(); i++) {
            List<RoomInfo> rooms = roomInfo.locations.get(i).getRoomItems();
            for (int j = 0; j < rooms.size(); j++) {
                RoomInfo room = rooms.get(j);
                if (!isEmpty(room.roomId) && room.roomId.equalsIgnoreCase(roomId)) {
                    return new int[]{i, j};
                }
            }
        }
        return null;
    }

    /** Index of the first real room (header items have no id) among the room items, or -1. */
    private static int firstRoomIndex(Classroom classroom) {
        if (classroom == null) {
            return -1;
        }
        List<RoomInfo> rooms = classroom.getRoomItems();
        for (int j = 0; j < rooms.size(); j++) {
            if (!isEmpty(rooms.get(j).roomId)) {
                return j;
            }
        }
        return -1;
    }

    private void setCurrent(int locationIdx, Classroom classroom, int roomIdx, RoomInfo room) {
        category = classroom;
        categoryIndex = locationIdx;
        currentLocationId = classroom.id;
        location = room;
        locationIndex = roomIdx;
        currentRoomId = room.roomId;
    }

    // ---- program ----

    /** The selected program tab: 0 Show All, 1 Before School, 2 Daytime, 3 After School, 4 Custom. */
    public synchronized int getSelectedTab() {
        return selectedTab;
    }

    public synchronized void setSelectedTab(int selectedTab) {
        this.selectedTab = selectedTab;
    }

    // ---- settings from the background sync ----

    /** Observation options (id to label); null until the settings are loaded. */
    public synchronized Map getObservations() {
        return observations;
    }

    /** Health-check status options. */
    public synchronized ArrayList<String> getStatuses() {
        return statuses;
    }

    /**
     * Loads the settings returned by the background sync. "observations" always replaces the
     * options (absent gives null). A non-empty "statuses" list replaces the statuses; it holds
     * either strings or maps whose values are the strings.
     */
    public synchronized void restoreFromMap(Map map) {
        Object options = map.get("observations");
        observations = options instanceof Map ? (Map) options : null;
        Object list = map.get("statuses");
        if (list instanceof List && !((List) list).isEmpty()) {
            statuses.clear();
            for (Object status : (List) list) {
                if (status instanceof Map) {
                    for (Object value : ((Map) status).values()) {
                        statuses.add(String.valueOf(value));
                    }
                } else if (status != null) {
                    statuses.add(status.toString());
                }
            }
        }
    }

    // ---- sign-out ----

    /**
     * Forgets the signed-in account: email, password, token (email and token also in the preferences), profile,
     * location, room, program and loaded settings. The object keys stay, they belong to the app.
     */
    public synchronized void clearSession() {
        setAccountId("");
        setSessionId("");
        setLastDeviceAddress("");
        roomInfo = null;
        category = null;
        categoryIndex = -1;
        location = null;
        locationIndex = -1;
        currentLocationId = "";
        currentRoomId = "";
        selectedTab = 0;
        observations = null;
        statuses.clear();
    }

    private static boolean isEmpty(String text) {
        return text == null || text.isEmpty();
    }
}
