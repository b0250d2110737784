/*
 * Each request method launches a coroutine on one shared scope that runs on a single worker
 * thread, then returns to the caller at once, and that coroutine passes the same arguments to the
 * matching method of the injected ClassroomApi. These methods return no result, so a caller learns
 * the outcome only through whatever ClassroomApi does with the ResultCallback passed along.
 * processDialogAsync is the one suspend method: it switches to the main thread and either hands a
 * Result, a callback and a progress dialog to ResultDispatcher, or just dismisses the dialog. All
 * calls share three things: the lazily injected API, the scope with its thread, and the
 * application reference read in init. Only requestSession returns its Job, so no other single
 * request can be awaited or cancelled by its caller.
 */
package app.classroom.jobs

import android.app.ProgressDialog
import android.content.Context
import android.content.ContextWrapper
import androidx.fragment.app.FragmentActivity
import com.brivolin.androidClassroom.MyApplication
import com.brivolin.droidsdk.model.ImmunizationSaveRequest
import com.brivolin.droidsdk.model.SleepCheckBody
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import java.util.ArrayList
import java.util.HashMap
import java.util.concurrent.Executors

/**
 * Holds no per-request state: each method only captures its arguments into a launched block, so
 * callers share nothing but the scope and the API instance.
 */
class ApiService : KoinComponent {

    /**
     * Koin resolves this lazily on first read, and every method here first reads it inside the
     * launched block, so the lookup runs on the worker thread rather than the caller's; a missing
     * definition shows up there, not at construction.
     */
    val classroomApi: ClassroomApi by inject()

    // All requests run one after another on a dedicated background thread.
    val scope = CoroutineScope(Executors.newSingleThreadExecutor().asCoroutineDispatcher())

    /**
     * A val with no initializer, assigned exactly once in init below, so it is set before any
     * method can read it.
     */
    val app: MyApplication

    init {
        // Reads the application instance once, when ApiService is constructed, and keeps that
        // reference for the life of this service.
        this.app = MyApplication.getInstance()
    }

    /**
     * Returns before the request starts, like every launcher below; body is a typed request object
     * and is passed on as the same reference.
     */
    fun saveImmunization(
            wrapper: ContextWrapper?,
            uuid: String,
            body: ImmunizationSaveRequest,
            callback: ResultCallback?
    ) {
        // launch only queues the block on the single worker thread; blocks start in call order,
        // but if a ClassroomApi call suspends, the next queued block may run before it resumes.
        scope.launch {
            classroomApi.saveImmunization(wrapper, uuid, body, callback)
        }
    }

    fun removeMaintenance(
            wrapper: ContextWrapper?,
            uuid: String,
            maintenanceId: String,
            callback: ResultCallback?
    ) {
        scope.launch {
            classroomApi.removeMaintenance(wrapper, uuid, maintenanceId, callback)
        }
    }

    /**
     * Parameters arrive as callback, activity, roomId but are forwarded as activity, roomId,
     * callback; this is the only method here that reorders its arguments, so keep ClassroomApi's
     * order when editing the call.
     */
    fun loadMaintenanceInfo(
            callback: ResultCallback?,
            activity: FragmentActivity?,
            roomId: String?
    ) {
        scope.launch {
            classroomApi.loadMaintenanceInfo(activity, roomId, callback)
        }
    }

    /**
     * Takes no Context, so nothing tied to a screen is captured by the launched block; body is
     * captured by reference and read only when the block runs.
     */
    fun postUserData(
            uuid: String,
            body: Map<*, *>,
            callback: ResultCallback?
    ) {
        scope.launch {
            classroomApi.postUserData(uuid, body, callback)
        }
    }

    /**
     * callback comes second here, while in saveImmunization it comes last; each order is passed
     * through as-is, so positional callers must follow each signature exactly.
     */
    fun updateMessage(
            wrapper: ContextWrapper?,
            callback: ResultCallback?,
            uuid: String,
            messageId: String,
            body: Map<*, *>
    ) {
        // The map is not copied here: if the caller changes body after this call returns and
        // before the block runs, the request can see those changes.
        scope.launch {
            classroomApi.updateMessage(wrapper, callback, uuid, messageId, body)
        }
    }

    fun updateProfileFromResponse(
            wrapper: ContextWrapper?,
            uuid: String,
            body: Map<*, *>,
            callback: ResultCallback?
    ) {
        scope.launch {
            classroomApi.updateProfileFromResponse(wrapper, uuid, body, callback)
        }
    }

    fun submitForm(
            wrapper: ContextWrapper?,
            uuid: String,
            body: Map<*, *>,
            callback: ResultCallback?
    ) {
        scope.launch {
            classroomApi.submitForm(wrapper, uuid, body, callback)
        }
    }

    /**
     * locationId and userId are both String, so swapping them at a call site still compiles; named
     * arguments keep them apart.
     */
    fun assignLocationUser(
            wrapper: ContextWrapper?,
            uuid: String,
            body: Map<*, *>,
            locationId: String,
            userId: String,
            callback: ResultCallback?
    ) {
        scope.launch {
            classroomApi.assignLocationUser(wrapper, uuid, body, locationId, userId, callback)
        }
    }

    fun submitLog(
            wrapper: ContextWrapper?,
            uuid: String,
            body: Map<*, *>,
            callback: ResultCallback?
    ) {
        scope.launch {
            classroomApi.submitLog(wrapper, uuid, body, callback)
        }
    }

    /**
     * roomId may be null and is passed through with no check; this class does not validate the
     * format of the date String.
     */
    fun loadRoomSchedule(
            activity: FragmentActivity?,
            date: String,
            roomId: String?,
            callback: ResultCallback?
    ) {
        scope.launch {
            classroomApi.loadRoomSchedule(activity, date, roomId, callback)
        }
    }

    fun uploadPhoto(
            wrapper: ContextWrapper?,
            uuid: String,
            body: Map<*, *>,
            callback: ResultCallback?
    ) {
        scope.launch {
            classroomApi.uploadPhoto(wrapper, uuid, body, callback)
        }
    }

    /**
     * value may be null while pinCode may not; neither is checked or changed before ClassroomApi
     * receives them.
     */
    fun verifyPinCode(
            uuid: String,
            value: String?,
            pinCode: String,
            callback: ResultCallback?
    ) {
        scope.launch {
            classroomApi.verifyPinCode(uuid, value, pinCode, callback)
        }
    }

    fun updateObservation(
            wrapper: ContextWrapper?,
            callback: ResultCallback?,
            uuid: String,
            id: String,
            body: Map<*, *>
    ) {
        scope.launch {
            classroomApi.updateObservation(wrapper, callback, uuid, id, body)
        }
    }

    fun fetchUserMeta(
            wrapper: ContextWrapper?,
            uuid: String,
            body: Map<*, *>,
            callback: ResultCallback?
    ) {
        scope.launch {
            classroomApi.fetchUserMeta(wrapper, uuid, body, callback)
        }
    }

    /**
     * flag is a plain Boolean forwarded unchanged; type and id are both Strings, so the compiler
     * does not check their order at call sites.
     */
    fun setFavourite(
            activity: FragmentActivity?,
            callback: ResultCallback?,
            type: String,
            id: String,
            flag: Boolean
    ) {
        scope.launch {
            classroomApi.setFavourite(activity, callback, type, id, flag)
        }
    }

    fun updateRecord(
            wrapper: ContextWrapper?,
            callback: ResultCallback?,
            uuid: String,
            id: String,
            body: Map<*, *>
    ) {
        scope.launch {
            classroomApi.updateRecord(wrapper, callback, uuid, id, body)
        }
    }

    fun createNote(
            wrapper: ContextWrapper?,
            uuid: String,
            body: Map<*, *>,
            callback: ResultCallback?
    ) {
        scope.launch {
            classroomApi.createNote(wrapper, uuid, body, callback)
        }
    }

    fun syncActivity(
            wrapper: ContextWrapper?,
            callback: ResultCallback?,
            uuid: String,
            id: String,
            body: Map<*, *>
    ) {
        scope.launch {
            classroomApi.syncActivity(wrapper, callback, uuid, id, body)
        }
    }

    fun saveConsent(
            wrapper: ContextWrapper?,
            uuid: String,
            body: Map<*, *>,
            callback: ResultCallback?
    ) {
        scope.launch {
            classroomApi.saveConsent(wrapper, uuid, body, callback)
        }
    }

    fun loadRoomItems(
            activity: FragmentActivity?,
            type: String,
            roomId: String,
            callback: ResultCallback?
    ) {
        scope.launch {
            classroomApi.loadRoomItems(activity, type, roomId, callback)
        }
    }

    /**
     * items is a raw ArrayList captured by reference, so the caller should leave the list
     * unchanged until the launched block has run.
     */
    fun sendBatch(
            wrapper: ContextWrapper?,
            uuid: String,
            items: ArrayList<*>,
            callback: ResultCallback?
    ) {
        scope.launch {
            classroomApi.sendBatch(wrapper, uuid, items, callback)
        }
    }

    fun fetchAttendance(
            wrapper: ContextWrapper?,
            uuid: String,
            attendanceId: String,
            callback: ResultCallback?
    ) {
        scope.launch {
            classroomApi.fetchAttendance(wrapper, uuid, attendanceId, callback)
        }
    }

    fun updateAttendance(
            wrapper: ContextWrapper?,
            callback: ResultCallback?,
            uuid: String,
            attendanceId: String,
            body: Map<*, *>
    ) {
        scope.launch {
            classroomApi.updateAttendance(wrapper, callback, uuid, attendanceId, body)
        }
    }

    /**
     * Takes a plain Context rather than a ContextWrapper or FragmentActivity; a null Context is
     * accepted and forwarded.
     */
    fun permissionReq(
            context: Context?,
            uuid: String,
            body: Map<*, *>,
            callback: ResultCallback?
    ) {
        scope.launch {
            classroomApi.permissionReq(context, uuid, body, callback)
        }
    }

    fun fetchPermissions(
            context: Context?,
            uuid: String,
            body: Map<*, *>,
            callback: ResultCallback?
    ) {
        scope.launch {
            classroomApi.fetchPermissions(context, uuid, body, callback)
        }
    }

    fun fetchVisualConcern(
            wrapper: ContextWrapper?,
            uuid: String,
            visualconcernid: String,
            callback: ResultCallback?
    ) {
        scope.launch {
            classroomApi.fetchVisualConcern(wrapper, uuid, visualconcernid, callback)
        }
    }

    // Hands the result back on the main thread.
    suspend fun processDialogAsync(result: Result?, callback: ResultCallback?, progressDialog: ProgressDialog?) {
        // withContext suspends the caller until the block on Dispatchers.Main finishes, so code
        // after processDialogAsync in the calling coroutine runs only once dispatch or dismissal
        // is done.
        withContext(Dispatchers.Main) {
            // Dispatch needs both result and callback to be non-null; for example, a null result
            // with a live callback skips the callback entirely and only dismisses the dialog.
            if (result != null && callback != null) {
                // this@ApiService is needed because inside the withContext lambda a plain this is
                // the CoroutineScope; the dialog, which may be null, is handed over together with
                // the result.
                ResultDispatcher(progressDialog, result, callback, this@ApiService).dispatch()
            } else {
                // With no dialog this branch does nothing, so a missing result or callback leaves
                // no visible trace.
                progressDialog?.dismiss()
            }
        }
    }

    fun updateChecklistLog(
            wrapper: ContextWrapper?,
            callback: ResultCallback?,
            uuid: String,
            checklistlogId: String,
            body: Map<*, *>
    ) {
        scope.launch {
            classroomApi.updateChecklistLog(wrapper, callback, uuid, checklistlogId, body)
        }
    }

    /**
     * value is nullable and goes through unchanged; the block captures the FragmentActivity, so it
     * stays referenced until the block finishes.
     */
    fun fetchLocationsList(
            activity: FragmentActivity?,
            value: String?,
            callback: ResultCallback?
    ) {
        scope.launch {
            classroomApi.fetchLocationsList(activity, value, callback)
        }
    }

    fun syncRecords(
            wrapper: ContextWrapper?,
            uuid: String,
            items: ArrayList<*>,
            callback: ResultCallback?
    ) {
        scope.launch {
            classroomApi.syncRecords(wrapper, uuid, items, callback)
        }
    }

    fun sendAttendanceBatch(
            wrapper: ContextWrapper?,
            uuid: String,
            items: ArrayList<*>,
            callback: ResultCallback?
    ) {
        scope.launch {
            classroomApi.sendAttendanceBatch(wrapper, uuid, items, callback)
        }
    }

    fun deleteAttendance(
            wrapper: ContextWrapper?,
            uuid: String,
            attendanceId: String,
            callback: ResultCallback?
    ) {
        scope.launch {
            classroomApi.deleteAttendance(wrapper, uuid, attendanceId, callback)
        }
    }

    fun patchAttendance(
            wrapper: ContextWrapper?,
            callback: ResultCallback?,
            uuid: String,
            attendanceId: String,
            body: Map<*, *>
    ) {
        scope.launch {
            classroomApi.patchAttendance(wrapper, callback, uuid, attendanceId, body)
        }
    }

    fun cancelRequest(
            wrapper: ContextWrapper?,
            uuid: String,
            requestId: String,
            callback: ResultCallback?
    ) {
        scope.launch {
            classroomApi.cancelRequest(wrapper, uuid, requestId, callback)
        }
    }

    fun syncBatch(
            wrapper: ContextWrapper?,
            uuid: String,
            items: ArrayList<*>,
            callback: ResultCallback?
    ) {
        scope.launch {
            classroomApi.syncBatch(wrapper, uuid, items, callback)
        }
    }

    /**
     * note is sent as a plain String, not a map, and sits between childId and callback in the
     * forwarded call.
     */
    fun addChildNote(
            wrapper: ContextWrapper?,
            uuid: String,
            childId: String,
            note: String,
            callback: ResultCallback?
    ) {
        scope.launch {
            classroomApi.addChildNote(wrapper, uuid, childId, note, callback)
        }
    }

    /**
     * flag comes last here, after callback; childId, moduleId and date are all Strings forwarded
     * by position, so their order must match ClassroomApi's.
     */
    fun loadModuleProgress(
            activity: FragmentActivity?,
            childId: String,
            moduleId: String,
            date: String,
            callback: ResultCallback?,
            flag: Boolean
    ) {
        scope.launch {
            classroomApi.loadModuleProgress(activity, childId, moduleId, date, callback, flag)
        }
    }

    fun syncAccount(
            wrapper: ContextWrapper?,
            uuid: String,
            body: Map<*, *>,
            callback: ResultCallback?
    ) {
        scope.launch {
            classroomApi.syncAccount(wrapper, uuid, body, callback)
        }
    }

    fun pullUpdates(
            wrapper: ContextWrapper?,
            uuid: String,
            body: Map<*, *>,
            callback: ResultCallback?
    ) {
        scope.launch {
            classroomApi.pullUpdates(wrapper, uuid, body, callback)
        }
    }

    fun updateActivity(
            wrapper: ContextWrapper?,
            callback: ResultCallback?,
            uuid: String,
            activityId: String,
            body: Map<*, *>
    ) {
        scope.launch {
            classroomApi.updateActivity(wrapper, callback, uuid, activityId, body)
        }
    }

    fun fetchLocations(
            wrapper: ContextWrapper?,
            uuid: String,
            body: Map<*, *>,
            callback: ResultCallback?
    ) {
        scope.launch {
            classroomApi.fetchLocations(wrapper, uuid, body, callback)
        }
    }

    fun updateItem(
            wrapper: ContextWrapper?,
            callback: ResultCallback?,
            uuid: String,
            id: String,
            body: Map<*, *>
    ) {
        scope.launch {
            classroomApi.updateItem(wrapper, callback, uuid, id, body)
        }
    }

    /**
     * callback sits second, right after activity, and flag comes last, after date.
     */
    fun loadChildSchedule(
            activity: FragmentActivity?,
            callback: ResultCallback?,
            childId: String,
            date: String,
            flag: Boolean
    ) {
        scope.launch {
            classroomApi.loadChildSchedule(activity, callback, childId, date, flag)
        }
    }

    fun fetchReport(
            wrapper: ContextWrapper?,
            uuid: String,
            body: Map<*, *>,
            callback: ResultCallback?
    ) {
        scope.launch {
            classroomApi.fetchReport(wrapper, uuid, body, callback)
        }
    }

    fun uploadProgress(
            wrapper: ContextWrapper?,
            uuid: String,
            body: Map<*, *>,
            callback: ResultCallback?
    ) {
        scope.launch {
            classroomApi.uploadProgress(wrapper, uuid, body, callback)
        }
    }

    fun deleteById(
            wrapper: ContextWrapper?,
            uuid: String,
            _id: String,
            callback: ResultCallback?
    ) {
        scope.launch {
            classroomApi.deleteById(wrapper, uuid, _id, callback)
        }
    }

    fun fetchById(
            wrapper: ContextWrapper?,
            uuid: String,
            _id: String,
            callback: ResultCallback?
    ) {
        scope.launch {
            classroomApi.fetchById(wrapper, uuid, _id, callback)
        }
    }

    fun requestRoleChange(
            wrapper: ContextWrapper?,
            callback: ResultCallback?,
            uuid: String,
            id: String,
            body: Map<*, *>
    ) {
        scope.launch {
            classroomApi.requestRoleChange(wrapper, callback, uuid, id, body)
        }
    }

    fun loadLocationRooms(
            activity: FragmentActivity?,
            value: String?,
            locationId: String,
            callback: ResultCallback?
    ) {
        scope.launch {
            classroomApi.loadLocationRooms(activity, value, locationId, callback)
        }
    }

    fun loadRoomActivities(
            activity: FragmentActivity?,
            moduleId: String,
            date: String,
            roomId: String?,
            callback: ResultCallback?
    ) {
        scope.launch {
            classroomApi.loadRoomActivities(activity, moduleId, date, roomId, callback)
        }
    }

    fun loadStaffRecipients(
            activity: FragmentActivity?,
            locationId: String,
            callback: ResultCallback?
    ) {
        scope.launch {
            classroomApi.loadStaffRecipients(activity, locationId, callback)
        }
    }

    /**
     * Unlike the other launchers, this one takes its map as a nullable HashMap; a null is
     * forwarded as-is for ClassroomApi to handle.
     */
    fun uploadMeta(
            context: Context?,
            uuid: String,
            map: HashMap<*, *>?,
            callback: ResultCallback?
    ) {
        scope.launch {
            classroomApi.uploadMeta(context, uuid, map, callback)
        }
    }

    /**
     * Returns the launched Job, and it is the only launcher here that does; callers can cancel it,
     * or join it to wait until classroomApi.requestSession has returned.
     */
    fun requestSession(value: String?, callback: ResultCallback?): Job {
        return scope.launch {
            classroomApi.requestSession(value, callback)
        }
    }

    /**
     * forceRefresh is forwarded unchanged; what it changes is decided in ClassroomApi, not here.
     */
    fun fetchHomeScreenProgress(
            callback: ResultCallback?,
            forceRefresh: Boolean,
            activity: FragmentActivity?
    ) {
        scope.launch {
            classroomApi.fetchHomeScreenProgress(callback, forceRefresh, activity)
        }
    }

    fun fetchCalendar(
            activity: FragmentActivity?,
            childId: String,
            callback: ResultCallback?
    ) {
        scope.launch {
            classroomApi.fetchCalendar(activity, childId, callback)
        }
    }

    fun fetchActivitySummary(
            activity: FragmentActivity?,
            childId: String,
            date: String,
            callback: ResultCallback?
    ) {
        scope.launch {
            classroomApi.fetchActivitySummary(activity, childId, date, callback)
        }
    }

    /**
     * Takes neither a context nor a uuid, only the callback and the type.
     */
    fun fetchReportByType(
            callback: ResultCallback?,
            type: String
    ) {
        scope.launch {
            classroomApi.fetchReportByType(callback, type)
        }
    }

    fun postMessagesUnread(
            wrapper: ContextWrapper?,
            uuid: String,
            body: Map<*, *>,
            callback: ResultCallback?
    ) {
        scope.launch {
            classroomApi.postMessagesUnread(wrapper, uuid, body, callback)
        }
    }

    fun postDailyActivityBulletin(
            wrapper: ContextWrapper?,
            uuid: String,
            body: Map<*, *>,
            callback: ResultCallback?
    ) {
        scope.launch {
            classroomApi.postDailyActivityBulletin(wrapper, uuid, body, callback)
        }
    }

    /**
     * Same parameter order as updateAttendance and patchAttendance: callback before the ids and
     * body.
     */
    fun putUserAttendance(
            wrapper: ContextWrapper?,
            callback: ResultCallback?,
            uuid: String,
            attendanceId: String,
            body: Map<*, *>
    ) {
        scope.launch {
            classroomApi.putUserAttendance(wrapper, callback, uuid, attendanceId, body)
        }
    }

    fun getMilestones(
            activity: FragmentActivity?,
            date: String,
            roomId: String,
            callback: ResultCallback?
    ) {
        scope.launch {
            classroomApi.getMilestones(activity, date, roomId, callback)
        }
    }

    /**
     * Here callback comes before activity, the reverse of most methods above that take a
     * FragmentActivity, and it is forwarded in that order.
     */
    fun sleepOptions(
            callback: ResultCallback?,
            activity: FragmentActivity?
    ) {
        scope.launch {
            classroomApi.sleepOptions(callback, activity)
        }
    }

    fun sleepChecks(
            callback: ResultCallback?,
            activity: FragmentActivity?,
            uuid: String
    ) {
        scope.launch {
            classroomApi.sleepChecks(callback, activity, uuid)
        }
    }

    /**
     * body is a typed SleepCheckBody rather than a map, and it is passed by reference like the
     * maps elsewhere.
     */
    fun sendSleepCheck(
            callback: ResultCallback?,
            activity: FragmentActivity?,
            uuid: String,
            body: SleepCheckBody
    ) {
        scope.launch {
            classroomApi.sendSleepCheck(callback, activity, uuid, body)
        }
    }
}
