/*
 * Holds the previous, current and next window indices together with the current window object.
 */
package app.player

import app.logging.y0_2

data class WindowInfo(
    val previousWindowIndex: Int,
    val currentWindowIndex: Int,
    val nextWindowIndex: Int,
    val currentWindow: y0_2
)
