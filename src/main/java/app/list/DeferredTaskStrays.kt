// Library-internal branches moved out of DeferredTask: nothing in the app constructs these kinds; kept out of the build
package app.list

import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import androidx.work.impl.WorkDatabase
import com.google.firebase.analytics.FirebaseAnalytics
import com.brivolin.androidClassroom.LoginPreviousEntryActivity
import com.brivolin.androidClassroom.R
import com.brivolin.androidClassroom.fragment.ClassroomFragment
import com.brivolin.androidClassroom.fragment.HealthCheckDetailsFragment
import com.brivolin.androidClassroom.fragment.MaintenanceDetailFragment
import com.brivolin.androidClassroom.fragment.MaintenanceNewFragment
import com.brivolin.androidClassroom.fragment.MyDayFragment
import com.brivolin.androidClassroom.fragment.SelectionFragment
import com.brivolin.androidClassroom.model.ClassroomBlock
import com.brivolin.androidClassroom.model.ClassroomChild
import com.brivolin.androidClassroom.model.ClassroomItem
import com.brivolin.androidClassroom.model.ClassroomStaff
import com.brivolin.androidClassroom.model.UserMetaModel
import app.session.LoginSession
import accounts.LoginSessionRepository
import app.session.LoginSessionRepositoryImpl
import app.session.LoginSessionWriter
import app.api.ApiRequest2
import app.api.AppHelper
import app.api.UploadQueue
import browser.LaunchRequest
import config.WorkConfig
import db.DatabaseHelper
import delivery.DefaultEventBackend
import di.ServiceLocator
import dispatch.DispatchEvent
import dispatch.DispatchListener
import dispatch.EventDispatcher
import events.EventContext
import events.EventPayload
import fallback.FallbackStrategy
import http.HttpResponse
import ids.WorkId
import launch.LaunchCallback
import launcher.ControllerRunnable
import launcher.SessionLauncher
import login.LoginController
import metadata.MetadataStore
import app.milestones.MilestoneEditFragment
import app.milestones.MilestoneHistoryFragment
import app.api.OfflineQueue
import records.RecordMap
import results.ScheduleCallback
import scheduler.EventScheduler
import scheduler.ScheduledRunnable
import splash.ImageTransferTask
import splash.SplashImageStrategy
import splash.SplashStrategy
import splash.ToastTask
import state.OperationState
import store.LocalEventStore
import style.BlockStyle
import tasks.MetadataCallback
import go.MapUtils
import app.classroom.util.DialogRunnable
import work.MilestoneSync
import work.WorkScheduler
import work.WorkSchedulers
import java.util.ArrayList
import java.util.HashMap
import java.util.concurrent.atomic.AtomicMarkableReference
import com.brivolin.androidClassroom.MyApplication

/**
 * The branches of DeferredTask whose kinds no built code constructs. Kinds 1, 2 and 4 to 7 are
 * library internals (event transport scheduling, crash-report metadata writes, custom-tab session
 * launches, fragment selection dispatch, WorkManager rescheduling). Kind 3 is the app's
 * upload-response step, posted only by the OkHttp callback form of
 * app.analytics2.AnalyticsCrashHandler, which nothing constructs; kinds 8 and 9 (else) are a
 * login completion for LoginPreviousEntryActivity that no code posts.
 */
class DeferredTaskStrays(
    val primary: Any?,
    val secondary: Any?,
    val tertiary: Any?,
    val extra: Any?,
    val taskId: Int
) : Runnable {
    /**
     * run() treats the four untyped slots as different types for each kind and casts them on the
     * spot, so a slot holding the wrong type throws ClassCastException only when that kind runs;
     * the suppression covers the generic casts such as Map<String, String> and
     * List<WorkScheduler>, whose element types are not checked at run time.
     */
    @Suppress("UNCHECKED_CAST")
    override fun run() {
        // Any taskId outside 1 to 8, including 0 and negative ids, falls into the else branch and
        // is handled as the login completion.
        when (taskId) {
            1 -> {
                // Kind 1 looks up the event backend by its name in the registry; every failure is
                // reported through the callback as an exception instead of being thrown to the
                // caller.
                val context = secondary as EventContext
                val callback = tertiary as ScheduleCallback
                val payload = extra as EventPayload
                val scheduler = primary as EventScheduler
                val logger = EventScheduler.logger
                try {
                    val backend = scheduler.backendRegistry.get(context.backendName)
                    // An unknown backend name is logged and reported to the callback as
                    // IllegalArgumentException, and nothing is scheduled.
                    if (backend == null) {
                        val msg = "Transport backend '" + context.backendName + "' is not registered"
                        logger.warning(msg)
                        callback.onScheduled(IllegalArgumentException(msg))
                    } else {
                        // A registered backend of any class other than DefaultEventBackend fails
                        // this cast; the ClassCastException is caught below and reaches the
                        // callback like any other error.
                        val prepared = (backend as DefaultEventBackend).prepare(payload)
                        (scheduler.guard as LocalEventStore).runGuarded(ScheduledRunnable(scheduler, context, prepared, 0))
                        // Null tells the callback that scheduling succeeded; it is sent only after
                        // prepare and runGuarded have returned without throwing.
                        callback.onScheduled(null)
                    }
                } catch (e: Exception) {
                    // This catch also covers an exception thrown by onScheduled(null) itself, in
                    // which case the callback is called a second time, now with that exception.
                    logger.warning("Error scheduling event " + e.message)
                    callback.onScheduled(e)
                }
            }
            2 -> {
                // Kind 2 writes session metadata in a fixed order: user id, then keys, then
                // entries, each skipped on its own when it is absent or empty, so a session with
                // none of them writes nothing.
                val state = primary as OperationState
                // Only the reference of the AtomicMarkableReference is read; its mark plays no
                // part here.
                val userId = (state.target as AtomicMarkableReference<*>).reference as String?
                val sessionId = secondary as String
                val store = state.store as MetadataStore
                if (userId != null) {
                    store.writeUserId(sessionId, userId)
                }
                val keys = tertiary as Map<String, String>
                if (keys.isNotEmpty()) {
                    store.writeKeys(sessionId, keys, false)
                }
                val entries = extra as List<*>
                if (entries.isNotEmpty()) {
                    store.writeEntries(sessionId, entries)
                }
            }
            3 -> {
                // Kind 3 acts only on a response with code 200; any other code ends the task
                // silently.
                if ((primary as HttpResponse).code == 200) {
                    val requests = OfflineQueue.getInstance().items as ArrayList<ApiRequest2?>
                    val apiRequest3 = secondary as ApiRequest2
                    // A request whose state holds any value other than 1 is ignored.
                    if (apiRequest3.state.get() == 1) {
                        val params = apiRequest3.params
                        val style = params["style"]
                        // Both the current activity and a "style" parameter are needed; without
                        // either, no follow-up request is queued and no screen is told anything.
                        if (MyApplication.getInstance().x != null && style != null) {
                            UploadQueue.sync(requests, apiRequest3)
                            // If no request is left in the queue, the group check is skipped; a
                            // request whose group is null never matches any other, so it always
                            // continues.
                            if (requests.isNotEmpty()) {
                                // Another queued request of the same group is still pending.
                                for (req in requests) {
                                    val refId = apiRequest3.group
                                    if (refId != null && req?.group == refId) {
                                        return
                                    }
                                }
                            }
                            // The activity is read again and checked for null a second time,
                            // rather than reusing the value checked above.
                            val activity = MyApplication.getInstance().x
                            if (activity != null) {
                                val parent = activity.classroomFragment
                                if (parent != null) {
                                    // The third slot names the feature that sent the request and
                                    // the fourth is the request it came from; a name that matches
                                    // no branch below does nothing.
                                    val id = tertiary as String
                                    val original = extra as ApiRequest2
                                    val reqUuid = apiRequest3.reqUuid
                                    when (id) {
                                        "com-brivolin-profiles" -> {
                                            // Style "1" queues a new profile-image update whose
                                            // body is the same params; style "2" queues a child
                                            // photo update instead, and any other style queues
                                            // nothing.
                                            if (style == "1") {
                                                val profileRequest = ApiRequest2()
                                                profileRequest.operation = "apiUsersProfileImagePut"
                                                profileRequest.body = params
                                                profileRequest.title = "Profile Image"
                                                profileRequest.action = "Update"
                                                profileRequest.iconRes = R.mipmap.noprofilepicboy
                                                OfflineQueue.getInstance().add(profileRequest)
                                            } else if (style == "2") {
                                                // The child photo request reuses the reqUuid of the
                                                // original request from the fourth slot, not that of
                                                // the request that just completed.
                                                val uuid = original.reqUuid
                                                // Without a "childId" key the child photo update is
                                                // dropped and nothing is queued.
                                                if (params.containsKey("childId")) {
                                                    val childId = MapUtils.getString("childId", params)
                                                    val photoRequest = ApiRequest2(uuid)
                                                    photoRequest.operation = "apiChildrenCidPhotoPut"
                                                    photoRequest.body = params
                                                    photoRequest.targetId = childId
                                                    photoRequest.title = "Profile Image"
                                                    photoRequest.action = "Update"
                                                    photoRequest.iconRes = R.mipmap.ic_noprofile
                                                    OfflineQueue.getInstance().add(photoRequest)
                                                }
                                            }
                                        }
                                        "com-brivolin-myday" -> {
                                            // Styles "1" and "2" have their own handlers; every
                                            // other style, such as "3", is treated as completed.
                                            if (style == "1") {
                                                MyDayFragment.onRequestCreated(parent, params, reqUuid)
                                            } else if (style == "2") {
                                                MyDayFragment.onRequestUpdated(parent, params, reqUuid)
                                            } else {
                                                MyDayFragment.onRequestCompleted(parent, params, reqUuid)
                                            }
                                        }
                                        "com-brivolin-milestones" -> {
                                            // The body type is checked first, so with a List body
                                            // only styles "1", "4" and "5" act; for example, a
                                            // List body with style "2" does nothing, and styles
                                            // "2" and "3" act only when the body is not a List.
                                            if (apiRequest3.body is List<*>) {
                                                if (style == "1") {
                                                    val list = apiRequest3.body as List<*>
                                                    MilestoneSync.onListCreated(parent, params, list, reqUuid)
                                                } else if (style == "4") {
                                                    val list = apiRequest3.body as List<*>
                                                    MapUtils.onMilestoneListUpdated(parent, params, list, reqUuid)
                                                } else if (style == "5") {
                                                    val list = apiRequest3.body as List<*>
                                                    MapUtils.onMilestoneListRemoved(parent, params, list, reqUuid)
                                                }
                                            } else if (style == "2") {
                                                MilestoneEditFragment.onSaved(parent, params, reqUuid)
                                            } else if (style == "3") {
                                                MilestoneHistoryFragment.onSaved(parent, params, reqUuid)
                                            }
                                        }
                                        "com-brivolin-visualconcerns" -> {
                                            if (style == "1") {
                                                // Both visual-concern handlers receive the original
                                                // request's reqUuid, while the other features pass
                                                // the reqUuid of the completed request.
                                                HealthCheckDetailsFragment.onCreated(parent, params, original.reqUuid)
                                            } else if (style == "2") {
                                                HealthCheckDetailsFragment.onUpdated(parent, params, original.reqUuid)
                                            }
                                        }
                                        "com-brivolin-maintenance" -> {
                                            // Style "1" goes to the new-item screen and style "2"
                                            // to the detail screen; any other style does nothing.
                                            if (style == "1") {
                                                MaintenanceNewFragment.onSaved(parent, params, reqUuid)
                                            } else if (style == "2") {
                                                MaintenanceDetailFragment.onSaved(parent, params, reqUuid)
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            4 -> {
                // Kind 4 needs an established session and throws IllegalStateException before any
                // other step when there is none.
                val launcher = primary as SessionLauncher
                val session = launcher.session
                    ?: throw IllegalStateException("mSession is null in launchWhenSessionEstablished")
                val request = secondary as LaunchRequest
                val callback = extra as LaunchCallback
                // Without a splash strategy the launcher opens the request directly; with one, the
                // launch is wrapped so that it can run either at once or after the splash image
                // transfer.
                val strategy = tertiary as SplashStrategy?
                if (strategy != null) {
                    val launchAction = LaunchRunnable(launcher, request, callback, 15)
                    // A strategy that is not a SplashImageStrategy fails this cast, and nothing in
                    // this branch catches the error.
                    val imageStrategy = strategy as SplashImageStrategy
                    if (imageStrategy.transferEnabled && imageStrategy.splashImage != null) {
                        // TextUtils.isEmpty treats null and "" alike, so a missing authority logs
                        // a warning and launches at once without transferring the image.
                        if (TextUtils.isEmpty(imageStrategy.fileProviderAuthority)) {
                            Log.w("SplashScreenStrategy",
                                "FileProvider authority not specified, can't transfer splash image.")
                            launchAction.run()
                        } else {
                            val transfer = OperationState(
                                imageStrategy.activity,
                                imageStrategy.splashImage,
                                imageStrategy.fileProviderAuthority,
                                session,
                                imageStrategy.imageName
                            )
                            // The transfer state is stored on the strategy, and the runnable that
                            // wraps the launch is attached, before execute() starts the transfer
                            // task.
                            imageStrategy.transferState = transfer
                            transfer.callback = ScheduledRunnable(imageStrategy, request, launchAction, 12)
                            (transfer.target as ImageTransferTask).execute()
                        }
                    } else {
                        // When the transfer is turned off or there is no splash image, the launch
                        // runs at once on the calling thread.
                        launchAction.run()
                    }
                } else {
                    launcher.launch(request, callback)
                }
            }
            5 -> {
                // Kind 5 passes the launcher's activity and browser package, along with the
                // request and callback, to the fallback strategy, which launches the request
                // itself.
                val launcher = primary as SessionLauncher
                val activity = launcher.activity
                val fallback = secondary as FallbackStrategy
                val request = tertiary as LaunchRequest
                val callback = extra as LaunchCallback
                fallback.launch(activity, request, launcher.browserPackage, callback)
            }
            6 -> {
                // Kind 6 reads the fragment's position when the task runs, not when it was posted,
                // and sends the event from the third slot to the dispatcher at that position.
                val position = (primary as SelectionFragment).position
                val dispatcher = secondary
                val listener = extra as DispatchListener
                (dispatcher as EventDispatcher).dispatch(position, tertiary as DispatchEvent, listener)
            }
            7 -> {
                // Kind 7 first cancels the spec id in every scheduler and only then schedules
                // again through the same list; with an empty list, only the schedule call happens.
                val schedulers = primary as List<WorkScheduler>
                for (scheduler in schedulers) {
                    scheduler.cancel((secondary as WorkId).specId)
                }
                WorkSchedulers.schedule(tertiary as WorkConfig, extra as WorkDatabase, schedulers)
            }
            8 -> {
                // Kind 8 does nothing at all when the user metadata is null, so no completion step
                // is posted.
                val loginCb = primary as LoginController
                val token = AppHelper.getIpAddress()
                val userMeta = secondary as Map<String, Any>?
                if (userMeta != null) {
                    val userMetaModel = UserMetaModel(userMeta)
                    val activity = loginCb.activity as LoginPreviousEntryActivity
                    var firewallFailed = false
                    // The role "superadmin", compared without regard to case, skips the firewall
                    // check entirely.
                    if (!"superadmin".equals(userMetaModel.role, true)) {
                        // For any other role, a null locations list throws NullPointerException
                        // here.
                        for (location in userMetaModel.locations!!) {
                            // Locations without a firewall list are skipped; every other location
                            // must list the token, compared without regard to case. For example, a
                            // token "a" passes the list ["A", "b"] but fails ["b"], and an empty
                            // list always fails.
                            if (location.firewall != null) {
                                var firewallPassed = false
                                for (fw in location.firewall!!) {
                                    if (token.equals(fw, true)) {
                                        firewallPassed = true
                                        break
                                    }
                                }
                                if (!firewallPassed) {
                                    firewallFailed = true
                                    break
                                }
                            }
                        }
                    }
                    // A failed firewall check posts controller step 4 and returns before the email
                    // comparison, so it never reaches logout or the completion step.
                    if (firewallFailed) {
                        activity.runIfAlive(ControllerRunnable(loginCb, 4))
                        return
                    }
                    val emailToCompare = activity.authManager.userEmail
                    // An email different from the stored one, ignoring case, calls logout(false)
                    // before the completion is posted.
                    if (!emailToCompare.equals(userMetaModel.email, true)) {
                        activity.authManager.logout(false)
                    }
                    // Taskid 9 has no branch of its own, so the completion runs through the else
                    // branch with the parsed model and the two strings from the third and fourth
                    // slots.
                    activity.runIfAlive(
                        DeferredTask(loginCb, userMetaModel, tertiary as String, extra as String, 9))
                }
            }
            else -> {
                val activity = (primary as LoginController).activity as LoginPreviousEntryActivity
                val authManager = activity.authManager
                val userMeta = secondary as UserMetaModel
                // Only a positive save result together with stored user metadata takes the success
                // path; -1, -2 and -3 each cancel the login with their own toast, and any other
                // result, or a positive result with no stored metadata, does nothing.
                var dbResult = authManager.saveUserMetadata(userMeta, false)
                val lastUser = activity.authManager.userMetadata
                if (dbResult > 0 && lastUser != null) {
                    // The token, email and a program id of 0 are written first, then read back
                    // along with the saved location and room ids, which feed the session record,
                    // the crash keys and the analytics below.
                    activity.authManager.token = tertiary as String
                    activity.authManager.userEmail = userMeta.email
                    activity.authManager.setProgramId(0)
                    val email = activity.authManager.userEmail
                    val token = activity.authManager.token
                    val savedLocationId = activity.authManager.currentLocationId
                    val savedRoomId = activity.authManager.currentRoomId

                    val repo = ServiceLocator.get(LoginSessionRepository::class.java, null, null) as LoginSessionRepositoryImpl
                    // A session that already exists for this email is saved through the
                    // repository; a new one is inserted inside a database transaction. Both paths
                    // write the same LoginSession.
                    val existing = repo.getByEmail(email)
                    val loginSession = LoginSession(
                        email, token, extra as String,
                        lastUser.hasPinCode,
                        lastUser.uid,
                        lastUser.client_id,
                        lastUser.fname,
                        lastUser.lname,
                        lastUser.photo,
                        lastUser.role
                    )
                    if (existing != null) {
                        repo.save(loginSession)
                    } else {
                        val dao = repo.dao
                        DatabaseHelper.runInTransaction(dao.database, false, true, LoginSessionWriter(dao, loginSession, 0))
                    }
                    val task2 = ToastTask(10, loginSession.token, loginSession.refreshToken)
                    // This task runs on a new thread of its own rather than through runIfAlive.
                    Thread(task2).start()

                    val crashCore = activity.crashReporter.core
                    // The user id goes to the crash reporter's common worker, and the client,
                    // role, location and room keys are set after it.
                    crashCore.workers.common.submit(TaskRunnable(24, crashCore, lastUser.uid))
                    activity.crashReporter.setKey("client_id", lastUser.client_id)
                    activity.crashReporter.setKey("user_role", lastUser.role)
                    activity.crashReporter.setKey("location_id", savedLocationId)
                    activity.crashReporter.setKey("room_id", savedRoomId)

                    // Analytics gets the same user id and properties that were given to the crash
                    // reporter.
                    activity.analytics.setUserId(lastUser.uid)
                    activity.analytics.setUserProperty("client_id", lastUser.client_id)
                    activity.analytics.setUserProperty("user_role", lastUser.role)
                    activity.analytics.setUserProperty("location_id", savedLocationId)
                    activity.analytics.setUserProperty("room_id", savedRoomId)
                    var bundle = Bundle()
                    bundle.putString(FirebaseAnalytics.Param.METHOD, "ExistSign")
                    bundle.putBoolean("success", true)
                    activity.analytics.logEvent(FirebaseAnalytics.Event.LOGIN, bundle)
                    // A new Bundle is built for the second event, so the login method and success
                    // flag from the first event are not sent with "update_room".
                    bundle = Bundle()
                    bundle.putString(FirebaseAnalytics.Param.METHOD, FirebaseAnalytics.Event.LOGIN)
                    bundle.putString("location_id", savedLocationId)
                    bundle.putString("room_id", savedRoomId)
                    activity.analytics.logEvent("update_room", bundle)
                    activity.runIfAlive(DialogRunnable(activity, 1))

                    val settings = activity.repository
                    // The metadata sync is started last, after the session, reporting and dialog
                    // steps above.
                    val callback = MetadataCallback(activity, 27)
                    settings.sync(callback)
                } else if (dbResult == -1) {
                    // Each error code cancels the login before its toast is posted, and the toast
                    // runs only while the activity is alive.
                    activity.cancelLogin()
                    activity.runIfAlive(ToastTask(9, activity, "LS-011a"))
                } else if (dbResult == -2) {
                    activity.cancelLogin()
                    activity.runIfAlive(ToastTask(9, activity, "LS-012a"))
                } else if (dbResult == -3) {
                    activity.cancelLogin()
                    activity.runIfAlive(ToastTask(9, activity, "LS-013a"))
                }
            }
        }
    }
}
