package hn

import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Function reference to `createSegment`: builds a new j_2 segment with the given id
 * that follows the given (possibly null) segment.
 */
class g_2(arity: Int, owner: Class<*>, name: String, signature: String, flags: Int) :
    FunctionReferenceImpl(arity, owner, name, signature, flags), (Long, j_2?) -> j_2
{
    // Same body as f_2: a new j_2 with id p1, previous segment p2 and a count of 0.
    override fun invoke(p1: Long, p2: j_2?): j_2 {
        return  j_2(p1, p2, 0)
    }

    companion object {
        /**
         * Shared singleton with the same reference metadata as f_2.w.
         */
        @JvmField
        val w = g_2(
            2, i_2::class.java, "createSegment",
            "createSegment(JLkotlinx/coroutines/sync/SemaphoreSegment;)Lkotlinx/coroutines/sync/SemaphoreSegment;", 1
        )
    }
}
