/*
 * Sends each backend request of the generated ClassroomAPIDEVClient on a pooled background thread
 * and hands the result to an ApiCallback on the main thread. Every public method wraps one client
 * call in a Request lambda and passes it to enqueue, which resolves the client and the stored
 * session token when the task runs, catches failures and turns them into a message. The data and
 * message helpers unwrap each reply and turn a success "false" inside a 2xx reply into a refusal.
 * A few reads go through cachedRead, which keeps the last reply per request path in a shared map
 * and can answer a failed read from it. One lazily created instance holds the client, the map and
 * the sync flag.
 */
package app.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amazonaws.mobileconnectors.apigateway.ApiClientException;
import com.amazonaws.mobileconnectors.apigateway.ApiClientFactory;
import com.brivolin.androidClassroom.MyApplication;
import com.brivolin.androidClassroom.R;
import com.brivolin.droidsdk.ClassroomAPIDEVClient;
import com.brivolin.droidsdk.model.ArrayResponse;
import com.brivolin.droidsdk.model.ChildrenAbsenceRequest;
import com.brivolin.droidsdk.model.EmptyResponse;
import com.brivolin.droidsdk.model.ImmunizationSaveRequest;
import com.brivolin.droidsdk.model.IntResponse;
import com.brivolin.droidsdk.model.LoginRequest;
import com.brivolin.droidsdk.model.MapResponse;
import com.brivolin.droidsdk.model.NoteRequest;
import com.brivolin.droidsdk.model.ObjectKeyResponse;
import com.brivolin.droidsdk.model.StringResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;


/**
 * Gateway to the backend. Each method sends one request of ClassroomAPIDEVClient,
 * built by the API Gateway client factory over the base URL (system property
 * "classroom.api.url", else the string resource api_base_url), on a background thread, and calls
 * the callback back on the main thread with the reply's data. Calls that need it send the session
 * token (AppState's last device address, or the token the caller passes) as the Authorization
 * header. A 401 reply fails with the "session expired" text, an unreachable server with the "no
 * internet" text, and any other refusal with the server's message.
 */
@SuppressWarnings("unchecked")
public class ClassroomApi {

    /**
     * Result of one call, always delivered on the main thread.
     */
    public interface ApiCallback<T> {
        /**
         * result may be null: the reply itself was null, or its data field was null for the Map,
         * Integer and String variants.
         */
        void onSuccess(T result);

        /**
         * message is the session-expired text, the no-internet text, the server's error or refusal
         * message, or an exception's text; a refusal that carries no message gives "".
         */
        void onFail(String message);
    }

    /**
     * Read again on every client() call, so setting this system property while the app runs moves
     * the next request to the new endpoint.
     */
    private static final String URL_PROPERTY = "classroom.api.url";

    /**
     * Created on first use inside the synchronized getInstance, so all callers share one pool, one
     * reply cache and one sync flag.
     */
    private static ClassroomApi instance;

    public static synchronized ClassroomApi getInstance() {
        if (instance == null) {
            instance = new ClassroomApi();
        }
        return instance;
    }

    /**
     * A cached pool starts threads as needed, so queued requests can run at the same time and
     * their callbacks arrive in the order they finish, not the order they were queued.
     */
    private final ExecutorService executor = Executors.newCachedThreadPool();
    /**
     * Callbacks are posted through this handler, so onSuccess and onFail always run on the main
     * thread and may touch views.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Last reply per request path, for the reads whose callers may accept a cached answer.
     */
    private final Map<String, Object> replyCache = new HashMap<>();
    /**
     * Set while a settings sync is running; runSyncInBackground uses it to skip a non-forced call.
     */
    private final AtomicBoolean syncRunning = new AtomicBoolean(false);
    /**
     * Built on demand by client(); clientUrl records which base URL it was built for.
     */
    private ClassroomAPIDEVClient client;
    private String clientUrl;

    private ClassroomApi() {
    }

    /**
     * The backend's base URL: the system property when set, else the app's string resource.
     */
    public static String getBaseUrl(Context context) {
        // The system property wins whenever it is set and not empty; otherwise the string resource
        // answers.
        String url = System.getProperty(URL_PROPERTY);
        if (url != null && !url.isEmpty()) {
            return url;
        }
        return context.getString(R.string.api_base_url);
    }

    /**
     * Synchronized because pool threads call it at once; it builds a new client only when none
     * exists yet or the base URL has changed since the last build, and reuses the old one
     * otherwise.
     */
    private synchronized ClassroomAPIDEVClient client(Context context) {
        String url = getBaseUrl(context);
        if (client == null || !url.equals(clientUrl)) {
            client = new ApiClientFactory().endpoint(url).build(ClassroomAPIDEVClient.class);
            clientUrl = url;
        }
        return client;
    }

    /**
     * Runs on a pool thread with the current client and session token; it may throw, and enqueue
     * turns any RuntimeException it throws into onFail.
     */
    private interface Request<T> {
        T send(ClassroomAPIDEVClient api, String token);
    }

    /**
     * Refusal carried inside a 2xx reply (success "false").
     */
    private static final class RefusedException extends RuntimeException {
        /**
         * A RuntimeException, so enqueue's general catch reports its message through onFail just
         * like a transport error.
         */
        RefusedException(String message) {
            super(message);
        }
    }

    private static Context appContext(Context context) {
        // The application context is preferred so a queued task does not keep an Activity alive;
        // calls without a context, such as fetchObjectKey, fall back to the MyApplication
        // instance.
        if (context != null) {
            return context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
        return MyApplication.getInstance();
    }

    private static String sessionToken() {
        // Read when the task runs, not when it is queued, so a token saved between the two is
        // already used; a missing token is sent as "".
        String token = AppState.getInstance().getLastDeviceAddress();
        return token == null ? "" : token;
    }

    private <T> void enqueue(Context context, final ApiCallback<T> callback, final Request<T> request) {
        final Context app = appContext(context);
        executor.execute(() -> {
            T result = null;
            String error = null;
            try {
                // Each run asks client() afresh, so a changed base URL takes effect from the next
                // request on.
                result = request.send(client(app), sessionToken());
            } catch (ApiClientException e) {
                // This catch comes before the general RuntimeException one, so API Gateway
                // failures keep their status code and are mapped by failureText.
                error = failureText(app, e);
            } catch (RuntimeException e) {
                // Every other RuntimeException, RefusedException included, ends up here; its
                // message is used, or toString() when the message is null.
                error = e.getMessage() == null ? e.toString() : e.getMessage();
            }
            // Copied into final locals so the main-thread lambda can capture them.
            final T value = result;
            final String message = error;
            mainHandler.post(() -> {
                // A null callback still sends the request; only its result is dropped.
                if (callback == null) return;
                // message is non-null only after a caught failure, so a failure is never also
                // reported as a success, even when value is null.
                if (message != null) {
                    callback.onFail(message);
                } else {
                    callback.onSuccess(value);
                }
            });
        });
    }

    /**
     * Sends the request and keeps its reply for key; when useCache is set and the request fails,
     * the last reply held for key answers instead (a pull or a reconnect still reads the server).
     */
    private <T> void cachedRead(Context context, final String key, boolean useCache, final ApiCallback<T> callback,
                                final Request<T> request) {
        // The wrapped request still runs through enqueue, so a failure that the cache does not
        // answer is mapped into a message in the usual way.
        enqueue(context, callback, (api, token) -> {
            T reply;
            try {
                reply = request.send(api, token);
            } catch (RuntimeException e) {
                // Reads and writes of replyCache are synchronized on the map itself because
                // several pool threads may use it at once.
                Object cached;
                synchronized (replyCache) {
                    cached = replyCache.get(key);
                }
                // The cache answers only when the caller allowed it and a reply is held for this
                // key; otherwise the original failure is rethrown.
                if (useCache && cached != null) return (T) cached;
                throw e;
            }
            synchronized (replyCache) {
                // The reply is stored even when useCache is false, so a forced refresh updates
                // what a later fallback returns; a null reply removes the entry so no older answer
                // stays behind.
                if (reply == null) replyCache.remove(key);
                else replyCache.put(key, reply);
            }
            return reply;
        });
    }

    private static String failureText(Context context, ApiClientException e) {
        // A 401 means the server refused the session token, so the caller gets the session-expired
        // text instead of the server's message.
        if (e.getStatusCode() == 401) {
            return context.getString(R.string.strSessionExpired);
        }
        // Status 0 means no HTTP reply was received at all; it is reported with the no-internet
        // text.
        if (e.getStatusCode() == 0) {
            return context.getString(R.string.strNoInternet);
        }
        // For any other status the server's error message is used, falling back to the exception's
        // own message, and then to its toString().
        String message = e.getErrorMessage();
        if (message == null) {
            return e.getMessage() == null ? e.toString() : e.getMessage();
        }
        return message;
    }

    private static void check(String success, String message) {
        // Only a success value equal to "false", in any letter case, counts as a refusal; null or
        // any other value passes. For example success "FALSE" with a null message throws
        // RefusedException(""), and the callback gets onFail("").
        if ("false".equalsIgnoreCase(success)) {
            throw new RefusedException(message == null ? "" : message);
        }
    }

    private static Map data(MapResponse response) {
        // A null reply skips the check and gives null, so the callback's onSuccess receives null.
        if (response == null) return null;
        check(response.getSuccess(), response.getMessage());
        return response.getData();
    }

    private static ArrayList data(ArrayResponse response) {
        if (response == null) return null;
        check(response.getSuccess(), response.getMessage());
        // A missing data list becomes a new empty list, so list callers get null only when the
        // whole reply was null.
        return response.getData() == null ? new ArrayList() : response.getData();
    }

    private static Integer data(IntResponse response) {
        if (response == null) return null;
        check(response.getSuccess(), response.getMessage());
        return response.getData();
    }

    private static String data(StringResponse response) {
        if (response == null) return null;
        check(response.getSuccess(), response.getMessage());
        return response.getData();
    }

    /**
     * Checks the reply like data() but returns its message text, for calls whose result is the
     * server's message.
     */
    private static String message(MapResponse response) {
        if (response == null) return null;
        check(response.getSuccess(), response.getMessage());
        return response.getMessage();
    }

    private static String message(EmptyResponse response) {
        if (response == null) return null;
        check(response.getSuccess(), response.getMessage());
        return response.getMessage();
    }

    // ---- session --------------------------------------------------------------------------

    /** GET /objectkey: the upload key pair (no session needed). */
    public void fetchObjectKey(ApiCallback<ObjectKeyResponse> callback) {
        // No context is passed, so appContext falls back to MyApplication; the stored token is not
        // sent.
        enqueue(null, callback, (api, token) -> api.objectkeyGet());
    }

    /** POST /authenticate with the user name and password; the data holds "token". */
    public void login(Context context, String user, String password, ApiCallback<Map> callback) {
        // The stored token is ignored here; the credentials travel in the LoginRequest body.
        enqueue(context, callback, (api, token) -> data(api.authenticatePost(new LoginRequest(user, password))));
    }

    /** GET /users/meta with the given session token. */
    public void getUserMeta(Context context, String userToken, ApiCallback<Map> callback) {
        // The token the caller passes is sent instead of the stored one, so the profile can be
        // read before a new token is saved.
        enqueue(context, callback, (api, token) -> data(api.usersMetaGet(userToken)));
    }

    /** GET /version: the latest app versions ("android_version"). */
    public void getVersion(Context context, ApiCallback<Map> callback) {
        enqueue(context, callback, (api, token) -> data(api.versionGet(token)));
    }

    /** POST /users/setpin with the given session token. */
    public void setPin(Context context, String userToken, String pin, ApiCallback<Map> callback) {
        // The body map is built on the calling thread and only read by the queued task.
        Map<String, Object> body = new HashMap<>();
        body.put("pin", pin);
        enqueue(context, callback, (api, token) -> data(api.usersSetPinPost(body, userToken)));
    }

    /** POST /users/verifypin with the given session token. */
    public void verifyPin(Context context, String userToken, String pin, ApiCallback<Map> callback) {
        // Same body shape as setPin, with the pin under "pin".
        Map<String, Object> body = new HashMap<>();
        body.put("pin", pin);
        enqueue(context, callback, (api, token) -> data(api.usersVerifyPinPost(body, userToken)));
    }

    /**
     * GET /visualconcerns/meta: the settings (observation and status lists) that AppState keeps.
     * Without forceSync a request already under way is not repeated.
     */
    public void runSyncInBackground(Context context, boolean forceSync, ApiCallback<Map> callback) {
        // When the flag was false, compareAndSet sets it and the call goes on; when it was true
        // and forceSync is off, the call returns and the callback is never invoked; with forceSync
        // a second request runs alongside the first.
        if (!syncRunning.compareAndSet(false, true) && !forceSync) {
            return;
        }
        // Sets the flag on the forced path too, where compareAndSet did not change it.
        syncRunning.set(true);
        enqueue(context, callback, (api, token) -> {
            try {
                return data(api.visualconcernsMetaGet(token));
            } finally {
                // Cleared in finally, so a failed sync does not block later non-forced calls; when
                // two syncs overlap, the first to finish clears it.
                syncRunning.set(false);
            }
        });
    }

    /** GET /badges/rooms/{roomId}: the drawer's counters. */
    public void getBadgesRoom(Context context, String roomId, ApiCallback<Map> callback) {
        enqueue(context, callback, (api, token) -> data(api.badgesRoomsRoomIdGet(token, roomId)));
    }

    // ---- staff attendance -----------------------------------------------------------------

    /** POST /users/attendance (check in or out of a room). */
    public void postUserAttendance(Context context, Map body, ApiCallback<Map> callback) {
        enqueue(context, callback, (api, token) -> data(api.usersAttendancePost(body, token)));
    }

    /** PUT /users/attendance/{attendanceId}. */
    public void putUserAttendance(Context context, Map body, String attendanceId, ApiCallback<Map> callback) {
        enqueue(context, callback, (api, token) -> data(api.usersAttendanceAttendanceIdPut(body, token, attendanceId)));
    }

    /** DELETE /users/attendance/{attendanceId}. */
    public void deleteUserAttendance(Context context, String attendanceId, ApiCallback<Map> callback) {
        enqueue(context, callback, (api, token) -> data(api.usersAttendanceAttendanceIdDelete(token, attendanceId)));
    }

    /** GET /users/attendance/uid/{uid}/{date}. */
    public void getUserAttendanceByUid(Context context, String uid, String date, ApiCallback<ArrayList> callback) {
        enqueue(context, callback, (api, token) -> data(api.usersAttendanceUidUidDateGet(uid, date, token)));
    }

    /** POST /users/move (move the signed-in user to another room); the reply's message. */
    public void postUserMove(Context context, Map body, ApiCallback<String> callback) {
        enqueue(context, callback, (api, token) -> message(api.usersMovePost(body, token)));
    }

    // ---- rooms and children ---------------------------------------------------------------

    /**
     * GET /rooms/{roomId}/children. Without forceRefresh a failed read is answered from the last
     * reply for the room when there is one.
     */
    public void getRoomChildren(Context context, String roomId, ApiCallback<Map> callback, boolean forceRefresh) {
        // The key holds the room id, so each room has its own cached reply; for example room R1
        // uses "rooms/R1/children", and forceRefresh true turns off the fallback but still stores
        // the new reply.
        cachedRead(context, "rooms/" + roomId + "/children", !forceRefresh, callback,
                (api, token) -> data(api.roomsRoomIdChildrenGet(token, roomId)));
    }

    /**
     * GET /rooms/{roomId}/futurechildren/{futureDate}. Without forceRefresh a failed read is
     * answered from the last reply for the room and date when there is one.
     */
    public void getRoomChildrenFuture(Context context, String roomId, String date, ApiCallback<Map> callback,
                                      boolean forceRefresh) {
        // The date is part of the key, so replies for different dates of one room never answer for
        // each other.
        cachedRead(context, "rooms/" + roomId + "/futurechildren/" + date, !forceRefresh, callback,
                (api, token) -> data(api.roomsRoomIdChildrenFutureChildrenDateGet(token, roomId, date)));
    }

    /** GET /rooms/{roomId}/attendance_events. */
    public void getRoomAttendanceEvents(Context context, String roomId, ApiCallback<ArrayList> callback) {
        enqueue(context, callback, (api, token) -> data(api.roomsRoomIdAttendanceEventsGet(token, roomId)));
    }

    /** GET /children/{cid}: one child's profile. */
    public void getChildren(Context context, String childId, ApiCallback<Map> callback) {
        enqueue(context, callback, (api, token) -> data(api.childrenCidGet(childId, token)));
    }

    /** POST /children/attendance with the changed children. */
    public void postChildrenAttendance(Context context, List<Map> children, ApiCallback<Map> callback) {
        // The list of maps is passed as a raw List to fit the request constructor; attendance,
        // absence and move all send the same request type.
        enqueue(context, callback, (api, token) -> data(api.childrenAttendancePost(new ChildrenAbsenceRequest((List) children), token)));
    }

    /** POST /children/absence. */
    public void postChildrenAbsence(Context context, List<Map> children, ApiCallback<Map> callback) {
        enqueue(context, callback, (api, token) -> data(api.childrenAbsencePost(new ChildrenAbsenceRequest((List) children), token)));
    }

    /** POST /children/move. */
    public void postChildrenMove(Context context, List<Map> children, ApiCallback<Map> callback) {
        enqueue(context, callback, (api, token) -> data(api.childrenMovePost(new ChildrenAbsenceRequest((List) children), token)));
    }

    /** GET /children/{cid}/attendance/{date}. */
    public void getChildAttendanceByDate(Context context, String date, String childId, ApiCallback<ArrayList> callback) {
        enqueue(context, callback, (api, token) -> data(api.childrenCidAttendanceDateGet(date, childId, token)));
    }

    /** PUT /children/attendance/{attendanceId}. */
    public void putChildAttendance(Context context, Map body, String attendanceId, ApiCallback<Map> callback) {
        enqueue(context, callback, (api, token) -> data(api.childrenAttendanceAttendanceIdPut(body, token, attendanceId)));
    }

    /** DELETE /children/attendance/{attendanceId}. */
    public void deleteChildAttendance(Context context, String attendanceId, ApiCallback<Map> callback) {
        enqueue(context, callback, (api, token) -> data(api.childrenAttendanceAttendanceIdDelete(token, attendanceId)));
    }

    /** GET /children/attendance/pending/{type}/{date}?locationId&roomId. */
    public void getPendingChildAttendance(Context context, String type, String date, String locationId, String roomId,
                                          ApiCallback<ArrayList> callback) {
        enqueue(context, callback, (api, token) -> data(api.childrenAttendancePendingGet(type, date, locationId, roomId, token)));
    }

    /** DELETE /children/attendance/pending/delete/{id}. */
    public void deletePendingChildAttendance(Context context, String requestId, ApiCallback<Map> callback) {
        enqueue(context, callback, (api, token) -> data(api.childrenAttendancePendingDelete(token, requestId)));
    }

    /** GET /children/note/{child_id}. */
    public void getChildNotes(Context context, String childId, ApiCallback<ArrayList> callback) {
        enqueue(context, callback, (api, token) -> data(api.childrenNoteChildIdGet(childId, token)));
    }

    /** POST /children/note/{child_id}; the new note's id as text. */
    public void postChildNote(Context context, String childId, String note, ApiCallback<String> callback) {
        enqueue(context, callback, (api, token) -> {
            // The note id comes back as an Integer and is handed on as text: 42 becomes "42", and
            // a missing id stays null.
            Integer id = data(api.childrenNoteChildIdPost(new NoteRequest(note), childId, token));
            return id == null ? null : String.valueOf(id);
        });
    }

    /** GET /events/child/{cid}/date/{date}. */
    public void getEvents(Context context, String date, String childId, ApiCallback<ArrayList> callback) {
        enqueue(context, callback, (api, token) -> data(api.eventsChildCidDatedateGet(childId, date, token)));
    }

    // ---- daily activities -----------------------------------------------------------------

    /** GET /dailyactivity/activity/{module_id}/{child_id}/{date}, always from the server. */
    public void getDailyActivityModuleChild(Context context, String childId, String moduleId, String date,
                                            ApiCallback<ArrayList> callback) {
        // fromCache false means a failure is reported to the callback, yet a successful reply is
        // still stored for later cached reads.
        getDailyActivityModuleChild(context, childId, moduleId, date, callback, false);
    }

    /**
     * GET /dailyactivity/activity/{module_id}/{child_id}/{date}. With fromCache a failed read is
     * answered from the last reply for the same child, module and date when there is one.
     */
    public void getDailyActivityModuleChild(Context context, String childId, String moduleId, String date,
                                            ApiCallback<ArrayList> callback, boolean fromCache) {
        // The key combines module, child and date in that order, for example "activity/M/C/D", so
        // each combination keeps its own last reply.
        cachedRead(context, "activity/" + moduleId + "/" + childId + "/" + date, fromCache, callback,
                (api, token) -> data(api.dailyactivityActivityModuleIdChildIdDateGet(childId, moduleId, date, token)));
    }

    /** GET /dailyactivity/moduleoptions/{module_id}. */
    public void getModuleOptions(Context context, String moduleId, ApiCallback<ArrayList> callback) {
        enqueue(context, callback, (api, token) -> data(api.dailyactivityModuleoptionsModuleIdGet(moduleId, token)));
    }

    /** POST /dailyactivity/activity. */
    public void postDailyActivity(Context context, Map body, ApiCallback<Map> callback) {
        enqueue(context, callback, (api, token) -> data(api.dailyactivityActivityPost(body, token)));
    }

    /** PUT /dailyactivity/{id}. */
    public void putDailyActivity(Context context, String id, Map body, ApiCallback<Map> callback) {
        enqueue(context, callback, (api, token) -> data(api.dailyactivityIdPut(body, id, token)));
    }

    /** PUT /dailyactivity/activity (update by the ids in the body); the reply's number. */
    public void putDailyActivityPut(Context context, Map body, ApiCallback<Integer> callback) {
        // The reply's data is an Integer and is passed to the callback as it is, null when the
        // server sent none.
        enqueue(context, callback, (api, token) -> data(api.dailyactivityActivityPut(body, token)));
    }

    /** DELETE /dailyactivity/{id}. */
    public void deleteDailyActivity(Context context, String id, ApiCallback<String> callback) {
        // The reply's data is a String and becomes the callback's result after the success check.
        enqueue(context, callback, (api, token) -> data(api.dailyactivityIdDelete(token, id)));
    }

    /** DELETE /dailyactivity/{id}/diaper. */
    public void deleteDailyActivityDiaper(Context context, String id, ApiCallback<String> callback) {
        enqueue(context, callback, (api, token) -> data(api.dailyactivityIdDiaperDelete(token, id)));
    }

    /** GET /dailyactivity/bulletin/{child_id}/{date}. */
    public void getDailyActivityBulletin(Context context, String childId, String date, ApiCallback<ArrayList> callback) {
        enqueue(context, callback, (api, token) -> data(api.dailyactivityBulletinChildIdDateGet(childId, date, token)));
    }

    /** POST /dailyactivity/bulletin; the reply's message. */
    public void postDailyActivityBulletin(Context context, Map body, ApiCallback<String> callback) {
        enqueue(context, callback, (api, token) -> message(api.dailyactivityBulletinPost(body, token)));
    }

    // ---- checklists -----------------------------------------------------------------------

    /** GET /checklists/location/{lid}. */
    public void getChecklistLocation(Context context, String locationId, ApiCallback<ArrayList> callback) {
        enqueue(context, callback, (api, token) -> data(api.checklistsLocationLidGet(locationId, token)));
    }

    /** GET /checklists/checklist/{groupId}/{checklistDate}/{lid}. */
    public void getChecklistItems(Context context, String date, String groupId, String locationId,
                                  ApiCallback<ArrayList> callback) {
        enqueue(context, callback, (api, token) -> data(api.checklistsChecklistGroupIdLidChecklistDateGet(date, token, groupId, locationId)));
    }

    /** GET /checklists/listItems/{checklistId}/{checklistDate}. */
    public void getChecklistItemsList(Context context, String checklistId, String date, ApiCallback<ArrayList> callback) {
        enqueue(context, callback, (api, token) -> data(api.checklistsListItemsChecklistIdDateGet(token, checklistId, date)));
    }

    /** POST /checklists/logitems/{checklistlogId}. */
    public void postChecklistLogItems(Context context, String checklistLogId, Map body, ApiCallback<Map> callback) {
        enqueue(context, callback, (api, token) -> data(api.checklistsLogitemsChecklistlogIdPost(body, checklistLogId, token)));
    }

    // ---- health ---------------------------------------------------------------------------

    /** GET /health/count/{room_id}. */
    public void loadHealthSummary(Context context, String roomId, ApiCallback<Map> callback) {
        // The room id goes in the path; the counts come back as the reply's data map.
        enqueue(context, callback, (api, token) -> data(api.healthCountRoomidGet(roomId, token)));
    }

    /** GET /health/child/immunization/{status}/{room_id}. */
    public void loadHealthState(Context context, String status, String roomId, ApiCallback<Map> callback) {
        enqueue(context, callback, (api, token) -> data(api.healthChildImmunizationStatusRoomidGet(status, roomId, token)));
    }

    /** GET /health/{date}/{room_id}. */
    public void loadMedications(Context context, String date, String roomId, ApiCallback<ArrayList> callback) {
        enqueue(context, callback, (api, token) -> data(api.healthDateRoomidGet(date, roomId, token)));
    }

    /** GET /immunizations/all/{cid}. */
    public void getAllImmunizations(Context context, String childId, ApiCallback<ArrayList> callback) {
        enqueue(context, callback, (api, token) -> data(api.immunizationsAllCidGet(childId, token)));
    }

    /** POST /immunizations/save. */
    public void postImmunizationSave(Context context, ImmunizationSaveRequest body, ApiCallback<Map> callback) {
        enqueue(context, callback, (api, token) -> data(api.immunizationsSavePost(body, token)));
    }

    /** GET /medications/all/{cid}. */
    public void getMedicationsAll(Context context, String childId, ApiCallback<ArrayList> callback) {
        enqueue(context, callback, (api, token) -> data(api.medicationsAllCidGet(childId, token)));
    }

    /** GET /medications/history/{cid}/{medId}. */
    public void getMedicationHistory(Context context, String medicationId, String childId, ApiCallback<ArrayList> callback) {
        enqueue(context, callback, (api, token) -> data(api.medicationsHistoryCidMedIdGet(medicationId, childId, token)));
    }

    /** GET /visualconcerns/child/{cid}. */
    public void getVisualConcernsByChild(Context context, String childId, ApiCallback<ArrayList> callback) {
        enqueue(context, callback, (api, token) -> data(api.visualconcernsChildCidGet(childId, token)));
    }

    /** DELETE /visualconcerns/{visualConcernId}. */
    public void deleteVisualConcern(Context context, String id, ApiCallback<Map> callback) {
        enqueue(context, callback, (api, token) -> data(api.visualconcernsVisualConcernIdDelete(id, token)));
    }

    // ---- reports, milestones, messages ----------------------------------------------------

    /** GET /report/{child_id}/{type}/{status}. */
    public void getReportChildType(Context context, String type, String childId, String status,
                                   ApiCallback<ArrayList> callback) {
        enqueue(context, callback, (api, token) -> data(api.reportChildIdTypeGet(type, childId, status, token)));
    }

    /** GET /milestone/all/{date}/{room_id}. */
    public void getMilestoneAll(Context context, String date, String roomId, ApiCallback<ArrayList> callback) {
        enqueue(context, callback, (api, token) -> data(api.milestoneAllDateRoomidGet(date, roomId, token)));
    }

    /** GET /milestone/{child_id}. */
    public void getMilestoneChild(Context context, String childId, ApiCallback<ArrayList> callback) {
        enqueue(context, callback, (api, token) -> data(api.milestoneChildIdGet(childId, token)));
    }

    /** GET /milestone/category/{child_id}/{category_id}. */
    public void getMilestoneCategory(Context context, String childId, String categoryId, ApiCallback<ArrayList> callback) {
        enqueue(context, callback, (api, token) -> data(api.milestoneCategoryChildIdCategoryIdGet(childId, categoryId, token)));
    }

    /** GET /milestone/mile/{child_id}/{milestone_id}. */
    public void getMilestoneMile(Context context, String childId, String milestoneId, ApiCallback<ArrayList> callback) {
        enqueue(context, callback, (api, token) -> data(api.milestoneMileChildIdMilestoneIdGet(childId, milestoneId, token)));
    }

    /** GET /milestone/history/{child_id}/{indicator_id}. */
    public void getMilestoneHistory(Context context, String childId, String indicatorId, ApiCallback<ArrayList> callback) {
        // The client method takes the token between the child id and the indicator id, unlike most
        // calls here, which put it last.
        enqueue(context, callback, (api, token) -> data(api.milestoneHistoryChildIdIndicatorIdGet(childId, token, indicatorId)));
    }

    /** GET /messages/inboxbyroom/{locationId}/{roomId}/{userid}/{offset}. */
    public void getInboxMessages(Context context, String locationId, String roomId, String userId, String offset,
                                 ApiCallback<Map> callback) {
        // offset is passed as text exactly as the caller gives it; the data map holds the page of
        // messages.
        enqueue(context, callback, (api, token) -> data(api.messagesInboxbyroomLocationidRoomidUseridOffsetGet(locationId, roomId, userId, offset, token)));
    }

    /** GET /messages/sentbyroom/{locationId}/{roomId}/{userid}/{offset}. */
    public void getSentMessages(Context context, String locationId, String roomId, String userId, String offset,
                                ApiCallback<Map> callback) {
        enqueue(context, callback, (api, token) -> data(api.messagesSentbyroomLocationidRoomidUseridOffsetGet(locationId, roomId, userId, offset, token)));
    }
}
