// Library-internal branches moved out of TaskRunnable: nothing in the app constructs these kinds; kept out of the build
package app.list

import accounts.StoredUser
import accounts.UserDaoTask
import accounts.UserRepositoryImpl
import analytics.AnalyticsCollector
import analytics.InputFormatEvent
import android.content.Context
import android.os.Bundle
import android.util.Log
import android.util.Pair
import android.view.View
import android.view.ViewGroup
import be.SettingsStore
import callbacks.UnitAction
import collect.FrozenList
import collect.ListBuilder
import com.google.firebase.perf.session.SessionManager
import com.brivolin.androidClassroom.HomeActivity
import com.brivolin.androidClassroom.R
import com.brivolin.androidClassroom.fragment.ClassroomFragment
import com.brivolin.androidClassroom.fragment.NetworkAwareFragment
import com.brivolin.androidClassroom.fragment.PeriodicTask
import com.brivolin.androidClassroom.fragment.SourceEventDispatcher
import com.brivolin.androidClassroom.model.ClassroomBlock
import com.brivolin.androidClassroom.model.ClassroomChild
import com.brivolin.androidClassroom.model.LoginUserData
import com.brivolin.androidClassroom.model.UserMetaModel
import com.brivolin.droidsdk.model.NTFRoomResponseChild
import configs.ConfigSnapshot
import connector.EventLogger
import connector.EventLoggerImpl
import crash.CrashReporter
import app.event.EventMetadata
import dispatch.ErrorRelay
import dispatch.EventRelay
import dispatch.ValuePair
import emoji.BackgroundLoader
import fontload.FontMetadataLoader
import fontload.LoadCallback
import fontload.MetadataLoader
import functions.Producer
import futures.Completer
import futures.FutureHolder
import go.MapUtils
import handlers.CompletionHandler
import inject.InstanceProvider
import keys.KeyValueStore
import logging.Logger
import mediacore.TrackFormat
import mediasource.LoadData
import mediasource.PeriodId
import mediasource.SourceEventListener
import metrics.AppState
import metrics.GaugeEvent
import metrics.MetricEnvelope
import metrics.NetworkEvent
import metrics.TraceEvent
import personalize.ArmLogger
import playback.ComponentListener
import playback.ErrorSource
import playback.PlayerCore
import playback.QueueUpdater
import playback.ReuseEvaluation
import requests.PendingRequest
import results.ResultSink
import runtime.StartContext
import session.SessionEventDispatcher
import session.SessionEventListener
import sessions.SessionData
import storage.DbUtil
import tracking.PeriodQueueTracker
import workproc.ExecutionListener
import workproc.StartToken
import runner.TaskRunner
import workproc.WorkProcessor
import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.Optional
import java.util.Timer
import java.util.concurrent.ExecutionException
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.atomic.AtomicBoolean
import org.json.JSONObject

/**
 * The branches of TaskRunnable whose kinds no built code constructs (ExoPlayer analytics and queue
 * tracking, Firebase performance/crashlytics/remote-config, EmojiCompat loading, WorkManager
 * processing, fragment transition effects), and the user-data branch for HomeActivity that no
 * code constructs; arg1..arg3 must match the casts of the branch.
 */
class TaskRunnableStrays(val arg1: Any?, val arg2: Any?, val arg3: Any?, val kind: Int) : Runnable {
    /**
     * Fixes kind 17, so the three arguments are the flag, the completer and the value-producing
     * block that branch casts them to.
     */
    constructor(arg1: AtomicBoolean, arg2: Completer, arg3: Producer) : this(arg1, arg2, arg3, 17)

    /**
     * Each branch casts arg1..arg3 to the types it expects, so arguments built for another kind
     * fail with a ClassCastException. Any kind without its own branch, such as 0 or 22, goes to
     * processUserData.
     */
    override fun run() {
        when (kind) {
            // Passes the request and the sink to the handler unchanged.
            15 -> (this.arg1 as CompletionHandler).handle(this.arg2 as PendingRequest, this.arg3 as ResultSink)
            // Gets the collector from the owner of the relay's listener and stamps the event with
            // a freshly created event time. The same event time goes into both sendEvent and the
            // event object.
            10 -> {
                val relay = this.arg1 as EventRelay
                val listener = relay.target as ComponentListener
                val collector = listener.owner.analyticsCollector
                val eventTime = collector.createEventTime()
                val format = this.arg2 as TrackFormat
                val evaluation = this.arg3 as ReuseEvaluation
                // Differs from kind 6 only in the event code (1009 here, 1017 there) and the last
                // InputFormatEvent argument (1 here, 0 there).
                collector.sendEvent(eventTime, 1009, InputFormatEvent(eventTime, format, evaluation, 1))
            }
            17 -> {
                val completer = this.arg2 as Completer
                val block = this.arg3 as Producer
                // If the flag is already set, the block never runs and the completer is left as it
                // is. Otherwise the block's result completes it.
                if (!(this.arg1 as AtomicBoolean).get()) {
                    // Catching Throwable means errors as well as exceptions end up in the
                    // completer instead of escaping run.
                    try { completer.set(block.invoke()) } catch (t: Throwable) { completer.setException(t) }
                }
            }
            16 -> {
                val completer = this.arg2 as Completer
                val action = this.arg3 as UnitAction
                if (!(this.arg1 as AtomicBoolean).get()) {
                    // set(null) is reached only after the action returns. If the action throws,
                    // the throwable completes the completer instead.
                    try { action.invoke(); completer.set(null) } catch (t: Throwable) { completer.setException(t) }
                }
            }
            9 -> {
                val errorSource = (this.arg1 as ErrorRelay).target as ErrorSource
                val collector = errorSource.listener as AnalyticsCollector
                val pair = this.arg2 as Pair<*, *>
                // pair.first is cast to Int? so a null index passes through, while pair.second
                // must be a PeriodId or the cast throws.
                collector.onSessionError(pair.first as Int?, pair.second as PeriodId, this.arg3 as Exception)
            }
            6 -> {
                val pair = this.arg1 as ValuePair
                val listener = pair.second as ComponentListener
                val collector = listener.owner.analyticsCollector
                val eventTime = collector.createEventTime()
                val format = this.arg2 as TrackFormat
                val evaluation = this.arg3 as ReuseEvaluation
                collector.sendEvent(eventTime, 1017, InputFormatEvent(eventTime, format, evaluation, 0))
            }
            18 -> {
                val dispatcher = this.arg1 as SourceEventDispatcher
                // The window index and period id are read from the dispatcher when the task runs,
                // not when it is built.
                val windowIndex = dispatcher.windowIndex
                val listener = this.arg2 as SourceEventListener
                val loadData = this.arg3 as LoadData
                listener.onSourceEvent(windowIndex, dispatcher.periodId as PeriodId, loadData)
            }
            2 -> {
                val effect = this.arg3 as androidx.fragment.app.p_2
                val inFragment = (this.arg1 as androidx.fragment.app.l2_2).c
                val outFragment = (this.arg2 as androidx.fragment.app.l2_2).c
                // The flag on the effect decides whose enter-transition callback is fetched: the
                // second argument's fragment when true, the first argument's otherwise.
                val useOutFragment = effect.o
                androidx.fragment.app.z1_2.a
                if (useOutFragment) {
                    outFragment.getEnterTransitionCallback()
                    return
                } else {
                    inFragment.getEnterTransitionCallback()
                    return
                }
            }
            1 -> {
                val viewGroup = this.arg1 as ViewGroup
                val view = this.arg2 as View
                val effect = this.arg3 as androidx.fragment.app.e_2
                // Ends the transition on the view first, so the group can finish detaching it
                // before the effect is handed on through its own fields.
                viewGroup.endViewTransition(view)
                effect.c.a.c(effect)
            }
            8 -> {
                val updater = this.arg1 as QueueUpdater
                // The builder is built once, and the same list is used for both the frozen queue
                // and the first-element lookup.
                val list = (this.arg2 as ListBuilder).build()
                val collector = updater.collector
                val playerHandle = collector.player
                val tracker = collector.queueTracker
                tracker.queue = FrozenList.copyOf(list)
                // An empty list replaces the queue but keeps the previous playing and reading
                // periods. For example, list [p1, p2] with arg3 = p2 gives playing p1 and reading
                // p2.
                if (!list.isEmpty()) {
                    tracker.playingPeriod = list[0] as PeriodId
                    tracker.readingPeriod = this.arg3 as PeriodId
                }

                // The current period is computed only when none is stored yet. It is derived from
                // the new queue, the playing period and the tracker's period.
                if (tracker.currentPeriod == null) {
                    tracker.currentPeriod = PeriodQueueTracker.findCurrentPeriod(
                        playerHandle, tracker.queue as FrozenList, tracker.playingPeriod as PeriodId, tracker.period
                    )
                }

                // Timelines are refreshed after the queue and periods are set, so the update sees
                // the new queue.
                val currentTimeline = (playerHandle as PlayerCore).currentTimeline()
                tracker.updateTimelines(currentTimeline)
            }
            7 -> {
                val logger = this.arg1 as ArmLogger
                val key = this.arg2 as String
                val configValue = this.arg3 as ConfigSnapshot

                // state pairs a provider of the event logger (first) with the map of active
                // choices keyed by config key (second).
                val configUpdateListenerRegistrationInfo = logger.state
                // With no event logger available, nothing is recorded or logged.
                val firebaseAnalytics = (configUpdateListenerRegistrationInfo.first as InstanceProvider).get() as EventLogger? ?: return
                val oldConfig = configValue.metadata
                // Empty metadata, empty values or no metadata entry for the key each end the
                // branch before the map is touched.
                if (oldConfig.length() < 1) return
                val newConfig = configValue.values
                if (newConfig.length() < 1) return

                val metadataEntry: JSONObject = oldConfig.optJSONObject(key) ?: return
                val pendingArmInfo = metadataEntry.optString("choiceId")
                // An entry with an empty choiceId is skipped, so no events are logged for it.
                if (pendingArmInfo.isNotEmpty()) {
                    @Suppress("UNCHECKED_CAST")
                    val activeArms = configUpdateListenerRegistrationInfo.second as MutableMap<String, String>
                    // The check and the put happen under one lock, so a given choice is stored and
                    // logged once per key. For example, if activeArms["k"] is "a", choice "a"
                    // returns, while choice "b" is stored and then logged.
                    synchronized(activeArms) {
                        if (!pendingArmInfo.equals(activeArms[key])) {
                            activeArms[key] = pendingArmInfo
                        } else {
                            return
                        }
                    }
                    val bundle = Bundle()
                    bundle.putString("arm_key", key)
                    bundle.putString("arm_value", newConfig.optString(key))
                    bundle.putString("personalization_id", metadataEntry.optString("personalizationId"))
                    // If the entry has no armIndex, the value -1 is logged instead.
                    bundle.putInt("arm_index", metadataEntry.optInt("armIndex", -1))
                    bundle.putString("group", metadataEntry.optString("group"))
                    val eventLogger = firebaseAnalytics as EventLoggerImpl
                    // Two events go out in order: the assignment with its five fields, then one
                    // carrying only the choice id.
                    eventLogger.logEvent("fp", "personalization_assignment", bundle)
                    val bundle2 = Bundle()
                    bundle2.putString("_fpid", pendingArmInfo)
                    eventLogger.logEvent("fp", "_fpc", bundle2)
                }
            }
            14 -> {
                val controller = (this.arg1 as CrashReporter).controller
                val currentThread = Thread.currentThread()
                // The thread and the time are captured as soon as the branch starts, before any
                // checks.
                val currentTimeMillis = System.currentTimeMillis()

                val handler = controller.exceptionHandler
                // While an exception handler exists and its handling flag is set, the event is
                // dropped without logging anything.
                if (handler == null || !handler.handling.get()) {
                    // Integer division truncates to whole seconds, so 5,999 ms becomes 5.
                    val timestampSeconds = currentTimeMillis / 1000
                    val sessionId = controller.currentSessionId()
                    if (sessionId == null) {
                        // With no open session, the event is not persisted; only this warning is
                        // logged.
                        Log.w("FirebaseCrashlytics", "Tried to write a non-fatal exception while no session was open.", null)
                    } else {
                        @Suppress("UNCHECKED_CAST")
                        val eventMetadata = EventMetadata(sessionId, timestampSeconds, this.arg3 as Map<String, String>)
                        val coordinator = controller.reportCoordinator
                        val message = "Persisting non-fatal event for session ".plus(sessionId)
                        // Level 2 is Log.VERBOSE, so the message is built but only printed when
                        // verbose logging is enabled for the tag.
                        if (Log.isLoggable("FirebaseCrashlytics", 2)) {
                            Log.v("FirebaseCrashlytics", message, null)
                        }
                        coordinator.persistEvent(this.arg2 as Exception, currentThread, "error", eventMetadata, false)
                    }
                }
            }
            3 -> {
                val store = this.arg1 as SettingsStore
                // Kinds 3, 4 and 5 share this shape and differ only in the field set: trace,
                // network or gauge.
                val builder = MetricEnvelope.newBuilder()
                // Runs before the setter, so the field is written into the builder's own instance,
                // which is then passed on.
                builder.copyOnWrite()
                MetricEnvelope.setTrace(builder.instance as MetricEnvelope, this.arg2 as TraceEvent)
                store.dispatchMetric(builder, this.arg3 as AppState)
            }
            4 -> {
                val store = this.arg1 as SettingsStore
                val builder = MetricEnvelope.newBuilder()
                builder.copyOnWrite()
                MetricEnvelope.setNetwork(builder.instance as MetricEnvelope, this.arg2 as NetworkEvent)
                store.dispatchMetric(builder, this.arg3 as AppState)
            }
            5 -> {
                val store = this.arg1 as SettingsStore
                val builder = MetricEnvelope.newBuilder()
                builder.copyOnWrite()
                MetricEnvelope.setGauge(builder.instance as MetricEnvelope, this.arg2 as GaugeEvent)
                store.dispatchMetric(builder, this.arg3 as AppState)
            }
            11 -> {
                val loader = this.arg1 as BackgroundLoader
                val callback = this.arg2 as com.bumptech.glide.d_2
                val executor = this.arg3 as ThreadPoolExecutor
                try {
                    // A null result is thrown as a RuntimeException into the catch below, so it
                    // takes the same failure path as any other error.
                    val emojiCompat = com.bumptech.glide.c_2.i(loader.context)
                    if (emojiCompat == null) {
                        throw RuntimeException("EmojiCompat font provider not available on this device.")
                    }
                    val metadataLoader = emojiCompat.metadataLoader as FontMetadataLoader
                    // The executor is stored under the loader's lock before load is called, so the
                    // loader has it when loading begins.
                    synchronized(metadataLoader.lock) {
                        metadataLoader.executor = executor
                    }
                    (emojiCompat.metadataLoader as MetadataLoader).load(LoadCallback(callback, executor))
                } catch (th: Throwable) {
                    // On any failure, the throwable is passed to callback.r and the executor is
                    // shut down. On success, the executor stays open for the load.
                    callback.r(th)
                    executor.shutdown()
                }
            }
            12 -> {
                val dispatcher = this.arg1 as SessionEventDispatcher
                // Same shape as kind 18: the window index and period id are read from the
                // dispatcher at run time.
                val windowIndex = dispatcher.windowIndex
                val listener = this.arg2 as SessionEventListener
                val error = this.arg3 as Exception
                listener.onSessionError(windowIndex, dispatcher.periodId, error)
            }
            20 -> {
                // The processor is the StartContext's target, and that same StartContext is passed
                // back as the second startWork argument.
                val processor = (this.arg1 as StartContext).target as WorkProcessor
                processor.startWork(this.arg2 as StartToken, this.arg3 as StartContext)
            }
            19 -> {
                val processor = this.arg1 as WorkProcessor
                val futureHolder = this.arg2 as FutureHolder
                val runner = this.arg3 as TaskRunner
                val reschedule = try {
                    // get blocks this thread until the future finishes. An interrupted wait or a
                    // failed future both count as reschedule = true.
                    futureHolder.future.get() as Boolean
                } catch (e: InterruptedException) {
                    true
                } catch (e: ExecutionException) {
                    true
                }

                // Cleanup, logging and listener calls all happen under the processor's lock.
                synchronized(processor.lock) {
                    val workKey = com.google.android.gms.internal.measurement.w3_2.g(runner.spec)
                    val workId = workKey.id
                    // The identity check removes the runner only if it is still the one registered
                    // for this id, so a newer runner with the same id stays.
                    if (processor.getRunner(workId) === runner) {
                        processor.cleanUpRunner(workId)
                    }

                    Logger.get().debug(WorkProcessor.TAG, WorkProcessor::class.java.simpleName + " " + workId + " executed; reschedule = " + reschedule)

                    @Suppress("UNCHECKED_CAST")
                    for (listener in processor.listeners as ArrayList<ExecutionListener>) {
                        // Listeners are called in list order, each with the same key and
                        // reschedule value.
                        listener.onExecuted(workKey, reschedule)
                    }
                }
            }
            13 -> {
                val controller = (this.arg1 as CrashReporter).controller
                try {
                    (controller.metadata.customKeys as KeyValueStore).setValue(this.arg2 as String, this.arg3 as String)
                } catch (e3: IllegalArgumentException) {
                    // Runs only when the key/value store rejects the pair with an
                    // IllegalArgumentException.
                    val context = controller.context
                    // Bit 2 is ApplicationInfo.FLAG_DEBUGGABLE. A null context yields null, which
                    // takes the logging path.
                    val isDebuggable: Boolean? = context?.let {
                        (2 and context.applicationInfo.flags) != 0
                    }
                    if (isDebuggable == true) {
                        // Debuggable builds rethrow, so the error surfaces. Other builds log it
                        // and continue.
                        throw e3
                    } else {
                        Log.e("FirebaseCrashlytics", "Attempting to set custom attribute with null key, ignoring.", null)
                    }
                }
            }
            21 -> {
                val sessionManager = this.arg1 as SessionManager
                // Forwards the manager, context and session data to the static SessionManager.d.
                SessionManager.d(sessionManager, this.arg2 as Context, this.arg3 as SessionData)
            }
            else -> {
                // Reached by every kind that has no branch above.
                processUserData(this.arg1, this.arg2, this.arg3)
            }
        }
    }

    private fun processUserData(arg1: Any?, arg2: Any?, arg3: Any?) {
        val activity = arg1 as HomeActivity
        // The progress indicator is hidden before any parsing, so it closes even if a later step
        // throws.
        activity.hideProgress()

        @Suppress("UNCHECKED_CAST")
        val data = arg2 as Map<String, Any>
        
        val model = UserMetaModel(data)

        // An explicit arg3 wins. Otherwise the saved key of the stored user with the same email is
        // used, and clientId stays null when no such user exists.
        val clientId = arg3 as String? ?: (activity.getRepository() as UserRepositoryImpl)
            .findByEmail(model.email)?.savedKey

        val storedUser = StoredUser(
            model.email, null, activity.getAuthManager().getSessionToken(),
            clientId, model.hasPinCode, model.uid, model.client_id,
            model.fname, model.lname, model.photo, model.role
        )

        val dao = (activity.getRepository() as UserRepositoryImpl).dao
        // Runs the DAO task through DbUtil.performBlocking, so this thread waits on it before the
        // login data is applied.
        DbUtil.performBlocking(dao.database, false, true, UserDaoTask(dao, storedUser, 0))

        // Applies the same email, session token and model used to build the stored user, again
        // with a null password.
        HomeActivity.applyLoginData(activity, LoginUserData(model.email, null, activity.getAuthManager().getSessionToken(), model))
        activity.setLocked(false)
        // The old timer is cancelled and purged before being replaced, so only the new timer keeps
        // scheduling PeriodicTask.
        activity.refreshTimer?.cancel()
        activity.refreshTimer?.purge()
        activity.refreshTimer = Timer()
        // The first run starts at once (0 delay) and then repeats every 2 * 60 * 1000 = 120,000
        // ms.
        activity.refreshTimer?.schedule(PeriodicTask(activity, 4), 0, 2 * 60 * 1000L)
    }
}
