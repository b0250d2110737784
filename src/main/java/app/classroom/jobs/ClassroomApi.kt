/*
 * Each public suspend method here maps one screen or queue action onto exactly one endpoint method
 * of a Retrofit service, reached either through auth or through a fresh call to
 * UnAuthServiceFactory, and passes that call as a lambda to send. Map and list arguments pass
 * through body or list first, and nullable ids fall back to an empty string. send runs the call,
 * then hops to the main thread only when a callback was given. The callers in this package, such
 * as the queued-request coroutines, call send directly with their own lambdas. So every request,
 * wherever it starts, reaches the callback through the same path and in the same shape.
 */
package app.classroom.jobs

import android.content.Context
import android.content.ContextWrapper
import androidx.fragment.app.FragmentActivity
import com.brivolin.droidsdk.model.ChildrenAbsenceRequest
import com.brivolin.droidsdk.model.ImmunizationSaveRequest
import com.brivolin.droidsdk.model.NoteRequest
import com.brivolin.droidsdk.model.SleepCheckBody
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.koin.core.component.inject
import retrofit2.Response

/**
 * The API repository behind ApiService, with its callback calls: each one sends one request of the
 * signed-in Retrofit service (ClassroomAuthService, or ClassroomUnAuthService for the PIN and
 * session calls) through executeSafely, then hands the outcome to the callback on the main thread
 * (ResultDispatcher: the data on success, the error text otherwise). Write calls send the caller's
 * uuid as the Idempotency-Key. The context and activity arguments are not needed to send.
 */
@Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")
class ClassroomApi : ApiRepository() {

    /**
     * Koin resolves this through `by inject()`, which is lazy. The service is looked up on first
     * read, and the only read is in send when a callback is present. Constructing the repository
     * therefore never needs ApiService to be ready. The looked-up instance is then kept for later
     * reads. A request sent without a callback never touches this field at all.
     */
    private val service: ApiService by inject()

    /**
     * This is a getter, not a stored value. Every request reads authComponent.authService again at
     * the moment its lambda runs. So a call uses whatever service the component holds then, rather
     * than the one present when this repository was built. Keep it a getter if the component can
     * swap its service. The queued-request coroutines in this package reach the same service
     * through it.
     */
    internal val auth
        get() = authComponent.authService

    /**
     * The call is passed as a suspend lambda, not as an already-built Response. That way
     * executeSafely decides when, and whether, the request actually runs. When the callback is
     * null the request is still sent, but its outcome is dropped without any thread switch. The
     * function suspends until the callback has finished. A caller that awaits a method of this
     * class can therefore rely on the callback having run once that method returns.
     */
    internal suspend fun send(callback: ResultCallback?, call: suspend () -> Response<*>) {
        // send makes no dispatcher switch before this line, so the request runs in the caller's
        // coroutine context. The true argument is passed as it stands for every request. Whatever
        // executeSafely yields, a success or an error, is held in result. It is handed to the
        // dispatcher unchanged, without any inspection here.
        val result = executeSafely(true, call)
        // When there is no callback, both the main-thread hop and the lookup of the injected
        // service are skipped. Fire-and-forget requests therefore cost nothing beyond the network
        // call itself.
        if (callback != null) {
            // withContext moves only the dispatch onto the main thread, and the request itself has
            // already completed. Callbacks may touch views directly, as those in this app do when
            // they show alerts or reload the profile. The enclosing coroutine resumes on its
            // original dispatcher after the block returns.
            withContext(Dispatchers.Main) {
                // This is the first read of the injected service, so the Koin lookup happens here
                // on the first request that has a callback. The dispatcher receives null as its
                // first argument on every path through send. It is the dispatcher's dispatch
                // method that chooses between the success data and the error text delivered to the
                // callback.
                ResultDispatcher(null, result, callback, service).dispatch()
            }
        }
    }

    /**
     * A null map becomes a new empty HashMap, so the endpoint is sent an empty object rather than
     * failing. For example, uploadMeta called with map = null posts {}. A non-null map is returned
     * as the same instance, only cast. Nothing is copied, and neither its keys nor its values are
     * checked at this point.
     */
    private fun body(map: Map<*, *>?): Map<String, Any> = (map ?: HashMap<String, Any>()) as Map<String, Any>

    /**
     * This builder is used by exactly four methods: staff/move, children/attendance, children/move
     * and children/absence. Each wraps its list of items in ChildrenAbsenceRequest. The cast to a
     * list of maps is unchecked, so element types are not verified before the request is built. An
     * empty list produces a request with no entries.
     */
    private fun list(items: ArrayList<*>): ChildrenAbsenceRequest =
        ChildrenAbsenceRequest(items as List<Map<String, Any?>>)

    // ---- session (no signed-in token) ----

    /** GET users/meta with the given token. */
    suspend fun requestSession(value: String?, callback: ResultCallback?) =
        send(callback) { UnAuthServiceFactory.createUnAuthService().usersMetaGet("Bearer $value") }

    /** POST users/verifypin with the given token. */
    suspend fun verifyPinCode(uuid: String, value: String?, pinCode: String, callback: ResultCallback?) =
        send(callback) {
            // Like requestSession, this goes through the unauthenticated service and builds the
            // Authorization header from the given value. It does not use the signed-in token that
            // auth carries. The body holds a single pin entry. uuid is passed along with it, as
            // write calls elsewhere in this class pass theirs.
            UnAuthServiceFactory.createUnAuthService()
                .usersVerifyPinPost(hashMapOf("pin" to pinCode), uuid, "Bearer $value")
        }

    // ---- staff attendance ----

    /** POST users/attendance (check in or out). */
    suspend fun syncAccount(wrapper: ContextWrapper?, uuid: String, body: Map<*, *>, callback: ResultCallback?) =
        send(callback) { auth.usersAttendancePost(body(body), uuid) }

    /** POST users/move. */
    suspend fun pullUpdates(wrapper: ContextWrapper?, uuid: String, body: Map<*, *>, callback: ResultCallback?) =
        send(callback) { auth.usersMovePost(body(body), uuid) }

    /** DELETE users/attendance/{attendanceId}. */
    suspend fun fetchAttendance(wrapper: ContextWrapper?, uuid: String, attendanceId: String, callback: ResultCallback?) =
        send(callback) { auth.usersAttendanceAttendanceIdDelete(uuid, attendanceId) }

    /** POST staff/move. */
    suspend fun sendBatch(wrapper: ContextWrapper?, uuid: String, items: ArrayList<*>, callback: ResultCallback?) =
        send(callback) { auth.staffMovePost(list(items), uuid) }

    /** PUT users/profile/image. */
    suspend fun updateProfileFromResponse(wrapper: ContextWrapper?, uuid: String, body: Map<*, *>, callback: ResultCallback?) =
        send(callback) { auth.usersProfileImagePut(body(body), uuid) }

    // ---- children attendance ----

    /** POST children/attendance. */
    suspend fun sendAttendanceBatch(wrapper: ContextWrapper?, uuid: String, items: ArrayList<*>, callback: ResultCallback?) =
        send(callback) { auth.childrenAttendancePost(list(items), uuid) }

    /** POST children/move. */
    suspend fun syncRecords(wrapper: ContextWrapper?, uuid: String, items: ArrayList<*>, callback: ResultCallback?) =
        send(callback) { auth.childrenMovePost(list(items), uuid) }

    /** POST children/absence. */
    suspend fun syncBatch(wrapper: ContextWrapper?, uuid: String, items: ArrayList<*>, callback: ResultCallback?) =
        send(callback) { auth.childrenAbsencePost(list(items), uuid) }

    /** DELETE children/attendance/{attendanceId}. */
    suspend fun deleteAttendance(wrapper: ContextWrapper?, uuid: String, attendanceId: String, callback: ResultCallback?) =
        send(callback) { auth.childrenAttendanceAttendanceIdDelete(uuid, attendanceId) }

    /** PUT children/attendance/{attendanceId}. */
    suspend fun patchAttendance(wrapper: ContextWrapper?, callback: ResultCallback?, uuid: String, attendanceId: String, body: Map<*, *>) =
        send(callback) { auth.childrenAttendanceAttendanceIdPut(body(body), uuid, attendanceId) }

    /** DELETE children/attendance/pending/delete/{id}. */
    suspend fun cancelRequest(wrapper: ContextWrapper?, uuid: String, requestId: String, callback: ResultCallback?) =
        send(callback) { auth.childrenAttendancePendingDelete(uuid, requestId) }

    /** POST children/note/{child_id}. */
    suspend fun addChildNote(wrapper: ContextWrapper?, uuid: String, childId: String, note: String, callback: ResultCallback?) =
        send(callback) { auth.childrenNoteChildIdPost(NoteRequest(note), childId, uuid) }

    /** GET milestone/all/{date}/{room_id}: the milestones recorded in the room that day, the list the daily summary counts. */
    suspend fun loadRoomSchedule(activity: FragmentActivity?, date: String, roomId: String?, callback: ResultCallback?) =
        send(callback) { auth.milestoneAllDateRoomidGet(date, roomId ?: "") }

    // ---- daily activities ----

    /** GET dailyactivity/activity/{module_id}/{child_id}/{date}. */
    suspend fun loadModuleProgress(activity: FragmentActivity?, childId: String, moduleId: String, date: String,
                                   callback: ResultCallback?, flag: Boolean) =
        send(callback) { auth.dailyactivityActivityModuleIdChildIdDateGet(childId, moduleId, date) }

    /** GET dailyactivity/diaper/{child_id}/{date}. */
    suspend fun loadChildSchedule(activity: FragmentActivity?, callback: ResultCallback?, childId: String, date: String,
                                  flag: Boolean) =
        send(callback) { auth.dailyactivityDiaperChildIdDateGet(date, childId) }

    /** GET dailyactivity/total/{module_id}/{room_id}/{date}. */
    suspend fun loadRoomActivities(activity: FragmentActivity?, moduleId: String, date: String, roomId: String?,
                                   callback: ResultCallback?) =
        send(callback) { auth.dailyactivityTotalModuleIdRoomIdDateGet(moduleId, date, roomId ?: "") }

    /** GET messages/staffrecipients/{locationId}. */
    suspend fun loadStaffRecipients(activity: FragmentActivity?, locationId: String, callback: ResultCallback?) =
        send(callback) { auth.messagesStaffrecipientsLocationidGet(locationId) }

    /** GET dailyactivity/moduleoptions/{module_id}/{location_id}. */
    suspend fun loadLocationRooms(activity: FragmentActivity?, value: String?, locationId: String, callback: ResultCallback?) =
        send(callback) { auth.dailyactivityModuleoptionsModuleIdGet(value ?: "", locationId) }

    /** GET dailyactivity/drinkoptions/{locationId}. */
    suspend fun fetchLocationsList(activity: FragmentActivity?, value: String?, callback: ResultCallback?) =
        send(callback) { auth.dailyactivityDrinkOptionsLocationIdGet(value ?: "") }

    /** POST dailyactivity/activity. */
    suspend fun uploadProgress(wrapper: ContextWrapper?, uuid: String, body: Map<*, *>, callback: ResultCallback?) =
        send(callback) { auth.dailyactivityActivityPost(body(body), uuid) }

    /** POST dailyactivity/activityv2. */
    suspend fun fetchUserMeta(wrapper: ContextWrapper?, uuid: String, body: Map<*, *>, callback: ResultCallback?) =
        send(callback) { auth.dailyactivityActivityV2Post(body(body), uuid) }

    /** PUT dailyactivity/activityv2/{daily_id}. */
    suspend fun updateActivity(wrapper: ContextWrapper?, callback: ResultCallback?, uuid: String, activityId: String, body: Map<*, *>) =
        send(callback) { auth.dailyactivityActivityV2Put(body(body), activityId, uuid) }

    /** PUT dailyactivity/{id}. */
    suspend fun updateItem(wrapper: ContextWrapper?, callback: ResultCallback?, uuid: String, id: String, body: Map<*, *>) =
        send(callback) { auth.dailyactivityIdPut(body(body), id, uuid) }

    /** DELETE dailyactivity/{id}. */
    suspend fun deleteById(wrapper: ContextWrapper?, uuid: String, _id: String, callback: ResultCallback?) =
        send(callback) { auth.dailyactivityIdDelete(uuid, _id) }

    /** DELETE dailyactivity/{id}/diaper. */
    suspend fun fetchById(wrapper: ContextWrapper?, uuid: String, _id: String, callback: ResultCallback?) =
        send(callback) { auth.dailyactivityIdDiaperDelete(uuid, _id) }

    /** POST dailyactivity/drinksactivity. */
    suspend fun fetchLocations(wrapper: ContextWrapper?, uuid: String, body: Map<*, *>, callback: ResultCallback?) =
        send(callback) { auth.dailyactivityDrinkActivityPost(body(body), uuid) }

    /** POST dailyactivity/diaper. */
    suspend fun fetchReport(wrapper: ContextWrapper?, uuid: String, body: Map<*, *>, callback: ResultCallback?) =
        send(callback) { auth.dailyactivityDiaperPost(body(body), uuid) }

    /** PUT dailyactivity/diaper/change/{id}. */
    suspend fun requestRoleChange(wrapper: ContextWrapper?, callback: ResultCallback?, uuid: String, id: String, body: Map<*, *>) =
        send(callback) { auth.dailyactivityDiaperChangeIdPut(body(body), id, uuid) }

    /** PUT dailyactivity/nap/update. */
    suspend fun saveConsent(wrapper: ContextWrapper?, uuid: String, body: Map<*, *>, callback: ResultCallback?) =
        send(callback) { auth.napUpdate(body(body)) }

    /** POST dailyactivity/post/upload: signed upload URLs for the listed files. */
    suspend fun uploadMeta(context: Context?, uuid: String, map: HashMap<*, *>?, callback: ResultCallback?) =
        send(callback) { auth.dailyActivitySignedURLs(body(map), uuid) }

    // ---- checklists, health, reports ----

    /** POST checklists/logitems/{checklistlogId}. */
    suspend fun updateChecklistLog(wrapper: ContextWrapper?, callback: ResultCallback?, uuid: String, checklistlogId: String,
                                   body: Map<*, *>) =
        send(callback) { auth.checklistsLogitemsChecklistlogIdPost(body(body), checklistlogId, uuid) }

    /** POST immunizations/save. */
    suspend fun saveImmunization(wrapper: ContextWrapper?, uuid: String, body: ImmunizationSaveRequest, callback: ResultCallback?) =
        send(callback) { auth.immunizationsSavePost(body, uuid) }

    /** POST medications/entry. */
    suspend fun postUserData(uuid: String, body: Map<*, *>, callback: ResultCallback?) =
        send(callback) { auth.medicationsEntryPost(body(body), uuid) }

    /** PUT visualconcerns/{visualConcernId}. */
    suspend fun updateObservation(wrapper: ContextWrapper?, callback: ResultCallback?, uuid: String, id: String, body: Map<*, *>) =
        send(callback) { auth.visualconcernsVisualConcernIdPut(body(body), id, uuid) }

    /** DELETE visualconcerns/{visualConcernId}. */
    suspend fun fetchVisualConcern(wrapper: ContextWrapper?, uuid: String, visualconcernid: String, callback: ResultCallback?) =
        send(callback) { auth.visualconcernsVisualConcernIdDelete(visualconcernid, uuid) }

    /** POST visualconcerns. */
    suspend fun fetchPermissions(context: Context?, uuid: String, body: Map<*, *>, callback: ResultCallback?) =
        send(callback) { auth.visualconcernsPost(body(body), uuid) }

    /** DELETE maintenance/{maintenanceId}. */
    suspend fun removeMaintenance(wrapper: ContextWrapper?, uuid: String, maintenanceId: String, callback: ResultCallback?) =
        send(callback) { auth.maintenanceMaintenanceIdDelete(maintenanceId, uuid) }

    /** GET maintenance/room/{roomId}: the room's maintenance tasks. */
    suspend fun loadMaintenanceInfo(activity: FragmentActivity?, roomId: String?, callback: ResultCallback?) =
        send(callback) { auth.maintenanceRoomRoomIdGet(roomId ?: "") }

    /** GET report/get/{type}/{id}. */
    suspend fun setFavourite(activity: FragmentActivity?, callback: ResultCallback?, type: String, id: String, flag: Boolean) =
        send(callback) { auth.reportGetTypeIdGet(type, id) }

    /** GET report/total/{id}/{room_id}. */
    suspend fun loadRoomItems(activity: FragmentActivity?, type: String, roomId: String, callback: ResultCallback?) =
        send(callback) { auth.reportTotalIdRoomidGet(type, roomId) }

    /** POST report/accident. */
    suspend fun uploadPhoto(wrapper: ContextWrapper?, uuid: String, body: Map<*, *>, callback: ResultCallback?) =
        send(callback) { auth.reportAccidentPost(body(body), uuid) }

    /** PUT report/accident/{id}. */
    suspend fun updateAttendance(wrapper: ContextWrapper?, callback: ResultCallback?, uuid: String, attendanceId: String,
                                 body: Map<*, *>) =
        send(callback) { auth.reportAccidentIdPut(body(body), uuid, attendanceId) }

    /** POST report/illness. */
    suspend fun createNote(wrapper: ContextWrapper?, uuid: String, body: Map<*, *>, callback: ResultCallback?) =
        send(callback) { auth.reportIllnessPost(body(body), uuid) }

    /** PUT report/illness/{id}. */
    suspend fun updateRecord(wrapper: ContextWrapper?, callback: ResultCallback?, uuid: String, id: String, body: Map<*, *>) =
        send(callback) { auth.reportIllnessIdPut(body(body), uuid, id) }

    /** POST report/incident. */
    suspend fun permissionReq(context: Context?, uuid: String, body: Map<*, *>, callback: ResultCallback?) =
        send(callback) { auth.reportIncidentPost(body(body), uuid) }

    /** PUT report/incident/{id}. */
    suspend fun syncActivity(wrapper: ContextWrapper?, callback: ResultCallback?, uuid: String, id: String, body: Map<*, *>) =
        send(callback) { auth.reportIncidentIdPut(body(body), uuid, id) }

    // ---- messages ----

    /** POST messages/send/{locationId}/{userId}. */
    suspend fun assignLocationUser(wrapper: ContextWrapper?, uuid: String, body: Map<*, *>, locationId: String, userId: String,
                                   callback: ResultCallback?) =
        send(callback) { auth.messagesSendLocationidUseridPost(body(body), locationId, userId, uuid) }

    /** POST messages/approval/{messageId}. */
    suspend fun updateMessage(wrapper: ContextWrapper?, callback: ResultCallback?, uuid: String, messageId: String, body: Map<*, *>) =
        send(callback) { auth.messagesApprovalMessageidPost(body(body), messageId, uuid) }

    /** POST messages/delete/inbox. */
    suspend fun submitForm(wrapper: ContextWrapper?, uuid: String, body: Map<*, *>, callback: ResultCallback?) =
        send(callback) { auth.messagesDeleteInboxPost(body(body), uuid) }

    /** POST messages/delete/sent. */
    suspend fun submitLog(wrapper: ContextWrapper?, uuid: String, body: Map<*, *>, callback: ResultCallback?) =
        send(callback) { auth.messagesDeleteSentPost(body(body), uuid) }

    // ---- screens of the home route ----

    /** GET visualconcerns/meta: the observations and statuses the home screen shows. */
    suspend fun fetchHomeScreenProgress(callback: ResultCallback?, forceRefresh: Boolean, activity: FragmentActivity?) =
        send(callback) { auth.visualconcernsMetaGet() }

    /** GET children/{cid}: the child's profile. */
    suspend fun fetchCalendar(activity: FragmentActivity?, childId: String, callback: ResultCallback?) =
        send(callback) { auth.childrenCidGet(childId) }

    /** GET dailyactivity/bulletin/{child_id}/{date}. */
    suspend fun fetchActivitySummary(activity: FragmentActivity?, childId: String, date: String, callback: ResultCallback?) =
        send(callback) { auth.dailyactivityBulletinChildIdDateGet(childId, date) }

    /** GET custom_form_templates/{type}: the blank form of a report type. */
    suspend fun fetchReportByType(callback: ResultCallback?, type: String) =
        send(callback) { auth.customFormTemplate(type) }

    // ---- offline queue ----

    /** POST messages/unread. */
    suspend fun postMessagesUnread(wrapper: ContextWrapper?, uuid: String, body: Map<*, *>, callback: ResultCallback?) =
        send(callback) { auth.messagesUnreadPost(body(body), uuid) }

    /** POST dailyactivity/bulletin. */
    suspend fun postDailyActivityBulletin(wrapper: ContextWrapper?, uuid: String, body: Map<*, *>, callback: ResultCallback?) =
        send(callback) { auth.dailyactivityBulletinPost(body(body), uuid) }

    /** PUT users/attendance/{attendanceId}. */
    suspend fun putUserAttendance(wrapper: ContextWrapper?, callback: ResultCallback?, uuid: String, attendanceId: String,
                                  body: Map<*, *>) =
        send(callback) { auth.usersAttendanceAttendanceIdPut(body(body), uuid, attendanceId) }

    /** GET milestone/all/{date}/{room_id}. */
    suspend fun getMilestones(activity: FragmentActivity?, date: String, roomId: String, callback: ResultCallback?) =
        send(callback) { auth.milestoneAllDateRoomidGet(date, roomId) }

    // ---- sleep check ----

    /** GET dailyactivity/groupoptions/6: the option groups of the sleep check. */
    suspend fun sleepOptions(callback: ResultCallback?, activity: FragmentActivity?) =
        send(callback) { auth.dailyactivityGroupoptionsModuleIdGet("6") }

    /** GET sleep-check/positions. */
    suspend fun sleepChecks(callback: ResultCallback?, activity: FragmentActivity?, uuid: String) =
        send(callback) { auth.sleepCheckPositionOptionsGet(uuid) }

    /** POST sleep-check/log. */
    suspend fun sendSleepCheck(callback: ResultCallback?, activity: FragmentActivity?, uuid: String, body: SleepCheckBody) =
        send(callback) { auth.sleepCheckPost(body, uuid) }
}
