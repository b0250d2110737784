package app.api

import android.content.Context
import android.widget.Toast

import com.amazonaws.auth.BasicAWSCredentials
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtilityOptions
import com.amazonaws.regions.RegionUtils
import com.amazonaws.regions.Regions
import com.amazonaws.services.s3.AmazonS3Client
import com.google.android.gms.internal.measurement.w3_2
import com.google.android.gms.internal.measurement.x4_2
import com.brivolin.androidClassroom.MyApplication
import com.brivolin.androidClassroom.R
import com.brivolin.androidClassroom.fragment.FragmentAction
import com.brivolin.androidClassroom.fragment.OfflineQueueFragment
import com.brivolin.droidsdk.model.ChecklistFinalizeRequest
import com.brivolin.droidsdk.model.ImmunizationSaveRequest
import com.brivolin.droidsdk.model.MaintenancePostRequest
import com.brivolin.droidsdk.model.MaintenancePutRequest

import app.classroom.jobs.ApiService
import app.classroom.jobs.BulletinDeleteCoroutine
import app.classroom.jobs.ChecklistFinalizeCoroutine
import app.classroom.jobs.ChildPhotoPutCoroutine
import app.classroom.jobs.MaintenancePostCoroutine
import app.classroom.jobs.MaintenanceUpdateCoroutine
import app.classroom.jobs.MessagesReadCoroutine
import app.classroom.jobs.MilestoneAddCoroutine
import app.classroom.jobs.MilestoneUpdateCoroutine
import app.classroom.jobs.ProfileImagePutCoroutine
import app.classroom.jobs.VideoNotifyCoroutine
import app.classroom.jobs.VisualConcernPostCoroutine
import app.classroom.jobs.VisualConcernPutCoroutine

import app.collections.MapUtils
import app.consumers.ResultConsumer
import app.coroutines.CoroutineLauncher
import app.di.RoleFormatter
import app.emitters.EmitterTask
import app.mainthread.MainThreadScheduler
import app.queue.OfflineQueue
import app.reactive.EventStream
import app.reporting.ApiClient
import app.schedulers.WorkSchedulers
import app.tasks.ScheduledRunnable
import app.util.DateCalculator

import java.io.File
import java.util.ArrayList
import java.util.concurrent.atomic.AtomicBoolean

object UploadQueue {

    // Set while a pass over the queue is in progress.
    @JvmField
    val running = AtomicBoolean(false)

    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun processQueue() {
        val api = ApiClient.instance()
        api.put("queue_thread_name", Thread.currentThread().name)

        // The pass only proceeds when isExpired reports true for the bus state; otherwise it
        // returns before touching the running flag.
        val backgrounded = DateCalculator.isExpired((RoleFormatter.resolve(EventBus::class.java, null, null) as EventBus).getState())
        if (!backgrounded) return
        // getAndSet makes the check and the claim one atomic step, so two callers can never both
        // start a pass; the second returns at once.
        if (running.getAndSet(true)) return

        val service = RoleFormatter.resolve(ApiService::class.java, null, null) as ApiService
        val ctx = MyApplication.instance
        val context = x4_2.n()
        // The live list is walked by index rather than an iterator because completion handlers
        // receive this same list and remove finished requests from it.
        val queue = OfflineQueue.get().items as ArrayList<ApiRequest2?>

        // Because onRequestFinished removes items from this list, an index can shift during the
        // loop; an item that moves below the cursor is picked up on a later pass, since its state
        // was already set.
        var i = 0
        while (i < queue.size) {
            // Null slots are skipped after the index has advanced, so a null entry never stalls
            // the loop.
            val req = queue[i++] ?: continue
            val state = req.state
            // Only requests in state 0 are started; any other value means a pass has already
            // claimed it, which keeps a request from being sent twice.
            if (state.get() != 0) continue
            // The claim is made before dispatch, so a request whose handler fails is still marked
            // and will not be picked up again by this flag check.
            state.set(1)

            val api2     = req.action
            val p        = req.params
            val tz       = req.id
            val operationName  = req.body
            val sig    = req.extraId
            // Coroutine-based branches launch into this scope and return immediately, so the loop
            // does not wait for any network result.
            val scope        = service.scope

            // An action string with no matching branch does nothing, but its state stays at 1, so
            // it is never retried by later passes.
            when (api2) {
                "apiReportIllnessPost" -> {
                    // The numeric argument to each handler selects its behaviour inside that
                    // handler class; the same number means different things across
                    // ApiResultHandler, ApiResultHandler2 and AttendanceEntry.
                    val callback = ApiResultHandler(req, queue, 6)
                    service.postReportIllness(context, tz, operationName as Map<String, Any>, callback)
                }
                "apiChildrenAttendanceAttendanceIdPut" -> {
                    val callback = ApiResultHandler2(req, queue, 1)
                    service.putChildAttendance(context, callback, tz, sig, operationName as Map<String, Any>)
                }
                "apiChildrenAttendanceAttendanceIdDelete" -> {
                    val callback = AttendanceEntry(req, queue, 2)
                    service.deleteChildAttendance(context, tz, sig, callback)
                }
                "apiChildrenAbsencePost" -> {
                    val callback = ApiResultHandler2(req, queue, 16)
                    service.postChildrenAbsence(context, tz, operationName as ArrayList<Any>, callback)
                }
                "apiChildrenAttendance" -> {
                    val callback = AttendanceEntry(req, queue, 16)
                    service.postChildrenAttendance(context, tz, operationName as ArrayList<Any>, callback)
                }
                "apiChildrenAttendancePendingDelete" -> {
                    val v = ApiResultHandler(req, queue, 15)
                    service.deleteChildAttendancePending(context, tz, operationName as String, v)
                }
                "apiMessagesSendLocationidUseridPost" -> {
                    val callback = ApiResultHandler(req, queue, 14)
                    service.sendMessage(context, tz, operationName as Map<String, Any>, sig, req.secondaryId, callback)
                }
                "apiChildrenMove" -> {
                    val callback = ApiResultHandler2(req, queue, 15)
                    service.moveChildren(context, tz, operationName as ArrayList<Any>, callback)
                }
                "apiMessagesApprovalMessageidPost" -> {
                    val callback = AttendanceEntry(req, queue, 15)
                    service.postMessageApproval(context, callback, tz, sig, operationName as Map<String, Any>)
                }
                "apiMessagesDeleteInboxPost" -> {
                    val callback = ApiResultHandler(req, queue, 13)
                    service.postMessagesDeleteInbox(context, tz, operationName as Map<String, Any>, callback)
                }
                "apiMessagesReadPost" -> {
                    val callback = AttendanceEntry(req, queue, 13)
                    // The trailing 3 passed to CoroutineLauncher.launch is used in every coroutine
                    // branch here.
                    CoroutineLauncher.launch(scope, null, null, MessagesReadCoroutine(service, callback, context, tz, operationName as Map<String, Any>, null), 3)
                }
                "apiMessagesUnreadPost" -> {
                    val callback = ApiResultHandler(req, queue, 12)
                    service.postMessagesUnread(context, tz, operationName as Map<String, Any>, callback)
                }
                "apiMessagesDeleteSentPost" -> {
                    val callback = ApiResultHandler2(req, queue, 14)
                    service.postMessagesDeleteSent(context, tz, operationName as Map<String, Any>, callback)
                }
                "apiChildrenNoteChildIdPost" -> {
                    // This shadows the outer sig with the same req.extraId value, so both refer to
                    // the same id.
                    val sig = req.extraId
                    val callback = ApiResultHandler2(req, queue, 0)
                    service.postChildNote(context, tz, sig, operationName as String, callback)
                }
                "apiDailyactivityBulletinPost" -> {
                    val callback = ApiResultHandler(req, queue, 11)
                    service.postDailyActivityBulletin(context, tz, operationName as Map<String, Any>, callback)
                }
                "apiDailyactivityIdBulletinDelete" -> {
                    val callback = AttendanceEntry(req, queue, 6)
                    CoroutineLauncher.launch(scope, null, null, BulletinDeleteCoroutine(service, callback, context, tz, sig, null), 3)
                }
                "apiDailyactivityDrinkActivityPost" -> service.postDrinkActivity(context, tz, operationName as Map<String, Any>, ApiResultHandler(req, queue, 2))
                "apiDailyactivityActivityPost" -> service.postDailyActivity(context, tz, operationName as Map<String, Any>, ApiResultHandler2(req, queue, 2))
                "apiDailyactivityDiaperChangeIdPut" -> {
                    val sig = req.extraId
                    val callback = ApiResultHandler2(req, queue, 4)
                    service.putDiaperChange(context, callback, tz, sig, operationName as Map<String, Any>)
                }
                "apiDailyactivityDiaperPost" -> service.postDiaper(context, tz, operationName as Map<String, Any>, AttendanceEntry(req, queue, 5))
                "apiDailyactivityIdDiaperDelete" -> service.deleteDiaper(context, tz, sig, ApiResultHandler2(req, queue, 5))
                "apiDailyactivityActivityV2Put" -> {
                    val sig = req.extraId
                    val callback = ApiResultHandler2(req, queue, 3)
                    service.putDailyActivityV2(context, callback, tz, sig, operationName as Map<String, Any>)
                }
                "apiDailyactivityActivityV2Post" -> service.postDailyActivityV2(context, tz, operationName as Map<String, Any>, AttendanceEntry(req, queue, 3))
                "apiDailyactivityIdPut" -> {
                    val sig = req.extraId
                    val callback = ApiResultHandler(req, queue, 3)
                    service.putDailyActivity(context, callback, tz, sig, operationName as Map<String, Any>)
                }
                "apiDailyactivityIdDelete" -> {
                    val sig = req.extraId
                    val callback = ApiResultHandler(req, queue, 4)
                    service.deleteDailyActivity(context, tz, sig, callback)
                }
                "apiVisualconcernsVisualConcernIdPost" -> {
                    val callback = AttendanceEntry(req, queue, 11)
                    CoroutineLauncher.launch(scope, null, null, VisualConcernPostCoroutine(service, callback, context, tz, operationName as Map<String, Any>, null), 3)
                }
                "apiVisualconcernsVisualConcernIdDelete" -> service.deleteVisualConcern(context, tz, sig, ApiResultHandler(req, queue, 9))
                "apiVisualconcernsVisualConcernIdPut" -> {
                    val sig = req.extraId
                    val callback = ApiResultHandler2(req, queue, 10)
                    CoroutineLauncher.launch(scope, null, null, VisualConcernPutCoroutine(service, callback, context, tz, operationName as Map<String, Any>, sig, null), 3)
                }
                "apiReportAccidentIdPut" -> {
                    val sig = req.extraId
                    val callback = AttendanceEntry(req, queue, 7)
                    service.putReportAccident(context, callback, tz, sig, operationName as Map<String, Any>)
                }
                "apiReportIllnessIdPut" -> {
                    val sig = req.extraId
                    val callback = ApiResultHandler2(req, queue, 7)
                    service.putReportIllness(context, callback, tz, sig, operationName as Map<String, Any>)
                }
                "apiReportIncidentIdPut" -> {
                    val sig = req.extraId
                    val callback = ApiResultHandler(req, queue, 7)
                    service.putReportIncident(context, callback, tz, sig, operationName as Map<String, Any>)
                }
                "apiReportAccidentPost" -> {
                    val callback = ApiResultHandler2(req, queue, 6)
                    service.postReportAccident(context, tz, operationName as Map<String, Any>, callback)
                }
                "apiReportIncidentPost" -> service.postReportIncident(context, tz, operationName as Map<String, Any>, AttendanceEntry(req, queue, 8))
                "apiUsersAttendanceAttendanceIdPut" -> {
                    val sig = req.extraId
                    val callback = ApiResultHandler(req, queue, 8)
                    service.putUserAttendance(context, callback, tz, sig, operationName as Map<String, Any>)
                }
                "apiUsersAttendanceAttendanceIdDelete" -> service.deleteUserAttendance(context, tz, req.extraId, ApiResultHandler2(req, queue, 9))
                "apiStaffMove" -> {
                    val callback = ApiResultHandler2(req, queue, 13)
                    service.moveStaff(context, tz, operationName as ArrayList<Any>, callback)
                }
                "apiUsersMovePost" -> service.postUsersMove(context, tz, operationName as Map<String, Any>, AttendanceEntry(req, queue, 9))
                "apiUsersAttendancePost" -> {
                    val callback = ApiResultHandler2(req, queue, 8)
                    service.postUserAttendance(context, tz, operationName as Map<String, Any>, callback)
                }
                "apiUsersProfileImagePut" -> {
                    val callback = AttendanceEntry(req, queue, 10)
                    CoroutineLauncher.launch(scope, null, null, ProfileImagePutCoroutine(service, callback, context, tz, operationName as Map<String, Any>, null), 3)
                }
                "apiMarcoPoloVideoNotifyPost" -> {
                    val sig = req.extraId
                    val callback = AttendanceEntry(req, queue, 14)
                    CoroutineLauncher.launch(scope, null, null, VideoNotifyCoroutine(service, tz, sig, operationName as Map<String, Any>, callback, null), 3)
                }
                "apiMilestoneAddPost" -> {
                    val callback = ApiResultHandler2(req, queue, 11)
                    CoroutineLauncher.launch(scope, null, null, MilestoneAddCoroutine(service, callback, context, tz, operationName as Map<String, Any>, null), 3)
                }
                "apiMilestoneUpdateIdPut" -> {
                    val sig = req.extraId
                    val callback = AttendanceEntry(req, queue, 12)
                    CoroutineLauncher.launch(scope, null, null, MilestoneUpdateCoroutine(service, tz, sig, operationName as Map<String, Any>, callback, null), 3)
                }
                "apiMedicationsEntryPost" -> {
                    val callback = ApiResultHandler(req, queue, 10)
                    // Unlike the other service calls, this one is given no context argument.
                    service.postMedicationEntry(tz, operationName as Map<String, Any>, callback)
                }
                "apiChecklistsLogitemsChecklistlogIdPost" -> {
                    val sig = req.extraId
                    val callback = ApiResultHandler(req, queue, 1)
                    service.postChecklistLogItems(context, callback, tz, sig, operationName as Map<String, Any>)
                }
                "apiChecklistsFinalizeChecklistlogIdPut" -> {
                    val sig = req.extraId
                    val callback = AttendanceEntry(req, queue, 1)
                    CoroutineLauncher.launch(scope, null, null, ChecklistFinalizeCoroutine(service, callback, context, tz, operationName as ChecklistFinalizeRequest, sig, null), 3)
                }
                "apiChildrenCidPhotoPut" -> {
                    val sig = req.extraId
                    val callback = ApiResultHandler2(req, queue, 12)
                    CoroutineLauncher.launch(scope, null, null, ChildPhotoPutCoroutine(service, callback, context, tz, operationName as Map<String, Any>, sig, null), 3)
                }
                "apiMaintenanceMaintenanceIdDelete" -> {
                    val sig = req.extraId
                    val callback = ApiResultHandler(req, queue, 0)
                    service.deleteMaintenance(context, tz, sig, callback)
                }
                "apiMaintenanceMaintenanceIdPut" -> {
                    val sig = req.extraId
                    val callback = AttendanceEntry(req, queue, 0)
                    CoroutineLauncher.launch(scope, null, null, MaintenanceUpdateCoroutine(service, callback, tz, operationName as MaintenancePutRequest, sig, null), 3)
                }
                "apiMaintenancePost" -> {
                    val callback = AttendanceEntry(req, queue, 17)
                    CoroutineLauncher.launch(scope, null, null, MaintenancePostCoroutine(service, callback, context, tz, operationName as MaintenancePostRequest, null), 3)
                }
                "apiSleepCheckPUT" -> service.putSleepCheck(context, tz, operationName as Map<String, Any>, AttendanceEntry(req, queue, 4))
                "apiImmunizationsSavePost" -> service.saveImmunizations(context, tz, operationName as ImmunizationSaveRequest, ApiResultHandler(req, queue, 5))
                "upload image" -> uploadToS3(MapUtils.getString("bucket_id", p), MapUtils.getString("object_key", p), MapUtils.getString("filepath", p))
                "upload video" -> {
                    val filepath = MapUtils.getString("filepath", p)
                    val filename = MapUtils.getString("filename", p)
                    // The copy target is built from the directory path plus the stored filename; a
                    // null filename yields the literal text "null" in the path.
                    val filepath1 = "${w3_2.i().getPath()}/$filename"
                    val bucketId = MapUtils.getString("bucket_id", p)
                    val objectKey = MapUtils.getString("object_key", p)
                    // The file work runs on the background scheduler while results are observed on
                    // the main thread.
                    val stream = EventStream.create(ScheduledRunnable(filepath, filepath1, req, 9)).subscribeOn(WorkSchedulers.background)
                    val mainScheduler = MainThreadScheduler.main
                    // Subscribing without a main scheduler would fail later in an unclear way, so
                    // the null case throws immediately.
                    if (mainScheduler == null) {
                        throw NullPointerException("scheduler == null")
                    }
                    stream.observeOn(mainScheduler).subscribe(
                        ResultConsumer(26),
                        ResultConsumer(27),
                        ScheduledRunnable(bucketId, objectKey, filepath1, 10),
                    )
                }
                "upload signed image" -> {
                    val filename = MapUtils.getString("filename", p)
                    val feature = MapUtils.getString("feature", p)
                    val media = req.media
                    // Signed images are first decoded at up to 1500 by 1500 pixels before upload;
                    // without a media path, filename and feature it falls back to a plain S3
                    // upload of the stored file.
                    if (media != null && media.filePath != null && filename != null && feature != null) {
                        val request = com.bumptech.glide.b_2.b(context).b(context).m().M(media.uri).r(1500, 1500).d()
                        request.K(SignedImageTarget(filename, p, req, feature), request)
                    } else {
                        uploadToS3(MapUtils.getString("bucket_id", p), MapUtils.getString("object_key", p), MapUtils.getString("filepath", p))
                    }
                }
                "upload signed video" -> {
                    val filename = MapUtils.getString("filename", p)
                    val feature = MapUtils.getString("feature", p)
                    val filepath = "${w3_2.i().getPath()}/$filename"
                    val bucketId = MapUtils.getString("bucket_id", p)
                    val objectKey = MapUtils.getString("object_key", p)
                    // As with plain video, the preparation step runs in the background and the
                    // upload action runs on the main thread.
                    val stream = EventStream.create(EmitterTask(20, req, filepath)).subscribeOn(WorkSchedulers.background)
                    val mainScheduler = MainThreadScheduler.main
                    if (mainScheduler == null) {
                        throw NullPointerException("scheduler == null")
                    }
                    stream.observeOn(mainScheduler).subscribe(
                        ResultConsumer(26),
                        ResultConsumer(28),
                        SignedVideoUploadAction(req, filename, feature, filepath, p, bucketId, objectKey),
                    )
                }
            }
        }

        // The flag is cleared once every request has been dispatched, not once they finish, so a
        // new pass can begin while earlier uploads are still in flight.
        running.set(false)
    }

    /**
     * Called by completion handlers: it drops the finished request from the shared list and
     * refreshes the offline queue screen if it is the fragment being shown.
     */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun onRequestFinished(arr: ArrayList<ApiRequest2?>, req: ApiRequest2) {
        // Removal is by equality; a request not present leaves the list unchanged.
        arr.remove(req)
        val ctx = MyApplication.instance
        // The class is compared exactly, so a subclass of OfflineQueueFragment is not refreshed.
        if (x4_2.n().homeActivity != null && x4_2.n().homeActivity.currentFragment != null
            && x4_2.n().homeActivity.currentFragment.javaClass == OfflineQueueFragment::class.java
        ) {
            val fragment = x4_2.n().homeActivity.currentFragment as OfflineQueueFragment
            // The fragment is handed the full current queue rather than the list passed in.
            fragment.queueItems = OfflineQueue.get().items as ArrayList<ApiRequest2?>
            fragment.runOnParentUiThread(FragmentAction(fragment, 7))
        }
    }

    /**
     * Starts an S3 transfer for one file; it shows a failure toast instead of uploading when the
     * file is missing.
     */
    @JvmStatic
    fun uploadToS3(bucketId: String?, objectKey: String?, filepath: String?) {
        val ctx = MyApplication.instance
        val context: Context = x4_2.n()
        val uploadListener = UploadListener(bucketId, objectKey)
        val longRandom = AppHelper.longRandom
        val appGlobal = RoleFormatter.resolve(AppGlobal::class.java, null, null) as AppGlobal
        val lock = AppGlobal.lock
        // Both values are read under the shared lock so that each read sees a consistent field of
        // the global state.
        val sessionKey: String?
        synchronized(lock) { sessionKey = appGlobal.sessionKey }
        val deviceId: String?
        synchronized(lock) { deviceId = appGlobal.deviceId }
        val amazonS3Client = AmazonS3Client(BasicAWSCredentials(sessionKey, deviceId), RegionUtils.a(Regions.US_WEST_2.getName()))
        // A null filepath throws NullPointerException here before any transfer starts.
        val file = File(filepath!!)
        if (file.exists()) {
            val builder = TransferUtility.Builder()
            builder.a = amazonS3Client
            val appContext = context.applicationContext
            builder.b = appContext
            // These checks match the builder's own validation, and options are defaulted when
            // unset, before the transfer utility is built.
            if (builder.a == null) {
                throw IllegalArgumentException("AmazonS3 client is required please set using .s3Client(yourClient)")
            }
            if (appContext == null) {
                throw IllegalArgumentException("Context is required please set using .context(applicationContext)")
            }
            if (builder.c == null) {
                builder.c = TransferUtilityOptions()
            }
            // The upload listener receives transfer state for this bucket and key.
            TransferUtility(builder.a, builder.b, builder.c).d(bucketId, objectKey, file).a(uploadListener)
        } else {
            Toast.makeText(x4_2.n(), R.string.video_upload_fail, 0).show()
        }
    }
}
