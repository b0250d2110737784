/*
 * Bundles many unrelated callback roles into one class: the integer type chosen at construction
 * and the object held in target decide which role an instance plays. Each method casts target to
 * the type it needs, so calling a method meant for another role throws at that cast whenever
 * target holds a different kind of object. The media roles choose retry delays after failed loads,
 * install newly loaded streaming manifests, start clock-offset resolution on the first manifest,
 * and peek tag headers from an input. The UI roles apply window insets to a status guard view or a
 * coordinator layout, and handle login and milestone indicator responses for a popup or a
 * fragment. Other roles serialize analytics events for a registered receiver, register event
 * listeners with a fallback path, keep a four-entry sample history, and resume continuations.
 */
package app.bridge

import android.content.Intent
import android.graphics.Rect
import android.net.Uri
import android.os.BadParcelableException
import android.os.Build
import android.os.Bundle
import android.os.NetworkOnMainThreadException
import android.os.RemoteException
import android.text.TextUtils
import android.util.Log
import android.util.Pair
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.credentials.exceptions.ClearCredentialException
import androidx.media3.common.ParserException
import androidx.media3.datasource.DataSourceException
import androidx.media3.datasource.HttpDataSource
import androidx.media3.exoplayer.dash.DashManifestStaleException
import androidx.media3.exoplayer.upstream.Loader
import app.api.AppGlobal
import app.api.AppHelper
import b1.j_2
import c3.l
import c3.s
import com.google.android.gms.internal.measurement.i1
import com.google.android.gms.internal.measurement.z0_2
import com.brivolin.androidClassroom.R
import com.brivolin.androidClassroom.popup.LoginPopupView
import app.logging.k0_2
import ei.k
import guidance.GuidanceResource
import h2.v_2
import ii.f_2
import ii.n_2
import j.w_2
import java.io.EOFException
import java.io.FileNotFoundException
import java.io.IOException
import java.util.Collections
import java.util.Objects
import app.milestones.MilestoneIndicatorsFragment
import app.analytics.h4_2
import app.analytics.m1_2
import app.analytics.n4_2
import app.analytics.p2_2
import app.analytics.z_2
import o2.g_2
import org.json.JSONException
import org.json.JSONObject
import p.m_2
import p.v2_2
import p.w2_2
import rc.q_2
import s9.i_2
import services.ApiCallback
import go.MapUtils
import x0.e0_2
import x0.m0_2
import x0.o1_2
import x0.p_2

/**
 * Each implemented interface supplies one or more of the methods below. Only the int constructor,
 * i, onFail and onSuccess branch on type; every other method depends on target alone.
 */
class MilestoneCallback : ResultCallback, j_2, i_2<Any?, Any?>, ApiCallback<Any?>, p_2, me.b_2<Any?>,
    n_2<Any?, Any?>, f_2<Any?>, n4_2, l<c3.n_2>, m_2, g_2, pc.b_2, qc.a_2 {

    // Selects which of the callback behaviours this instance provides.
    val type: Int

    // The object the selected behaviour works on.
    var target: Any? = null

    /**
     * Leaves target null; c is the method here that later assigns it.
     */
    constructor(type: Int, flag: Boolean) {
        this.type = type
    }

    /**
     * The request kept in target is the one accept(client, taskSource) writes into the outgoing
     * parcel.
     */
    constructor(owner: ga.c_2, request: m9.e_2) {
        type = 6
        this.target = request
    }

    constructor(target: Any?, type: Int) {
        this.type = type
        this.target = target
    }

    /**
     * Keeps the source's H, not the source itself, so later changes to source.H are not seen here.
     */
    constructor(source: h4_2) {
        type = 19
        this.target = source.H
    }

    /**
     * registerListener casts registrar's target to the measurement SDK class, so registrar must
     * have been built around that object. This instance's target is set before the instance is
     * wrapped and handed over.
     */
    constructor(registrar: MilestoneCallback, receiver: g6.r_2) {
        type = 10
        this.target = receiver
        registrar.registerListener(ic.b_2(this, 1))
    }

    /**
     * The map is copied into a new HashMap before being made unmodifiable, so later changes to
     * builder.x do not reach this instance.
     */
    constructor(builder: w5.h_2) {
        type = 2
        target = Collections.unmodifiableMap(HashMap<Any?, Any?>(builder.x as HashMap<*, *>))
    }

    constructor(type: Int) {
        this.type = type
        // Type 5 gets the four-slot history used by pushSample and matchesTail, and type 25 gets
        // an insertion-ordered set. Every other type gets the h2.n_2 object whose array
        // parseId3Header fills ten bytes at a time.
        target = when (type) {
            // All slots start at 1, so pushSample(1, false) on a fresh history matches the newest
            // slot and shifts nothing.
            5 -> intArrayOf(1, 1, 1, 1)
            25 -> LinkedHashSet<Any?>()
            else -> h2.n_2(10)
        }
    }

    /**
     * Builds a binder around the task completion source, then writes the binder and the stored
     * request into the service's parcel and sends it with code 1. Parcel contents are positional,
     * so the binder must be written before the request for the receiving side to read them in that
     * order.
     */
    override fun accept(client: Any?, taskSource: Any?) {
        val gmsClient = client as ga.e_2
        val completionSource = taskSource as qa.g_2<Any?>
        val binder = ga.b_2(completionSource, 1)
        val service = gmsClient.t() as ga.n_2
        val request = target as m9.e_2
        val parcel = service.c()
        parcel.writeStrongBinder(binder)
        ga.i_2.c(parcel, request)
        service.d(parcel, 1)
    }

    override fun accept(value: Any?) {
        val throwable = value as Throwable
        ki.f_2.b(throwable, "error is null")
        // The throwable is wrapped into an error notification and forwarded to the consumer held
        // in target, so the consumer receives errors in the same channel as its values.
        val notification = k(vi.k.error(throwable))
        (target as f_2<Any?>).accept(notification)
    }

    /**
     * start, stop and setVolume all forward unchanged to the ResultCallback held in target.
     */
    override fun start() {
        (target as ResultCallback).start()
    }

    /**
     * Chooses what to do after a failed chunk load and reports the error with the outcome. Parser
     * errors, missing files, cleartext refusals, unexpected loader errors, and any error whose
     * cause chain holds a DataSourceException with w of 2008 keep the sentinel delay and get
     * c3.p_2.B. Every other error gets a retry after min((errorCount - 1) * 1000, 5000) ms.
     */
    override fun I(
        loadable: c3.n_2,
        elapsedRealtimeMs: Long,
        loadDurationMs: Long,
        error: IOException,
        errorCount: Int
    ): c3.j_2 {
        val chunk = loadable as s
        val player = target as o2.f_2
        val loadEventInfo = y2.h_2(loadDurationMs)
        // Sentinel meaning no retry delay was computed; it is compared again when the action is
        // chosen.
        var retryDelayMs = -9223372036854775807L
        if (error !is ParserException && error !is FileNotFoundException
            && error !is HttpDataSource.CleartextNotPermittedException
            && error !is Loader.UnexpectedLoaderException
        ) {
            var positionOutOfRange = false
            var cause: Throwable? = error
            // Walks the whole cause chain, so a matching DataSourceException nested several levels
            // deep still counts.
            while (cause != null) {
                if (cause is DataSourceException && cause.w == 2008) {
                    positionOutOfRange = true
                    break
                }
                cause = cause.cause
            }
            if (!positionOutOfRange) {
                // Worked numbers: errorCount 1 gives 0 ms, 3 gives 2000 ms, and 7 gives min(6000,
                // 5000) = 5000 ms, so the delay grows by a second per failure and is capped at
                // five seconds.
                retryDelayMs = Math.min((errorCount - 1) * 1000, 5000).toLong()
            }
        }
        val action: c3.j_2 = if (retryDelayMs == -9223372036854775807L) {
            c3.p_2.B
        } else {
            c3.j_2(0, retryDelayMs, false)
        }
        // The report is sent after the action is chosen, and the event listener receives the
        // negation of action.a() as its flag.
        val isCanceled = !action.a()
        player.M.r(loadEventInfo, chunk.y, error, isCanceled)
        return action
    }

    /**
     * Handles a finished manifest load: counts old periods that the new manifest drops, rejects
     * dynamic manifests that are out of sync or stale (retrying with a growing delay), stores the
     * accepted manifest and its timings, and on the first manifest starts resolving the clock
     * offset.
     */
    override fun X(loadable: c3.n_2, elapsedRealtimeMs: Long, loadDurationMs: Long) {
        val chunk = loadable as s
        val player = target as o2.f_2
        val loadEventInfo = y2.h_2(loadDurationMs)
        player.M.n(loadEventInfo, chunk.y)
        val manifest = chunk.B as p2.c_2
        val oldManifest = player.d0
        // With no previous manifest the count is 0, which later selects the first-load path.
        val oldPeriodCount = if (oldManifest == null) 0 else oldManifest.m.size
        val firstPeriodId = manifest.b(0).b
        var removedPeriodCount = 0
        // Counts leading old periods whose id is below the new manifest's first id. Example: old
        // ids 3, 4, 5 and a new first id of 5 give a count of 2, stopping at 5.
        while (removedPeriodCount < oldPeriodCount && player.d0.b(removedPeriodCount).b < firstPeriodId) {
            removedPeriodCount++
        }
        if (manifest.d) {
            var isUsable = false
            // Out of sync when more old periods survive than the new manifest holds. Example: 3
            // old periods with 1 removed leaves 2, which is more than a new list of 1.
            if (oldPeriodCount - removedPeriodCount > manifest.m.size) {
                h2.a_2.A("DashMediaSource", "Loaded out of sync manifest")
            } else {
                val j01 = player.j0
                // A j0 equal to the sentinel accepts any manifest; otherwise h * 1000 must exceed
                // j0. Example: with j0 of 4000, an h of 5 (5000) is accepted and an h of 3 (3000)
                // is stale.
                if (j01 == -9223372036854775807L || manifest.h * 1000L > j01) {
                    player.i0 = 0
                    isUsable = true
                } else {
                    h2.a_2.A(
                        "DashMediaSource",
                        "Loaded stale dynamic manifest: " + manifest.h + ", " + player.j0
                    )
                }
            }
            if (!isUsable) {
                // i0 is compared before it is incremented, and the delay uses the incremented
                // value. Example: i0 of 2 and a limit of 3 from I.e pass the check, make i0 3, and
                // wait min(2000, 5000) = 2000 ms.
                if (player.i0++ < player.I.e(chunk.y)) {
                    val minDelayMs = Math.min((player.i0 - 1) * 1000, 5000)
                    player.Z.postDelayed(com.brivolin.androidClassroom.R, minDelayMs.toLong())
                    return
                }
                // Once the retry limit is reached, the stale exception is stored in Y and the
                // manifest is not installed.
                player.Y = DashManifestStaleException()
                return
            }
        }
        player.d0 = manifest
        // ANDing means e0, once false, stays false even if a later manifest is dynamic.
        player.e0 = player.e0 and manifest.d
        // f0 is the moment the load started, recovered by subtracting its duration from the finish
        // time.
        player.f0 = elapsedRealtimeMs - loadDurationMs
        player.g0 = elapsedRealtimeMs
        // The lock on P guards b0. The identity check replaces b0 only if it is still the object
        // this load used, preferring the manifest's k and falling back to chunk.z.y when k is
        // null.
        synchronized(player.P) {
            if (chunk.x.a === player.b0) {
                val newUri = player.d0.k
                player.b0 = newUri ?: chunk.z.y
            }
        }
        // Clock-offset resolution only runs for the first manifest; later loads instead add the
        // dropped period count to k0 before calling y(true).
        if (oldPeriodCount == 0) {
            val currentManifest = player.d0
            if (currentManifest.d) {
                val utcTiming = currentManifest.i
                if (utcTiming != null) {
                    val scheme = utcTiming.x as String
                    // Direct schemes carry the time inline: h0 becomes the parsed value minus g0,
                    // the load finish time. A parse failure is logged and y(true) still runs, so a
                    // bad value does not stop playback setup.
                    if (v_2.a(scheme, "urn:mpeg:dash:utc:direct:2014")
                        || v_2.a(scheme, "urn:mpeg:dash:utc:direct:2012")
                    ) {
                        try {
                            player.h0 = v_2.K(utcTiming.y as String) - player.g0
                            player.y(true)
                        } catch (e: ParserException) {
                            h2.a_2.m("DashMediaSource", "Failed to resolve time offset.", e)
                            player.y(true)
                        }
                    } else if (v_2.a(scheme, "urn:mpeg:dash:utc:http-iso:2014")
                        || v_2.a(scheme, "urn:mpeg:dash:utc:http-iso:2012")
                    ) {
                        // The http-iso and http-xsdate branches differ only in the parser: each
                        // starts a separate load of the timing URI through W with the player
                        // callback and reports that load's start through M.u.
                        val isoParser = o2.e_2()
                        val timingLoadable = c3.s(player.V, Uri.parse(utcTiming.y as String), 5, isoParser)
                        val callback = g6.l(player, 27)
                        val startTimeMs = player.W.f(timingLoadable, callback, 1)
                        val timingEventInfo = y2.h_2(timingLoadable.w, timingLoadable.x, startTimeMs)
                        player.M.u(
                            timingEventInfo, timingLoadable.y, -1, null, 0, null,
                            -9223372036854775807L, -9223372036854775807L
                        )
                    } else if (v_2.a(scheme, "urn:mpeg:dash:utc:http-xsdate:2014")
                        || v_2.a(scheme, "urn:mpeg:dash:utc:http-xsdate:2012")
                    ) {
                        val xsDateParser = z_2(15)
                        val timingLoadable = c3.s(player.V, Uri.parse(utcTiming.y as String), 5, xsDateParser)
                        val callback = g6.l(player, 27)
                        val startTimeMs = player.W.f(timingLoadable, callback, 1)
                        val timingEventInfo = y2.h_2(timingLoadable.w, timingLoadable.x, startTimeMs)
                        player.M.u(
                            timingEventInfo, timingLoadable.y, -1, null, 0, null,
                            -9223372036854775807L, -9223372036854775807L
                        )
                    } else if (v_2.a(scheme, "urn:mpeg:dash:utc:ntp:2014")
                        || v_2.a(scheme, "urn:mpeg:dash:utc:ntp:2012")
                    ) {
                        // The ntp schemes, and a dynamic manifest with no timing element, both go
                        // through player.w() instead of a load.
                        player.w()
                    } else {
                        // An unknown scheme is logged as an error but y(true) still runs, so the
                        // manifest is used without an offset.
                        h2.a_2.m(
                            "DashMediaSource",
                            "Failed to resolve time offset.",
                            IOException("Unsupported UTC timing scheme")
                        )
                        player.y(true)
                    }
                } else {
                    player.w()
                }
            } else {
                player.y(true)
            }
        } else {
            player.k0 += removedPeriodCount
            player.y(true)
        }
    }

    /**
     * Turns an analytics event into a breadcrumb for the receiver registered through c. With no
     * receiver the event is dropped silently, and a JSONException from serialization is logged and
     * the event is dropped.
     */
    override fun a(bundle: Bundle, eventName: String?) {
        val handler = target as q_2?
        if (handler != null) {
            try {
                // The escaped dollar signs make the literal prefix $A$: in front of the JSON text.
                val message = "\$A\$:" + bundleToJson(bundle, eventName)
                val controller = handler.a
                // The timestamp is relative to controller.d. Example: d of 1000 and a current time
                // of 5000 give 4000.
                val timestamp = System.currentTimeMillis() - controller.d
                controller.o.a.a(rc.p_2(controller, timestamp, message, 0))
            } catch (e: JSONException) {
                Log.w(
                    "FirebaseCrashlytics",
                    "Unable to serialize Firebase Analytics event to breadcrumb.",
                    null
                )
            }
        }
    }

    override fun apply(o: Any?): Any? {
        // Class.cast returns null for a null argument and throws ClassCastException for an object
        // of another class.
        return (target as Class<*>).cast(o)
    }

    /**
     * b, d, j and u return 0, e returns its second argument, w and x return 1, l returns the same
     * sentinel used in I, and q returns true; none of them reads target.
     */
    override fun b(timeUs: Long): Long {
        return 0
    }

    override fun c(breadcrumbReceiver: q_2?) {
        // Storing the receiver here is what a reads later; passing null makes a drop every later
        // event.
        target = breadcrumbReceiver
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d("FirebaseCrashlytics", "Registered Firebase Analytics event receiver for breadcrumbs", null)
        }
    }

    override fun d(l: Long, l2: Long): Long {
        return 0
    }

    override fun e(l: Long, l2: Long): Long {
        return l2
    }

    override fun stop() {
        (target as ResultCallback).stop()
    }

    /**
     * Only an empty or null origin is accepted; any other origin throws before the service is
     * used. The bundle is then logged as an _err event with origin auto and the current time.
     */
    override fun f(origin: String?, eventName: String?, bundle: Bundle?) {
        val empty = TextUtils.isEmpty(origin)
        val service = target as p2_2
        if (!empty) {
            throw IllegalStateException("Unexpected call on client side")
        }
        service.U0("auto", "_err", bundle, true, true, System.currentTimeMillis())
    }

    // Compares the newest entries with the given pattern, ignoring the top four bits.
    fun matchesTail(pattern: IntArray): Boolean {
        // offset aligns the pattern with the newest end of the history. Example: a 4-slot history
        // and a 2-entry pattern compare history[2..3] with pattern[0..1]. A pattern longer than
        // the history makes offset negative and the first access throws, and an empty pattern
        // returns true.
        val history = target as IntArray
        val offset = history.size - pattern.size
        val length = history.size
        var equals = true
        for (i in offset until length) {
            // Masking with 0xfffffff keeps the low 28 bits on both sides, so flagged and unflagged
            // copies of the same value compare equal. The non-short-circuit and visits every slot.
            equals = equals and ((history[i] and 0xfffffff) == (0xfffffff and pattern[i - offset]))
        }
        return equals
    }

    override fun get(): Any {
        val dependency = (target as me.c_2).w as kd.b_2
        return je.l(dependency)
    }

    /**
     * Reads consecutive ten-byte tag headers from the input until end of input or a header whose
     * first value does not match the constant. It returns the decoded first tag, or null when none
     * is found.
     */
    @Throws(IOException::class)
    fun parseId3Header(input: f3.j_2, framePredicate: s3.g_2?): k0_2? {
        val buffer = target as h2.n_2
        var metadata: k0_2? = null
        var peekedBytes = 0
        while (true) {
            try {
                input.s(buffer.a, 0, 10, false)
            } catch (e: EOFException) {
                // Input shorter than ten bytes ends the loop at once, leaving metadata null and
                // peekedBytes 0.
                break
            }
            buffer.F(0)
            if (buffer.w() != 4801587) {
                break
            }
            buffer.G(3)
            val framesLength = buffer.t()
            // Each tag spans its ten header bytes plus framesLength. Example: framesLength 100
            // gives tagLength 110.
            val tagLength = framesLength + 10
            if (metadata == null) {
                val tagData = ByteArray(tagLength)
                // The header bytes are copied in front of the frames so the decoder receives the
                // whole tag.
                System.arraycopy(buffer.a, 0, tagData, 0, 10)
                input.s(tagData, 10, framesLength, false)
                metadata = s3.h_2(framePredicate).R(tagLength, tagData)
            } else {
                input.b(framesLength, false)
            }
            // Accumulates every tag's size. Example: two tags of 110 bytes each give 220, the
            // count passed to input.b after B is zeroed.
            peekedBytes += tagLength
        }
        input.B = 0
        input.b(peekedBytes, false)
        return metadata
    }

    /**
     * Type 11 moves a view's margins to fit the system insets, maintains the delegate's status
     * guard view, and may zero the top inset passed on. Every other type stores the insets on the
     * coordinator layout held in target.
     */
    override fun i(view: View, insets: o1_2): o1_2 {
        when (type) {
            11 -> {
                val originalTop = insets.d()
                val delegate = target as w_2
                var newTop = insets.d()
                val actionModeView = com.brivolin.androidClassroom.R
                var showStatusGuard: Boolean
                if (actionModeView != null && actionModeView.layoutParams is ViewGroup.MarginLayoutParams) {
                    val layoutParams = com.brivolin.androidClassroom.R.layoutParams as ViewGroup.MarginLayoutParams
                    var paramsChanged: Boolean
                    if (com.brivolin.androidClassroom.R.isShown) {
                        // Both rects are created once and reused on every later call.
                        if (delegate.y0 == null) {
                            delegate.y0 = Rect()
                            delegate.z0 = Rect()
                        }
                        val rect = delegate.y0
                        val rect2 = delegate.z0
                        rect.set(insets.b(), insets.d(), insets.c(), insets.a())
                        val subDecor = delegate.W
                        // From API 29 the platform helper is used; older versions look up
                        // computeFitSystemWindows by reflection. w2_2.a makes that lookup happen
                        // at most once per process, and a failed lookup leaves w2_2.b null so the
                        // invoke below is skipped.
                        if (Build.VERSION.SDK_INT >= 29) {
                            v2_2.a(subDecor, rect, rect2)
                        } else {
                            if (!w2_2.a) {
                                w2_2.a = true
                                try {
                                    w2_2.b = View::class.java.getDeclaredMethod(
                                        "computeFitSystemWindows",
                                        Rect::class.java,
                                        Rect::class.java
                                    )
                                    if (!w2_2.b.isAccessible) {
                                        w2_2.b.isAccessible = true
                                    }
                                } catch (e: NoSuchMethodException) {
                                    Log.d("ViewUtils", "Could not find method computeFitSystemWindows. Oh well.")
                                }
                            }
                            val method = w2_2.b
                            if (method != null) {
                                try {
                                    method.invoke(subDecor, rect, rect2)
                                } catch (e2: Exception) {
                                    Log.d("ViewUtils", "Could not invoke computeFitSystemWindows", e2)
                                }
                            }
                        }
                        val top = rect.top
                        val left = rect.left
                        val right = rect.right
                        val rootInsets = e0_2.a(delegate.W)
                        val systemLeft = if (rootInsets == null) 0 else rootInsets.b()
                        val systemRight = if (rootInsets == null) 0 else rootInsets.c()
                        // Margins are written only when they differ, and paramsChanged decides
                        // whether layoutParams is reassigned at the end, so unchanged insets cause
                        // no new layout.
                        if (layoutParams.topMargin == top && layoutParams.leftMargin == left
                            && layoutParams.rightMargin == right
                        ) {
                            paramsChanged = false
                        } else {
                            layoutParams.topMargin = top
                            layoutParams.leftMargin = left
                            layoutParams.rightMargin = right
                            paramsChanged = true
                        }
                        val context = delegate.G
                        // The guard view is created the first time the top inset is positive,
                        // starts at visibility 8 with the current top margin as its height, and is
                        // inset by the root view's system left and right insets. Later calls only
                        // resize it when one of those values changes.
                        if (top > 0 && delegate.Y == null) {
                            delegate.Y = View(context)
                            delegate.Y.visibility = 8
                            val params = FrameLayout.LayoutParams(-1, layoutParams.topMargin, 51)
                            params.leftMargin = systemLeft
                            params.rightMargin = systemRight
                            delegate.W.addView(delegate.Y, -1, params)
                        } else {
                            val view2 = delegate.Y
                            if (view2 != null) {
                                val guardParams = view2.layoutParams as ViewGroup.MarginLayoutParams
                                if (guardParams.height != layoutParams.topMargin
                                    || guardParams.leftMargin != systemLeft
                                    || guardParams.rightMargin != systemRight
                                ) {
                                    guardParams.height = layoutParams.topMargin
                                    guardParams.leftMargin = systemLeft
                                    guardParams.rightMargin = systemRight
                                    delegate.Y.layoutParams = guardParams
                                }
                            }
                        }
                        val statusGuard = delegate.Y
                        showStatusGuard = statusGuard != null
                        // The guard colour is picked from the light or regular resource depending
                        // on bit 0x2000 of the window's system UI visibility.
                        if (statusGuard != null && statusGuard.visibility != 0) {
                            val view3 = delegate.Y
                            view3.setBackgroundColor(
                                if ((view3.windowSystemUiVisibility and 0x2000) != 0) {
                                    context.getColor(i.c_2.abc_decor_view_status_guard_light)
                                } else {
                                    context.getColor(i.c_2.abc_decor_view_status_guard)
                                }
                            )
                        }
                        // Unless delegate.d0 is set, a shown guard consumes the top inset, so
                        // children receive a top of 0.
                        if (!delegate.d0 && showStatusGuard) {
                            newTop = 0
                        }
                    } else if (layoutParams.topMargin != 0) {
                        layoutParams.topMargin = 0
                        showStatusGuard = false
                        paramsChanged = true
                    } else {
                        showStatusGuard = false
                        paramsChanged = false
                    }
                    if (paramsChanged) {
                        com.brivolin.androidClassroom.R.layoutParams = layoutParams
                    }
                } else {
                    showStatusGuard = false
                }
                val view4 = delegate.Y
                if (view4 != null) {
                    // The guard's visibility always follows showStatusGuard, including when the
                    // margin view is missing.
                    view4.visibility = if (!showStatusGuard) 8 else 0
                }
                return m0_2.i(
                    view,
                    if (originalTop != newTop) insets.f(insets.b(), newTop, insets.c(), insets.a()) else insets
                )
            }
            else -> {
                val coordinatorLayout = target as CoordinatorLayout
                // Objects.equals treats a null stored value as different, so the first call always
                // stores the insets.
                if (!Objects.equals(coordinatorLayout.J, insets)) {
                    coordinatorLayout.J = insets
                    val z = insets.d() > 0
                    coordinatorLayout.K = z
                    // Drawing is turned off only when there is no top inset and no background.
                    coordinatorLayout.setWillNotDraw(!z && coordinatorLayout.background == null)
                    val impl = insets.a
                    if (!impl.m()) {
                        val childCount = coordinatorLayout.childCount
                        var index = 0
                        while (index < childCount) {
                            val child = coordinatorLayout.getChildAt(index)
                            if (child.fitsSystemWindows && (child.layoutParams as j0.e_2).a != null
                                && impl.m()
                            ) {
                                break
                            }
                            index++
                        }
                    }
                    // Layout is requested only when the insets actually changed.
                    coordinatorLayout.requestLayout()
                }
                return insets
            }
        }
    }

    override fun j(l: Long, l2: Long): Long {
        return 0
    }

    /**
     * Registers a listener with the measurement SDK held in target, wrapping it once and ignoring
     * duplicates. Direct registration is tried first when sdk.h is set; on failure, or when h is
     * null, the wrapper is passed to sdk.b instead.
     */
    fun registerListener(listener: ic.b_2) {
        val sdk = target as com.google.android.gms.internal.measurement.l1_2
        val listeners = sdk.e
        val wrapper: i1
        // The duplicate check and the add share one lock on the list, so two threads cannot add
        // the same listener; registration itself happens outside the lock.
        synchronized(listeners) {
            for (index in 0 until listeners.size) {
                if (listener == (listeners[index] as Pair<*, *>).first) {
                    Log.w(sdk.a, "OnEventListener already registered.")
                    return
                }
            }
            wrapper = i1(listener)
            listeners.add(Pair(listener, wrapper))
        }
        if (sdk.h != null) {
            try {
                sdk.h.registerOnMeasurementEventListener(wrapper)
                return
            } catch (e: Exception) {
                // Only the listed exception types fall back to sdk.b; any other exception is
                // rethrown.
                when (e) {
                    is RemoteException, is BadParcelableException, is IllegalArgumentException,
                    is IllegalStateException, is NetworkOnMainThreadException, is NullPointerException,
                    is SecurityException, is UnsupportedOperationException ->
                        Log.w(
                            sdk.a,
                            "Failed to register event listener on calling thread. Trying again on the dynamite thread."
                        )
                    else -> throw e
                }
            }
        }
        sdk.b(z0_2(sdk, wrapper, 3))
    }

    override fun l(l: Long, l2: Long): Long {
        return -9223372036854775807L
    }

    override fun m(j: Long): p2.j_2 {
        // The argument is not used; the stored target is returned for every value.
        return target as p2.j_2
    }

    override fun setVolume(f: Float) {
        (target as ResultCallback).setVolume(f)
    }

    override fun onFail(errorMessage: String) {
        // Type 9 shows the message on the milestone fragment only while it is attached. Every
        // other type treats target as the login popup and marks the password field as failed.
        when (type) {
            9 -> {
                val fragment = target as MilestoneIndicatorsFragment
                if (fragment.activity != null && fragment.isAdded) {
                    AppHelper.showMessage(fragment, errorMessage, 1000)
                }
            }
            else -> {
                val popup = target as LoginPopupView
                if (!popup.isFinishing) {
                    LoginPopupView.showLoginFailed(popup)
                    popup.txtPassword.isSelected = true
                }
            }
        }
    }

    override fun onResult(result: Any?) {
        val continuation = target as zm.g_2<Unit>
        // Both onResult and v check continuation.w() first, so a continuation for which it returns
        // false is not resumed.
        if (continuation.w()) {
            continuation.resumeWith(Result.success(Unit))
        }
    }

    /**
     * Type 9 fills the milestone fragment from a list of maps; every other type handles a login
     * response for the popup.
     */
    override fun onSuccess(result: Any?) {
        when (type) {
            9 -> {
                val list = result as List<Map<String, Any?>>?
                val fragment = target as MilestoneIndicatorsFragment
                if (fragment.activity != null && fragment.isAdded && list != null) {
                    // Works on a mutable copy. The first map with interactionTip is pulled out for
                    // the adapter, and the map with marcopolo_resources feeds the resource list.
                    fragment.indicatorList = list.toMutableList()
                    val interactionTip = fragment.indicatorList.firstOrNull { it.containsKey("interactionTip") }
                    fragment.indicatorList.remove(interactionTip)
                    val resourcesEntry = fragment.indicatorList.firstOrNull { it.containsKey("marcopolo_resources") }
                    val resources = MapUtils.getList("marcopolo_resources", resourcesEntry) ?: emptyList()
                    val guidanceResources = fragment.guidanceResources
                    // Resources are cleared on every response and refilled only when the context
                    // exists, the setting is active with milestones on, and the current room's
                    // marcoPoloStatus is 1; otherwise the resource list stays empty.
                    guidanceResources.clear()
                    val appGlobal = fragment.mAppGlobal
                    // The setting is read under AppGlobal.LOCK.
                    val marcoPoloSetting = synchronized(AppGlobal.LOCK) {
                        appGlobal.marcoPoloSetting
                    }
                    val roomModel = fragment.mAppGlobal.currentRoom()
                    if (fragment.context != null && marcoPoloSetting != null && marcoPoloSetting.isActive()
                        && marcoPoloSetting.isMilestoneOn() && roomModel != null && roomModel.marcoPoloStatus == 1
                    ) {
                        for (resource in resources) {
                            val title = MapUtils.getString(resource, "title", "")
                            val description = MapUtils.getString(resource, "description", "")
                            val thumbnail = MapUtils.getString(resource, "thumbnail", "")
                            val videoNormal = MapUtils.getString(resource, "videoNormal", "")
                            val flashCards = MapUtils.optString("flashCards", resource)
                            val lessonPlan = MapUtils.optString("lessonPlan", resource)
                            val printables = MapUtils.optString("printables", resource)
                            val resourceId = MapUtils.optString("resource_id", resource)
                            // Every resource gets the same section label taken from the string
                            // resource.
                            val string = fragment.requireContext().getString(R.string.strGuidanceResources)
                            guidanceResources.add(
                                GuidanceResource(
                                    string,
                                    title!!,
                                    description!!,
                                    thumbnail!!,
                                    videoNormal!!,
                                    flashCards,
                                    lessonPlan,
                                    printables,
                                    resourceId!!
                                )
                            )
                        }
                    }
                    // The resources map is removed whether or not resources were added, so it
                    // never appears as an indicator.
                    fragment.indicatorList.remove(resourcesEntry)
                    val adapter = fragment.adapter
                    val indicators = fragment.indicatorList
                    // The adapter receives a copy made with toList, then d() is called after tip,
                    // indicators and items are all set.
                    val resourceItems = guidanceResources.toList()
                    adapter.interactionTip = interactionTip
                    adapter.indicators = indicators
                    adapter.resourcesAdapter.setItems(resourceItems)
                    adapter.d()
                }
            }
            else -> {
                val response = result as Map<*, *>
                val popup = target as LoginPopupView
                if (!popup.isFinishing) {
                    val token = MapUtils.getString(response, "token", "")
                    // A blank token is handled the same way as onFail's login branch.
                    if (token!!.isBlank()) {
                        LoginPopupView.showLoginFailed(popup)
                        popup.txtPassword.isSelected = true
                    } else if (popup.loginMode == 2) {
                        val intent = Intent()
                        intent.putExtra("success", true)
                        popup.setResult(-1, intent)
                        popup.finish()
                    } else {
                        // The progress dialog is created once and reused; isProgressShown stops it
                        // being shown twice.
                        if (!popup.isProgressShown && !popup.isFinishing) {
                            val dialog = popup.progressDialog
                            if (dialog == null) {
                                popup.progressDialog = AppHelper.showProgressDialog(popup)
                            } else {
                                dialog.show()
                            }
                            popup.isProgressShown = true
                        }
                        popup.viewModel.loginWithToken(token, g6.e_2(popup, token, 12, false))
                    }
                }
            }
        }
    }

    // Records the value as the newest entry, with the top four bits set when flagged.
    fun pushSample(value: Int, trueIfKeyframe: Boolean) {
        // -268435456 sets the top four bits, the same bits matchesTail masks off, so value should
        // fit in the low 28 bits.
        val sample = value or if (trueIfKeyframe) -268435456 else 0
        val history = target as IntArray
        val oldNewest = history[3]
        // A sample equal to the newest one is ignored. Example: from [1,1,1,1], pushing 7 gives
        // [1,1,1,7], pushing 7 again changes nothing, and pushing 9 gives [1,1,7,9], dropping the
        // oldest slot.
        if (oldNewest == sample) {
            return
        }
        history[0] = history[1]
        history[1] = history[2]
        history[2] = oldNewest
        history[3] = sample
    }

    override fun q(): Boolean {
        return true
    }

    /**
     * Reads the versionCode of the named package, using flag 128, and passes only when it is at
     * least the threshold. A missing package manager or any exception during lookup is logged and
     * gives false.
     */
    fun isPlayStoreCompatible(): Boolean {
        val scion = target as m1_2
        val versionCode: Int
        try {
            val packageManager = z9.b_2.a(scion.w)
            if (packageManager == null) {
                val logger = scion.E
                m1_2.f(logger)
                logger.J.b("Failed to get PackageManager for Install Referrer Play Store compatibility check")
                return false
            }
            versionCode = packageManager.e(128, "com.android.vending").versionCode
        } catch (e: Exception) {
            val logger = scion.E
            m1_2.f(logger)
            logger.J.c(e, "Failed to retrieve Play Store version for Install Referrer")
            return false
        }
        return versionCode >= 80837300
    }

    override fun s(loadable: c3.n_2, elapsedRealtimeMs: Long, loadDurationMs: Long, released: Boolean) {
        // Forwards the chunk and its timings to the player's x; the released flag is not passed
        // on.
        val chunk = loadable as s
        (target as o2.f_2).x(chunk, elapsedRealtimeMs, loadDurationMs)
    }

    override fun u(): Long {
        return 0
    }

    override fun v(error: Any?) {
        // The error is resumed as a failure, so the waiting caller receives the exception.
        val exception = error as ClearCredentialException
        val continuation = target as zm.g_2<Unit>
        if (continuation.w()) {
            continuation.resumeWith(Result.failure(exception))
        }
    }

    override fun w(j: Long): Long {
        return 1
    }

    override fun x(l: Long, l2: Long): Long {
        return 1
    }

    companion object {
        /**
         * Produces {"name": eventName, "parameters": {...}} with one entry per bundle key.
         * org.json's put removes a key when the value is null, so a null eventName or a null
         * bundle value is left out. A non-finite number makes put throw JSONException, which a
         * catches.
         */
        @JvmStatic
        @Throws(JSONException::class)
        fun bundleToJson(bundle: Bundle, eventName: String?): String {
            val json = JSONObject()
            val paramsJson = JSONObject()
            for (key in bundle.keySet()) {
                paramsJson.put(key, bundle[key])
            }
            json.put("name", eventName)
            json.put("parameters", paramsJson)
            return json.toString()
        }
    }
}
