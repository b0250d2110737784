/*
 * Dispatcher is a multi-role adapter: each instance holds a numeric kind and an untyped payload,
 * and each interface method casts payload to the type its role needs, so a caller must build the
 * instance with the constructor that matches the methods it will call. A few methods branch on
 * kind to choose between two behaviours; the rest assume one payload type and throw
 * ClassCastException on a mismatch. Its roles include choosing property reference types,
 * forwarding scroll and menu events, reporting media load outcomes, parsing boxed cue data,
 * resuming continuations, a compare-and-set state update, and starting analytics sessions.
 */
package app.dispatch2

import android.app.ActivityManager
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.SystemClock
import android.text.TextUtils
import android.view.MenuItem
import androidx.appcompat.widget.ActionMenuView
import androidx.appcompat.widget.Toolbar
import androidx.core.widget.NestedScrollView
import androidx.credentials.exceptions.GetCredentialException
import androidx.fragment.app.c1_2
import androidx.work.impl.WorkDatabase_Impl
import cn.j0_2
import com.brivolin.androidClassroom.model.ChildShortInfo
import com.brivolin.droidsdk.model.ChildProfileResponse
import en.v_2
import fragments.ChildProfileFragment
import fragments.ItemListFragment
import h1.p0_2
import h1.w0_2
import h1.x0_2
import app.classroom.jobs.u3_2
import java.io.IOException
import java.io.StringWriter
import java.util.ArrayList
import java.util.Collections
import java.util.ConcurrentModificationException
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.NoWhenBranchMatchedException
import mk.b1_2
import mk.e1_2
import mk.f0_2
import mk.l0_2
import mk.n0
import mk.y0_2
import app.analytics.d1
import app.analytics.h1_2
import app.analytics.m1_2
import app.analytics.p2_2
import app.analytics.s3_2
import app.analytics.t0_2
import o.w_2
import sk.t_2
import sk.z_2
import util.MessageUtils
import vk.b0_2
import vk.h0_2
import vk.i0_2
import vk.q0_2
import vk.u_2
import vk.y_2

class Dispatcher : x0.h_2, ug.d_2, b1.j_2, c3.l, b9.b_2, u3_2, w_2, b4.g_2, me.b_2, ii.o_2, ii.b_2, sk.n_2, t_2, nl.n_2, o.j_2 {

    /**
     * Role selector set by every constructor; only methods with a when on kind read it: 5 versus
     * the rest in I, X and s, 7 versus the rest in get, and 10 versus the rest in onFail and
     * onSuccess.
     */
    @JvmField
    val kind: Int

    /**
     * Role target whose runtime type must match the cast in whichever method is called, for
     * example f0_2 for D and z, and NestedScrollView for E, R and W.
     */
    @JvmField
    var payload: Any? = null
    
    constructor(kind: Int) {
        this.kind = kind
        // Kind 14 gets a fresh h2.n_2, the type that l later casts the payload to; every other
        // kind gets the value j0_2.a returns for x0_2.b.
        when (kind) {
            14 -> this.payload = h2.n_2()
            else -> this.payload = j0_2.a(x0_2.b)
        }
    }
    
    /**
     * Stores whatever pair the caller gives, so the caller is responsible for matching payload
     * type and kind to the methods it will use.
     */
    constructor(payload: Any?, kind: Int) {
        this.kind = kind
        this.payload = payload
    }
    
    /**
     * The Boolean argument is not stored and payload starts null.
     */
    constructor(kind: Int, value: Boolean) {
        this.kind = kind
        this.payload = null
    }
    
    /**
     * Each of the size slots gets its own jj.a_2 built from the same factory; a size of 0 gives an
     * empty array.
     */
    constructor(size: Int, factory: jj.i_2) {
        val items = arrayOfNulls<jj.a_2>(size)
    
        for (i in 0 until size) {
            items[i] = jj.a_2(factory)
        }
    
        this.kind = 16
        this.payload = items
    }
    
    constructor(container: f0_2) {
        this.kind = 20
        this.payload = container
    }
    
    /**
     * The AtomicBoolean lets the flag be read and changed from several threads without extra
     * locking.
     */
    constructor(value: Boolean) {
        this.kind = 19
        this.payload = AtomicBoolean(value)
    }
    
    /**
     * unmodifiableList wraps rather than copies, so later changes to pipelines show through, while
     * readers such as f cannot change the list.
     */
    constructor(pipelines: ArrayList<Any?>) {
        this.kind = 2
        this.payload = Collections.unmodifiableList(pipelines)
    }
    
    constructor(database: WorkDatabase_Impl) {
        this.kind = 0
        this.payload = database
        g6.b_2(database, 3)
    }
    
    private fun ignoreLoad(eventListener: c3.n_2, windowIndex: Long, mediaPeriodId: Long, released: Boolean) {
    }
    
    /**
     * Builder-style methods like this one ignore their arguments and return the same instance, so
     * chained calls change nothing.
     */
    override fun A(): t_2 {
        return this
    }
    
    override fun B(value: z_2?): t_2 {
        return this
    }
    
    override fun C(owner: sk.f_2): t_2 {
        return this
    }
    
    /**
     * Counts how many of the descriptor's P and Q are non-null, which gives 0, 1 or 2, and
     * combines that count with the flag B to pick one of six mk types, each built on the f0_2
     * payload. Example: B true, P set and Q null give a count of 1 and an l0_2. Because the count
     * can only be 0, 1 or 2, one of the six branches returns before the throw.
     */
    override fun D(descriptor: h0_2, data: Any?): Any? {
        var errorCode = 0
    
        if (descriptor.P != null)
            errorCode++
    
        if (descriptor.Q != null)
            errorCode++
    
        val isVar = descriptor.B
        val host = this.payload as f0_2
    
        if (isVar) {
            if (errorCode == 0) {
                return mk.j0_2(host, descriptor)
            } else if (errorCode == 1) {
                return l0_2(host, descriptor)
            } else if (errorCode == 2) {
                return n0(host, descriptor)
            }
        } else {
            if (errorCode == 0) {
                return y0_2(host, descriptor)
            } else if (errorCode == 1) {
                return b1_2(host, descriptor)
            } else if (errorCode == 2) {
                return e1_2(host, descriptor)
            }
        }
    
        throw ek.a_2("Unsupported property: " + descriptor)
    }
    
    /**
     * A zero delta returns false without touching the view. Otherwise W first aborts the
     * scroller's running animation, and the delta is then truncated toward zero for j. For
     * example, 2.7f becomes 2 and -2.7f becomes -2.
     */
    override fun E(vDelta: Float): Boolean {
        if (vDelta != 0f) {
            this.W()
            (this.payload as NestedScrollView)
                .j(vDelta.toInt())
            return true
        }
    
        return false
    }
    
    /**
     * Visit methods like this one return null without reading their arguments; only G, n and t
     * produce a value, by delegating to z.
     */
    override fun F(h: vk.h_2?, data: Any?): Any? {
        return null
    }
    
    override fun G(i: i0_2?, data: Any?): Any? {
        return this.z(i, data)
    }
    
    override fun H(source: ul.b_2?, classId: ul.f_2?): nl.n_2? {
        return null
    }
    
    /**
     * Both branches log the same time-offset failure, call y(true) on the o2.f_2 host and return
     * c3.p_2.A. Kind 5 reaches the host through the x field of its o9.i_2 payload. Other kinds
     * hold the host directly and first report the error through host.M.r, using event info built
     * from mediaPeriodId.
     */
    override fun I(eventListener: c3.n_2,
            windowIndex: Long,
            mediaPeriodId: Long,
            error: IOException?,
            errorCode: Int): c3.j_2 {
        when (this.kind) {
            5 -> {
                val host = (this.payload as o9.i_2).x as o2.f_2
                h2.a_2.m("DashMediaSource", "Failed to resolve time offset.", error)
                host.y(true)
                return c3.p_2.A
            }
            else -> {
                val source = eventListener as c3.s
                val host = this.payload as o2.f_2
    
                val idSource = y2.h_2.b
                val taskId = source.w
                val uri: Uri? = source.z.y
                val eventInfo = y2.h_2(mediaPeriodId)
    
                host.M.r(eventInfo, source.y, error, true)
                h2.a_2.m("DashMediaSource", "Failed to resolve time offset.", error)
                host.y(true)
                return c3.p_2.A
            }
        }
    }
    
    override fun J(z: vk.z_2?, data: Any?): Any? {
        return null
    }
    
    override fun K(additionalAnnotations: tk.h_2): t_2 {
        return this
    }
    
    /**
     * Passes the opened menu to the window callback of the j.w_2 payload's H if a callback exists;
     * true is returned even when there is no callback.
     */
    override fun L(menu: o.l): Boolean {
        val parent = (this.payload as j.w_2).H
        val callback = parent.getCallback()
    
        if (callback != null) {
            callback.onMenuOpened(108, menu)
        }
    
        return true
    }
    
    override fun M(): t_2 {
        return this
    }
    
    override fun N(e: u_2?, data: Any?): Any? {
        return null
    }
    
    /**
     * Offers the item to each listener in the toolbar's list and stops at the first one that
     * consumes it. The copy-on-write list means listeners added or removed during the loop cannot
     * cause ConcurrentModificationException. If no listener consumes it, the toolbar's h0 handler
     * receives it. The method returns false only when the menu view has no V or the toolbar has no
     * h0.
     */
    override fun O(menu: o.l, menuItem: MenuItem): Boolean {
        val menuHost = (this.payload as ActionMenuView)
            .V
    
        if (menuHost != null) {
            val dispatchHelper = (menuHost as a.a_2).x as Toolbar
            val mainMenu = dispatchHelper.f0
            val listeners = mainMenu.y as CopyOnWriteArrayList<c1_2>
    
            for (listener in listeners) {
                if (listener.a.p(menuItem)) {
                    return true
                }
            }
    
            val altDispatcher = dispatchHelper.h0
    
            if (altDispatcher != null) {
                val contextWrapper = (altDispatcher as p0.e_2).x as pb.l
                val activityItem = contextWrapper.z as qa.i_2?
    
                if (activityItem != null) {
                    val delegate = activityItem.x as j.t_2
    
                    // The home item becomes a back press on the delegate's host; every other item
                    // goes to delegate.n.
                    if (menuItem.itemId == android.R.id.home) {
                        (((delegate.x as uh.b_2) as uh.a_2)
                            .onBackPressed())
                    } else {
                        delegate.n(menuItem)
                    }
                }
    
                return true
            }
        }
    
        return false
    }
    
    override fun P(b: b0_2?, data: Any?): Any? {
        return null
    }
    
    /**
     * Only the names "d1" and "d2" yield a handler, told apart by the index 0 or 1; any other name
     * gives null.
     */
    override fun Q(name: ul.f_2): nl.o_2? {
        return when (name.b()) {
            "d1" -> ol.c_2(this, 0)
            "d2" -> ol.c_2(this, 1)
            else -> null
        }
    }
    
    override fun R(): Float {
        return -(this.payload as NestedScrollView)
            .getVerticalScrollFactorCompat()
    }
    
    override fun S(): t_2 {
        return this
    }
    
    override fun T(): t_2 {
        return this
    }
    
    /**
     * Nothing happens when the ActionMenuView has no presenter in Q.
     */
    override fun U(menu: o.l?) {
        val host = payload as ActionMenuView
        val presenter = host.Q
    
        presenter?.U(menu)
    }
    
    override fun V(value: y_2?, data: Any?): Any? {
        return null
    }
    
    override fun W() {
        (payload as NestedScrollView)
            .z
            .abortAnimation()
    }
    
    /**
     * Kind 5 reads the shared flag d3.a_2.c while holding the d3.a_2.b lock. When the flag is
     * false, the host gets the same time-offset failure as in I, carried by an IOException that
     * wraps a ConcurrentModificationException; otherwise source.n() continues. Other kinds report
     * completion through host.M.n, store source.B minus windowIndex in host.h0 and call y(true).
     * Example: B of 5000 and windowIndex of 1200 store 3800.
     */
    override fun X(eventListener: c3.n_2, windowIndex: Long, mediaPeriodId: Long) {
        when (this.kind) {
            5 -> {
                val source = this.payload as o9.i_2
                // Reading under the same monitor that writers hold keeps the flag consistent with
                // those writes.
                val success: Boolean = synchronized(d3.a_2.b) {
                    d3.a_2.c
                }
    
                if (!success) {
                    val internal = ConcurrentModificationException()
                    val nativeInternal = IOException(internal)
    
                    val host = (source.x as o2.f_2)
                    h2.a_2.m("DashMediaSource", "Failed to resolve time offset.", nativeInternal)
                    host.y(true)
                } else {
                    source.n()
                }
    
                return
            }
            else -> {
                val source = eventListener as c3.s
                val host = this.payload as o2.f_2
    
                val idSource = y2.h_2.b
                val taskId = source.w
                val uri: Uri? = source.z.y
                val eventInfo = y2.h_2(mediaPeriodId)
    
                host.M.n(eventInfo, source.y)
                host.h0 = (source.B as Long) - windowIndex
                host.y(true)
                return
            }
        }
    }
    
    override fun Y(type: lm.w_2): t_2 {
        return this
    }
    
    override fun Z(): t_2 {
        return this
    }
    
    override fun a(): t_2 {
        return this
    }
    
    /**
     * Puts u into the map t under the key that the ii.n_2 payload computes from it; a later value
     * with the same key replaces the earlier one.
     */
    override fun accept(t: Any?, u: Any?) {
        (t as MutableMap<Any?, Any?>)
            .put((this.payload as ii.n_2)
                .apply(u), u)
    }
    
    /**
     * Any negative value gives 0 and any other value gives -1, so -5 gives 0 while 0 and 9 both
     * give -1.
     */
    override fun b(valueToFind: Long): Int {
        return if (valueToFind < 0) 0 else -1
    }
    
    override fun build(): sk.u_2 {
        return this.payload as nm.c_2
    }
    
    override fun c(menu: o.l, allMenusAreClosing: Boolean) {
        val presenter = this.payload as j.w_2
        presenter.o(menu)
    }
    
    /**
     * Passes the result of index == 0 to eh.a_2.d, then returns 0 for any index that gets past
     * that check.
     */
    override fun d(index: Int): Long {
        eh.a_2.d(index == 0)
        return 0L
    }
    
    override fun e(q: q0_2?, i: Any?): Any? {
        return null
    }
    
    /**
     * Every non-negative version returns the same payload list, so f(0) and f(7) agree; a negative
     * version gets an empty list.
     */
    override fun f(version: Long): List<*> {
        return if (version >= 0) this.payload as List<*> else Collections.emptyList<Any?>()
    }
    
    override fun g() {
    }
    
    /**
     * Kind 7 builds a g9.k from the context of its b9.c_2 payload, using the fixed name string and
     * version g9.k.z. Other kinds build their value from the application context of the me.c_2
     * payload.
     */
    override fun get(): Any? {
        when (this.kind) {
            7 -> {
                val context = (this.payload as b9.c_2).w as Context?
                val version: Int = g9.k.z
                return g9.k(version, context, "com.google.android.datatransport.events")
            }
            else -> {
                val appContext = (this.payload as me.c_2).w as Context
                return l1.e_2.a(w5.h_2(je.p_2.x), je.q_2(appContext, 0))
            }
        }
    }
    
    override fun h(): Int {
        return 1
    }
    
    /**
     * Copies recognised entries into the ol.e_2 payload by name after checking each value's type.
     * A value of the wrong type, an empty "xs" string or an unknown name leaves the host
     * unchanged. Example: name "xi" with value 3 sets c to 3, while "xi" with the string "3" does
     * nothing.
     */
    override fun i(name: ul.f_2, value: Any?) {
        val str = name.b()
        val isKeyName = "k" == str
        val host = this.payload as ol.e_2
    
        if (isKeyName) {
            if (value is Int) {
                host.g = ol.b_2.getById(value)
            }
    
        } else if ("mv" == str) {
            if (value is IntArray) {
                host.a = value
            }
    
        } else if ("xs" == str) {
            if (value is String && value.isNotEmpty()) {
                host.b = value
            }
    
        } else if ("xi" == str) {
            if (value is Int) {
                host.c = value
            }
    
        } else if ("pn" == str) {
            // a non-empty "pn" value is accepted but not stored
        }
    }
    
    override fun j(visibility: fl.p_2): t_2 {
        return this
    }
    
    override fun k(type: u_2?): t_2 {
        return this
    }
    
    /**
     * Reads the bytes from offset to offset + length as a run of boxes. Each box header is two
     * values read by g: a size that includes the 8 header bytes, and a type. Boxes whose type
     * matches the outer cue type are opened and their child boxes read; every other box is skipped
     * by advancing size - 8. Each matching outer box adds exactly one cue, and the whole list goes
     * to output once at the end.
     */
    override fun l(
            data: ByteArray?,
            offset: Int,
            length: Int,
            output: h2.c_2
    ) {
        val host = this.payload as h2.n_2
    
        // D receives the end index offset + length and F the start offset, which bounds the loop
        // below to this range.
        host.D(offset + length, data)
        host.F(offset)
    
        val cues = ArrayList<g2.b_2>()
    
        while (host.a() > 0) {
            // The flag passed with the message says whether at least 8 bytes remain for a box
            // header.
            h2.a_2.d("Incomplete Mp4Webvtt Top Level box header found.", host.a() >= 8)
    
            val cueBoxSize = host.g()
            val cueBoxType = host.g()
    
            if (cueBoxType == 1987343459) {
                // Child boxes are counted against the outer size minus its own 8-byte header.
                // Example: an outer size of 40 leaves 32; a child of size 20 then uses 8 bytes for
                // its header and 12 for its payload, leaving 12.
                var remainingCueBoxBytes = cueBoxSize - 8
                var vttCuePayloadText: CharSequence? = null
                var vttCueBuilder: g2.a_2? = null
    
                while (remainingCueBoxBytes > 0) {
                    h2.a_2.d("Incomplete vtt cue box header found.", remainingCueBoxBytes >= 8)
    
                    val boxSize = host.g()
                    val boxType = host.g()
                    val payloadLength = boxSize - 8
                    remainingCueBoxBytes -= 8
    
                    // The child payload is decoded straight from the backing array at the current
                    // position, then skipped with G so that the next header is read after it.
                    val boxPayload = String(host.a, host.b, payloadLength, yb.g_2.c)
                    host.G(payloadLength)
                    remainingCueBoxBytes -= payloadLength
    
                    // One child type is parsed into a j4.g_2 builder by j4.h_2.e. The other known
                    // type is trimmed of characters up to space and turned into text by j4.h_2.f.
                    // A later child of the same type replaces the earlier result.
                    if (boxType == 1937011815) {
                        val cueInfoBuilder = j4.g_2()
                        j4.h_2.e(boxPayload, cueInfoBuilder)
                        vttCueBuilder = cueInfoBuilder.a()
                    } else if (boxType == 1885436268) {
                        vttCuePayloadText = j4.h_2
                                .f(null, boxPayload.trim { it <= ' ' }, Collections.emptyList())
                    }
                }
    
                // When there is no text child, the cue text is empty rather than null.
                val cue = if (vttCuePayloadText == null) "" else vttCuePayloadText
    
                // Without a builder from a parsed child, a fresh j4.g_2 carries the text, and its
                // built result is built again with a() to obtain the cue.
                if (vttCueBuilder != null) {
                    vttCueBuilder.a = cue
                    cues.add(vttCueBuilder.a())
                } else {
                    val cueInfoBuilder = j4.g_2()
                    cueInfoBuilder.c = cue
                    cues.add(cueInfoBuilder.a()
                            .a())
                }
            } else {
                host.G(cueBoxSize - 8)
            }
        }
    
        output.accept(b4.a_2(cues, -9223372036854775807L, -9223372036854775807L))
    }
    
    override fun m(
            property: ul.f_2?,
            subVariables: ul.b_2?,
            parentVariable: ul.f_2?
    ) {
    }
    
    override fun n(value: vk.j0_2?, data: Any?): Any? {
        return this.z(value, data)
    }
    
    override fun o(value: List<*>?): t_2 {
        return this
    }
    
    /**
     * Kind 10 shows the message on the ChildProfileFragment without any check. Other kinds show it
     * on the ItemListFragment only while that fragment is added and still has an activity, so a
     * failure that arrives after it is gone is dropped.
     */
    override fun onFail(errorMessage: String?) {
        when (this.kind) {
            10 -> {
                val host = this.payload as ChildProfileFragment
                MessageUtils.showMessage(host, errorMessage, 1000)
            }
            
            else -> {
                val host = this.payload as ItemListFragment
    
                if (host.getActivity() != null && host.isAdded()) {
                    MessageUtils.showMessage(host, errorMessage, 1000)
                }    
            }
        }
    }
    
    /**
     * Resumes the zm.g_2 continuation only when its w() check passes; otherwise the result is
     * discarded.
     */
    override fun onResult(result: Any?) {
        val castedResult = (result as b1.v_2)
        val continuation = (this.payload as zm.g_2)
    
        if (continuation.w()) {
            continuation.resumeWith(castedResult)
        }
    }
    
    /**
     * Kind 10 acts only while the fragment is attached: it converts the response to ChildShortInfo
     * for the fragment's childId, refreshes the parent screen and then calls onProfileLoaded.
     * Other kinds treat the result as a list and, when it is non-null, give the same list to both
     * the fragment and its adapter before calling d() on the adapter.
     */
    override fun onSuccess(result: Any?) {
        when (this.kind) {
            10 -> {
                val response = result as ChildProfileResponse
                val host = this.payload as ChildProfileFragment
    
                if (host.getActivity() != null && host.isAdded()) {
                    val childId = host.childId
                    host.profileData = ChildShortInfo.Companion.fromProfile(childId, (response as ChildProfileResponse))
    
                    host.UpdateParentScreen()
                    host.onProfileLoaded()
                }
            }
            else -> {
                val items = result
                    as List<*>?
    
                if (items != null) {
                    val host = this.payload as ItemListFragment
                    host.items = items
    
                    val adapter = host.adapter
    
                    adapter.items = items
                    adapter.d()
                }
            }
        }
    }
    
    override fun p(name: ul.f_2): t_2 {
        return this
    }
    
    override fun q(
            property: ul.f_2?,
            value: zl.f_2?
    ) {
    }
    
    override fun r(kind: sk.c_2): t_2 {
        return this
    }
    
    /**
     * Kind 5 ignores this callback; other kinds pass the source and both longs on to x of the
     * o2.f_2 host.
     */
    override fun s(
            eventListener: c3.n_2,
            windowIndex: Long,
            mediaPeriodId: Long,
            canceled: Boolean
    ) {
        when (this.kind) {
            5 -> {
                // do nothing
            }
            
            else -> {
                val source = eventListener as c3.s
                val host = this.payload as o2.f_2
    
                host.x(source, windowIndex, mediaPeriodId)
            }
        }
    }
    
    override fun t(value: vk.i_2?, data: Any?): Any? {
        return this.z(value, data)
    }
    
    override fun test(value: Any?): Boolean {
        return ki.f_2.a(value, this.payload)
    }
    
    override fun u(w: vk.w_2?, data: Any?): Any? {
        return null
    }
    
    /**
     * Works like onResult for failures: x5.b0_2.p wraps the GetCredentialException before the
     * continuation is resumed, and nothing happens if the w() check fails.
     */
    override fun v(error: Any?) {
        val castedError = (error as GetCredentialException)
        val continuation = (this.payload as zm.g_2)
    
        if (continuation.w()) {
            continuation.resumeWith(x5.b0_2.p(castedError))
        }
    }
    
    override fun w(): t_2 {
        return this
    }
    
    override fun y(e: vk.f_2?, data: Any?): Any? {
        return null
    }
    
    /**
     * Wraps the value in an mk.h0_2 bound to the f0_2 payload; G, n and t all route here.
     */
    override fun z(value: sk.u_2?, data: Any?): Any? {
        return mk.h0_2(this.payload as f0_2, value)
    }
    
    /**
     * Writes value through a gd.e_2 set up from the four settings of the gd.d_2 payload and
     * returns whatever reached the buffer. An IOException is swallowed, so the returned text can
     * be partial or empty.
     */
    fun toJson(value: Any?): String {
        val buffer = StringWriter()
    
        try {
            val config = this.payload as gd.d_2
            val jsonWriter = gd.e_2(buffer, config.a, config.b, config.c, config.d)
            jsonWriter.h(value)
            jsonWriter.j()
            jsonWriter.b.flush()
        } catch (ignore: IOException) {
            //ignore error
        }
    
        return buffer.toString()
    }
    
    fun currentState(): w0_2 {
        val host = this.payload as cn.n0
        return host.h() as w0_2
    }
    
    /**
     * Logs the error, then posts an n2.g_2 task carrying the error and code 3 to the Handler in
     * the parent's x field, so the report runs on that handler's thread. If there is no Handler,
     * nothing is posted.
     */
    fun onAudioSinkError(error: Exception) {
        h2.a_2.m("MediaCodecAudioRenderer", "Audio sink error", error)
        
        val host = this.payload as n2.b0_2
        val parent = host.b1
        val eventDispatcher = parent.x as Handler?
        if (eventDispatcher == null){
            return;
        }
        val mediaCodecAdapterEventDispatcher: n2.g_2 = n2.g_2(parent, error, 3)
        eventDispatcher.post(mediaCodecAdapterEventDispatcher)
    }
    
    /**
     * Compare-and-set loop: it reads the state, computes a replacement and retries whenever host.i
     * reports that the state changed in between. A p0_2 or x0_2.b is replaced by newState. An
     * h1.b_2 is replaced only if newState.a is larger than its a. An h1.n0 is kept, and any other
     * type throws NoWhenBranchMatchedException. Example: a stored a of 4 is replaced by a new a of
     * 7 but kept against a new a of 4.
     */
    fun updateState(newState: w0_2) {
        var oldState: Any?
        var updatedState: Any?
    
        do {
            val host = this.payload as cn.n0
            oldState = host.h()
            var original: Any? = oldState
            
            if (original !is p0_2) {
                if (original == x0_2.b) {
                    updatedState = newState
                } else if (original is h1.b_2) {
                    val oldAquired = (original as h1.b_2).a
    
                    if (newState.a > oldAquired) {
                        updatedState = newState
                    } else {
                        updatedState = original
                    }
    
                } else {
                    if (original !is h1.n0) {
                        throw NoWhenBranchMatchedException()
                    }
    
                    updatedState = original
                }
            } else {
                updatedState = newState
            }

            // null values are stored as the flow's null marker
            val nullSymbol: v_2 = dn.b_2.b
        } while (!host.i(oldState ?: nullSymbol, updatedState ?: nullSymbol))
    }
    
    fun startSessionIfForeground() {
        val app = this.payload as s3_2
        app.K0()
    
        val appMeasurement = app.w as m1_2
        val analyticsConfigurationDatabase = appMeasurement.D
        m1_2.d(analyticsConfigurationDatabase)
    
        if ((analyticsConfigurationDatabase as d1)
                .T0(System.currentTimeMillis())) {
            val analyticsSettingsStorage = appMeasurement.D
            m1_2.d(analyticsSettingsStorage)
            analyticsSettingsStorage
                .I
                .a(true)
    
            // getMyMemoryState fills the passed RunningAppProcessInfo with the calling process's
            // state, including its importance.
            val packageImportance = ActivityManager.RunningAppProcessInfo()
            ActivityManager.getMyMemoryState(packageImportance)
    
            if (packageImportance.importance == 100) {
                val logsConfigurationDatabase = appMeasurement.E
                m1_2.f(logsConfigurationDatabase)
                logsConfigurationDatabase
                    .J
                    .b("Detected application was in foreground")
    
                startSession(System.currentTimeMillis())
            }
        }
    }
    
    /**
     * idx is shifted down by one before matching. Values 0, 1, 3 and 4 map to channels of logger
     * E, and 2 or anything else falls to H. For 1 and 4 the flags choose one of three channels,
     * and logPrimaryStore takes precedence over logSecondaryStore. Example: idx 2 with both flags
     * false gives channel D.
     */
    fun logMessage(idx: Int, source: String, args: List<Any?>, logPrimaryStore: Boolean, logSecondaryStore: Boolean) {
        val host = this.payload as h1_2
        val loggers: t0_2 = when (idx - 1) {
            0 -> {
                val logger = (host.w as m1_2)
                    .E
                m1_2.f(logger)
                logger.I
            }
    
            1 -> {
                val logger = (host.w as m1_2)
                    .E
                m1_2.f(logger)
                if (logPrimaryStore) {
                    logger.C
                } else if (!logSecondaryStore) {
                    logger.D
                } else {
                    logger.B
                }
            }
    
            3 -> {
                val logger = (host.w as m1_2)
                    .E
                m1_2.f(logger)
                logger.J
            }
    
            4 -> {
                val logger = (host.w as m1_2)
                    .E
                m1_2.f(logger)
                if (logPrimaryStore) {
                    logger.F
                } else if (!logSecondaryStore) {
                    logger.G
                } else {
                    logger.E
                }
            }
            else -> {
                val logger = (host.w as m1_2).E
                m1_2.f(logger)
                logger.H
            }
        }
    
        // One to three arguments are passed through to the matching overload; zero or more than
        // three log only source.
        when (args.size) {
            1 -> loggers.c(args[0], source)
            2 -> loggers.d(args[0], args[1], source)
            // Unlike the one- and two-argument overloads, the three-argument overload takes source
            // first.
            3 -> loggers.e(source, args[0], args[1], args[2])
            else -> loggers.b(source)
        }
    }
    
    fun updateSession(resumed: Boolean, ms: Long) {
        val host = this.payload as s3_2
        host.K0()
        host.O0()
    
        val appMeasurement = host.w as m1_2
        val analyticsConfigurationDatabase = appMeasurement.D
        m1_2.d(analyticsConfigurationDatabase)
    
        if ((analyticsConfigurationDatabase as d1)
                .T0(ms)) {
            m1_2.d(analyticsConfigurationDatabase)
            analyticsConfigurationDatabase.I.a(true)
            appMeasurement.i().S0()
        }
    
        m1_2.d(analyticsConfigurationDatabase)
        analyticsConfigurationDatabase
            .M
            .g(ms)
    
        if (analyticsConfigurationDatabase.I.b()) {
            startSession(ms)
        }
    }
    
    fun startSession(timestampMs: Long) {
        val host = this.payload as s3_2
        host.K0()
    
        val appMeasurement = host.w as m1_2
        if (!appMeasurement.a()) {
            return
        }
    
        val analyticsConfigurationDatabase = appMeasurement.D
        m1_2.d(analyticsConfigurationDatabase)
        analyticsConfigurationDatabase
            .M
            .g(timestampMs)
    
        val sessionDataConfigurationDatabase = appMeasurement.E
        m1_2.f(sessionDataConfigurationDatabase)
        sessionDataConfigurationDatabase
            .J
            .c(SystemClock.elapsedRealtime(), "Session started, time")
    
        // Integer division drops the millisecond part, so 12345678 ms gives a session id of 12345.
        val miliseconds = timestampMs / 1000L
        val sessionId = miliseconds
    
        val ms = appMeasurement.L as p2_2
        m1_2.e(ms)
        ms.f1(timestampMs, sessionId, "auto", "_sid")
    
        m1_2.d(analyticsConfigurationDatabase)
        analyticsConfigurationDatabase
            .N
            .g(sessionId)
    
        analyticsConfigurationDatabase
            .I
            .a(false)
    
        val bundle = Bundle()
        bundle.putLong("_sid", sessionId)
    
        m1_2.e(ms)
        ms.W0(timestampMs, bundle, "auto", "_s")
    
        val currentConfig = analyticsConfigurationDatabase.S.m()
    
        // TextUtils.isEmpty treats both null and "" as empty, so neither one sends the "_ssr"
        // event.
        if (!TextUtils.isEmpty(currentConfig)) {
            val configBundle = Bundle()
            configBundle.putString("_ffr", currentConfig)
    
            m1_2.e(ms)
            ms.W0(timestampMs, configBundle, "auto", "_ssr")
        }
    }
}
