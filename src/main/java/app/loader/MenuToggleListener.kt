/*
 * Implements many callback interfaces in one class. Its integer kind changes only test and
 * toString; every other method behaves the same for all kinds. Together they cover the device
 * clock, reporting errors that reached no handler, choosing between a local and a remote version,
 * and trimming long stack traces. The companion adds retry rules for media-loading errors and
 * small helpers.
 */
package app.loader

import android.content.Context
import android.os.SystemClock
import androidx.fragment.app.n1_2
import androidx.media3.common.ParserException
import androidx.media3.datasource.DataSourceException
import androidx.media3.datasource.HttpDataSource
import androidx.media3.exoplayer.upstream.Loader
import consumers.Consumer
import dialogs.DialogListener
import events.EventListener
import files.FileEntry
import app.dispatch2.ActionTask
import io.reactivex.rxjava3.exceptions.OnErrorNotImplementedException
import java.io.FileNotFoundException
import java.io.IOException
import java.util.Objects
import java.util.concurrent.ConcurrentHashMap
import loading.LoadEvent
import loading.RetryAction
import loading.RetryPolicy
import menus.ActionMenuListener
import modules.Probe
import modules.ProbeResult
import modules.ResultCallback
import output.Format
import output.ItemOwner
import output.NoOpItemOwner
import output.Output
import pickers.DatePickerCallback
import plugins.ErrorPlugins
import sinks.EventSink
import storage.StorageManager
import time.Clock

class MenuToggleListener(@JvmField val kind: Int) : Clock, ResultCallback, DialogListener, Consumer, Output,
    EventListener, EventSink, ActionMenuListener, DatePickerCallback {

    /**
     * This constructor gives kind 14, and the next one gives kind 19.
     */
    constructor(storageManager: StorageManager) : this(14) {
        ConcurrentHashMap<Any, Any>(3, 1.0f, 2)
    }

    constructor(task: ActionTask, manager: n1_2) : this(19)

    private fun ignore() {}

    private fun skip() {}

    override fun elapsedRealtime(): Long {
        // Returns the time since boot in milliseconds, counting deep sleep, so changes to the wall
        // clock do not affect it.
        return SystemClock.elapsedRealtime()
    }

    override fun accept(value: Any?) {
        // The value must be a Throwable or null, or the cast fails. It is wrapped in
        // OnErrorNotImplementedException and passed to ErrorPlugins, with a NullPointerException
        // as the cause when the value is null.
        val error = value as Throwable?
        ErrorPlugins.onError(
            OnErrorNotImplementedException(
                "The exception was not handled due to missing onError handler in the subscribe() method call. Further reading: https://github.com/ReactiveX/RxJava/wiki/Error-Handling | "
                        + error,
                error ?: NullPointerException()
            )
        )
    }

    // Selection is 0 when neither version is present, -1 when the local one is at least as new, else 1.
    override fun select(context: Context, id: String, probe: Probe): ProbeResult {
        val result = ProbeResult()
        result.localVersion = probe.getLocalVersion(context, id)
        var selection = 1
        val remote = probe.getRemoteVersion(context, id, true)
        result.remoteVersion = remote
        val local = result.localVersion
        if (local == 0 && remote == 0) {
            result.selection = 0
            return result
        }
        // Example: local 2 and remote 5 select 1, local 5 and remote 5 select -1, and local 0 with
        // remote 3 selects 1.
        if (local >= remote) {
            selection = -1
        }
        result.selection = selection
        return result
    }

    fun mapPriority(level: Int): Int {
        // Only level 7 maps to 6; every other level maps to 3.
        return if (level == 7) 6 else 3
    }

    override fun format(format: Format) {}

    // Keeps the first and the last 512 frames of an over-long stack trace.
    override fun trim(elements: Array<StackTraceElement>): Array<StackTraceElement> {
        if (elements.size <= 1024) {
            return elements
        }
        // Example: 2000 frames keep indexes 0 to 511 and 1488 to 1999. That fills all 1024 slots,
        // which is why the cast to a non-null array holds.
        val trimmed = arrayOfNulls<StackTraceElement>(1024)
        System.arraycopy(elements, 0, trimmed, 0, 512)
        System.arraycopy(elements, elements.size - 512, trimmed, 512, 512)
        @Suppress("UNCHECKED_CAST")
        return trimmed as Array<StackTraceElement>
    }

    override fun release() {}

    override fun finish() {
        this.kind
    }

    override fun createItemOwner(id: Int, type: Int): ItemOwner {
        return NoOpItemOwner()
    }

    override fun test(value: Any?): Boolean {
        // Kind 27 throws on every call, kind 28 rejects every value, and all other kinds accept
        // every value.
        return when (kind) {
            27 -> throw NullPointerException()
            28 -> false
            else -> true
        }
    }

    override fun toString(): String {
        return when (kind) {
            // Only kind 15 has its own text; every other kind uses the default object string.
            15 -> "EmptyAction"
            else -> super.toString()
        }
    }

    companion object {
        @JvmField
        var instance: MenuToggleListener? = null

        @JvmStatic
        fun isNotClassFile(file: FileEntry): Boolean {
            // Case is ignored, so a name ending in .CLASS counts as a class file and yields false.
            return !file.fileName().endsWith(".class", ignoreCase = true)
        }

        @JvmStatic
        fun getFallbackOptions(options: RetryPolicy, event: LoadEvent): RetryAction? {
            // Only an InvalidResponseCodeException whose code is one of the six listed values
            // yields an action. Option 1 is preferred over option 2 when both are available. Any
            // other error, or no available option, gives null.
            val error = event.error as IOException?
            if (error is HttpDataSource.InvalidResponseCodeException) {
                val code = error.z
                if (code == 403 || code == 404 || code == 410 || code == 416 || code == 500 || code == 503) {
                    if (options.isAvailable(1)) {
                        return RetryAction(1, 300000L)
                    }
                    if (options.isAvailable(2)) {
                        return RetryAction(2, 60000L)
                    }
                    return null
                }
            }
            return null
        }

        // Errors with reason 2008 anywhere in the cause chain are not retried.
        @JvmStatic
        fun getRetryDelayMs(event: LoadEvent): Long {
            // The four listed error types skip the walk through causes and get the same return
            // value as a chain that contains reason 2008.
            var error: Throwable? = event.error as IOException?
            if (error !is ParserException && error !is FileNotFoundException
                && error !is HttpDataSource.CleartextNotPermittedException
                && error !is Loader.UnexpectedLoaderException
            ) {
                while (true) {
                    if (error == null) {
                        // This line is reached when the whole cause chain is checked without a
                        // match. Error counts 1, 3 and 8 give 0, 2000 and 5000, the last one
                        // capped.
                        return Math.min((event.errorCount - 1) * 1000, 5000).toLong()
                    }
                    if (error is DataSourceException && error.w == 2008) {
                        break
                    }
                    error = error.cause
                }
            }
            return -9223372036854775807L
        }

        @JvmStatic
        fun asCharSequence(value: Any?): CharSequence {
            // A null value throws NullPointerException before any conversion, and anything that is
            // not a CharSequence is converted with toString.
            Objects.requireNonNull(value)
            return if (value is CharSequence) value else value.toString()
        }
    }
}
