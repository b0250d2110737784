package hn

import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Function reference to `createSegment`: builds a new j_2 segment with the given id
 * that follows the given (possibly null) segment.
 */
class f_2(arity: Int, owner: Class<*>, name: String, signature: String, flags: Int) :
    FunctionReferenceImpl(arity, owner, name, signature, flags), (Long, j_2?) -> j_2
{

    // Always starts the new segment with a count of 0; p2 is null when no segment comes before it.
    override fun invoke(p1: Long, p2: j_2?): j_2 {
        return j_2(p1, p2, 0)
    }

    companion object {
        /**
         * One shared instance that stands for the createSegment reference, so callers reuse it
         * instead of allocating a new one.
         */
        @JvmField
        val w = f_2(
            2, i_2::class.java, "createSegment",
            "createSegment(JLkotlinx/coroutines/sync/SemaphoreSegment;)Lkotlinx/coroutines/sync/SemaphoreSegment;", 1
        )
    }
}
