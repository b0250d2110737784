/*
 * Keeps four untyped fields (lock, sink, timeout, latch) whose meaning depends on which
 * constructor or factory filled them. Each group of methods casts them to the types it needs, so a
 * method only works on an instance built for that role. Built by getInstance, lock guards a
 * main-looper Handler in sink that times PendingMessage objects: flush moves a message from latch
 * to timeout, and schedule, pause and resume manage its delayed Handler message. logExceptionEvent
 * installs a CountDownLatch in latch and waits until onAnalyticsEvent counts it down. Built from a
 * TextSpanTree, it answers lookups over sorted timestamps and builds whitespace-normalised
 * TextLine lists; other constructors serve class resolution, an HTTP callback and ViewPager2
 * accessibility actions.
 */
package app.analytics2

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.SpannableStringBuilder
import android.util.Log
import android.view.View
import androidx.viewpager2.widget.ViewPager2
import app.api.ApiRequest2
import app.list.DeferredTask
import d7.MessageCallback
import eh.LongArraySearch
import java.io.File
import java.io.IOException
import java.util.Collections
import java.util.TreeMap
import java.util.TreeSet
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import km.MemoizedFactory
import km.Resolver
import km.StorageManager
import kn.HttpCall
import kn.HttpCallback
import kn.HttpResponse
import oc.Logger2
import p8.AnalyticsBridge
import pc.AnalyticsListener
import pc.CrashListener
import q2.PageChangeHandler
import sk.ClassDescriptor
import sk.ClassRequest
import sk.DeferredProvider
import sk.ModuleDescriptor
import ug.TextLine
import ug.TextLineProvider
import ul.ClassId
import x0.ViewCompat2
import y0.AccessibilityAction
import yg.SpanStyle
import yg.TextSpanTree
import app.util.FileUtils
import com.brivolin.androidClassroom.MyApplication

class AnalyticsCrashHandler : AnalyticsListener, CrashListener, HttpCallback, TextLineProvider {

    companion object {
        @JvmField
        var instance: AnalyticsCrashHandler? = null

        /**
         * Creates the shared instance on the first call, giving it a fresh lock object and a
         * Handler on the main looper, and returns that same instance on later calls.
         */
        @JvmStatic
        fun getInstance(): AnalyticsCrashHandler {
            if (instance == null) {
                instance = AnalyticsCrashHandler().apply {
                    this.lock = Any()
                    this.sink = Handler(Looper.getMainLooper(), MessageCallback(this, 1))
                }
            }
            return instance!!
        }

        /**
         * A null bundle is replaced by Bundle.EMPTY, so absent keys yield null; the four values
         * are stored in order in lock, sink, timeout and latch, and a non-Int value under any key
         * fails the cast.
         */
        @JvmStatic
        fun fromCustomTabsBundle(bundleOrNull: Bundle?): AnalyticsCrashHandler {
            val bundle = bundleOrNull ?: Bundle.EMPTY
            val value = bundle["android.support.customtabs.extra.TOOLBAR_COLOR"] as Int?
            val value2 = bundle["android.support.customtabs.extra.SECONDARY_TOOLBAR_COLOR"] as Int?
            val value3 = bundle["androidx.browser.customtabs.extra.NAVIGATION_BAR_COLOR"] as Int?
            val value4 = bundle["androidx.browser.customtabs.extra.NAVIGATION_BAR_DIVIDER_COLOR"] as Int?
            return AnalyticsCrashHandler(value, value2, value3, value4)
        }
    }

    var lock: Any? = null
    var sink: Any? = null
    var timeout: Any? = null
    var latch: Any? = null

    constructor()

    constructor(
        lock: Any?,
        sink: Any?,
        timeout: Any?,
        latch: Any?,
    ) {
        this.lock = lock
        this.sink = sink
        this.timeout = timeout
        this.latch = latch
    }

    /**
     * storageManager must also be a MemoizedFactory or the cast fails; the two memoized functions
     * are built from DeferredProvider tags 0 and 1, and resolveClass invokes the one kept in
     * latch.
     */
    constructor(
        storageManager: StorageManager,
        module: ModuleDescriptor,
    ) {
        this.lock = storageManager
        this.sink = module
        timeout = (storageManager as MemoizedFactory).createMemoizedFunction(DeferredProvider(this, 0))
        latch = storageManager.createMemoizedFunction(DeferredProvider(this, 1))
    }

    /**
     * The timestamps go through a TreeSet, which sorts them and drops duplicates, so times {300,
     * 100, 300} give the array [100, 300]; findIndex, getValueAt and size all depend on this
     * ascending array in sink.
     */
    constructor(
        tree: TextSpanTree,
        textRanges: HashMap<String, *>,
        spanStyles: HashMap<String, SpanStyle>,
    ) {
        this.lock = tree
        this.latch = spanStyles
        this.timeout = Collections.unmodifiableMap(textRanges)

        val timestampSet = TreeSet<Long>()
        tree.collectTimes(timestampSet, false)

        val timestampArray = LongArray(timestampSet.size)
        var arrayIdx = 0
        for (ts in timestampSet) {
            timestampArray[arrayIdx++] = ts
        }
        sink = timestampArray
    }

    /**
     * Returns at once when no latch is installed, and only the event named _ae releases a waiting
     * logExceptionEvent.
     */
    override fun onAnalyticsEvent(bundle: Bundle?, name: String?) {
        val latchVal = latch as CountDownLatch? ?: return
        if ("_ae" == name) {
            latchVal.countDown()
        }
    }

    /**
     * A search result equal to the array length comes back as -1, so callers get -1 rather than an
     * index one past the end.
     */
    override fun findIndex(time: Long): Int {
        val array = sink as LongArray
        val result = LongArraySearch.binarySearchCeil(array, time, false, false)
        return if (result >= array.size) -1 else result
    }

    /**
     * Returns false when the referenced config is gone; otherwise it cancels this message's queued
     * Handler work and sends what=1, with event as arg1 and the config's target as obj, to
     * ActionMenuListener.handler.
     */
    fun postMessage(message: PendingMessage, event: Int): Boolean {
        val galleryConfig = message.callbackRef.get() as GalleryConfig?
        if (galleryConfig == null) {
            return false
        } else {
            (sink as Handler).removeCallbacksAndMessages(message)
            val mainHandler = ActionMenuListener.handler
            mainHandler.sendMessage(
                mainHandler.obtainMessage(
                    1,
                    event,
                    0,
                    galleryConfig.target
                )
            )
            return true
        }
    }

    /**
     * index must lie in 0 until size(); the values come from the ascending array built by the
     * TextSpanTree constructor.
     */
    override fun getValueAt(index: Int): Long {
        return (sink as LongArray)[index]
    }

    /**
     * The TreeMap keeps region ids sorted, so lines come out in id order; every builder is
     * normalised in place before being wrapped with its style's position and line.
     */
    override fun getTextLines(time: Long): List<TextLine> {
        val tree = lock as TextSpanTree
        val intermediate = TreeMap<String, SpannableStringBuilder>()
        tree.traverseText(time, false, tree.regionId, intermediate)

        tree.applyStyles(timeout as Map<*, *>, intermediate)

        val result = ArrayList<TextLine>()
        for (entry in intermediate.entries) {
            val id = entry.key
            val spanStyle = (latch as HashMap<String, SpanStyle?>)[id]
            val involvedSpannedString = entry.value as SpannableStringBuilder
            var length = involvedSpannedString.length

            // Collapse consecutive spaces into one
            var i = 0
            // Each run of spaces shrinks to one: for "a   b", i=1 finds j=4, count=2, delete(1, 3)
            // leaves "a b" and length goes from 5 to 3.
            while (i < length) {
                if (involvedSpannedString[i] == ' ') {
                    var j = i + 1
                    while (j < involvedSpannedString.length && involvedSpannedString[j] == ' ') {
                        j++
                    }
                    val count = j - (i + 1)

                    if (count > 0) {
                        involvedSpannedString.delete(i, i + count)
                        length -= count
                    }
                }
                i++
            }

            // Trim space at the beginning
            if (length > 0 && involvedSpannedString[0] == ' ') {
                involvedSpannedString.delete(0, 1)
                length--
            }

            // Remove spaces at the beginning of a line
            i = 0
            // After collapsing, at most one space can follow a newline, so one delete per position
            // is enough and length is kept in step with the builder.
            while (i < length - 1) {
                if (involvedSpannedString[i] == '\n' && involvedSpannedString[i + 1] == ' ') {
                    involvedSpannedString.delete(i + 1, i + 2)
                    length--
                }
                i++
            }

            // Trim space at the end
            if (length > 0 && involvedSpannedString[length - 1] == ' ') {
                involvedSpannedString.delete(length - 1, length)
                length--
            }

            // Remove spaces before a new line
            i = 0
            // After a delete the character at i is now the newline, so moving on with i++ skips
            // nothing.
            while (i < length - 1) {
                if (involvedSpannedString[i] == ' ' && involvedSpannedString[i + 1] == '\n') {
                    involvedSpannedString.delete(i, i + 1)
                    length--
                }
                i++
            }

            // Trim new line at the end
            if (length > 0 && involvedSpannedString[length - 1] == '\n') {
                // Only one trailing newline is removed; length is not updated because it is not
                // read again.
                involvedSpannedString.delete(length - 1, length)
            }

            // Every region id produced by the tree needs a SpanStyle in the latch map, because the
            // non-null assertion throws otherwise.
            result.add(TextLine(involvedSpannedString, spanStyle!!.position, spanStyle.line))
        }

        return result
    }

    /**
     * Invokes the memoized function stored in latch by the StorageManager constructor, so repeated
     * requests with an equal ClassRequest can be served from its cache.
     */
    fun resolveClass(classId: ClassId, typeParameters: List<Int>): ClassDescriptor {
        val classRequest = ClassRequest(classId, typeParameters)
        return (latch as Resolver).invoke(classRequest) as ClassDescriptor
    }

    override fun size(): Int {
        return (sink as LongArray).size
    }

    /**
     * Compares by identity, so an equal but distinct config does not count; a null config or no
     * current message gives false.
     */
    fun isCurrent(config: GalleryConfig?): Boolean {
        val pendingMessage = timeout as PendingMessage?
        return pendingMessage != null
                && config != null
                && pendingMessage.callbackRef.get() === config
    }

    /**
     * Under lock, marks only the current, unpaused message as paused and drops its queued Handler
     * messages so it no longer fires.
     */
    fun pause(config: GalleryConfig?) {
        synchronized(lock as Any) {
            if (isCurrent(config)) {
                val pendingMessageVal = timeout as PendingMessage
                if (!pendingMessageVal.paused) {
                    pendingMessageVal.paused = true
                    val handler = sink as Handler
                    handler.removeCallbacksAndMessages(pendingMessageVal)
                }
            }
        }
    }

    /**
     * The resumed message is rescheduled with its full duration, not with the time left when it
     * was paused.
     */
    fun resume(config: GalleryConfig?) {
        synchronized(lock as Any) {
            if (isCurrent(config)) {
                val pendingMessageVal = timeout as PendingMessage
                if (pendingMessageVal.paused) {
                    pendingMessageVal.paused = false
                    schedule(pendingMessageVal)
                }
            }
        }
    }

    /**
     * duration -2 is never posted, -1 waits 1500 ms, any other value at or below 0 waits 2750 ms,
     * and a positive value such as 4000 waits 4000 ms. Earlier messages for the same object are
     * removed first, so only one delayed what=0 message per PendingMessage stays queued.
     */
    fun schedule(message: PendingMessage) {
        var delay = message.duration
        if (delay == -2) {
            return
        } else {
            if (delay <= 0) {
                delay = if (delay == -1) 1500 else 2750
            }

            val handler = sink as Handler
            handler.removeCallbacksAndMessages(message)
            val msg = Message.obtain(handler, 0, message)
            handler.sendMessageDelayed(msg, delay.toLong())
        }
    }

    /**
     * Does nothing when latch is empty; if the promoted message's config is gone, timeout is
     * cleared again, so no current message is left.
     */
    fun flush() {
        val pendingMessage = latch as PendingMessage?
        if (pendingMessage != null) {
            timeout = pendingMessage
            latch = null
            val galleryConfig = pendingMessage.callbackRef.get() as GalleryConfig?
            if (galleryConfig != null) {
                val mainHandler = ActionMenuListener.handler
                mainHandler.sendMessage(mainHandler.obtainMessage(0, galleryConfig.target))
            } else {
                timeout = null
            }
        }
    }

    /**
     * Holds lock for the whole exchange, so concurrent callers run one after another. The latch is
     * installed before logging so that the _ae callback can release it, and it is cleared after
     * success, timeout or interruption alike. The wait unit is read from timeout, which must hold
     * a TimeUnit.
     */
    override fun logExceptionEvent(eventParams: Bundle?) {
        synchronized(lock as Any) {
            val logger = Logger2.instance
            logger.debug("Logging event _ae to Firebase Analytics with params $eventParams")
            latch = CountDownLatch(1)

            (sink as AnalyticsBridge).logEvent(eventParams)

            logger.debug("Awaiting app exception callback from Analytics...")
            // Wait up to 500 time units for the _ae callback
            try {
                val success = (latch as CountDownLatch).await(
                    500L, timeout as TimeUnit
                )
                if (success) {
                    logger.debug("App exception callback received from Analytics listener.")
                } else {
                    logger.warn(
                        "Timeout exceeded while awaiting app exception callback from Analytics listener.",
                        null
                    )
                }
            } catch (e: InterruptedException) {
                Log.e(
                    "FirebaseCrashlytics",
                    "Interrupted while awaiting app exception callback from Analytics listener.",
                    null
                )
            }
            latch = null
        }
    }

    override fun onFailure(
        call: HttpCall,
        e: IOException,
    ) {
        // Do nothing
    }

    /**
     * Needs lock to be a file path, sink and latch ApiRequest2 values and timeout a String; these
     * go with the response and the constant 3 into a DeferredTask posted on the main thread with
     * zero delay.
     */
    override fun onResponse(
        call: HttpCall,
        response: HttpResponse,
    ) {
        // The file at this path is handed to FileUtils.deleteFile before the response is passed on.
        val file = File(lock as String)
        FileUtils.deleteFile(file)

        // Hand the response over to a posted task
        MyApplication.postDelayedOnMain(
            DeferredTask(
                response,
                sink as ApiRequest2,
                timeout as String,
                latch as ApiRequest2,
                3
            ), 0L
        )
    }

    /**
     * Removes all four page actions first and adds back only the ones that can reach a
     * neighbouring page, so actions from an earlier state do not remain.
     */
    fun updateAccessibilityActions() {
        val viewPager2 = latch as ViewPager2

        // Remove all accessibility actions.
        ViewCompat2.removeAccessibilityAction(viewPager2, android.R.id.accessibilityActionPageLeft)
        ViewCompat2.notifyAccessibilityStateChanged(viewPager2, 0)
        ViewCompat2.removeAccessibilityAction(viewPager2, android.R.id.accessibilityActionPageRight)
        ViewCompat2.notifyAccessibilityStateChanged(viewPager2, 0)
        ViewCompat2.removeAccessibilityAction(viewPager2, android.R.id.accessibilityActionPageUp)
        ViewCompat2.notifyAccessibilityStateChanged(viewPager2, 0)
        ViewCompat2.removeAccessibilityAction(viewPager2, android.R.id.accessibilityActionPageDown)
        ViewCompat2.notifyAccessibilityStateChanged(viewPager2, 0)

        // Find the view pager's adapter.
        val adapter = viewPager2.adapter
        // With no adapter, no items, or userInputEnabled false, the pager keeps none of the page
        // actions.
        if (adapter == null) {
            return
        }
        val itemCount = adapter.a()
        if (itemCount == 0) {
            return
        }

        // Add accessibility actions, as appropriate.
        val userInputEnabled = viewPager2.N
        if (!userInputEnabled) {
            return
        }

        val orientation = viewPager2.orientation

        // Backward actions go to the AnalyticsBridge held in sink and forward actions to the
        // PageChangeHandler held in lock.
        val pageBackwardActionListener = sink as AnalyticsBridge  // back one page
        val pageForwardActionListener = lock as PageChangeHandler // forwards one page

        if (orientation == ViewPager2.ORIENTATION_HORIZONTAL) {
            // In a right-to-left layout the horizontal directions swap: forward becomes page left
            // and backward becomes page right.
            val isLayoutRtl = viewPager2.C.b.layoutDirection == View.LAYOUT_DIRECTION_RTL
            val actionPageBackward =
                if (isLayoutRtl) android.R.id.accessibilityActionPageRight else android.R.id.accessibilityActionPageLeft
            val actionPageForward =
                if (isLayoutRtl) android.R.id.accessibilityActionPageLeft else android.R.id.accessibilityActionPageRight
            // Forward is added only while viewPager2.z is below itemCount - 1 and backward only
            // while it is above 0; with 3 items and z = 2, only the backward action is added.
            if (viewPager2.z < itemCount - 1) {
                ViewCompat2.replaceAccessibilityAction(
                    viewPager2,
                    AccessibilityAction(actionPageForward),
                    pageForwardActionListener,
                )
            }
            if (viewPager2.z > 0) {
                ViewCompat2.replaceAccessibilityAction(
                    viewPager2,
                    AccessibilityAction(actionPageBackward),
                    pageBackwardActionListener,
                )
            }
        } else {
            // Vertical pagers map forward to page down and backward to page up, with no swap for
            // layout direction.
            if (viewPager2.z < itemCount - 1) {
                ViewCompat2.replaceAccessibilityAction(
                    viewPager2,
                    AccessibilityAction(android.R.id.accessibilityActionPageDown),
                    pageForwardActionListener,
                )
            }
            if (viewPager2.z > 0) {
                ViewCompat2.replaceAccessibilityAction(
                    viewPager2,
                    AccessibilityAction(android.R.id.accessibilityActionPageUp),
                    pageBackwardActionListener,
                )
            }
        }
    }
}
