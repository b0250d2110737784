/*
 * Serves as a base for loggers and collectors that hold one untyped payload, whose kind depends on
 * the constructor used: a level, a type, a context, annotations, a string list, a capped event
 * deque or a MilestoneGroupViewHolder. Each method casts the payload to the kind it needs, so an
 * instance supports only the methods that match its constructor. A null type or annotations value
 * fails through the companion's message builders.
 */
package app.logging

import android.content.Context
import java.util.ArrayDeque
import app.analytics.l1_2
import app.analytics.m1_2
import app.analytics.w1_2

abstract class AbstractLogger(
    payload: Any?
) : fm.d_2,
    w1_2,
    nl.o_2,
    tk.a_2,
    w6.s {

    override fun z(): l2.c1_2 = throw NullPointerException()
    override fun S(): na.v0_2 = throw NullPointerException()
    override fun i0(): l1_2 = throw NullPointerException()
    override fun a0(): Context = throw NullPointerException()
    override fun w0(): y9.a_2 = throw NullPointerException()

    val payload: Any? = payload

    constructor(level: to.a_2) : this(level as Any)
    /**
     * A null type is rejected here with IllegalArgumentException naming parameter receiverType,
     * before the primary constructor runs.
     */
    constructor(type: lm.w_2?) : this((type ?: throwTypeNullError(0)) as Any)
    constructor(context: m1_2?) : this(context as Any?) {
        t9.y_2.g(context)
    }
    constructor(annotations: tk.h_2?) : this((annotations ?: throwAnnotationsNullError(0)) as Any)

    /**
     * Variant 5 gives the list used by u0 and g, and variant 6 gives the deque used by
     * enqueueEvent, sized to its cap of 20; any other number stores a MilestoneGroupViewHolder.
     */
    constructor(variant: Int) : this(
        when (variant) {
            5 -> ArrayList<String>()
            6 -> {
                m7.m_2.a
                ArrayDeque<t6.g_2>(20)
            }
            else -> MilestoneGroupViewHolder()
        }
    )

    override fun C(event: zl.f_2) {
        // no-op
    }

    override fun p(classId: ul.b_2, member: ul.f_2) {
        // no-op
    }

    override fun r(classId: ul.b_2): nl.n_2? = null

    /**
     * A null payload gives IllegalStateException reporting getType of AbstractReceiverValue; a
     * payload of another type fails on the cast.
     */
    override val type: lm.w_2 get() = (payload as lm.w_2?) ?: throwTypeNullError(1)
    override val annotations: tk.h_2 get() = (payload as tk.h_2?) ?: throwAnnotationsNullError(1)

    override fun u0(entry: Any?) {
        // Entries that are not strings, including null, are skipped without error.
        val value = entry as? String ?: return
        @Suppress("UNCHECKED_CAST")
        (payload as ArrayList<String>).add(value)
    }

    override fun g() {
        @Suppress("UNCHECKED_CAST")
        val items = payload as ArrayList<String>
        recordStrings(items.toTypedArray())
    }

    abstract fun recordStrings(values: Array<String>)

    override fun O(config: w6.x_2): w6.r_2 {
        return w6.c_2(payload as w6.z_2, 2)
    }

    fun logDebug(msg: String) {
        val requested = to.a_2.DEBUG
        // The check passes when the stored level is at or below the requested one in to.a_2's
        // ordering, so with DEBUG stored, a DEBUG request is logged.
        if ((payload as to.a_2).compareTo(requested) <= 0) {
            logMessage(requested, msg)
        }
    }

    fun isLevelEnabled(lvl: to.a_2): Boolean =
        (payload as to.a_2).compareTo(lvl) <= 0

    fun logLazy(lvl: to.a_2, message: () -> String) {
        if (isLevelEnabled(lvl)) {
            // The message builder runs only after the level check passes, so disabled levels build
            // no string.
            val text = message()
            val current = payload as to.a_2
            if (current.compareTo(lvl) <= 0) {
                logMessage(lvl, text)
            }
        }
    }

    abstract fun logMessage(level: to.a_2, message: String)

    fun enqueueEvent(event: t6.g_2) {
        @Suppress("UNCHECKED_CAST")
        val queue = payload as java.util.ArrayDeque<t6.g_2>
        // Once 20 events are queued, later ones are dropped rather than rotated in, because
        // ArrayDeque itself never refuses an offer.
        if (queue.size < 20) {
            queue.offer(event)
        }
    }

    abstract fun recordMetric(key: Int, value: Long)

    fun flushPending() {
        val context = payload as m1_2
        val dept = context.F
        m1_2.f(dept)
        dept.K0()
    }

    companion object {
        @JvmStatic
        fun throwTypeNullError(kind: Int): Nothing {
            // Kinds 1 and 2 report getType or getOriginal returning null as IllegalStateException
            // with two format arguments. Any other kind, such as 0, gives
            // IllegalArgumentException: "Argument for @NotNull parameter 'receiverType' of
            // ...AbstractReceiverValue.<init> must not be null".
            val message = when (kind) {
                1 -> "@NotNull method %s.%s must not return null"
                2 -> "@NotNull method %s.%s must not return null"
                else -> "Argument for @NotNull parameter '%s' of %s.%s must not be null"
            }
            val args = arrayOfNulls<Any>(
                when (kind) {
                    1, 2 -> 2
                    else -> 3
                }
            )
            when (kind) {
                1, 2 -> args[0] = "kotlin/reflect/jvm/internal/impl/resolve/scopes/receivers/AbstractReceiverValue"
                else -> args[0] = "receiverType"
            }
            when (kind) {
                1 -> args[1] = "getType"
                2 -> args[1] = "getOriginal"
                else -> args[1] = "kotlin/reflect/jvm/internal/impl/resolve/scopes/receivers/AbstractReceiverValue"
            }
            when (kind) {
                1, 2 -> {}
                else -> args[2] = "<init>"
            }
            val formatted = String.format(message, *args)
            throw when (kind) {
                1, 2 -> IllegalStateException(formatted)
                else -> IllegalArgumentException(formatted)
            }
        }

        @JvmStatic
        fun throwAnnotationsNullError(kind: Int): Nothing {
            // Same scheme for AnnotatedImpl: kind 1 reports getAnnotations returning null as
            // IllegalStateException, and every other kind reports the annotations constructor
            // argument as IllegalArgumentException.
            val message = when (kind) {
                1 -> "@NotNull method %s.%s must not return null"
                else -> "Argument for @NotNull parameter '%s' of %s.%s must not be null"
            }
            val args = arrayOfNulls<Any>(
                when (kind) {
                    1 -> 2
                    else -> 3
                }
            )
            when (kind) {
                1 -> args[0] = "kotlin/reflect/jvm/internal/impl/descriptors/annotations/AnnotatedImpl"
                else -> args[0] = "annotations"
            }
            when (kind) {
                1 -> args[1] = "getAnnotations"
                else -> args[1] = "kotlin/reflect/jvm/internal/impl/descriptors/annotations/AnnotatedImpl"
            }
            when (kind) {
                1 -> {}
                else -> args[2] = "<init>"
            }
            val formatted = String.format(message, *args)
            throw when (kind) {
                1 -> IllegalStateException(formatted)
                else -> IllegalArgumentException(formatted)
            }
        }
    }
}
