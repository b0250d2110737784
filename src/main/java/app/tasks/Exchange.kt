/*
 * Body and header calls cast codec and call to their HTTP types, so they only suit an instance
 * built by the first constructor. setPlaybackParameters always treats call as a StandaloneClock,
 * so it only suits the second. An I/O failure while opening a body or reading headers, or one
 * passed to complete, goes through trackFailure first. trackFailure marks responseDone, reports to
 * finder and, while holding the connection's lock, may flag the connection and raise its counter.
 * Only after that is the error rethrown or handed on.
 */
package app.tasks

import java.io.IOException
import okhttp3.internal.http2.ConnectionShutdownException
import okhttp3.internal.http2.StreamResetException

/**
 * Transmits a single HTTP request and response pair, layering failure tracking on [codec],
 * which handles the actual I/O. The second constructor reuses the same fields as a playback
 * clock backed by a standalone clock held in [call].
 */
class Exchange : PlaybackClock {
    /**
     * Set to true by trackFailure, and nothing here clears it again.
     */
    var responseDone = false
    val finder: Any
    val call: Any
    /**
     * The second constructor sets this to true so positionUs reads the standalone clock.
     * createRequestBody overwrites it with the request's duplex flag.
     */
    var isDuplex = false
    var codec: Any? = null
    var delegate: Any? = null

    constructor(call: on.h_2, finder: on.d_2, codec: pn.d_2) {
        this.call = call
        this.finder = finder
        this.codec = codec
        delegate = codec.h()
    }

    constructor(listener: ClockListener, clock: h2.p_2) {
        finder = listener
        call = StandaloneClock(clock)
        isDuplex = true
    }

    /**
     * The delegate clock is used when there is one. Otherwise the parameters come from the
     * standalone clock.
     */
    override fun playbackParameters(): e2.o0_2 {
        val clock = delegate as PlaybackClock?
        return if (clock != null) clock.playbackParameters() else (call as StandaloneClock).parameters as e2.o0_2
    }

    override fun positionUs(): Long {
        return if (isDuplex) {
            (call as StandaloneClock).positionUs()
        } else {
            (delegate as PlaybackClock).positionUs()
        }
    }

    /**
     * A delegate may adjust the requested parameters, so the standalone clock gets what the
     * delegate reports back, not the original argument.
     */
    override fun setPlaybackParameters(parameters: e2.o0_2) {
        var params = parameters
        (delegate as PlaybackClock?)?.let {
            it.setPlaybackParameters(params)
            params = (delegate as PlaybackClock).playbackParameters()
        }
        (call as StandaloneClock).setPlaybackParameters(params)
    }

    /**
     * The failure is recorded before the call is notified, so the call sees the connection state
     * already updated. The method returns whatever the call's g returns.
     */
    fun complete(responseComplete: Boolean, requestComplete: Boolean, e: IOException?): IOException? {
        if (e != null) {
            trackFailure(e)
        }
        return (call as on.h_2).g(this, requestComplete, responseComplete, e)
    }

    fun createRequestBody(request: kn.k0_2, duplex: Boolean): on.b_2 {
        isDuplex = duplex
        // The request must carry a body, or the !! throws NullPointerException.
        val body = request.d!!
        val contentLength = body.contentLength()
        val e0 = (codec as pn.d_2).c(request, contentLength)
        // The same content length goes to the codec and to the returned body wrapper.
        return on.b_2(this, e0, contentLength)
    }

    fun openResponseBody(response: kn.q0_2): kn.s0 {
        val responseCodec = codec as pn.d_2
        try {
            val contentType = kn.q0_2.f("Content-Type", response)
            val contentLength = responseCodec.f(response)
            val rawSource = responseCodec.d(response)
            val source = on.c_2(this, rawSource, contentLength)
            return kn.s0(contentType, contentLength, tn.d_2.k(source), 1)
        } catch (e: IOException) {
            // The failure is recorded and the same exception is rethrown, so callers still receive
            // it.
            trackFailure(e)
            throw e
        }
    }

    fun readResponseHeaders(missing: Boolean): kn.p0_2? {
        try {
            return (codec as pn.d_2).g(missing).also {
                // This exchange is attached to the returned header result when there is one, and a
                // null result is passed through unchanged.
                it?.m = this
            }
        } catch (e: IOException) {
            trackFailure(e)
            throw e
        }
    }

    fun trackFailure(e: IOException) {
        responseDone = true
        (finder as on.d_2).c(e)
        val connection = (codec as pn.d_2).h()

        val currentCall = call as on.h_2

        // The connection's fields are changed only while holding its own monitor.
        synchronized(connection) {
            if (e is StreamResetException) {
                // For example, the first refusal raises n to 1 and leaves the connection
                // unflagged, and the second raises n to 2, sets j and increments l_2.
                if (e.w == rn.b_2.REFUSED_STREAM) {
                    // A refused stream only marks the connection after a repeated refusal.
                    if (++connection.n > 1) {
                        connection.j = true
                        connection.l_2++
                    }
                } else if (e.w != rn.b_2.CANCEL || !currentCall.J) {
                    connection.j = true
                    connection.l_2++
                }
            } else if (connection.g == null || e is ConnectionShutdownException) {
                connection.j = true
                if (connection.m == 0) {
                    on.j_2.d(currentCall.w, connection.b, e)
                    connection.l_2++
                }
            }
        }
    }
}
