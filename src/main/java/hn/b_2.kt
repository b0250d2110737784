package hn

import kotlin.jvm.internal.Lambda

// Cancellation handler: both variants call x.a(null); any kind other than 0 first clears d_2.D on x.
class b_2(@JvmField val x: d_2, @JvmField val y: c_2, @JvmField val w: Int) : Lambda<Unit>(1), (Throwable) -> Unit {

    /**
     * The cause is ignored; only w selects the path.
     */
    override fun invoke(cause: Throwable) {
        when (w) {
            0 -> {
                x.a(null)
            }
            else -> {
                // Clearing d_2.D before x.a(null) means the reset is already visible on x when x.a
                // runs.
                d_2.D.set(x, null)
                x.a(null)
            }
        }
    }

}
