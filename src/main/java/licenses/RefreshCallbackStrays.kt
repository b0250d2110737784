/*
 * Gathers many unrelated callbacks into one class. Each constructor stores a mode number and a
 * target object, and each interface method casts target to the one type it works on. The callbacks
 * cover a binder request to a service, forwarding values as events, options menu and toolbar
 * events, Matroska block and integer elements read into an extractor, DASH error checks, frame
 * metrics cleanup, saving and expiring measurement parameters, credential results resumed into a
 * continuation, a class-based filter and the launch screen's settings result. All parsing state
 * lives on the MkvExtractor target, so parseBlock and parseInteger must be given the extractor
 * whose parse is in progress.
 */
package licenses

import adapters.ItemAdapter
import analytics.ConfigFlag
import analytics.ConfigFlags
import analytics.MeasurementPrefs
import analytics.MeasurementService
import android.app.Activity
import android.media.AudioAttributes
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import androidx.credentials.exceptions.CreateCredentialException
import androidx.fragment.app.c1_2
import androidx.media3.exoplayer.dash.DashManifestStaleException
import app.api.AppGlobal
import app.Toasts
import audio.AudioAttributesSpec
import audio.CapturePolicyCompat
import audio.SpatializationCompat
import bytes.ByteReader
import checks.ObjectHelper
import clients.BaseClient
import com.google.android.gms.internal.measurement.w3_2
import com.google.android.gms.internal.measurement.x_2
import com.brivolin.androidClassroom.fragment.FragmentUtils
import com.brivolin.droidsdk.model.MarcoPoloSetting
import com.brivolin.exoplayer2.ParserException
import com.brivolin.exoplayer2.upstream.AssetDataSource.AssetDataSourceException
import com.brivolin.exoplayer2.upstream.ContentDataSource.ContentDataSourceException
import com.brivolin.exoplayer2.upstream.FileDataSource.FileDataSourceException
import com.brivolin.exoplayer2.upstream.HttpDataSource.HttpDataSourceException
import coroutines.ResumableContinuation
import credentials.CredentialCallback
import credentials.CredentialResponse
import dash.DashSource
import descriptors.PackageFragment
import events.ValueEvent
import firebase.AppInstance
import functions.Consumer
import functions.Predicate
import inject.InstanceHolder
import inject.Provider
import java.io.EOFException
import java.lang.ref.Reference
import java.lang.ref.WeakReference
import java.util.Arrays
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import loading.ErrorThrower
import matroska.MkvExtractor
import matroska.MkvTrack
import media.SampleInput
import menu.MenuCallback
import menu.OptionsMenu
import menu.PresenterCallback
import menu.SubOptionsMenu
import metrics.FrameMetricsListener
import platform.DeviceInfo
import platform.FrameMetricsTracker
import remote.RemoteCall
import requests.ParcelableRequest
import resolve.FragmentResolver
import results.ResultFactory
import screens.LaunchScreen
import screens.ListScreen
import service.ParcelHelper
import service.ResultBinder
import service.ServiceApi
import service.ServiceClient
import service.ServiceProxy
import sessions.SessionFactory
import tasks.TaskSource
import widget.MenuItemClickHandler
import widget.OverflowPresenter

/**
 * An instance serves only the interfaces that match the object it was built with: calling a method
 * whose cast does not fit target throws ClassCastException rather than doing nothing.
 */
open class RefreshCallbackStrays : CredentialCallback<Any, Any>, RemoteCall<Any, Any>, ResultCallback<Any?>,
    MenuItemClickHandler, Provider<Any>, Predicate<Any?>, Consumer<Any?>, FragmentResolver, ErrorThrower,
    PresenterCallback, MenuCallback {
    /**
     * Holds the one slot shared across all instances; the object itself keeps no other static
     * state.
     */
    companion object {
        /**
         * Volatile, so a write from one thread is seen by reads on any other without further
         * locking.
         */
        @JvmField
        @Volatile
        var instance: RefreshCallbackStrays? = null
    }
    /**
     * The api argument is not stored; only the request is kept as target, under mode 8, for the
     * binder call in accept(client, taskSource).
     */
    constructor(api: ServiceApi, request: ParcelableRequest) {
        this.mode = 8
        target = request
    }
    /**
     * General form: the caller picks both the mode and the target, so it must pass a target that
     * matches the methods it will later call.
     */
    constructor(value: Any?, mode: Int) {
        this.mode = mode
        target = value
    }
    /**
     * Mode 24 is the only mode that toString checks, so only instances built here print the
     * fragment's member keys.
     */
    constructor(fragment: PackageFragment) {
        mode = 24
        target = fragment
    }
    /**
     * Builds the target from the mode alone: mode 1 gives an access-ordered LinkedHashMap (the
     * third argument true), 9 a counter at 0, 14 a flag set to false, 18 a fresh
     * FrameMetricsTracker, and any other mode an empty HashSet.
     */
    constructor(mode: Int) {
        this.mode = mode
        target = when (mode) {
            1 -> LinkedHashMap<Any?, Any?>(0, 0.75f, true)
            9 -> AtomicInteger(0)
            14 -> AtomicBoolean(false)
            18 -> {
                FrameMetricsTracker()
            }
            else -> HashSet<Any?>()
        }
    }
    /**
     * Converts the spec into a platform AudioAttributes, kept as target under mode 6.
     */
    constructor(attributes: AudioAttributesSpec) {
        mode = 6
        val builder = AudioAttributes.Builder()
            .setContentType(attributes.contentType)
            .setFlags(attributes.flags)
            .setUsage(attributes.usage)
        // The SDK level is read once so both version checks below test the same value.
        val sdkInt: Int = DeviceInfo.SDK_INT
        if (sdkInt >= 29) {
            // The builder's capture policy setting exists only from API 29, so on older devices
            // the spec's allowedCapturePolicy is dropped.
            CapturePolicyCompat.setAllowedCapturePolicy(builder, attributes.allowedCapturePolicy)
        }
        if (sdkInt >= 32) {
            // Spatialization behavior exists only from API 32; below that the spec's value is
            // ignored.
            SpatializationCompat.setSpatializationBehavior(builder, attributes.spatializationBehavior)
        }
        target = builder.build()
    }
    /**
     * Set once by whichever constructor ran; it decides nothing in most methods, which rely only
     * on the type of target.
     */
    @JvmField
    val mode: Int
    /**
     * Never reassigned; its runtime type must match the interface method being called.
     */
    @JvmField
    val target: Any?
    override fun accept(client: Any, taskSource: Any) {
        // The client must be a ServiceClient and the task source a TaskSource; any other object
        // makes these casts throw.
        val serviceClient: BaseClient = client as ServiceClient
        val source = taskSource as TaskSource
        // The binder carries the result back to the task source once the service answers.
        val callback = ResultBinder(source, 2)
        val proxy: x_2 = serviceClient.getService() as ServiceProxy
        val request: ParcelableRequest = target as ParcelableRequest
        val parcel = proxy.c()
        // Reading the field makes sure the helper class is initialized.
        val initMarker = ParcelHelper.initMarker
        // Parcel contents are read back in the order written, so the callback binder has to stay
        // ahead of the request.
        parcel.writeStrongBinder(callback)
        ParcelHelper.writeParcelable(parcel, request)
        proxy.d(parcel, 3)
    }
    override fun accept(value: Any?) {
        // A null value throws here with the message "value is null" before any event is built, so
        // the consumer never gets a null-wrapping event.
        ObjectHelper.requireNonNull(value, "value is null")
        val event = ValueEvent(value)
        (target as Consumer<Any?>).accept(event)
    }
    /**
     * Passes a submenu opening on to the presenter's callback, and returns false when there is no
     * callback.
     */
    override fun onOpenSubMenu(subMenu: OptionsMenu?): Boolean {
        val presenter: OverflowPresenter = target as OverflowPresenter
        val menu: OptionsMenu = presenter.menu
        // The presenter's own root menu is not treated as a submenu, so opening it returns false
        // without asking the callback.
        if (subMenu === menu) {
            return false
        }
        (subMenu as SubOptionsMenu).item
        val callback = presenter.callback
        return if (callback != null) callback.onOpenSubMenu(subMenu) else false
    }
    /**
     * The cast only checks that target is a Toolbar; the item is never handled, so every call that
     * gets past the cast returns false.
     */
    override fun onMenuItemSelected(menu: OptionsMenu?, item: MenuItem?): Boolean {
        target as Toolbar
        return false
    }
    override fun onMenuModeChange(menu: OptionsMenu?) {
        val toolbar: Toolbar = target as Toolbar
        val presenter: OverflowPresenter? = toolbar.w.P
        // Menu mode changes are passed on only while no overflow menu is showing, or when the
        // toolbar has no presenter at all.
        if (presenter == null || !presenter.isOverflowMenuShowing()) {
            // Iterating a CopyOnWriteArrayList walks a snapshot, so entries added or removed
            // during the loop do not throw and are not seen until the next change.
            for (provider: c1_2 in (toolbar.f0.y as CopyOnWriteArrayList<c1_2>)) {
                provider.a.t(menu)
            }
        }
    }
    /**
     * Reads the payload of a binary element for the extractor. Ids 161 and 163 are blocks and are
     * parsed in stages kept in extractor.blockState, so a later call skips the stages already
     * done; the other listed ids copy size bytes into the current track or the seek entry.
     */
    @kotlin.jvm.Throws(ParserException::class, AssetDataSourceException::class, ContentDataSourceException::class, FileDataSourceException::class, HttpDataSourceException::class, EOFException::class, InterruptedException::class)
    fun parseBlock(id: Int, size: Int, input: SampleInput) {
        val extractor: MkvExtractor = target as MkvExtractor
        // Each non-block id has its own branch; an id with no branch throws ParserException rather
        // than being skipped.
        if (id != 161 && id != 163) {
            when (id) {
                16981 -> {
                    val bytes = ByteArray(size)
                    // The array is attached to the track before it is filled, so the track already
                    // holds the buffer that readFully writes into.
                    extractor.currentTrack.sampleStrippedBytes = bytes
                    input.readFully(bytes, 0, size, false)
                }
                18402 -> {
                    val bytes = ByteArray(size)
                    extractor.currentTrack.encryptionKeyId = bytes
                    input.readFully(bytes, 0, size, false)
                }
                21419 -> {
                    val seekIdBytes: ByteReader = extractor.seekEntryIdBytes
                    Arrays.fill(seekIdBytes.data, 0.toByte())
                    // Reads size bytes right-aligned into the zeroed 4-byte buffer, so size must
                    // be at most 4. For example, size 2 with bytes 0x01 0x02 leaves 00 00 01 02,
                    // which reads as 258.
                    input.readFully(seekIdBytes.data, 4 - size, size, false)
                    seekIdBytes.setPosition(0)
                    extractor.seekEntryId = seekIdBytes.readUnsignedInt().toInt()
                }
                25506 -> {
                    val bytes = ByteArray(size)
                    extractor.currentTrack.codecPrivate = bytes
                    input.readFully(bytes, 0, size, false)
                }
                30322 -> {
                    val bytes = ByteArray(size)
                    extractor.currentTrack.projectionData = bytes
                    input.readFully(bytes, 0, size, false)
                }
                else -> throw ParserException(FragmentUtils.concat(id, "Unexpected id: "))
            }
            return
        }
        val blockState: Int = extractor.blockState
        val scratch: ByteReader = extractor.scratch
        // Stage 0 reads the block's track number as a variint of at most 8 bytes and keeps its
        // length, which later size sums subtract.
        if (blockState == 0) {
            val varintReader = extractor.varintReader
            extractor.blockTrackNumber = varintReader.readUnsignedVarint(input, false, true, 8).toInt()
            extractor.blockTrackNumberLength = varintReader.length
            extractor.blockDurationUs = -9223372036854775807L
            extractor.blockState = 1
            scratch.reset()
        }
        val track: MkvTrack? = extractor.tracks.get(extractor.blockTrackNumber) as MkvTrack?
        if (track == null) {
            input.skipFully(size - extractor.blockTrackNumberLength)
            extractor.blockState = 0
            return
        }
        // Stage 1 reads 3 header bytes (a 2-byte timecode, then a flags byte) and works out each
        // sample's size from the lacing bits.
        if (extractor.blockState == 1) {
            extractor.readScratch(input, 3)
            // Lacing is bits 1 and 2 of the flags byte. For example, 0x86 gives (0x86 and 6) shr 1
            // = 3, the varint-coded sizes.
            val lacing: Int = (scratch.data[2].toInt() and 6) shr 1
            if (lacing == 0) {
                extractor.blockSampleCount = 1
                val oldSizes: IntArray? = extractor.blockSampleSizes
                // The sizes array is reused while it is large enough; it is created only when
                // missing, and otherwise grows to at least double its old length.
                val sizes: IntArray = if (oldSizes == null) {
                    IntArray(1)
                } else if (oldSizes.size < 1) {
                    IntArray(Math.max(oldSizes.size * 2, 1))
                } else {
                    oldSizes
                }
                extractor.blockSampleSizes = sizes
                // With no lacing, the single sample is the rest of the block. For example, size
                // 500 with a 1-byte track number gives 500 - 1 - 3 = 496 bytes.
                sizes[0] = size - extractor.blockTrackNumberLength - 3
            } else {
                // Per the exception text, lacing is accepted only for id 163 and throws for id
                // 161.
                if (id != 163) {
                    throw ParserException("Lacing only supported in SimpleBlocks.")
                }
                var headerSize = 4
                extractor.readScratch(input, 4)
                // The fourth header byte holds the sample count minus one, so a byte of 0 means 1
                // sample and 255 means 256.
                val sampleCount: Int = (scratch.data[3].toInt() and 0xff) + 1
                extractor.blockSampleCount = sampleCount
                val oldSizes: IntArray? = extractor.blockSampleSizes
                val sizes: IntArray = if (oldSizes == null) {
                    IntArray(sampleCount)
                } else if (oldSizes.size < sampleCount) {
                    IntArray(Math.max(oldSizes.size * 2, sampleCount))
                } else {
                    oldSizes
                }
                extractor.blockSampleSizes = sizes
                if (lacing == 2) {
                    // All samples of the block have the same size.
                    val sampleSize: Int = size - extractor.blockTrackNumberLength - 4
                    val count: Int = extractor.blockSampleCount
                    Arrays.fill(sizes, 0, count, sampleSize / count)
                } else if (lacing == 1) {
                    // Each size is a sum of bytes; a byte other than 255 ends it.
                    var sampleIndex = 0
                    // totalSize sums the sizes read for all samples but the last, whose size is
                    // whatever remains of the block.
                    var totalSize = 0
                    var lastIndex = 0
                    while (true) {
                        lastIndex = extractor.blockSampleCount - 1
                        if (sampleIndex >= lastIndex) {
                            break
                        }
                        sizes[sampleIndex] = 0
                        while (true) {
                            val nextOffset = headerSize + 1
                            // The header grows by one byte per size byte read, so headerSize ends
                            // just past the last size byte. For example, bytes 255 then 10 give a
                            // sample of 265 and move headerSize on by 2.
                            extractor.readScratch(input, nextOffset)
                            val sizeByte: Int = scratch.data[headerSize].toInt() and 0xff
                            sizes[sampleIndex] += sizeByte
                            val sampleSize: Int = sizes[sampleIndex]
                            headerSize = nextOffset
                            if (sizeByte != 255) {
                                totalSize += sampleSize
                                sampleIndex++
                                break
                            }
                        }
                    }
                    // For example, size 1000, a 1-byte track number, headerSize 6 and sizes 265
                    // and 100 before it leave 1000 - 1 - 6 - 365 = 628 bytes for the last sample.
                    sizes[lastIndex] = size - extractor.blockTrackNumberLength - headerSize - totalSize
                } else {
                    if (lacing != 3) {
                        throw ParserException(FragmentUtils.concat(lacing, "Unexpected lacing value: "))
                    }
                    // Sizes are varints; after the first one they are signed differences to the previous size.
                    var sampleIndex = 0
                    var totalSize = 0
                    var lastIndex = 0
                    while (true) {
                        lastIndex = extractor.blockSampleCount - 1
                        if (sampleIndex >= lastIndex) {
                            break
                        }
                        sizes[sampleIndex] = 0
                        var offset = headerSize + 1
                        extractor.readScratch(input, offset)
                        // The first byte's leading 1 bit gives the varint's length, so a zero byte
                        // has no length and the block is rejected.
                        if (scratch.data[headerSize].toInt() == 0) {
                            throw ParserException("No valid varint length mask found")
                        }
                        var value = 0L
                        var endOffset = offset
                        var maskIndex = 0
                        while (maskIndex < 8) {
                            // The position of the first set bit, counting from the top bit, is
                            // maskIndex; the varint then spans maskIndex + 1 bytes.
                            val mask: Int = 1 shl (7 - maskIndex)
                            if ((scratch.data[headerSize].toInt() and mask) != 0) {
                                endOffset = offset + maskIndex
                                extractor.readScratch(input, endOffset)
                                // The length bit is cleared and the following bytes are appended
                                // big-endian, eight bits at a time.
                                value = (scratch.data[headerSize].toInt() and 0xff and mask.inv()).toLong()
                                while (offset < endOffset) {
                                    value = (value shl 8) or (scratch.data[offset].toInt() and 0xff).toLong()
                                    offset++
                                }
                                if (sampleIndex > 0) {
                                    // After the first sample the value is a signed difference:
                                    // half the range of a varint of that length is subtracted. For
                                    // example, a single byte 0xBF gives 63 - 63 = 0, and 0xBE
                                    // gives -1.
                                    value -= (1L shl (maskIndex * 7 + 6)) - 1L
                                }
                                break
                            }
                            maskIndex++
                        }
                        // Sizes must fit an Int before being added to the previous size; anything
                        // outside that range throws.
                        if (value < -2147483648L || value > 2147483647L) {
                            throw ParserException("EBML lacing sample size out of range.")
                        }
                        var sampleSize: Int = value.toInt()
                        if (sampleIndex != 0) {
                            // Each signed difference is added to the previous sample's size. For
                            // example, a first size of 300 followed by a difference of -1 gives
                            // 299.
                            sampleSize += sizes[sampleIndex - 1]
                        }
                        sizes[sampleIndex] = sampleSize
                        totalSize += sampleSize
                        sampleIndex++
                        headerSize = endOffset
                    }
                    // The last size is the remainder, computed the same way as for the byte-sum
                    // lacing.
                    sizes[lastIndex] = size - extractor.blockTrackNumberLength - headerSize - totalSize
                }
            }
            val data: ByteArray = scratch.data
            // The high byte keeps its sign and the low byte is masked, giving a signed 16-bit
            // timecode relative to the cluster. For example, bytes 0xFF 0xFE give -2.
            val timecode: Int = (data[0].toInt() shl 8) or (data[1].toInt() and 0xff)
            val clusterTimecodeUs: Long = extractor.clusterTimecodeUs
            // The block time is the scaled relative timecode plus the cluster's timecode, which
            // must already have been set through parseInteger for this cluster.
            extractor.blockTimeUs = extractor.scaleTimecodeToUs(timecode.toLong()) + clusterTimecodeUs
            val flags: Int = scratch.data[2].toInt()
            val isInvisible: Boolean = (flags and 8) == 8
            // Bit 1 is set for tracks of type 2, or for id 163 with bit 0x80 of the flags byte;
            // Int.MIN_VALUE is or-ed in when bit 8 of the flags byte marks the block invisible.
            extractor.blockFlags = (if (track.type == 2 || (id == 163 && (flags and 0x80) == 128)) 1 else 0) or (if (isInvisible) Int.MIN_VALUE else 0)
            // Stage 2 starts writing at sample 0; the header is not read again for this block.
            extractor.blockState = 2
            extractor.blockSampleIndex = 0
        }
        // For id 163, every sample is written and committed in order; blockSampleIndex advances
        // after each one, so a later call resumes at the next unwritten sample.
        if (id == 163) {
            while (true) {
                val sampleIndex: Int = extractor.blockSampleIndex
                if (sampleIndex >= extractor.blockSampleCount) {
                    break
                }
                extractor.writeSampleData(input, track, extractor.blockSampleSizes!![sampleIndex])
                // Sample times step by the track's default duration, converted from ns to µs. For
                // example, index 2 with 20,000,000 ns gives blockTimeUs + 40,000.
                extractor.commitSampleToOutput(track, extractor.blockTimeUs + extractor.blockSampleIndex * track.defaultSampleDurationNs / 1000)
                extractor.blockSampleIndex++
            }
            // Back to stage 0, so the next block starts by reading its track number again.
            extractor.blockState = 0
            return
        }
        // For id 161, only the first sample's data is written here, and blockState is left at 2.
        extractor.writeSampleData(input, track, extractor.blockSampleSizes!![0])
    }
    /**
     * Applies an unsigned integer element to the extractor or its current track. Ids not listed
     * are ignored, and the version and encoding checks throw for any value outside what they
     * allow.
     */
    @kotlin.jvm.Throws(ParserException::class)
    fun parseInteger(id: Int, value: Long) {
        val extractor: MkvExtractor = target as MkvExtractor
        when (id) {
            20529 -> {
                if (value != 0L) {
                    throw ParserException("ContentEncodingOrder " + value + " not supported")
                }
            }
            20530 -> {
                if (value != 1L) {
                    throw ParserException("ContentEncodingScope " + value + " not supported")
                }
            }
            131 -> extractor.currentTrack.type = value.toInt()
            136 -> extractor.currentTrack.flagDefault = value == 1L
            // This element and ids 179 and 231 are in timecode units and are scaled to µs through
            // the extractor's timecodeScale, set by id 2807729.
            155 -> extractor.blockDurationUs = extractor.scaleTimecodeToUs(value)
            159 -> extractor.currentTrack.channelCount = value.toInt()
            176 -> extractor.currentTrack.width = value.toInt()
            179 -> {
                val cueTimes = extractor.cueTimesUs
                val timeUs: Long = extractor.scaleTimecodeToUs(value)
                val count: Int = cueTimes.size
                val values: LongArray = cueTimes.values
                // The cue list doubles its array when full; size is then used as the write index
                // and incremented.
                if (count == values.size) {
                    cueTimes.values = Arrays.copyOf(values, count * 2)
                }
                cueTimes.values[cueTimes.size++] = timeUs
            }
            186 -> extractor.currentTrack.height = value.toInt()
            215 -> extractor.currentTrack.number = value.toInt()
            231 -> extractor.clusterTimecodeUs = extractor.scaleTimecodeToUs(value)
            241 -> {
                // Only the first cluster position of each cue point is recorded; later positions
                // in the same cue point are dropped until the flag is cleared.
                if (!extractor.seenClusterPositionForCurrentCuePoint) {
                    val positions = extractor.cueClusterPositions
                    val count: Int = positions.size
                    val values: LongArray = positions.values
                    if (count == values.size) {
                        positions.values = Arrays.copyOf(values, count * 2)
                    }
                    positions.values[positions.size++] = value
                    extractor.seenClusterPositionForCurrentCuePoint = true
                }
            }
            251 -> extractor.blockHasReferenceBlock = true
            16980 -> {
                if (value != 3L) {
                    throw ParserException("ContentCompAlgo " + value + " not supported")
                }
            }
            17029 -> {
                if (value < 1L || value > 2L) {
                    throw ParserException("DocTypeReadVersion " + value + " not supported")
                }
            }
            17143 -> {
                if (value != 1L) {
                    throw ParserException("EBMLReadVersion " + value + " not supported")
                }
            }
            18401 -> {
                if (value != 5L) {
                    throw ParserException("ContentEncAlgo " + value + " not supported")
                }
            }
            18408 -> {
                if (value != 1L) {
                    throw ParserException("AESSettingsCipherMode " + value + " not supported")
                }
            }
            // The stored seek position is relative to the segment content, so the segment's start
            // offset is added to get a position in the stream.
            21420 -> extractor.seekEntryPosition = value + extractor.segmentContentPosition
            21432 -> {
                // Only the values 0, 1, 3 and 15 are mapped (to 0, 2, 1 and 3); any other value
                // leaves the track's stereo mode as it was.
                when (value.toInt()) {
                    0 -> extractor.currentTrack.stereoMode = 0
                    1 -> extractor.currentTrack.stereoMode = 2
                    3 -> extractor.currentTrack.stereoMode = 1
                    15 -> extractor.currentTrack.stereoMode = 3
                }
            }
            21680 -> extractor.currentTrack.displayWidth = value.toInt()
            21682 -> extractor.currentTrack.displayUnit = value.toInt()
            21690 -> extractor.currentTrack.displayHeight = value.toInt()
            21930 -> extractor.currentTrack.flagForced = value == 1L
            22186 -> extractor.currentTrack.codecDelayNs = value
            22203 -> extractor.currentTrack.seekPreRollNs = value
            25188 -> extractor.currentTrack.audioBitDepth = value.toInt()
            2352003 -> extractor.currentTrack.defaultSampleDurationNs = value.toInt()
            2807729 -> extractor.timecodeScale = value
            21945 -> {
                when (value.toInt()) {
                    1 -> extractor.currentTrack.colorRange = 2
                    2 -> extractor.currentTrack.colorRange = 1
                }
            }
            21946 -> {
                when (value.toInt()) {
                    1, 6, 7 -> extractor.currentTrack.colorTransfer = 3
                    16 -> extractor.currentTrack.colorTransfer = 6
                    18 -> extractor.currentTrack.colorTransfer = 7
                }
            }
            21947 -> {
                val track: MkvTrack = extractor.currentTrack
                // hasColorInfo is set for any value, even one with no mapped color space.
                track.hasColorInfo = true
                when (value.toInt()) {
                    1 -> track.colorSpace = 1
                    9 -> track.colorSpace = 6
                    4, 5, 6, 7 -> track.colorSpace = 2
                }
            }
            21948 -> extractor.currentTrack.maxContentLuminance = value.toInt()
            21949 -> extractor.currentTrack.maxFrameAverageLuminance = value.toInt()
            else -> {
            }
        }
    }
    /**
     * Rethrows the loader's error first; only if that does not throw is a stored manifest-stale
     * exception thrown.
     */
    override fun maybeThrowError() {
        val source: DashSource = target as DashSource
        source.loader.maybeThrowError()
        val staleException: DashManifestStaleException? = source.manifestStaleException
        if (staleException != null) {
            throw staleException
        }
    }
    override fun onCloseMenu(menu: OptionsMenu?, allMenusAreClosing: Boolean) {
        // Closing a submenu closes the whole menu tree from its root; the callback is then told
        // about the menu that was passed in.
        if (menu is SubOptionsMenu) {
            menu.parent.getRootMenu().close(false)
        }
        val callback = (target as OverflowPresenter).callback
        if (callback != null) {
            callback.onCloseMenu(menu, allMenusAreClosing)
        }
    }

    fun removeActivity(activity: Activity) {
        val tracker: FrameMetricsTracker = target as FrameMetricsTracker
        // The list holds weak references to activities, so entries are matched by their referent,
        // not by the reference.
        val activities = tracker.activities as ArrayList<Any?>
        val iterator = activities.iterator()
        while (iterator.hasNext()) {
            val reference: Reference<*> = iterator.next() as WeakReference<*>
            if (reference.get() === activity) {
                activities.remove(reference)
                // The loop stops right after the removal; going on would call next() on a changed
                // ArrayList and throw ConcurrentModificationException.
                break
            }
        }
        // The listener is removed from the window even when no matching reference was found.
        activity.window.removeOnFrameMetricsAvailableListener(tracker.listener as FrameMetricsListener)
    }

    /**
     * Saves the bundle as one URI string together with the time it was saved. It must run on the
     * scheduler's worker thread, and it does nothing while the service is disabled.
     */
    fun storeParameters(bundle: Bundle, path: String) {
        val service: MeasurementService = target as MeasurementService
        val scheduler = service.scheduler
        MeasurementService.verifyActive(scheduler)
        scheduler.checkOnWorkerThread()
        if (!service.isDisabled()) {
            val uri: String?
            if (bundle.isEmpty) {
                uri = null
            } else {
                // An empty path becomes "auto". For example, a bundle with key a mapped to "1" and
                // path "" gives "auto?a=1".
                val uriPath = if (path.isEmpty()) "auto" else path
                val builder = Uri.Builder()
                builder.path(uriPath)
                for (key in bundle.keySet()) {
                    builder.appendQueryParameter(key, bundle.getString(key))
                }
                uri = builder.build().toString()
            }
            if (!TextUtils.isEmpty(uri)) {
                val prefs: MeasurementPrefs = service.prefs
                MeasurementService.verifyInitialized(prefs)
                prefs.lastParameters.set(uri)
                val currentTimeMillis = System.currentTimeMillis()
                // The time is written after the URI, and hasStoredTime only looks at the time.
                prefs.lastParametersTime.set(currentTimeMillis)
            }
        }
    }

    /**
     * A stored time of 0 or less counts as none.
     */
    fun hasStoredTime(): Boolean {
        val prefs: MeasurementPrefs = (target as MeasurementService).prefs
        MeasurementService.verifyInitialized(prefs)
        return prefs.lastParametersTime.get() > 0L
    }

    /**
     * Builds a fresh session from the AppInstance held by the target on each call; nothing is
     * cached between calls.
     */
    override fun get(): Any {
        val app: AppInstance = (target as InstanceHolder).value as AppInstance
        return SessionFactory.create(app)
    }

    /**
     * With no stored time this returns false, so a missing value never counts as expired.
     */
    fun isStoredTimeExpired(): Boolean {
        if (!hasStoredTime()) {
            return false
        }
        val service: MeasurementService = target as MeasurementService
        val currentTimeMillis = System.currentTimeMillis()
        val prefs: MeasurementPrefs = service.prefs
        MeasurementService.verifyInitialized(prefs)
        val elapsed: Long = currentTimeMillis - prefs.lastParametersTime.get()
        val flag: ConfigFlag = ConfigFlags.EXPIRY_INTERVAL
        // Expiry is strict. For example, a time stored at 1,000 ms, checked at 5,000 ms with an
        // interval of 3,000 ms, gives 4,000 > 3,000, which is expired.
        return elapsed > service.config.getLong(null, flag)
    }

    override fun onResult(result: Any) {
        val response = result as CredentialResponse
        val continuation = target as ResumableContinuation
        // A continuation that is no longer active, for example one that was cancelled, is not
        // resumed.
        if (continuation.isActive()) {
            continuation.resumeWith(response)
        }
    }
    override fun test(value: Any?): Boolean {
       // Class.isInstance returns false for null, so null values never pass the filter.
       return (target as Class<*>).isInstance(value)
    }
    override fun toString(): String {
        if (this.mode == 24) {
            val fragment = target as PackageFragment
            // Adds the keys of the map read from the fragment's members through its first
            // delegated property.
            return fragment.toString() + ": " + (w3_2.m(fragment.members, PackageFragment.delegatedProperties[0]) as Map<*, *>).keys
        }
        return super.toString()
    }
    override fun onError(error: Any) {
        val exception = error as CreateCredentialException
        val continuation = target as ResumableContinuation
        if (continuation.isActive()) {
            // The exception is wrapped as a failure result, so the waiting code receives it as the
            // continuation's result.
            continuation.resumeWith(ResultFactory.createFailure(exception))
        }
    }
    // The LaunchScreen branches of onFail and onSuccess (the kinds other than 10).
    fun onFailLaunch(errorMessage: String) {
        // The when has only an else branch, so every mode reaches onSettingsLoaded and the error
        // message is not used.
        when (this.mode) {
            else -> LaunchScreen.onSettingsLoaded(target as LaunchScreen)
        }
    }

    fun onSuccessLaunch(result: Any?) {
        when (this.mode) {
            else -> {
                val setting = result as MarcoPoloSetting?
                val screen = target as LaunchScreen
                // A null result keeps the setting already held by AppGlobal; the screen is
                // notified either way.
                if (setting != null) {
                    val mAppGlobal = screen.mAppGlobal
                    // The write is made under AppGlobal.LOCK, so code that reads marcoPoloSetting
                    // under the same lock never sees it half-set.
                    synchronized(AppGlobal.LOCK) {
                        mAppGlobal.marcoPoloSetting = setting
                    }
                }
                LaunchScreen.onSettingsLoaded(screen)
            }
        }
    }
}
