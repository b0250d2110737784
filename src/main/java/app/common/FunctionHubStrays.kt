/*
 * Gathers unrelated interface implementations in one class; the constructor argument mode picks
 * the behaviour of the only members that read it, accept and toString. Most other overrides return
 * a fixed value (null, 0, SOURCE, the input unchanged) or do nothing, and the rest forward each
 * call to one library call. Instances keep no state beyond mode, so the members may be called in
 * any order; initClock alone touches shared state, the static fields of ClockSync. sampleData,
 * encode and toModel carry the real logic, each working only on its arguments.
 */
package app.common

/*
 * Library internals (RxJava's error consumer, ExoPlayer data sources and extractors, a GIF
 * encoder, a clock, Firebase registrar glue, Frontegg's state mapping) that the first commit
 * merged into app.common.FunctionHub as instance members. No app code constructs FunctionHub;
 * the app uses only its companion members (showSnackbar, toDate), which stay in FunctionHub.kt.
 * Kept out of the build.
 */

import runner.DatabaseCallback
import app.list.ActionClickListener2
import android.content.Context
import android.net.Uri
import android.support.v4.media.session.RxJavaPlugins
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import ba.ResourceHelper
import ba.UriProvider
import c3.ByteReader
import cg.Metadata
import com.frontegg.android.models.User
import com.google.firebase.analytics.connector.internal.AnalyticsConnectorRegistrar
import com.brivolin.androidClassroom.R
import com.brivolin.androidClassroom.uicomponent.MarcoSnackBarView
import com.brivolin.exoplayer2.upstream.AssetDataSource
import com.brivolin.exoplayer2.upstream.ContentDataSource
import com.brivolin.exoplayer2.upstream.FileDataSource
import com.brivolin.exoplayer2.upstream.HttpDataSource
import d3.ClockSync
import d7.GifContainer
import d7.GifState
import dh.ConfigHolder
import dh.LengthProvider
import dh.LengthSource
import eh.Target
import f3.ClockInitializer
import f7.Handle
import f7.Lifecycle
import f7.SampleSink
import g5.Player
import g5.PlayerConfig
import g5.PlayerFactory
import gg.InputBuffer
import gg.StreamReader
import h5.DefaultPlayer
import hh.Registry
import ii.Adjuster
import io.reactivex.exceptions.OnErrorNotImplementedException
import java.io.EOFException
import java.io.File
import java.io.IOException
import java.util.Date
import marco.SnackbarHolder
import lc.TimestampConverter
import m7.GifWriter
import q6.EncodeOptions
import q6.EncodeStrategy
import q6.ResourceEncoder
import s6.Resource
import t8.Wrapper
import tn.ViewSizeUtils
import u8.DialogListener
import app.classroom.util.FronteggStatus

class FunctionHubStrays(val mode: Int) :
    UriProvider,
    DialogListener,
    ByteReader,
    ResourceEncoder,
    ClockInitializer,
    SampleSink,
    Lifecycle,
    StreamReader,
    PlayerFactory,
    LengthProvider,
    TimestampConverter,
    Adjuster {

    /**
     * An instance built from a ConfigHolder always gets mode 24, which accept and toString treat
     * like any mode other than 28 and 16; the holder itself is not kept.
     */
    constructor(configHolder: ConfigHolder) : this(24)

    private fun ignore(userRepository: Any?) {
    }

    override fun getUri(): Uri? = null

    /**
     * With mode 28 the value is dropped. Any other mode casts it to Throwable, so a value of
     * another type throws ClassCastException. It then hands RxJavaPlugins an
     * OnErrorNotImplementedException wrapping it, with a NullPointerException as the cause when
     * the value is null.
     */
    override fun accept(value: Any?) {
        when (mode) {
            28 -> {
            }
            else -> {
                val error = value as Throwable?
                RxJavaPlugins.onError(
                    OnErrorNotImplementedException(
                        "The exception was not handled due to missing onError handler in the subscribe() method call. Further reading: https://github.com/ReactiveX/RxJava/wiki/Error-Handling | " + error,
                        error ?: NullPointerException()
                    )
                )
            }
        }
    }

    /**
     * Builds a DefaultPlayer from the config's fields; context, url and listener must hold a
     * Context, a String and a DatabaseCallback, or the casts throw ClassCastException.
     */
    override fun createPlayer(playerConfig: PlayerConfig): Player {
        return DefaultPlayer(
            playerConfig.context as Context,
            playerConfig.url as String,
            playerConfig.listener as DatabaseCallback,
            playerConfig.initialPosition,
            playerConfig.playWhenReady
        )
    }

    /**
     * A zero-length request returns 0 and any other request returns -1 for end of input, so no
     * bytes are ever copied into buffer.
     */
    override fun read(buffer: ByteArray, offset: Int, length: Int): Int {
            if (length == 0) return 0
            return -1
        }

    override fun close() {
    }

    @Throws(IOException::class)
    override fun initClock() {
        // Double-checked start: the outer SYSTEM_CLOCK_MILLIS lock serialises callers and the
        // inner LISTENER lock guards the flag and start time, so the clock is read and stored once
        // and later calls return at the check.
        synchronized(ClockSync.SYSTEM_CLOCK_MILLIS) {
            synchronized(ClockSync.LISTENER) {
                if (ClockSync.isInitialized) return
            }
            // The LISTENER lock is not held while nowMillis2 runs; it is taken again only to
            // publish the time and the flag together.
            val now = ClockSync.nowMillis2()
            synchronized(ClockSync.LISTENER) {
                ClockSync.initialTime = now
                ClockSync.isInitialized = true
            }
        }
    }

    override fun onReady(handle: Handle) {
    }

    override fun getStrategy(options: EncodeOptions): EncodeStrategy {
        // Every option set yields SOURCE; options are not read.
        return EncodeStrategy.SOURCE
    }

    override fun onSampleData(
        streamId: Long,
        trackIndex: Int,
        flags: Int,
        size: Int,
        payload: ByteArray?
    ) {
    }

    override fun getLength(source: LengthSource): Long {
        return 0
    }

    @Throws(
        AssetDataSource.AssetDataSourceException::class,
        ContentDataSource.ContentDataSourceException::class,
        FileDataSource.FileDataSourceException::class,
        HttpDataSource.HttpDataSourceException::class,
        EOFException::class,
        InterruptedException::class
    )
    /**
     * Skips up to length bytes and returns how many were skipped, or -1 at end of input. Peeked
     * bytes are consumed first, and upstream is read, at most 4096 bytes into the shared scratch
     * buffer, only when none were buffered. Example: 10 bytes peeked with length 100 returns 10
     * and leaves upstream untouched; 0 peeked with length 10000 reads at most 4096.
     */
    override fun sampleData(input: InputBuffer, length: Int, allowEndOfInput: Boolean): Int {
        var count = minOf(input.peekBufferLength, length)
        input.consumePeeked(count)
        if (count == 0) {
            // Nothing was peeked, so the bytes are read from upstream and discarded
            count = input.readFromUpstream(InputBuffer.scratchBuffer, 0, minOf(length, 4096), 0, true)
        }
        // position moves only on real progress; at end of input it is left as it was, and a caller
        // that does not allow end of input gets EOFException instead of -1.
        if (count != -1) {
            input.position += count.toLong()
        }
        if (count == -1) {
            if (!allowEndOfInput) {
                throw EOFException()
            }
            return -1
        }
        return count
    }

    override fun encode(data: Any, file: File, options: EncodeOptions): Boolean {
        // data must be a Resource holding a GifContainer whose holder payload is a GifState, or
        // the casts throw; only an IOException from reading or writing is caught below.
        val bitmap = (data as Resource<*>).get() as GifContainer
        var result = true
        try {
            val frameData = bitmap.holder.payload as GifState
            // A read-only view shares the frame bytes but has its own position, so the write can
            // neither change the bytes nor move the original buffer's position.
            val buffer = frameData.frames.buffer.asReadOnlyBuffer()
            GifWriter.write(buffer, file)
        } catch (e: IOException) {
            // A failed write is logged only when the GifEncoder tag allows WARN, and it is
            // reported by returning false rather than by throwing.
            if (Log.isLoggable("GifEncoder", Log.WARN)) {
                Log.w("GifEncoder", "Failed to encode GIF drawable data", e)
            }
            result = false
        }
        return result
    }

    /**
     * Identity conversion: the value comes back unchanged.
     */
    override fun toTimestamp(value: Long): Long {
        return value
    }

    override fun applyLevel(level: Int, target: Target) {
        target.setLevel(level)
    }

    override fun getResourceId(context: Context, resourceName: String): Int {
        return ResourceHelper.resolve(context, resourceName)
    }

    override fun release(handle: Handle) {
        handle.finish()
    }

    override fun onStop() {
    }

    override fun onComplete() {
    }

    override fun onMetadata(metadata: Metadata) {
    }

    override fun checkPermission(context: Context, permission: String, expectGranted: Boolean): Int {
        return ResourceHelper.hasPermission(context, permission, expectGranted)
    }

    override fun getComponents(container: Registry): Any? {
        return AnalyticsConnectorRegistrar.`_lambda$getComponents$0`(container)
    }

    override fun toString(): String {
        // Only modes 16 and 28 have a name; any other mode, such as the 24 set by the ConfigHolder
        // constructor, falls back to Object's class-and-hash text.
        return when (mode) {
            16 -> "IdentityFunction"
            28 -> "EmptyConsumer"
            else -> super.toString()
        }
    }

    /**
     * Expects exactly four entries, in order: two string wrappers, a nullable user wrapper and a
     * boolean wrapper. Any other size throws IllegalArgumentException naming the size, and an
     * entry that is not a Wrapper throws ClassCastException. Only the third entry may itself be
     * null, which gives a null user.
     */
    fun toModel(value: Any?): Any? {
        val array = value as Array<*>
        if (array.size != 4) {
            throw IllegalArgumentException("Array of size 4 expected but got " + array.size)
        }
        val wrapper0 = array[0] as Wrapper<String>
        val wrapper1 = array[1] as Wrapper<String>
        val wrapper2 = array[2] as Wrapper<User?>?
        val wrapper3 = array[3] as Wrapper<Boolean>

        return FronteggStatus(
            wrapper0.value,
            wrapper1.value,
            wrapper2?.value,
            wrapper3.value
        )
    }

}
