/*
 * Drains an offline queue of API requests: each entry with status 0 is claimed by setting it to 1,
 * then routed by its endpoint string to an ApiService call, a coroutine launched on the service's
 * scope, an Rx stream, a Glide load or a direct S3 upload. Every request-bound callback is built
 * from the request, the live queue list and an integer that differs per branch. onRequestFinished
 * takes such a list and request, removes the request and redraws a visible QueueFragment. The
 * running flag keeps passes from overlapping, and a pass starts only when DateCalculator.isExpired
 * accepts the state held by DebouncedSearchHolder. uploadToS3 builds a path-style S3 client from
 * credentials kept in AppGlobal.
 */
package app.api

import android.content.Context
import android.widget.Toast

import com.amazonaws.auth.BasicAWSCredentials
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtilityOptions
import com.amazonaws.regions.RegionUtils
import com.amazonaws.regions.Regions
import com.amazonaws.services.s3.AmazonS3Client
import com.amazonaws.services.s3.S3ClientOptions
import app.util.ClassroomApi
import com.brivolin.androidClassroom.MyApplication
import com.brivolin.androidClassroom.R
import com.brivolin.androidClassroom.fragment.QueueFragment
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
import app.classroom.jobs.VideoNotifyCoroutine

import go.MapUtils
import app.consumers.ResultConsumer
import kotlinx.coroutines.launch
import app.emitters.EmitterTask
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import com.google.firebase.crashlytics.FirebaseCrashlytics
import org.koin.core.context.GlobalContext
import io.reactivex.rxjava3.schedulers.Schedulers
import com.bumptech.glide.Glide
import app.tasks.ScheduledRunnable
import app.util.DateCalculator

import java.io.File
import java.util.ArrayList
import java.util.concurrent.atomic.AtomicBoolean
import app.util.FileUtils

object UploadQueue {

    // Set while a pass over the queue is in progress.
    @JvmField
    val running = AtomicBoolean(false)

    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun processQueue() {
        // Recorded before the early returns, so the key reflects the latest caller even when the
        // pass is skipped.
        FirebaseCrashlytics.getInstance().setCustomKey("queue_thread_name", Thread.currentThread().name)

        val backgrounded = DateCalculator.isExpired(GlobalContext.get().get<DebouncedSearchHolder>().getState())
        // When isExpired returns false the method leaves before touching running, so no flag is
        // claimed or cleared.
        if (!backgrounded) return
        // getAndSet both tests and claims the flag; a caller that finds it already set returns
        // outside the try, so its finally cannot clear a flag owned by the pass in progress.
        if (running.getAndSet(true)) return
        try {

        val service = GlobalContext.get().get<ApiService>()
        val ctx = MyApplication.instance
        val context = MyApplication.getInstance()
        // The cast is unchecked; null slots are allowed and skipped below.
        val queue = OfflineQueue.getInstance().items as ArrayList<ApiRequest2?>

        var i = 0
        // The size is read again on every iteration and i is advanced before any continue, so no
        // index is visited twice. If an entry is removed from this list during the loop, the entry
        // that shifts into its slot is not visited in this pass and keeps status 0 for a later
        // one.
        while (i < queue.size) {
            val req = queue[i++] ?: continue
            val state = req.status
            // Only status 0 is sent. Setting 1 before dispatch marks the entry in flight, so a
            // later pass skips it; with statuses 0, 1, 0 only the first and third entries are
            // dispatched.
            if (state.get() != 0) continue
            state.set(1)

            val endpoint = req.endpoint
            val params = req.params
            val requestId = req.id
            // When body is null the params object is used, so the casts below then apply to
            // params.
            val body = req.body ?: req.params
            val extraId = req.extraId
            val scope        = service.scope

            // An endpoint that matches no branch is left at status 1, so later passes skip it as
            // well.
            when (endpoint) {
                "apiReportIllnessPost" -> {
                    val callback = ApiResultHandler(req, queue, 6)
                    // If body is not a Map this cast throws, ending the whole pass; the finally
                    // block still clears running, and this entry already holds status 1.
                    service.createNote(context, requestId, body as Map<String, Any>, callback)
                }
                "apiChildrenAttendanceAttendanceIdPut" -> {
                    val callback = ApiResultHandler2(req, queue, 1)
                    service.patchAttendance(context, callback, requestId, extraId, body as Map<String, Any>)
                }
                "apiChildrenAttendanceAttendanceIdDelete" -> {
                    val callback = AttendanceEntry(req, queue, 2)
                    service.deleteAttendance(context, requestId, extraId, callback)
                }
                "apiChildrenAbsencePost" -> {
                    val callback = ApiResultHandler2(req, queue, 16)
                    service.syncBatch(context, requestId, body as ArrayList<Any>, callback)
                }
                "apiChildrenAttendance" -> {
                    val callback = AttendanceEntry(req, queue, 16)
                    service.sendAttendanceBatch(context, requestId, body as ArrayList<Any>, callback)
                }
                "apiChildrenAttendancePendingDelete" -> {
                    val callback = ApiResultHandler(req, queue, 15)
                    service.cancelRequest(context, requestId, body as String, callback)
                }
                "apiMessagesSendLocationidUseridPost" -> {
                    val callback = ApiResultHandler(req, queue, 14)
                    service.assignLocationUser(context, requestId, body as Map<String, Any>, extraId, req.secondaryId, callback)
                }
                "apiChildrenMove" -> {
                    val callback = ApiResultHandler2(req, queue, 15)
                    service.syncRecords(context, requestId, body as ArrayList<Any>, callback)
                }
                "apiMessagesApprovalMessageidPost" -> {
                    val callback = AttendanceEntry(req, queue, 15)
                    service.updateMessage(context, callback, requestId, extraId, body as Map<String, Any>)
                }
                "apiMessagesDeleteInboxPost" -> {
                    val callback = ApiResultHandler(req, queue, 13)
                    service.submitForm(context, requestId, body as Map<String, Any>, callback)
                }
                "apiMessagesReadPost" -> {
                    val callback = AttendanceEntry(req, queue, 13)
                    // The cast and the call run inside the coroutine on service.scope, so a wrong
                    // body type fails there instead of ending the loop, and the loop moves on
                    // without waiting.
                    scope.launch { MessagesReadCoroutine(service, callback, context, requestId, body as Map<String, Any>) }
                }
                "apiMessagesUnreadPost" -> {
                    val callback = ApiResultHandler(req, queue, 12)
                    service.postMessagesUnread(context, requestId, body as Map<String, Any>, callback)
                }
                "apiMessagesDeleteSentPost" -> {
                    val callback = ApiResultHandler2(req, queue, 14)
                    service.submitLog(context, requestId, body as Map<String, Any>, callback)
                }
                "apiChildrenNoteChildIdPost" -> {
                    val callback = ApiResultHandler2(req, queue, 0)
                    service.addChildNote(context, requestId, extraId, body as String, callback)
                }
                "apiDailyactivityBulletinPost" -> {
                    val callback = ApiResultHandler(req, queue, 11)
                    service.postDailyActivityBulletin(context, requestId, body as Map<String, Any>, callback)
                }
                "apiDailyactivityIdBulletinDelete" -> {
                    val callback = AttendanceEntry(req, queue, 6)
                    scope.launch { BulletinDeleteCoroutine(service, callback, context, requestId, extraId) }
                }
                "apiDailyactivityDrinkActivityPost" -> service.fetchLocations(context, requestId, body as Map<String, Any>, ApiResultHandler(req, queue, 2))
                "apiDailyactivityActivityPost" -> service.uploadProgress(context, requestId, body as Map<String, Any>, ApiResultHandler2(req, queue, 2))
                "apiDailyactivityDiaperChangeIdPut" -> {
                    val callback = ApiResultHandler2(req, queue, 4)
                    service.requestRoleChange(context, callback, requestId, extraId, body as Map<String, Any>)
                }
                "apiDailyactivityDiaperPost" -> service.fetchReport(context, requestId, body as Map<String, Any>, AttendanceEntry(req, queue, 5))
                "apiDailyactivityIdDiaperDelete" -> service.fetchById(context, requestId, extraId, ApiResultHandler2(req, queue, 5))
                "apiDailyactivityActivityV2Put" -> {
                    val callback = ApiResultHandler2(req, queue, 3)
                    service.updateActivity(context, callback, requestId, extraId, body as Map<String, Any>)
                }
                "apiDailyactivityActivityV2Post" -> service.fetchUserMeta(context, requestId, body as Map<String, Any>, AttendanceEntry(req, queue, 3))
                "apiDailyactivityIdPut" -> {
                    val callback = ApiResultHandler(req, queue, 3)
                    service.updateItem(context, callback, requestId, extraId, body as Map<String, Any>)
                }
                "apiDailyactivityIdDelete" -> {
                    val callback = ApiResultHandler(req, queue, 4)
                    service.deleteById(context, requestId, extraId, callback)
                }
                "apiVisualconcernsVisualConcernIdPost" -> {
                    val callback = AttendanceEntry(req, queue, 11)
                    service.fetchPermissions(context, requestId, body as Map<String, Any>, callback)
                }
                "apiVisualconcernsVisualConcernIdDelete" -> service.fetchVisualConcern(context, requestId, extraId, ApiResultHandler(req, queue, 9))
                "apiVisualconcernsVisualConcernIdPut" -> {
                    val callback = ApiResultHandler2(req, queue, 10)
                    service.updateObservation(context, callback, requestId, extraId, body as Map<String, Any>)
                }
                "apiReportAccidentIdPut" -> {
                    val callback = AttendanceEntry(req, queue, 7)
                    service.updateAttendance(context, callback, requestId, extraId, body as Map<String, Any>)
                }
                "apiReportIllnessIdPut" -> {
                    val callback = ApiResultHandler2(req, queue, 7)
                    service.updateRecord(context, callback, requestId, extraId, body as Map<String, Any>)
                }
                "apiReportIncidentIdPut" -> {
                    val callback = ApiResultHandler(req, queue, 7)
                    service.syncActivity(context, callback, requestId, extraId, body as Map<String, Any>)
                }
                "apiReportAccidentPost" -> {
                    val callback = ApiResultHandler2(req, queue, 6)
                    service.uploadPhoto(context, requestId, body as Map<String, Any>, callback)
                }
                "apiReportIncidentPost" -> service.permissionReq(context, requestId, body as Map<String, Any>, AttendanceEntry(req, queue, 8))
                "apiUsersAttendanceAttendanceIdPut" -> {
                    val callback = ApiResultHandler(req, queue, 8)
                    service.putUserAttendance(context, callback, requestId, extraId, body as Map<String, Any>)
                }
                "apiUsersAttendanceAttendanceIdDelete" -> service.fetchAttendance(context, requestId, req.extraId, ApiResultHandler2(req, queue, 9))
                "apiStaffMove" -> {
                    val callback = ApiResultHandler2(req, queue, 13)
                    service.sendBatch(context, requestId, body as ArrayList<Any>, callback)
                }
                "apiUsersMovePost" -> service.pullUpdates(context, requestId, body as Map<String, Any>, AttendanceEntry(req, queue, 9))
                "apiUsersAttendancePost" -> {
                    val callback = ApiResultHandler2(req, queue, 8)
                    service.syncAccount(context, requestId, body as Map<String, Any>, callback)
                }
                "apiUsersProfileImagePut" -> {
                    val callback = AttendanceEntry(req, queue, 10)
                    service.updateProfileFromResponse(context, requestId, body as Map<String, Any>, callback)
                }
                "apiMarcoPoloVideoNotifyPost" -> {
                    val callback = AttendanceEntry(req, queue, 14)
                    scope.launch { VideoNotifyCoroutine(service, requestId, extraId, body as Map<String, Any>, callback) }
                }
                "apiMilestoneAddPost" -> {
                    val callback = ApiResultHandler2(req, queue, 11)
                    scope.launch { MilestoneAddCoroutine(service, callback, context, requestId, body as Map<String, Any>) }
                }
                "apiMilestoneUpdateIdPut" -> {
                    val callback = AttendanceEntry(req, queue, 12)
                    scope.launch { MilestoneUpdateCoroutine(service, requestId, extraId, body as Map<String, Any>, callback) }
                }
                "apiMedicationsEntryPost" -> {
                    val callback = ApiResultHandler(req, queue, 10)
                    service.postUserData(requestId, body as Map<String, Any>, callback)
                }
                "apiChecklistsLogitemsChecklistlogIdPost" -> {
                    val callback = ApiResultHandler(req, queue, 1)
                    service.updateChecklistLog(context, callback, requestId, extraId, body as Map<String, Any>)
                }
                "apiChecklistsFinalizeChecklistlogIdPut" -> {
                    val callback = AttendanceEntry(req, queue, 1)
                    // This branch expects body to be a ChecklistFinalizeRequest object rather than
                    // a Map, unlike most endpoints.
                    scope.launch { ChecklistFinalizeCoroutine(service, callback, context, requestId, body as ChecklistFinalizeRequest, extraId) }
                }
                "apiChildrenCidPhotoPut" -> {
                    val callback = ApiResultHandler2(req, queue, 12)
                    scope.launch { ChildPhotoPutCoroutine(service, callback, context, requestId, body as Map<String, Any>, extraId) }
                }
                "apiMaintenanceMaintenanceIdDelete" -> {
                    val callback = ApiResultHandler(req, queue, 0)
                    service.removeMaintenance(context, requestId, extraId, callback)
                }
                "apiMaintenanceMaintenanceIdPut" -> {
                    val callback = AttendanceEntry(req, queue, 0)
                    // Like apiMaintenancePost below, the body is a typed request object, and the
                    // cast happens inside the coroutine.
                    scope.launch { MaintenanceUpdateCoroutine(service, callback, requestId, body as MaintenancePutRequest, extraId) }
                }
                "apiMaintenancePost" -> {
                    val callback = AttendanceEntry(req, queue, 17)
                    scope.launch { MaintenancePostCoroutine(service, callback, context, requestId, body as MaintenancePostRequest) }
                }
                "apiSleepCheckPUT" -> service.saveConsent(context, requestId, body as Map<String, Any>, AttendanceEntry(req, queue, 4))
                "apiImmunizationsSavePost" -> service.saveImmunization(context, requestId, body as ImmunizationSaveRequest, ApiResultHandler(req, queue, 5))
                "upload image" -> uploadToS3(MapUtils.getString("bucket_id", params), MapUtils.getString("object_key", params), MapUtils.getString("filepath", params))
                "upload video" -> {
                    val filepath = MapUtils.getString("filepath", params)
                    val filename = MapUtils.getString("filename", params)
                    // The copy target sits in the temp directory under the given filename; a temp
                    // directory tmp and a filename clip.mp4 give tmp/clip.mp4.
                    val copyPath = "${FileUtils.getTmpDir().getPath()}/$filename"
                    val bucketId = MapUtils.getString("bucket_id", params)
                    val objectKey = MapUtils.getString("object_key", params)
                    // Observable.create runs ScheduledRunnable once per subscription, here on the
                    // io scheduler, with the source path, the copy path and req.
                    val stream = Observable.create(ScheduledRunnable(filepath, copyPath, req, 9)).subscribeOn(Schedulers.io())
                    val mainScheduler = AndroidSchedulers.mainThread()
                    if (mainScheduler == null) {
                        throw NullPointerException("scheduler == null")
                    }
                    // The three arguments are onNext, onError and onComplete, delivered on the
                    // main thread. The completion action receives bucketId, objectKey and
                    // copyPath, so it runs only after the stream completes without error; an error
                    // goes to ResultConsumer(27) instead.
                    stream.observeOn(mainScheduler).subscribe(
                        ResultConsumer(26),
                        ResultConsumer(27),
                        ScheduledRunnable(bucketId, objectKey, copyPath, 10),
                    )
                }
                "upload signed image" -> {
                    val filename = MapUtils.getString("filename", params)
                    val feature = MapUtils.getString("feature", params)
                    val media = req.media
                    // The Glide path needs a media path, filename and feature all present; if any
                    // is null, for example a media path with no feature in params, the request
                    // falls back to the direct upload below.
                    if (media != null && media.path != null && filename != null && feature != null) {
                        // Glide decodes the media to a bitmap sized for a 1500 by 1500 pixel
                        // target and hands it asynchronously to ImageUploadTarget along with
                        // filename, params, req and feature.
                        Glide.with(context).asBitmap().load(media.path).override(1500, 1500)
                            .into(ImageUploadTarget(filename, params, req, feature))
                    } else {
                        uploadToS3(MapUtils.getString("bucket_id", params), MapUtils.getString("object_key", params), MapUtils.getString("filepath", params))
                    }
                }
                "upload signed video" -> {
                    val filename = MapUtils.getString("filename", params)
                    val feature = MapUtils.getString("feature", params)
                    // Unlike the plain video branch, the temp path is both the path EmitterTask
                    // receives with req and the file later passed to the completion action.
                    val filepath = "${FileUtils.getTmpDir().getPath()}/$filename"
                    val bucketId = MapUtils.getString("bucket_id", params)
                    val objectKey = MapUtils.getString("object_key", params)
                    val stream = Observable.create(EmitterTask(20, req, filepath)).subscribeOn(Schedulers.io())
                    val mainScheduler = AndroidSchedulers.mainThread()
                    if (mainScheduler == null) {
                        throw NullPointerException("scheduler == null")
                    }
                    // The error consumer here is ResultConsumer(28), not 27 as in the plain video
                    // branch, and completion runs SignedVideoUploadAction with every value
                    // gathered above.
                    stream.observeOn(mainScheduler).subscribe(
                        ResultConsumer(26),
                        ResultConsumer(28),
                        SignedVideoUploadAction(req, filename, feature, filepath, params, bucketId, objectKey),
                    )
                }
            }
        }

        } finally {
            // Runs after a normal finish or an exception from a failed cast, so a failed pass
            // never leaves the queue locked. Work handed to coroutines, Rx streams or Glide may
            // still be running when the flag clears.
            running.set(false)
        }
    }

    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun onRequestFinished(arr: ArrayList<ApiRequest2?>, req: ApiRequest2) {
        // ArrayList.remove drops the first element equal to req; if none matches, the list is left
        // unchanged.
        arr.remove(req)
        val ctx = MyApplication.instance
        // The class is compared exactly, so a subclass of QueueFragment is not refreshed.
        if (MyApplication.getInstance().homeActivity != null && MyApplication.getInstance().homeActivity.currentFragment != null
            && MyApplication.getInstance().homeActivity.currentFragment?.javaClass == QueueFragment::class.java
        ) {
            // The exact class match above guarantees this cast succeeds.
            val fragment = MyApplication.getInstance().homeActivity.currentFragment as QueueFragment
            // The fragment is given the queue's item list, not arr, so when arr is that same list
            // the refreshed view no longer shows req.
            fragment.items = OfflineQueue.getInstance().items as ArrayList<ApiRequest2?>
            // Only the adapter notification is moved to the UI thread; the item swap above runs on
            // the calling thread.
            fragment.runOnParentUiThread { fragment.adapter.notifyDataSetChanged() }
        }
    }

    @JvmStatic
    fun uploadToS3(bucketId: String?, objectKey: String?, filepath: String?) {
        val ctx = MyApplication.instance
        val context: Context = MyApplication.getInstance()
        val uploadListener = UploadListener(bucketId, objectKey)
        val longRandom = AppHelper.longRandom
        val appGlobal = GlobalContext.get().get<AppGlobal>()
        val lock = AppGlobal.lock
        val sessionKey: String?
        synchronized(lock) { sessionKey = appGlobal.objectKey }
        val deviceId: String?
        synchronized(lock) { deviceId = appGlobal.objectSecret }
        // Both credential values go straight into BasicAWSCredentials, with US_WEST_2 as the
        // client's region.
        val amazonS3Client = AmazonS3Client(BasicAWSCredentials(sessionKey, deviceId), RegionUtils.getRegion(Regions.US_WEST_2.getName()))
        // Uploads go to the app's backend setting, with the bucket in the path.
        amazonS3Client.setEndpoint(ClassroomApi.getBaseUrl(context))
        // Path-style access keeps the bucket name in the request path, so it works with the custom
        // endpoint set above rather than needing a bucket subdomain.
        amazonS3Client.setS3ClientOptions(S3ClientOptions.builder().setPathStyleAccess(true).build())
        // A null filepath throws here before the existence check; an existing file is uploaded,
        // and a missing one only shows the toast below.
        val file = File(filepath!!)
        if (file.exists()) {
            // Options are defaulted when unset, before the transfer utility is built.
            val transferUtility = TransferUtility.builder()
                .s3Client(amazonS3Client)
                .context(context.applicationContext)
                .transferUtilityOptions(TransferUtilityOptions())
                .build()
            // The listener, built from bucketId and objectKey, is attached to the TransferObserver
            // that upload returns.
            transferUtility.upload(bucketId, objectKey, file).setTransferListener(uploadListener)
        } else {
            // The same video failure message is shown whichever branch called this method,
            // including the image ones.
            Toast.makeText(MyApplication.getInstance(), R.string.video_upload_fail, Toast.LENGTH_SHORT).show()
        }
    }
}
