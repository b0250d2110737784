/*
 * Routes each Message to one of several unrelated handling branches, chosen by the kind value
 * fixed at construction. Every branch casts owner to the type that branch needs and then switches
 * on message.what, reading arg1, obj or data as that code requires. The branches handle: player
 * state counters and listeners, dialog clicks and dismissals, session update events, thermometer
 * byte frames shown in a check-in popup, session request results, request queue lookups, and codec
 * input buffer queueing. An owner whose type does not match kind fails its cast on the first
 * message.
 */
package app.session.handler

import android.content.DialogInterface
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.Log
import android.util.Pair
import android.widget.Toast
import app.api.AppGlobal
import app.api.ConnectionState
import async.CoroutineLauncher
import codec.BufferEntry
import codec.CodecWrapper
import collections.ItemOwner
import com.brivolin.androidClassroom.R
import com.brivolin.androidClassroom.popup.ConfirmCheckInPopupView
import com.brivolin.exoplayer2.ExoPlaybackException
import app.player2.PlayerController
import dispatch.BackgroundDispatcher
import drm.RequestQueue
import drm.SessionListener
import drm.SessionRequest
import java.lang.ref.WeakReference
import java.util.Locale
import session.ChildItemHolder
import util.LazyValue

class MessageHandler : Handler {

    /**
     * Selects the branch in handleMessage and never changes after construction. Kinds 0 to 5 each
     * have their own branch, and any other value goes to the codec branch.
     */
    val kind: Int
    /**
     * The object the active branch works on. Its type must match kind: for example a
     * PlayerStateHolder for 0, a WeakReference to a DialogInterface for 1, a BackgroundDispatcher
     * for 2.
     */
    var owner: Any? = null

    /**
     * Uses kind 1 with no owner. A dismiss message (what 1) needs only message.obj, but a click
     * message (what -3 to -1) casts owner to a non-null WeakReference, so owner must be set before
     * a click message arrives.
     */
    constructor() : super() {
        kind = 1
    }

    constructor(owner: Any?, kind: Int) : super() {
        this.kind = kind
        this.owner = owner
    }

    /**
     * Messages are handled on the thread of the given looper, not the thread that created the
     * handler.
     */
    constructor(owner: Any?, looper: Looper, kind: Int) : super(looper) {
        this.kind = kind
        this.owner = owner
    }

    /**
     * Always handled on the main thread, as the session-update branch.
     */
    constructor(backgroundDispatcher: BackgroundDispatcher) : super(Looper.getMainLooper()) {
        kind = 2
        owner = backgroundDispatcher
    }

    /**
     * Picks the branch by kind first and by message.what second. An unknown what throws only in
     * the player branch; the codec branch stores it as an error, and the other branches ignore it.
     */
    override fun handleMessage(message: Message) {
        when (kind) {
            0 -> {
                // Player branch. Here pendingCount gates messages 3 and 6, and pendingTotal gates
                // messages 4 and 5.
                val owner = this.owner as PlayerStateHolder

                val what = message.what
                val listeners = owner.listeners

                when (what) {
                    0 -> {
                        // Lowers the count that must reach zero before messages 3 and 6 take
                        // effect.
                        owner.pendingCount--
                    }
                    1 -> {
                        // Stores arg1 as the new state, then asks each listener, which must be a
                        // PlayerController, to refresh its screen.
                        owner.state = message.arg1
                        for (listener in listeners) {
                            (listener as PlayerController).updateScreenState()
                        }
                    }
                    2 -> {
                        // no listener callback for this event
                        for (listener in listeners) {
                        }
                    }
                    3 -> {
                        // The ready flag is set only when no pending operations remain; otherwise
                        // the message is dropped.
                        if (owner.pendingCount == 0) {
                            owner.ready = true
                            for (listener in listeners) {
                            }
                        }
                    }
                    4 -> {
                        // Each message counts down one, and only the one that reaches zero stores
                        // the view holder. With pendingTotal at 2, the first message leaves 1 and
                        // does nothing; the second reaches 0 and stores obj.
                        owner.pendingTotal--
                        if (owner.pendingTotal == 0) {
                            owner.currentViewHolder = message.obj as ChildViewHolder
                            if (message.arg1 != 0) {
                                for (listener in listeners) {
                                }
                            }
                        }
                    }
                    5 -> {
                        // Does not change the counter; it applies obj only when nothing is
                        // outstanding.
                        if (owner.pendingTotal == 0) {
                            owner.currentViewHolder = message.obj as ChildViewHolder
                            for (listener in listeners) {
                            }
                        }
                    }
                    6 -> {
                        val pendingMessage = message.obj as PendingMessage
                        // Subtracts the whole batch count at once. Position, duration and view
                        // holder are copied only while pendingCount is zero.
                        owner.pendingTotal -= pendingMessage.count
                        if (owner.pendingCount == 0) {
                            owner.positionMs = pendingMessage.positionMs
                            owner.durationMs = pendingMessage.durationMs
                            owner.currentViewHolder = pendingMessage.viewHolder
                            for (listener in listeners) {
                            }
                        }
                    }
                    7 -> {
                        val trackInfo = message.obj as PlayerTrackInfo
                        // Compared with equals, so a repeated, equal track info changes nothing.
                        if (owner.info != trackInfo) {
                            owner.info = trackInfo
                            for (listener in listeners) {
                            }
                        }
                    }
                    8 -> {
                        val error = message.obj as ExoPlaybackException
                        for (listener in listeners) {
                            // The stack trace is printed once for each listener, and not at all
                            // when there are none.
                            error.printStackTrace()
                        }
                    }
                    else -> {
                        // Any other message code in this branch is a hard failure.
                        throw IllegalStateException()
                    }
                }
            }
            1 -> {
                // The codes -1, -2 and -3 are DialogInterface's BUTTON_POSITIVE, BUTTON_NEGATIVE
                // and BUTTON_NEUTRAL. obj is the click listener, and the dialog comes from the
                // weak reference, which may already be null.
                if (message.what == -3 || message.what == -2 || message.what == -1) {
                    (message.obj as DialogInterface.OnClickListener).onClick(
                        (owner as WeakReference<*>).get() as DialogInterface?, message.what
                    )
                } else if (message.what == 1) {
                    (message.obj as DialogInterface).dismiss()
                }
            }
            2 -> {
                if (message.what == 3) {
                    // A missing bundle or missing key gives the default instead of failing.
                    val sessionId = message.data?.getString("SessionUpdateExtra") ?: ""
                    Log.d("SessionLifecycleClient", "Session update received.")
                    // Starts a coroutine in the dispatcher's scope that carries the session id
                    // inside a ChildItemHolder.
                    CoroutineLauncher.launch(
                        CoroutineLauncher.coroutineScope(owner as BackgroundDispatcher),
                        null,
                        null,
                        ChildItemHolder(sessionId, null),
                        3
                    )
                } else {
                    Log.w(
                        "SessionLifecycleClient",
                        "Received unexpected event from the SessionLifecycleService: $message"
                    )
                    // Other codes are logged and passed to the base Handler, whose default
                    // handleMessage does nothing.
                    super.handleMessage(message)
                }
            }
            3 -> {
                // Popup branch. The popup's readBuffer and bufferLength hold a partial frame
                // between messages.
                val popup = owner as ConfirmCheckInPopupView
                when (message.what) {
                    1 -> {
                        // An int that maps to no state gives null and leaves the icon unchanged,
                        // as do states other than the three listed.
                        ConnectionState.fromInt(message.arg1)?.let { state ->
                            when (state) {
                                ConnectionState.CONNECTED -> {
                                    popup.imgTempGun.setImageResource(R.mipmap.ic_thermobt_on)
                                }
                                ConnectionState.NONE, ConnectionState.LISTEN -> {
                                    popup.imgTempGun.setImageResource(R.mipmap.ic_thermobt_off)
                                }
                                else -> {}
                            }
                        }
                    }
                    2 -> {
                        // arg1 is the number of valid bytes. It is clamped to the array size so a
                        // larger count cannot index past the end.
                        val result = message.obj as ByteArray
                        val length = minOf(message.arg1, result.size)
                        val copy = result.copyOf()
                        // a 0xFF byte starts a new frame
                        var i = 0
                        // Scans the valid bytes for the first 0xFF. Finding one drops any partial
                        // frame and leaves i on the marker.
                        while (true) {
                            if (i >= length) {
                                i = length
                                break
                            }
                            if (copy[i] == 0xFF.toByte()) {
                                popup.bufferLength = 0
                                break
                            }
                            i++
                        }
                        // When no marker was found, the whole chunk is appended to the frame
                        // already in progress.
                        if (i == length) {
                            i = 0
                        }
                        val buffer = popup.readBuffer
                        // Appends until the chunk ends or the buffer is full; bytes beyond
                        // capacity are dropped.
                        while (i < length && popup.bufferLength < buffer.size) {
                            buffer[popup.bufferLength++] = copy[i]
                            i++
                        }
                        // frame: marker, high byte, low byte, xor checksum of the two value bytes
                        if (popup.bufferLength >= 4 && buffer[0] == 0xFF.toByte() && (buffer[1].toInt() xor buffer[2].toInt()).toByte() == buffer[3]) {
                            // The high byte is signed and the low byte unsigned, and the value is
                            // in tenths. For the bytes 0x01 and 0x6D (checksum 0x6C): 256 + 109 =
                            // 365, which gives 36.5.
                            var temp = ((buffer[1] * 256) + (buffer[2].toInt() and 0xFF)) / 10.0f
                            // For an "F" unit, readings at or below 0 become 0, readings up to 50
                            // are converted (36.5 × 1.8 + 32 = 97.7), and higher readings are
                            // shown unchanged.
                            if (((popup.connectionLock as LazyValue).getValue() as AppGlobal).getCurrentLocation().checkinOptions.tempUnit.equals("F", true)) {
                                if (temp <= 0.0f) {
                                    temp = 0.0f
                                } else if (temp <= 50.0f) {
                                    temp = (temp * 1.8f) + 32.0f
                                }
                            }
                            // Locale.US keeps the decimal point a period on every device locale.
                            popup.etTemperature.setText(String.format(Locale.US, "%.1f", temp))
                            // Reset only after a frame passes its checks. A frame that fails keeps
                            // accumulating until the next 0xFF restarts it.
                            popup.bufferLength = 0
                        }
                    }
                    4 -> {
                        message.data.getString("device_name")
                    }
                    5 -> {
                        val toast = message.data.getString("toast", "")
                        // The toast is skipped while the popup is finishing or when the text is
                        // empty.
                        if (!popup.isFinishing && toast.isNotEmpty()) {
                            Toast.makeText(popup.applicationContext, message.data.getString("toast"), Toast.LENGTH_SHORT).show()
                        }
                    }
                }
            }
            4 -> {
                // obj pairs the request object that was sent with its result, which is either
                // response bytes or an Exception.
                val pair = message.obj as Pair<*, *>
                val request = pair.first
                val result = pair.second

                when (message.what) {
                    0 -> {
                        val sessionRequest = owner as SessionRequest
                        // Accepted only when the request is the same instance as the pending write
                        // (an identity check), so results for older requests are ignored.
                        if (request === sessionRequest.pendingWrite && (sessionRequest.state == 2 || sessionRequest.isOpen())) {
                            sessionRequest.pendingWrite = null
                            val sink = sessionRequest.sink
                            if (result is Exception) {
                                // A transport failure passes false to fail, while a handshake
                                // exception passes true.
                                sink.fail(result, false)
                            } else {
                                try {
                                    sessionRequest.crypto.handshake(result as ByteArray)
                                } catch (e: Exception) {
                                    sink.fail(e, true)
                                    return
                                }
                                // The pending set is emptied before the snapshot is walked. Each
                                // request that reports needsRetry is then completed with true.
                                sink.current = null
                                val pending = sink.pending as HashSet<*>
                                val retried = ItemOwner.copyOf(pending)
                                pending.clear()
                                val iterator = retried.listIterator(0)
                                while (iterator.hasNext()) {
                                    val req = iterator.next() as SessionRequest
                                    if (req.needsRetry()) {
                                        req.complete(true)
                                    }
                                }
                            }
                        }
                    }
                    1 -> {
                        val sessionRequest = owner as SessionRequest
                        // Matched by identity against the pending read, and dropped unless the
                        // session is open.
                        if (request === sessionRequest.pendingRead && sessionRequest.isOpen()) {
                            sessionRequest.pendingRead = null
                            if (result is Exception) {
                                sessionRequest.fail(result, false)
                            } else {
                                try {
                                    val decrypted = sessionRequest.crypto.decrypt(sessionRequest.key, result as ByteArray)
                                    // The token is replaced only when one already exists and the
                                    // decrypted bytes are non-null and non-empty.
                                    if (sessionRequest.token != null && decrypted != null && decrypted.isNotEmpty()) {
                                        sessionRequest.token = decrypted
                                    }
                                    // State becomes 4 before any listener runs, so listeners see
                                    // the updated state.
                                    sessionRequest.state = 4
                                    val stateHolder = sessionRequest.stateHolder
                                    // The listener list is read under the holder's lock, but
                                    // callbacks run outside it.
                                    val stateListeners = synchronized(stateHolder.lock) {
                                        stateHolder.listeners
                                    }
                                    for (listener in stateListeners) {
                                        (listener as SessionListener).onChanged()
                                    }
                                } catch (e: Exception) {
                                    // A decrypt or listener exception fails the request with true.
                                    sessionRequest.fail(e, true)
                                }
                            }
                        }
                    }
                }
            }
            5 -> {
                // A message without an id is ignored.
                val id = message.obj as ByteArray?
                if (id == null) {
                    return
                }
                // Requests are prepared one by one until the first whose key matches id by
                // content. Only that request is considered, and only what 2 with state 4 completes
                // it with false.
                for (request in (owner as RequestQueue).requests) {
                    request.prepare()
                    if (request.key.contentEquals(id)) {
                        if (message.what == 2 && request.state == 4) {
                            request.complete(false)
                        }
                        return
                    }
                }
            }
            else -> {
                // Codec branch. errors is shared and receives only the first failure recorded.
                val wrapper = owner as CodecWrapper
                var entry: BufferEntry? = null

                // errors keeps only the first recorded failure
                when (message.what) {
                    0 -> {
                        // Queues the input buffer at entry.index with offset 0, the entry's size,
                        // its presentation time and its flags.
                        entry = message.obj as BufferEntry
                        val index = entry.index
                        val size = entry.size
                        val offset = entry.presentationTimeUs
                        val flags = entry.flags
                        try {
                            wrapper.codec.queueInputBuffer(index, 0, size, offset, flags)
                        } catch (e: RuntimeException) {
                            // Spins until this error is stored or another thread has already
                            // stored one, so the first failure wins.
                            while (!wrapper.errors.compareAndSet(null, e) && wrapper.errors.get() == null) {
                            }
                        }
                    }
                    1 -> {
                        entry = message.obj as BufferEntry
                        val index = entry.index
                        val cryptoInfo = entry.cryptoInfo
                        val offset = entry.presentationTimeUs
                        val flags = entry.flags
                        try {
                            // Secure queueing is serialized across all wrappers through the shared
                            // codecLock.
                            synchronized(CodecWrapper.codecLock) {
                                wrapper.codec.queueSecureInputBuffer(index, 0, cryptoInfo, offset, flags)
                            }
                        } catch (e: RuntimeException) {
                            while (!wrapper.errors.compareAndSet(null, e) && wrapper.errors.get() == null) {
                            }
                        }
                    }
                    2 -> {
                        wrapper.releaser.release()
                    }
                    else -> {
                        // An unknown code is recorded as an error whose message is that code.
                        val newError = IllegalStateException(message.what.toString())
                        while (!wrapper.errors.compareAndSet(null, newError) && wrapper.errors.get() == null) {
                        }
                    }
                }

                // Entries from codes 0 and 1 go back to the shared pool under its lock, even when
                // queueing failed.
                if (entry != null) {
                    val bufferQueue = CodecWrapper.entryPool
                    synchronized(bufferQueue) {
                        bufferQueue.add(entry)
                    }
                }
            }
        }
    }
}
