/*
 * Implements many unrelated callback interfaces in one class: kind tells which role an instance
 * plays, and target holds the object that role works on. Most overrides cast target to the type
 * their role needs, so calling one on an instance built for another role throws
 * ClassCastException. Each constructor sets both together: the Int constructor allocates an empty
 * container for its kind, and the others store a given lock, thread pool, request, storage or
 * copied consent map. Mutable state lives in target; only recycle and clearStorage synchronise on
 * the instance, and the companion keeps one Dispatcher in a static field.
 */
package app.core

import android.app.BroadcastOptions
import android.content.Context
import android.content.Intent
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import app.analytics.ConsentStatus
import app.analytics.ConsentType
import app.analytics.DeepLinkResponseListener
import app.analytics.MeasurementContext
import app.analytics.NetworkResultListener
import app.analytics.UploadHandler
import app.api.AppHelper
import app.auth.AuthRequest
import app.broadcast.BroadcastCompat
import app.callback.ListCallback
import app.client.BaseClient
import app.clock.TimeSync
import app.compat.CompatDelegate
import app.flags.FlagContext
import app.flags.FlagContextHolder
import app.home.MilestonesFragment
import app.media.PlaybackController
import app.menu.MenuCallback
import app.menu.MenuModel
import app.milestones.MilestoneEditFragment
import app.pool.PooledRequest
import app.reflect.collect.VisitorAdapter
import app.reflect.constant.ClassLiteral
import app.reflect.data.ClassData
import app.reflect.data.ClassDataLookup
import app.reflect.descriptors.ClassDeclaration
import app.reflect.descriptors.ClassifierDeclaration
import app.reflect.descriptors.PackageFragment
import app.reflect.descriptors.PackageFragmentSource
import app.reflect.descriptors.PackageFragments
import app.reflect.deserialized.DeserializedPackage
import app.reflect.java.JavaPackageFragment
import app.reflect.lookup.LookupSource
import app.reflect.name.ClassId
import app.reflect.name.SimpleName
import app.reflect.origin.ClassOrigin
import app.reflect.packages.PackageProvider
import app.reflect.runtime.JavaClassWrapper
import app.reflect.scope.ClassScope
import app.reflect.storage.SimpleLocking
import app.reflect.visit.AnnotationArgumentVisitor
import app.reflect.visit.AnnotationArrayVisitor
import app.remote.RemoteCall
import app.rx.Mapper
import app.rx.RunAction
import app.rx.ValueConsumer
import app.signin.ResultBinder
import app.signin.ParcelUtil
import app.signin.SignInClient
import app.signin.SignInConfig
import app.signin.SignInService
import app.tasks.CancelListener
import app.tasks.FailureListener
import app.tasks.SuccessListener
import app.tasks.TaskCompletion
import app.text.CharTable
import app.threads.NamedThreadFactory
import app.ui.ProgressHost
import app.util.CollectionUtils
import app.util.DateFormatter
import app.util.MapUtils
import app.widget.PageListener
import com.bumptech.glide.Glide
import com.google.android.gms.internal.measurement.i4_2
import com.google.android.gms.internal.measurement.x_2
import com.brivolin.androidClassroom.R
import com.brivolin.androidClassroom.fragment.FragmentUtils
import org.json.JSONException
import org.json.JSONObject
import unnamed.StringUtils
import java.io.IOException
import java.util.ArrayDeque
import java.util.ArrayList
import java.util.Collections
import java.util.EnumMap
import java.util.LinkedHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.CountDownLatch
import java.util.concurrent.SynchronousQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicReference
import java.util.concurrent.locks.Lock

/**
 * Shared callback implementation; [kind] selects the behaviour and [target] holds the object it acts on.
 */
/**
 * Library internals (Kotlin reflection visitors, Google sign-in and measurement parts, menu and
 * thread-pool helpers) that the first commit merged into Dispatcher; no screen uses them. Kept
 * out of the build.
 */
class DispatcherStrays(target: Any?, val kind: Int) : SuccessListener, FailureListener, CancelListener, RemoteCall,
    ListCallback, ClassDataLookup, MenuCallback, ValueConsumer, Mapper, SimpleLocking, NetworkResultListener,
    DeepLinkResponseListener, AnnotationArgumentVisitor, PageListener {

    /**
     * Public and mutable because secondary constructors replace it after delegating to the primary
     * one, so its type follows the constructor used and not kind alone.
     */
    var target: Any? = target

    /**
     * The sign-in config is not kept; target becomes the request that accept(obj, obj2) writes
     * into the parcel.
     */
    constructor(config: SignInConfig?, request: AuthRequest?) : this(request, 7)

    /**
     * target is the SignInStorage for the context, and its account and options are loaded right
     * away on the calling thread; clearStorage works on instances built this way.
     */
    constructor(context: Context) : this(null, 0) {
        val storage = SignInStorage.getInstance(context)
        target = storage
        storage.preloadAccount()
        storage.preloadOptions()
    }

    /**
     * The given map is copied into a new EnumMap, so later changes to either map do not reach the
     * other; toString, setStatus and setStatusFromCode work on this copy.
     */
    constructor(map: EnumMap<ConsentType, ConsentStatus>) : this(null, 20) {
        val copy = EnumMap<ConsentType, ConsentStatus>(ConsentType::class.java)
        target = copy
        copy.putAll(map)
    }

    /**
     * Allocates the empty container that the kind's role expects. Kinds 9 and 12 leave target
     * null, and any kind not listed gets an empty AtomicReference.
     */
    constructor(kind: Int) : this(null, kind) {
        when (kind) {
            2 -> target = CopyOnWriteArrayList<Any?>()
            4 -> {
                // Loads the character table before the pool is created
                val chars = CharTable.chars
                // This empty deque is the free list that recycle fills.
                target = ArrayDeque<Any?>(0)
            }
            5 -> target = i4_2(2)
            // A one-count latch: the first onFailure or onCanceled call releases its waiters, and
            // later calls change nothing.
            6 -> target = CountDownLatch(1)
            9 -> target = null
            12 -> {}
            19 -> target = LinkedHashMap<Any?, Any?>()
            20 -> target = EnumMap<ConsentType, ConsentStatus>(ConsentType::class.java)
            else -> target = AtomicReference<Any?>(null)
        }
    }

    /**
     * lock and unlock forward to this lock.
     */
    constructor(lock: Lock) : this(lock, 17)

    /**
     * An unbounded cached pool: there are no core threads, and the SynchronousQueue hands each
     * task to an idle thread or starts a new one. Idle threads end after 60 seconds.
     */
    constructor(threadFactory: NamedThreadFactory) : this(
        ThreadPoolExecutor(0, Int.MAX_VALUE, 60L, TimeUnit.SECONDS, SynchronousQueue<Runnable>(), threadFactory),
        23
    )

    /**
     * For the consent kind, the map is encoded as "1" followed by one code per ConsentType in
     * declaration order. A type with no entry is written with UNSET's code, so even an empty map
     * yields one code per type.
     */
    override fun toString(): String {
        if (kind != 20) return super.toString()
        val statuses = target as EnumMap<ConsentType, ConsentStatus>
        val sb = StringBuilder("1")
        ConsentType.values().forEach { consentType ->
            sb.append(
                ConsentStatus.toCode(statuses[consentType] ?: ConsentStatus.UNSET)
            )
        }
        return sb.toString()
    }

    /**
     * The visitor and listener callbacks below ignore their calls.
     */
    override fun visitEnd() {
    }

    override fun onItemSelected(position: Int) {
    }

    override fun onStateChanged(state: Int) {
    }

    override fun onProgress(position: Int, fraction: Float) {
    }

    override fun visitEnum(name: SimpleName?, enumClassId: ClassId?, entryName: SimpleName?) {
    }

    override fun visitClassLiteral(name: SimpleName?, value: ClassLiteral?) {
    }

    /**
     * Nested annotation arguments are skipped by returning null.
     */
    override fun visitAnnotation(classId: ClassId?, name: SimpleName?): AnnotationArgumentVisitor? {
        return null
    }

    /**
     * Only an array argument named b gets a visitor, a VisitorAdapter wrapping this instance;
     * arrays under any other name are skipped.
     */
    override fun visitArray(name: SimpleName): AnnotationArrayVisitor? {
        if ("b" != name.asText()) return null
        return VisitorAdapter(this, 2)
    }

    override fun visit(name: SimpleName?, value: Any?) {
    }

    /**
     * target must be the kind-6 latch.
     */
    override fun onFailure(obj: Exception) {
        (target as CountDownLatch).countDown()
    }

    /**
     * Only a root menu is reported. A submenu returns at once, as does a delegate without an
     * action bar, without a window callback, or already destroyed; otherwise the window callback's
     * onMenuOpened is told. Every path returns true.
     */
    override fun onOpenSubMenu(menu: MenuModel): Boolean {
        val rootMenu = menu.rootMenu()
        if (rootMenu !== menu) return true
        val delegate = target as CompatDelegate
        if (!delegate.hasActionBar) return true

        val callback = delegate.window.callback ?: return true
        if (delegate.isDestroyed)
            return true

        callback.onMenuOpened(108, menu)
        return true
    }

    /**
     * Runs the action held in target; the emitted value is ignored.
     */
    override fun accept(obj: Any?) {
        (target as RunAction).run()
    }

    /**
     * Sends the sign-in request through the service: a fresh parcel gets a ResultBinder for the
     * task completion, then the request, and is then passed to service.d. obj must be a
     * SignInClient whose service is a SignInService, and obj2 a TaskCompletion.
     */
    override fun accept(obj: Any?, obj2: Any?) {
        val client: BaseClient = obj as SignInClient
        val completion = obj2 as TaskCompletion
        val binder = ResultBinder(completion, 0)
        val service: x_2 = client.getService() as SignInService
        val request = target as AuthRequest
        val parcel = service.c()

        // Ensures the parcel helper is initialised before writing
        val initFlag = ParcelUtil.initFlag

        parcel.writeStrongBinder(binder)
        ParcelUtil
            .write(parcel, request)
        service.d(parcel, 2)
    }

    /**
     * Looks for the panel whose menu is the root menu when a submenu closes, or the menu itself
     * otherwise, scanning the delegate's panels in order and taking the first match; with no match
     * nothing happens. A submenu close reports onPanelClosed for the root and then closes the
     * panel; a root close passes isExclusive through to closePanel.
     */
    override fun onCloseMenu(menu: MenuModel, isExclusive: Boolean) {
        val rootMenu = menu.rootMenu()
        val isPrimitiveMenu = rootMenu !== menu
        val menuToUse = if (isPrimitiveMenu) rootMenu else menu
        val delegate = target as CompatDelegate
        val panelFeaturesList = delegate.panels
        // A null panel list counts as empty, so the !! below is reached only when the list exists.
        val panelsCount = panelFeaturesList?.size ?: 0

        val v = (0 until panelsCount)
            .map { i ->
                val panel = panelFeaturesList!![i]
                if ((panel != null) && (panel.menu === menuToUse))
                    panel else
                    null
            }
            .firstOrNull { it != null }

        if (v == null) return

        if (isPrimitiveMenu) {
            delegate.callOnPanelClosed(v.featureId, v, rootMenu)
            delegate.closePanel(v, true)
        } else {
            delegate.closePanel(
                v,
                isExclusive,
            )
        }
    }

    /**
     * Sorts the given list in place with the comparator held in target and returns that same list
     * instance.
     */
    override fun apply(o: Any?): Any? {
        val list = o as MutableList<Any?>?
        Collections.sort(list, target as Comparator<Any?>)
        return list
    }

    /**
     * Handles the deferred deep link fetch. Only status 200, 204 or 304 with no error counts as
     * success; anything else is logged as a warning with the status and error. On success the
     * fetched flag is set first, even if the body then proves empty or unparsable. A usable link
     * is logged as a campaign event, saved with its timestamp and announced by broadcast. Example:
     * status 204 with an empty body sets the flag and logs an empty response.
     */
    override fun onDeepLinkResponse(
        status: Int,
        error: IOException?,
        body: ByteArray?
    ) {
        val httpFetchAttribution = target as MeasurementContext
        if ((status == 200 || status == 204 || status == 304) && error == null) {
            val state = httpFetchAttribution.persistedState
            MeasurementContext.requireInitialized(state)
            state.deferredLinkFetched.set(true)

            val logger = httpFetchAttribution.logger
            if (body == null || body.isEmpty()) {
                MeasurementContext.requireStarted(logger)
                logger.verbose.log("Deferred Deep Link response empty.")
                return
            }

            try {
                val string = String(body)
                val deepLink: String
                val gclid: String
                val gbraid: String
                val gad_source: String
                val timestamp: Double
                // Missing fields default to empty strings and 0.0, so a response without a
                // deeplink returns here before the other fields are read.
                JSONObject(string).let { jSONObject ->
                    deepLink = jSONObject.optString("deeplink", "")
                    if (TextUtils.isEmpty(deepLink)) {
                        MeasurementContext.requireStarted(logger)
                        logger.verbose.log("Deferred Deep Link is empty.")
                        return
                    }
                    gclid = jSONObject.optString("gclid", "")
                    gbraid = jSONObject.optString("gbraid", "")
                    gad_source = jSONObject.optString("gad_source", "")
                    timestamp = jSONObject.optDouble("timestamp", 0.0)
                }
                val params = Bundle()
                val holder = httpFetchAttribution.holder
                MeasurementContext.requireInitialized(holder)
                val owner = holder.owner

                if (deepLink.isEmpty().not()) {
                    val ownerContext: Context = owner.context
                    val activities: List<ResolveInfo>? = ownerContext.packageManager
                        .queryIntentActivities(Intent(Intent.ACTION_VIEW, Uri.parse(deepLink)), 0)

                    // When no installed activity can open the link with ACTION_VIEW, control falls
                    // past this block to the validation warning below, which records gclid, gbraid
                    // and the link.
                    if (!(activities.isNullOrEmpty())) {
                        // gbraid and gad_source are added only when present, but gclid is always
                        // added, even as an empty string.
                        if (!TextUtils.isEmpty(gbraid)) {
                            params.putString("gbraid", gbraid)
                        }
                        if (!TextUtils.isEmpty(gad_source)) {
                            params.putString("gad_source", gad_source)
                        }
                        params.putString("gclid", gclid)
                        params.putString("_cis", "ddp")
                        httpFetchAttribution.eventLogger.logEvent("auto", "_cmp", params)

                        if (!TextUtils.isEmpty(deepLink)) {
                            try {
                                val sharedPreferences =
                                    ownerContext.getSharedPreferences("google.analytics.deferred.deeplink.prefs", 0)
                                val edit = sharedPreferences.edit()
                                edit.putString("deeplink", deepLink)
                                // The double timestamp is stored as its raw bit pattern in a long,
                                // since the editor has no double setter; a reader must turn it
                                // back with longBitsToDouble.
                                edit.putLong("timestamp", java.lang.Double.doubleToRawLongBits(timestamp))
                                // When commit reports failure, no broadcast is sent; a
                                // RuntimeException while saving is logged instead, and no
                                // broadcast is sent then either.
                                if (!edit.commit()) return
                            } catch (e: RuntimeException) {
                                val ownerLogger = owner.logger
                                MeasurementContext.requireStarted(ownerLogger)
                                ownerLogger.error.logValue(e, "Failed to persist Deferred Deep Link. exception")
                                return
                            }
                            val deepLinkIntent = Intent("android.google.analytics.action.DEEPLINK_ACTION")
                            val broadcastContext: Context = owner.context
                            // Below API 34 a plain broadcast is sent; from 34 on it goes out with
                            // options prepared by BroadcastCompat.
                            if (Build.VERSION.SDK_INT < 34) {
                                broadcastContext.sendBroadcast(deepLinkIntent)
                                return
                            }
                            val broadcastOptions = BroadcastCompat.configure(BroadcastOptions.makeBasic())
                            BroadcastCompat.send(
                                broadcastContext,
                                deepLinkIntent,
                                broadcastOptions.toBundle(),
                            )
                            return
                        } else {
                            return
                        }
                    }
                }
                MeasurementContext.requireStarted(logger)
                logger.warning.logThreeValues(
                    "Deferred Deep Link validation failed. gclid, gbraid, deep link",
                    gclid,
                    gbraid,
                    deepLink,
                )
                return
            } catch (e2: JSONException) {
                MeasurementContext.requireStarted(logger)
                logger.error.logValue(e2, "Failed to parse the Deferred Deep Link response. exception")
                return
            }
        }
        val failureLogger = httpFetchAttribution.logger
        MeasurementContext.requireStarted(failureLogger)
        failureLogger.warning.logTwoValues(
            status,
            error,
            "Network Request for Deferred Deep Link failed. response, exception"
        )
    }

    override fun onCanceled() {
        (target as CountDownLatch).countDown()
    }

    /**
     * Walks the package fragments of the class id's package in order and returns the first class
     * data that a deserialized fragment finds. Other fragment kinds are skipped, and null means no
     * fragment knew the class.
     */
    override fun findClassData(classId: ClassId): ClassData? {
        val fragments = PackageFragments.collect(target as PackageFragmentSource, classId.packageName)
                as ArrayList<PackageFragment>
        for (fragment in fragments) {
            if (fragment is DeserializedPackage) {
                val item = fragment.classDataLookup.findClassData(classId)
                if (item != null) return item
            }
        }
        return null
    }

    override fun onNetworkResult(name: String?, code: Int, error: IOException?, body: ByteArray?, headers: Map<*, *>?) {
        (target as UploadHandler).handleResponse(name, code, error, body, headers)
    }

    /**
     * A nested class is found by first resolving its declaring class, recursively, then looking
     * its name up in that class's inner-class scope; a match that is not a class declaration gives
     * null. A top-level class is resolved through the first package fragment of its parent
     * package, and null comes back without a name or a package.
     */
    fun findClass(javaClass: JavaClassWrapper): ClassDeclaration? {
        val source = javaClass.fqName()
        var result: ClassDeclaration? = null

        if ((source != null) && (ClassOrigin.SOURCE == null))
            return null

        var declaringClass: JavaClassWrapper? = null
        val declaringClassReference = javaClass.type.declaringClass
        if (declaringClassReference != null)
            declaringClass = JavaClassWrapper(declaringClassReference)

        if (declaringClass != null) {
            val outerClass = findClass(declaringClass)
            val scope: ClassScope? = outerClass?.innerClassesScope()
            val classifier: ClassifierDeclaration? =
                scope?.findClassifier(javaClass.name(), LookupSource.FROM_JAVA_LOADER)
            return if (classifier is ClassDeclaration) classifier else result
        }
        if (source == null)
            return null

        val declaringClassRef = source.parent()
        val javaPackage =
            CollectionUtils.firstOrNull((target as PackageProvider).getPackages(declaringClassRef)) as JavaPackageFragment?
        if (javaPackage != null)
            result = javaPackage.components.classFinder.resolveClass(javaClass.name(), javaClass)
        return result
    }

    /**
     * lock and unlock need the instance built from a Lock.
     */
    override fun lock() {
        (target as Lock).lock()
    }

    /**
     * Clears every stored preference while holding both the storage's own lock and this instance's
     * monitor. apply writes to disk asynchronously, so the lock covers only the in-memory change.
     */
    @Synchronized
    fun clearStorage() {
        val storage = target as SignInStorage
        val storageLock = storage.lock
        storageLock.lock()
        try {
            storage.preferences.edit().clear().apply()
        } finally {
            storageLock.unlock()
        }
    }

    override fun unlock() {
        (target as Lock).unlock()
    }

    /**
     * The value is passed to the counter's b only when enabled; a disabled call changes nothing.
     */
    fun recordIfEnabled(value: Int, enabled: Boolean) {
        val counter = target as i4_2
        if (enabled) {
            counter.b(value)
        }
    }

    /**
     * A view without a parent keeps its visibility, but the progress host is reset to 0 in either
     * case.
     */
    fun hideAndReset(view: View) {
        if (view.parent != null) {
            view.visibility = View.GONE
        }
        (target as ProgressHost).setProgress(0)
    }

    /**
     * Reads hasValue and valueMs under TimeSync's lock so the two agree, using the fixed fallback
     * when no value is set, then stores the result in the controller and refreshes it.
     */
    fun syncPosition() {
        val controller = target as PlaybackController
        val value: Long
        synchronized(TimeSync.lock) {
            value = if (TimeSync.hasValue) TimeSync.valueMs else -9223372036854775807L
        }
        controller.pendingPosition = value
        controller.refresh(true)
    }

    /**
     * Clears key and value before returning the request to the deque, so a pooled request keeps no
     * references. The instance monitor stops concurrent recycles from corrupting the deque.
     */
    @Synchronized
    fun recycle(request: PooledRequest) {
        request.key = null
        request.value = null
        (target as ArrayDeque<PooledRequest>).offer(request)
    }

    fun getFlagContext(): Any {
        if (FlagContext.holder == null)
            FlagContext.holder = FlagContextHolder()
        synchronized(FlagContext.lock) {}
        throw IllegalStateException("Must call PhenotypeContext.setContext() first")
    }

    /**
     * Maps a numeric code to a status and stores it for the type. For example, -10 gives MANIFEST
     * and 30 gives INITIALIZATION, while an unlisted code such as 5 stores UNSET rather than
     * leaving the entry as it was.
     */
    fun setStatusFromCode(consentType: ConsentType?, code: Int) {
        val status = when (code) {
            -30 -> ConsentStatus.TCF
            -20 -> ConsentStatus.API
            -10 -> ConsentStatus.MANIFEST
            0 -> ConsentStatus.API
            30 -> ConsentStatus.INITIALIZATION
            else -> ConsentStatus.UNSET
        }

        (target as EnumMap<ConsentType?, ConsentStatus?>)[consentType] = status
    }

    /**
     * Unlike setStatusFromCode, the status is stored as given, so a null value is stored as null.
     */
    fun setStatus(consentType: ConsentType?, status: ConsentStatus?) {
        (target as EnumMap<ConsentType?, ConsentStatus?>).put(consentType, status)
    }

    companion object {
        @JvmField
        var instance: Dispatcher? = null

        /**
         * Creates the Dispatcher on the first call from the application context, so no activity is
         * held, and returns that same one afterwards; the companion's monitor and the class lock
         * both guard the check.
         */
        @JvmStatic
        @Synchronized
        fun getInstance(context: Context): Dispatcher {
            val applicationContext = context.applicationContext
            val current: Dispatcher
            synchronized(Dispatcher::class.java) {
                current = instance ?: Dispatcher(applicationContext).also { instance = it }
            }
            return current
        }
    }
}
