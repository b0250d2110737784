/*
 * Picks one conversion by the kind fixed at construction. apply reads a field of a Sample for
 * kinds 0, 1 and 3, and serializes any other input, cast to LogEvent, into a byte array. transform
 * hands its input to one of three TransportRegistrar calls chosen by kind. onEvent and release do
 * nothing, so kind is the only state.
 */
package app.dispatch

import android.view.View
import androidx.core.view.WindowInsetsCompat
import com.google.protobuf.f_2
import com.google.protobuf.t_2
import dialog.DialogListener
import event.Event
import event.EventListener
import java.io.IOException
import logging.LogEvent
import mapping.Mapper
import release.ReleaseListener
import sample.Sample
import transform.TransformHandler
import transport.TransportInput

/**
 * Library internals (Firebase transport, protobuf log-event serialization) that the first commit
 * merged into DispatchHandler; no screen uses them. Kept out of the build.
 */
class DispatchHandlerStrays(
    @JvmField val kind: Int
) : EventListener,
    TransformHandler,
    Mapper, ReleaseListener,
    DialogListener {
    override fun onEvent(event: Event) {
    }

    override fun apply(o: Any?): Any? {
        return when (kind) {
            0 -> {
                val sample = o as Sample
                sample.time
            }
            1 -> {
                val sample = o as Sample
                sample.value
            }
            3 -> {
                val sample = o as Sample
                // Only a time of exactly Long.MIN_VALUE + 1 becomes 0; every other time,
                // Long.MIN_VALUE included, passes through unchanged.
                val value = if (sample.time == Long.MIN_VALUE + 1) 0L else sample.time
                value
            }
            else -> {
                // Every kind other than 0, 1 and 3 reaches here, and an input that is not a
                // LogEvent throws ClassCastException.
                val logEvent: t_2 = o as LogEvent
                try {
                    val serializedSize = logEvent.h(null)
                    val bytes = ByteArray(serializedSize)
                    val output = f_2(bytes, serializedSize)
                    logEvent.i(output)
                    // The array is returned only when serializedSize minus output.f is zero; any
                    // other result throws instead of returning a partly filled array.
                    if (serializedSize - output.f != 0) {
                        throw IllegalStateException("Did not write as much data as expected.")
                    }
                    bytes
                } catch (e: IOException) {
                    // The IOException is rethrown unchecked, with the original as its cause.
                    throw RuntimeException("Serializing ${LogEvent::class.java.name} to a byte array threw an IOException (should never happen).", e)
                }
            }
        }
    }

    override fun release() {
    }

    /**
     * Kind 5 goes to c, kind 6 to b, and every other kind to a; the input, null included, is
     * passed on as given.
     */
    override fun transform(input: TransportInput?): Any? {
        return when (kind) {
            5 -> {
                com.google.firebase.datatransport.TransportRegistrar.c(
                    input
                )
            }
            else -> {
                if (kind == 6) {
                    com.google.firebase.datatransport.TransportRegistrar.b(
                        input
                    )
                } else {
                    com.google.firebase.datatransport.TransportRegistrar.a(
                        input
                    )
                }
            }
        }
    }
}
