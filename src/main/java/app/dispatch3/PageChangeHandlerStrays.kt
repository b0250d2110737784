/*
 * Groups many unrelated callback implementations in one class whose single delegate field holds
 * the object each callback works on. Each method casts that delegate to the one type it needs. The
 * constructors pick the delegate either from a number or from a ClipData. Only perform and
 * onSuccess branch on type; every other method depends only on the delegate's runtime type, so
 * calling a method whose cast does not match throws ClassCastException. The companion object
 * builds an authorization URL with a SHA-256 code challenge and returns it with the verifier it
 * used.
 */
package app.dispatch3

/*
 * Library internals (Tasks latch and binder calls, RecyclerView's adapter-helper callbacks,
 * Material's swipe-dismiss and bottom-sheet insets, a ContentInfo builder, Room statement
 * binding, RxJava zip and completion, a subtitle timeline, kotlin-reflect class lookup,
 * Crashlytics crash handling and settings parsing, an OAuth authorize URL) that the first commit
 * merged into app.dispatch3.PageChangeHandler. The app constructs PageChangeHandler only in
 * HomeActivity.fetchUserData (type 24, as the ResultCallback of fetchHomeScreenProgress); that
 * callback (onSuccess, onFail) stays in PageChangeHandler.kt, where the type-24 branch hands the
 * reply to app.util.AppState.restoreFromMap, the class that holds the observations and statuses.
 * onSuccess below is the first commit's form of it. Kept out of the build.
 */

import android.content.ClipData
import android.net.Uri
import android.os.Bundle
import android.os.Parcel
import android.util.Log
import android.view.ContentInfo
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.gms.internal.measurement.c4_2
import com.google.android.gms.internal.measurement.w3_2
import com.google.android.material.behavior.SwipeDismissBehavior
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.brivolin.androidClassroom.HomeActivity
import accessibility.ViewCommand
import apiclient.ParcelData
import auth.AuthConfig
import authkeys.StoreKey
import binders.ServiceClient
import binders.ServiceProxy
import callbacks.ResultCallback
import checks.Checks
import clocks.TimeSource
import compat.ContentCalls
import crash.CrashController
import crash.TaskAwaiter
import crash.UncaughtHandlingTask
import crashsettings.Settings
import crashsettings.SettingsTransform
import defaults.DefaultSettingsTransform
import descriptors.ClassDecl
import disposables.DisposeHelper
import edges.EdgeCallback
import functions.Mapper
import functions.RunAction
import graph.NeighborSource
import holders.ObjectHolder
import home.HomeMonitor
import loaders.Loader
import loaders.LoaderFactory
import loaders.LoaderRegistry
import lookup.ClassLookup
import lookup.LookupResult
import mapping.ClassMapper
import maps.MapReader
import metadata.VersionInfo
import names.ClassIdentifier
import observables.EmitterSink
import preconditions.ProvisionChecks
import providers.ValueProvider
import recycler.Holder
import recycler.ItemLayoutParams
import recycler.UpdateOp
import recycler.ViewCache
import redirects.RedirectUris
import remote.ClientCall
import rooms.BoundQuery
import services.CameraProvider
import session.SessionLocator
import settings.SettingsSource
import sqlite.SqlProgram
import sqlite.SqlQuery
import streams.Stream
import streams.StreamObserver
import subtitles.CueTimeline
import tasks.CancelListener
import tasks.CompletionSource
import tasks.FailureListener
import tasks.SuccessListener
import tasksupport.CallableAdapter
import transforms.SettingsParser
import types.TypeRef
import urlloaders.CachedUrlLoader
import video.CompressionListener
import viewcompat.ContentBuilder
import viewcompat.ContentPayload
import viewcompat.InsetsListener
import viewcompat.InsetsWrapper
import widgets.LoaderCache
import widgets.SheetDialog
import wrappers.ContentWrapper
import java.security.MessageDigest
import java.security.SecureRandom
import java.util.Base64
import java.util.Collections
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeoutException
import kotlin.random.asKotlinRandom
import org.json.JSONException
import org.json.JSONObject

/**
 * Holds one delegate and one type tag, so an instance is usable only through the methods whose
 * casts match what it was built with.
 */
class PageChangeHandlerStrays(
    @JvmField var delegate: Any?,
    // Selects which of the shared callbacks this instance serves.
    @JvmField val type: Int
) : SuccessListener<Any?>, FailureListener, CancelListener, RunAction, Mapper<Any?, Any?>, ValueProvider<Any?>,
    ClassLookup, ViewCommand, NeighborSource<Any?>, ClientCall<Any?, Any?>, CompressionListener, ContentBuilder,
    LoaderFactory, SqlQuery, InsetsListener, ResultCallback, CueTimeline {

    /**
     * Builds the delegate from type alone: 7 gives a fresh AuthConfig, 16 leaves it null, 19 gives
     * a LoaderCache for createLoader, and every other type gives a latch of count 1. That latch is
     * released by onCanceled, onFailure, and onSuccess with type 1.
     */
    constructor(type: Int) : this(
        when (type) {
            7 -> AuthConfig()
            16 -> null
            19 -> LoaderCache(20)
            else -> CountDownLatch(1)
        },
        type
    )

    /**
     * Wraps a content builder made from the clip and source under type 18. Only setFlags,
     * setExtras, setLinkUri and build use that builder, and all of them write into or read the
     * same builder.
     */
    constructor(data: ClipData, source: Int) : this(ContentCalls.newBuilder(data, source), 18)

    /**
     * The delegate must be an ObjectHolder whose first slot holds a CameraProvider. The provider
     * goes through ProvisionChecks.checkNotNull before it is returned.
     */
    override fun get(): Any? {
        val holder = delegate as ObjectHolder
        val cameraProvider = holder.first as CameraProvider
        ProvisionChecks.checkNotNull(cameraProvider)
        return cameraProvider
    }

    /**
     * Cancellation and failure release the same latch as a successful type-1 onSuccess, so a
     * thread waiting on it wakes on any outcome. The latch from the numeric constructor has count
     * 1, so one call is enough.
     */
    override fun onCanceled() {
        (delegate as CountDownLatch).countDown()
    }

    override fun onFailure(e: Exception) {
        (delegate as CountDownLatch).countDown()
    }

    /**
     * The timeline has one event, at time 0 (see eventCount and eventTime). A negative time lies
     * before it, so index 0 is next; from time 0 on, nothing follows and -1 is returned. Example:
     * -5 gives 0, while 0 and 1000 give -1.
     */
    override fun nextEventIndex(timeUs: Long): Int {
        return if (timeUs < 0) {
            0
        } else {
            -1
        }
    }

    /**
     * Type 10 pages forward; every other type runs a swipe dismissal. The result reports whether
     * the action was handled.
     */
    override fun perform(view: View): Boolean {
        return when (type) {
            10 -> {
                // The target index comes from the view passed in, but the page change is applied
                // to the ViewPager2 in the holder's second slot. The move happens only when that
                // pager's N is true, and true is returned either way.
                val nextIndex = (view as ViewPager2).getCurrentItem() + 1
                val viewPager = (delegate as ObjectHolder).second as ViewPager2
                if (viewPager.N) {
                    viewPager.d(nextIndex, true)
                }
                true
            }

            else -> {
                val behavior = delegate as SwipeDismissBehavior<*>
                // Nothing moves and false is returned unless the behavior's w accepts the view.
                if (behavior.w(view)) {
                    val isRtl = view.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL
                    val direction = behavior.e
                    // Direction 0 with right-to-left layout, or direction 1 with left-to-right
                    // layout, slides the view left by its full width; any other combination slides
                    // it right. Example: a 300-pixel view in left-to-right layout with direction 1
                    // moves by -300, and with direction 0 by +300.
                    val translationX = if ((direction == 0 && isRtl) || (direction == 1 && !isRtl)) {
                        -view.width.toFloat()
                    } else {
                        view.width.toFloat()
                    }
                    view.offsetLeftAndRight(translationX.toInt())
                    // The view is already offset and made transparent before the listener, if
                    // there is one, hears of the dismissal.
                    view.setAlpha(0f)
                    val listener = behavior.b
                    if (listener != null) {
                        listener.onDismiss(view)
                    }
                    true
                } else {
                    false
                }
            }
        }
    }

    /**
     * Rebuilds the dialog's edge callback on every insets pass and returns the insets unchanged.
     */
    override fun onApplyInsets(view: View, insets: InsetsWrapper): InsetsWrapper {
        val dialog = delegate as SheetDialog
        val previous = dialog.edgeCallback
        // The old callback is taken out of the behavior's W list first. Without this, each pass
        // would leave a stale callback registered next to the new one.
        if (previous != null) {
            dialog.behavior.W.remove(previous)
        }
        val created = EdgeCallback(dialog.sheetView, insets)
        dialog.edgeCallback = created
        created.applyTo(dialog.getWindow())
        val behavior: BottomSheetBehavior<*> = dialog.behavior
        val callback = dialog.edgeCallback
        val list = behavior.W
        // The contains check keeps the same callback from being listed twice.
        if (!list.contains(callback)) {
            list.add(callback)
        }
        return insets
    }

    /**
     * Only index 0 exists, as eventCount returns 1, so the argument check receives false for any
     * other index.
     */
    override fun eventTime(index: Int): Long {
        Checks.checkArgument(index == 0)
        return 0L
    }

    /**
     * These three setters forward to ContentCalls on the ContentInfo.Builder made by the ClipData
     * constructor; a delegate of any other type throws ClassCastException.
     */
    override fun setFlags(flags: Int) {
        ContentCalls.setFlags(delegate as ContentInfo.Builder, flags)
    }

    override fun setExtras(extras: Bundle?) {
        ContentCalls.setExtras(delegate as ContentInfo.Builder, extras)
    }

    override fun setLinkUri(uri: Uri?) {
        ContentCalls.setLinkUri(delegate as ContentInfo.Builder, uri)
    }

    /**
     * Builds the ContentInfo and wraps it twice, first in ContentWrapper and then in
     * ContentPayload.
     */
    override fun build(): ContentPayload {
        return ContentPayload(ContentWrapper((delegate as ContentInfo.Builder).build()))
    }

    /**
     * Every non-negative time gets the whole delegate list as its cues, matching the single event
     * at 0. Negative times fall before that event and get an empty list.
     */
    override fun cuesAt(timeUs: Long): List<*> {
        return if (timeUs >= 0) {
            delegate as List<*>
        } else {
            Collections.emptyList<Any>()
        }
    }

    /**
     * Each call makes a new loader over the same LoaderCache, so all loaders from one instance
     * share it.
     */
    override fun createLoader(registry: LoaderRegistry): Loader {
        return CachedUrlLoader(delegate as LoaderCache)
    }

    override fun eventCount(): Int {
        return 1
    }

    /**
     * Binds slot i by bindingTypes[i] from the matching array: 1 long, 2 double, 3 string, 4 blob,
     * 5 null; any other code leaves the slot unbound. The loop starts at 1 because statement
     * binding indices are 1-based, so entry 0 is never read. Example: bindingTypes [0, 1, 3] binds
     * a long at 1 and a string at 2.
     */
    override fun bindTo(program: SqlProgram) {
        val messageLite = (delegate as BoundQuery)

        val size = messageLite.bindingTypes.size
        for (i in 1 until size) {
            val valueAt = messageLite.bindingTypes[i]
            when (valueAt) {
                1 -> {
                    program.bindLong(i, messageLite.longBindings[i])
                }

                2 -> {
                    program.bindDouble(i, messageLite.doubleBindings.get(i))
                }

                3 -> {
                    val stringValue = messageLite.stringBindings.get(i)
                    // The !! throws NullPointerException when the code says string but no string
                    // is stored at that index. The blob case behaves the same way.
                    program.bindString(i, stringValue!!)
                }

                4 -> {
                    val blobValue = messageLite.blobBindings.get(i)
                    program.bindBlob(i, blobValue!!)
                }

                5 -> {
                    program.bindNull(i)
                }
            }
        }
    }

    /**
     * Returns the SQL text stored alongside the bindings that bindTo supplies.
     */
    override fun sql(): String? {
        val messageLite = (delegate as BoundQuery)
        return messageLite.sql
    }

    /**
     * Reports the failure to the emitter as an Exception with a fixed message.
     */
    override fun onFailed() {
        val exception = Exception("Video compression failed")
        (delegate as EmitterSink).error(exception)
    }

    /**
     * percent is a fraction, scaled to a whole percentage by truncation: 0.427 emits 42.
     * onFinished emits 100 at the end.
     */
    override fun onProgress(percent: Float) {
        (delegate as EmitterSink).next((percent * 100).toInt())
    }

    /**
     * Type 1 only releases the latch and ignores result. Any other type expects a HomeActivity
     * delegate and a map reply; a null map changes nothing.
     */
    override fun onSuccess(result: Any?) {
        when (type) {
            1 -> {
                val countDownLatch = (delegate as CountDownLatch)
                countDownLatch.countDown()
                return
            }

            else -> {
                val map = result as Map<*, *>?
                val homeMonitor = (delegate as HomeActivity).getHomeMonitor()
                if (map != null) {
                    // Both fields are replaced while HomeMonitor.LOCK is held, so code that locks
                    // the same object sees them change together.
                    synchronized(HomeMonitor.LOCK) {
                        // observations is overwritten on every non-null reply, becoming null when
                        // the key is absent. It stays set even if the statuses step below throws.
                        homeMonitor.observations =
                            MapReader.read(map, "observations", null)
                        try {
                            val statuses = MapReader.readList(
                                map,
                                "statuses",
                                ArrayList<String>()
                            )
                            // An empty statuses list keeps the previous statuses; only a non-empty
                            // one clears and replaces them.
                            if (!statuses.isEmpty()) {
                                homeMonitor.statuses.clear()
                                // The shape is judged from the first element alone. Strings are
                                // copied as they are; otherwise each element is read as a map and
                                // all its values are added. Example: [{a: "x", b: "y"}, {c: "z"}]
                                // yields x, y, z.
                                if (statuses[0] is String) {
                                    homeMonitor.statuses.addAll(statuses as Collection<String>)
                                } else {
                                    for (status in statuses) {
                                        homeMonitor.statuses.addAll((status as Map<*, *>).values as Collection<String>)
                                    }
                                }
                            }
                        } catch (e: Exception) {
                            // Errors here are printed and swallowed. The statuses may then have
                            // been cleared with only some of the new entries added.
                            e.printStackTrace()
                        }
                    }
                }
            }
        }
    }

    /**
     * Sends one transaction to the service behind the client, then completes the task with a null
     * result.
     */
    override fun accept(
        client: Any?,
        completion: Any?
    ) {
        val serviceClient = client as ServiceClient
        val completionSource = completion as CompletionSource
        val proxy = serviceClient.service() as ServiceProxy

        val parcel = Parcel.obtain()
        // The parcel holds the interface token from proxy.h, then a presence flag. The flag is 0
        // for a null delegate, or 1 followed by the data's own parcel form.
        parcel.writeInterfaceToken(proxy.h)
        val data = delegate as ParcelData?
        if (data == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            data.writeToParcel(parcel, 0)
        }
        try {
            // The reply parcel is null, so nothing is read back. The finally recycles the request
            // parcel even if transact throws; in that case setResult is never reached.
            proxy.g.transact(1, parcel, null, 1)
        } finally {
            parcel.recycle()
        }
        completionSource.task.setResult(null)
    }

    /**
     * value must be a list of sources, which are zipped with the delegate as the combining
     * function. Errors are not delayed, and the default buffer size is used.
     */
    override fun apply(value: Any?): Any? {
        val list = value as List<*>
        val bufferSize = Stream.bufferSize()
        return Stream.zipIterable(
            list,
            delegate as Mapper<*, *>,
            false,
            bufferSize
        )
    }

    /**
     * Returns the direct supertypes of node as ClassDecls, each passed through the delegate
     * ClassMapper.
     */
    override fun neighbors(node: Any?): Iterable<*> {
        val classDecl = node as ClassDecl

        val supertypes = classDecl.typeConstructor().supertypes()
        val arrayList: MutableList<ClassDecl> = ArrayList()

        for (supertype in supertypes as Iterable<TypeRef>) {
            val classifier = supertype.typeConstructor().declaration()
            // Supertypes whose declaration is missing or is not a ClassDecl are left out.
            val original = classifier?.original()

            var mapped: ClassDecl? = null

            val candidate = original as? ClassDecl

            if (candidate != null) {
                // A null from the mapper means there is no replacement, so the unmapped class is
                // kept.
                mapped = (delegate as ClassMapper).map(candidate)
                if (mapped == null) {
                    mapped = candidate
                }
            }

            if (null != mapped) {
                arrayList.add(mapped)
            }
        }

        return arrayList
    }

    /**
     * Completes the parent observer directly, without emitting anything first.
     */
    override fun run()
    {
        val parent = delegate as StreamObserver<*>
        parent.onComplete()
    }


    /**
     * Shifts every position at or after positionStart by itemCount, in both attached and cached
     * holders. Example: inserting 3 items at 5 moves holders at 5 and 7 to 8 and 10, while a
     * holder at 4 stays.
     */
    fun offsetPositionsForInsert(positionStart: Int, itemCount: Int) {
        val recyclerView = delegate as RecyclerView
        val childCount = recyclerView.B.unfilteredChildCount()
        var i: Int
        var viewHolders: Holder?
        i = 0
        while (true) {
            if (i >= childCount) {
                break
            }
            viewHolders = RecyclerView.N(recyclerView.B.unfilteredChildAt(i))
            // Ignored attached holders keep their positions, and only attached shifts set
            // structureChanged. Cached holders below are shifted without the ignored check.
            if (viewHolders != null && !viewHolders.isIgnored()) {
                if (viewHolders.position >= positionStart) {
                    if (RecyclerView.Z0) {
                        Log.d(
                            "RecyclerView",
                            "offsetPositionRecordsForInsert attached child $i holder $viewHolders now at position " + (viewHolders.position + itemCount)
                        )
                    }
                    viewHolders.offsetPosition(itemCount, false)
                    recyclerView.D0.structureChanged = true
                }
            }
            ++i
        }

        val cached = recyclerView.y.cachedHolders
        val length = cached.size
        i = 0
        while (true) {
            if (i >= length) {
                break
            }
            viewHolders = cached[i] as Holder?
            if (viewHolders != null && viewHolders.position >= positionStart) {
                if (RecyclerView.Z0) {
                    Log.d(
                        "RecyclerView",
                        "offsetPositionRecordsForInsert cached " + i + " holder " + viewHolders + " now at position " + (viewHolders.position + itemCount)
                    )
                }
                viewHolders.offsetPosition(itemCount, false)
            }
            ++i
        }
        // Layout is requested once, after all positions are updated, and then G0 is set.
        recyclerView.requestLayout()
        recyclerView.G0 = true
    }

    /**
     * Scans attached children, hidden ones included, for a holder at position that is not removed.
     * The scan stops at the first such holder whose view is not hidden.
     */
    fun findViewHolder(position: Int): Holder? {
        val recyclerView = delegate as RecyclerView
        val childCount = recyclerView.B.unfilteredChildCount()
        var found: Holder? = null
        for (i in 0 until childCount) {
            val holder = RecyclerView.N(recyclerView.B.unfilteredChildAt(i))
            if (holder != null && !holder.isRemoved() && holder.position == position) {
                // Prefer a holder whose view is not hidden.
                if (!(recyclerView.B.hiddenViews as ArrayList<*>).contains(holder.itemView)) {
                    found = holder
                    break
                }
                // A hidden match is only remembered, so the scan can go on looking for one that is
                // not hidden.
                found = holder
            }
        }
        if (found == null) {
            return null
        }
        // If only hidden matches turned up, the remembered one is rejected here. The result is
        // therefore either a holder that is not hidden, or null.
        if ((recyclerView.B.hiddenViews as ArrayList<*>).contains(found.itemView)) {
            if (RecyclerView.Z0) {
                Log.d("RecyclerView", "assuming view holder cannot be find because it is hidden")
            }
            return null
        }
        return found
    }

    /**
     * Forwards the op to J by cmd: 1 add, 2 remove, 4 update, 8 move; any other cmd is ignored.
     * All four receive the same positionStart and itemCount pair.
     */
    fun dispatchUpdate(op : UpdateOp)
    {
        val eventVal = op.cmd;
        val recyclerView = delegate as RecyclerView

        if(eventVal == 1)
        {
            recyclerView.J.itemsAdded( op.positionStart, op.itemCount);
        }else if(eventVal == 2)
        {
            recyclerView.J.itemsRemoved( op.positionStart, op.itemCount);
        }else if(eventVal == 4)
        {
            recyclerView.J.itemsUpdated( op.positionStart, op.itemCount);
        }
        else if(eventVal == 8)
        {
            recyclerView.J.itemsMoved( op.positionStart, op.itemCount);
        }
    }

    fun findKotlinClass(classId: ClassIdentifier, metadataVersion: VersionInfo): LookupResult? {
        // Dots in the relative name mark nesting and become $. Example: package a.b with relative
        // name Outer.Inner gives a.b.Outer$Inner; in the root package it gives just Outer$Inner.
        val relativeName: String = classId.relativeName.raw.text.replace('.', '$')
        val packageName = classId.packageName
        val className = if (packageName.raw.isRoot()) {
            relativeName
        } else {
            "$packageName.$relativeName"
        }

        // A LookupResult comes back only when both w3_2.u and c4_2.l return non-null; otherwise
        // the result is null.
        val loaded = w3_2.u(delegate as ClassLoader, className)
        if (loaded != null) {
            val kotlinClass = c4_2.l(loaded)
            if (kotlinClass != null) {
                return LookupResult(kotlinClass, 21)
            }
        }
        return null
    }

    /**
     * Flags attached and cached holders whose positions fall in the half-open range
     * [positionStart, positionStart + itemCount). Example: start 2 with count 3 covers 2, 3 and 4,
     * but not 5.
     */
    fun markItemsChanged(positionStart: Int, itemCount: Int) {
        val recyclerView = delegate as RecyclerView
        val childCount = recyclerView.B.unfilteredChildCount()
        val positionEnd = positionStart + itemCount
        var i: Int
        var viewHolder: Holder?
        var layoutParams: ItemLayoutParams
        var position: Int
        i = 0
        while (true) {
            if (i >= childCount) {
                break
            }
            val child: View = recyclerView.B.unfilteredChildAt(i)
            viewHolder = RecyclerView.N(child)
            if (viewHolder != null && !viewHolder.isIgnored()) {
                position = viewHolder.position
                if (position >= positionStart && position < positionEnd) {
                    // Attached holders in range get flags 2 and 1024, and their layout params are
                    // marked as having dirty insets; ignored holders are skipped.
                    viewHolder.addFlags(2)
                    viewHolder.addFlags(1024)
                    layoutParams = child.getLayoutParams() as ItemLayoutParams
                    layoutParams.insetsDirty = true
                }
            }
            ++i
        }
        val cache: ViewCache = recyclerView.y

        // Cached holders in range get flag 2 and are passed to recycleCached. The loop runs from
        // the last index down, so if recycling removes entry i, the entries not yet visited keep
        // their indices.
        i = cache.cachedHolders.size - 1
        while (i >= 0) {
            viewHolder = cache.cachedHolders[i] as Holder?
            if (viewHolder != null) {
                position = viewHolder.position
                if (position >= positionStart && position < positionEnd) {
                    viewHolder.addFlags(2)
                    cache.recycleCached(i)
                }
            }
            --i
        }
        // H0 is set after every call, even when no holder was in range.
        recyclerView.H0 = true
    }

    fun offsetPositionsForMove(from: Int, to: Int) {
        val recyclerView = delegate as RecyclerView
        val childCount = recyclerView.B.unfilteredChildCount()
        val start: Int
        val end: Int
        val inBetweenOffset: Int
        // Example, from 2 to 5: the range is 2..5, the holder at 2 moves by 3 to 5, and holders at
        // 3, 4 and 5 move by -1. From 5 to 2: the holder at 5 moves by -3 to 2, and holders at 2,
        // 3 and 4 move by +1. Attached holders are not checked for being ignored.
        if (from < to) {
            start = from
            end = to
            inBetweenOffset = -1
        } else {
            end = from
            start = to
            inBetweenOffset = 1
        }
        for (i in 0 until childCount) {
            val holder = RecyclerView.N(recyclerView.B.unfilteredChildAt(i))
            if (holder != null) {
                val position = holder.position
                if (position >= start && position <= end) {
                    if (RecyclerView.Z0) {
                        Log.d("RecyclerView", "offsetPositionRecordsForMove attached child $i holder $holder")
                    }
                    if (holder.position == from) {
                        holder.offsetPosition(to - from, false)
                    } else {
                        holder.offsetPosition(inBetweenOffset, false)
                    }
                    // Only attached moves set structureChanged; cached shifts leave it untouched.
                    recyclerView.D0.structureChanged = true
                }
            }
        }
        val cache: ViewCache = recyclerView.y
        val cached = cache.cachedHolders
        val size = cached.size
        for (i in 0 until size) {
            val holder = cached[i] as Holder?
            if (holder != null) {
                val position = holder.position
                if (position >= start && position <= end) {
                    if (position == from) {
                        holder.offsetPosition(to - from, false)
                    } else {
                        holder.offsetPosition(inBetweenOffset, false)
                    }
                    if (RecyclerView.Z0) {
                        Log.d("RecyclerView", "offsetPositionRecordsForMove cached child $i holder $holder")
                    }
                }
            }
        }
        recyclerView.requestLayout()
        recyclerView.G0 = true
    }

    /**
     * Emits 100 to close the scale used by onProgress. Then, if the emitter is not disposed, it
     * completes the observer, and the finally disposes the emitter even when onComplete throws.
     */
    override fun onFinished() {
        val emitter: EmitterSink =
            (delegate as EmitterSink)

        emitter.next(100)
        if (!emitter.isDisposed()) {
            try {
                emitter.observer.onComplete()
            } finally {
                DisposeHelper.dispose(emitter)
            }
        }
    }

    /**
     * Runs under the controller's lock, so uncaught exceptions are handled one at a time, and the
     * calling thread blocks until the handling task ends.
     */
    fun handleUncaughtException(settings: SettingsSource, thread: Thread, ex: Throwable) {
        val dh = delegate as CrashController
        synchronized(dh) {
            val message = "Handling uncaught exception \"$ex\" from thread ${thread.name}"
            // The message is built on every call but written only when the tag is loggable at
            // level 3.
            if (Log.isLoggable("FirebaseCrashlytics", 3)) {
                Log.d("FirebaseCrashlytics", message, null)
            }

            val timestamp = System.currentTimeMillis()

            val worker = dh.workerPool.common
            val handlingTask = UncaughtHandlingTask(dh, timestamp, ex, thread, settings)
            // The new task is chained onto the current tail and becomes the new tail while the
            // worker's lock is held, so two callers never chain onto the same tail.
            val task = synchronized(worker.lock) {
                val next = worker.tail.chain(worker.executor, CallableAdapter(handlingTask, 4))
                worker.tail = next
                next
            }
            // A timeout is logged as a settings fetch timeout, and any other failure is logged
            // with its exception. Neither is rethrown, so the method returns normally.
            try {
                TaskAwaiter.await(task)
            } catch (e: TimeoutException) {
                Log.e("FirebaseCrashlytics", "Cannot send reports. Timed out while fetching settings.", null)
            } catch (e: Exception) {
                Log.e("FirebaseCrashlytics", "Error handling uncaught exception", e)
            }
        }
    }

    @Throws(JSONException::class)
    fun parseSettings(json: JSONObject): Settings {
        // getInt throws JSONException when settings_version is missing or not a number, and the
        // method passes that on.
        val int = json.getInt("settings_version")

        // Only version 3 gets its own parser. Every other version logs an error and uses the
        // default transform, so unknown versions still yield settings.
        val transform: SettingsTransform = when (int) {
            3 -> {
                SettingsParser(18)
            }
            else -> {
                Log.e(
                    "FirebaseCrashlytics",
                    "Could not determine SettingsJsonTransform for settings version " + int
                            + ". Using default settings values.",
                    null
                )
                DefaultSettingsTransform()
            }
        }
        return transform.parse(delegate as TimeSource, json)
    }

    companion object {

        @JvmStatic
        fun generateRandomString(handler: PageChangeHandler): String {
            // The pool has 62 characters: digits, then upper-case and lower-case letters. Each of
            // the 16 characters is drawn independently with SecureRandom.
            val letters = ('A'..'Z') + ('a'..'z')
            val allowedCharPool: List<Char> = ('0'..'9') + letters
            val random = SecureRandom().asKotlinRandom()
            return ((1..16)
                .map { allowedCharPool.random(random) }
                .joinToString("", "", ""))
        }

        @JvmStatic
        fun authorizationRequest(
            handler: PageChangeHandler,
            loginHint: String?,
            loginDirectAction: String?,
            reuseCodeVerifier: Boolean?,
            multiFactor: Boolean?,
            defaults: Int
        ): Pair<String, String> {
            var str = loginHint
            var str2 = loginDirectAction
            var reuseVerifier = reuseCodeVerifier
            var multiFactorFlag = multiFactor
            // Each set bit of defaults replaces the matching argument with its default value.
            if ((defaults and 1) != 0) {
                str = null
            }
            if ((defaults and 2) != 0) {
                str2 = null
            }
            if ((defaults and 4) != 0) {
                reuseVerifier = false
            }
            if ((defaults and 8) != 0) {
                multiFactorFlag = null
            }
            // The nonce is its own 16-character draw, independent of the verifier.
            val nonce = generateRandomString(handler)
            val store = SessionLocator.current().store
            val str3: String
            // Reuse reads the stored verifier, and the !! throws if none was stored. A fresh
            // verifier is stored before hashing, so a later reuse call finds it.
            if (reuseVerifier == true) {
                str3 = store.getString(StoreKey.CODE_VERIFIER)!!
            } else {
                // Three draws give 48 characters, within the 43 to 128 a verifier allows.
                str3 = generateRandomString(handler) + generateRandomString(handler) +
                    generateRandomString(handler)
                store.putString(StoreKey.CODE_VERIFIER, str3)
            }

            // The challenge is the SHA-256 of the verifier's UTF-8 bytes in URL-safe Base64 with
            // padding removed. The 32 digest bytes encode to 44 characters ending in one '=', so
            // the challenge has 43 characters.
            val digest = MessageDigest.getInstance("SHA-256")
            val encodeToString: String = Base64.getEncoder()
                .encodeToString(digest.digest(str3.toByteArray()))

            val replace =
                encodeToString.replace("=", "").replace("+", "-").replace("/", "_")
            val config = handler.delegate as AuthConfig
            val buildRedirectUri = RedirectUris.redirectUri(config.baseUrl())

            val builder = Uri.Builder().encodedPath(
                config.baseUrl()
            ).appendEncodedPath("oauth/authorize")
                .appendQueryParameter("response_type", "code")
                .appendQueryParameter(
                    "client_id",
                    (AuthConfig.params
                        .get("applicationId") as String?) ?: (AuthConfig.params
                        .get(
                            "clientId"
                        ) as String?)
                        ?: ""
                )
                .appendQueryParameter("scope", "openid email profile")
                .appendQueryParameter("redirect_uri", buildRedirectUri)
                .appendQueryParameter("code_challenge", replace)
                .appendQueryParameter("code_challenge_method", "S256")
                .appendQueryParameter("nonce", nonce)
            // Exactly one of acr_values and prompt=login is added: a multi-factor value of true
            // adds the policy, while false or null forces the login prompt.
            if (multiFactorFlag == true) {
                builder.appendQueryParameter(
                    "acr_values",
                    "http://schemas.openid.net/pape/policies/2007/06/multi-factor"
                )
            } else {
                builder.appendQueryParameter("prompt", "login")
            }
            if (str != null) {
                builder.appendQueryParameter("login_hint", str)
            }
            // With a direct action, the URL is returned without the debug log. Both paths return
            // the URL paired with the verifier in use.
            if (str2 != null) {
                builder.appendQueryParameter("login_direct_action", str2)
                val url = builder.build().toString()
                return Pair(url, str3)
            }
            val url = builder.build().toString()
            Log.d("d", "Generated url: $url")
            return Pair(url, str3)
        }
    }
}
