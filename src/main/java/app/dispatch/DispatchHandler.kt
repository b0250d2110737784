/*
 * Turns the window insets a view receives into padding for that view. The integer kind, fixed at
 * construction, selects one of three outcomes. Some kinds pad left, right and bottom and consume
 * the insets, some pad only left and right and consume them, and the rest pad only the bottom and
 * pass the insets on. Every branch sets top padding to zero, so any top padding the view had is
 * overwritten.
 */
package app.dispatch

import android.view.View
import com.brivolin.androidClassroom.fragment.DailyMealFragment
import com.brivolin.androidClassroom.fragment.DrinkActivityFragment
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat

// Window-insets listener of the screens; [kind] selects which edges get the system-bar insets as
// padding.
class DispatchHandler(
    @JvmField val kind: Int
) : OnApplyWindowInsetsListener {

    /**
     * Reads the insets for the type mask 519 and calls setPadding with absolute values, so
     * repeated dispatches replace the padding rather than add to it.
     */
    override fun onApplyWindowInsets(
        view: View,
        windowInsets: WindowInsetsCompat,
    ): WindowInsetsCompat {
        // Kinds 8, 17, 18, 20, 21 and 22 share one outcome, kinds 10, 12, 14, 16, 24, 25 and 28
        // share another, and every other value, including 19, goes to the bottom-only outcome.
        return when (kind) {
            // Example: insets of left 0, right 48 and bottom 63 give padding (0, 0, 48, 63), and
            // returning CONSUMED leaves child views no insets to apply.
            8 -> {
                val insets = windowInsets.getInsets(519)
                view.setPadding(insets.left, 0, insets.right, insets.bottom)
                WindowInsetsCompat.CONSUMED
            }
            // Returning the incoming insets instead of CONSUMED lets children receive them too, so
            // a child may pad for the same bottom inset again.
            9 -> {
                val insets = windowInsets.getInsets(519)
                view.setPadding(0, 0, 0, insets.bottom)
                windowInsets
            }
            // Bottom stays at zero here, so content can reach the bottom edge while being kept
            // clear of the sides.
            10 -> {
                val insets = windowInsets.getInsets(519)
                view.setPadding(insets.left, 0, insets.right, 0)
                WindowInsetsCompat.CONSUMED
            }
            11 -> {
                val insets = windowInsets.getInsets(519)
                view.setPadding(0, 0, 0, insets.bottom)
                windowInsets
            }
            12 -> {
                val insets = windowInsets.getInsets(519)
                view.setPadding(insets.left, 0, insets.right, 0)
                WindowInsetsCompat.CONSUMED
            }
            13 -> {
                val insets = windowInsets.getInsets(519)
                view.setPadding(0, 0, 0, insets.bottom)
                windowInsets
            }
            14 -> {
                val insets = windowInsets.getInsets(519)
                view.setPadding(insets.left, 0, insets.right, 0)
                WindowInsetsCompat.CONSUMED
            }
            15 -> {
                val insets = windowInsets.getInsets(519)
                view.setPadding(0, 0, 0, insets.bottom)
                windowInsets
            }
            16 -> {
                val insets = windowInsets.getInsets(519)
                view.setPadding(insets.left, 0, insets.right, 0)
                WindowInsetsCompat.CONSUMED
            }
            17 -> {
                val insets = windowInsets.getInsets(519)
                view.setPadding(insets.left, 0, insets.right, insets.bottom)
                WindowInsetsCompat.CONSUMED
            }
            18 -> {
                val insets = windowInsets.getInsets(519)
                view.setPadding(insets.left, 0, insets.right, insets.bottom)
                WindowInsetsCompat.CONSUMED
            }
            20 -> {
                val insets = windowInsets.getInsets(519)
                view.setPadding(insets.left, 0, insets.right, insets.bottom)
                WindowInsetsCompat.CONSUMED
            }
            21 -> {
                val insets = windowInsets.getInsets(519)
                view.setPadding(insets.left, 0, insets.right, insets.bottom)
                WindowInsetsCompat.CONSUMED
            }
            22 -> {
                val insets = windowInsets.getInsets(519)
                view.setPadding(insets.left, 0, insets.right, insets.bottom)
                WindowInsetsCompat.CONSUMED
            }
            23 -> {
                val insets = windowInsets.getInsets(519)
                view.setPadding(0, 0, 0, insets.bottom)
                windowInsets
            }
            24 -> {
                val insets = windowInsets.getInsets(519)
                view.setPadding(insets.left, 0, insets.right, 0)
                WindowInsetsCompat.CONSUMED
            }
            25 -> {
                val insets = windowInsets.getInsets(519)
                view.setPadding(insets.left, 0, insets.right, 0)
                WindowInsetsCompat.CONSUMED
            }
            26 -> {
                val insets = windowInsets.getInsets(519)
                view.setPadding(0, 0, 0, insets.bottom)
                windowInsets
            }
            // Padding and return value are the same as for kind 9.
            27 -> {
                val sm: Int = DrinkActivityFragment.marginSmall
                val insets = windowInsets.getInsets(519)
                view.setPadding(0, 0, 0, insets.bottom)
                windowInsets
            }
            // Padding and return value are the same as for kind 10: sides only, with the insets
            // consumed.
            28 -> {
                val l: Int = DrinkActivityFragment.marginSmall
                val insets = windowInsets.getInsets(519)
                view.setPadding(insets.left, 0, insets.right,0 )
                WindowInsetsCompat.CONSUMED
            }
            else -> {
                // Any kind not matched above, including negative values, ends here with
                // bottom-only padding and the insets passed through unchanged.
                val d: Int = DailyMealFragment.marginSmall
                val insets = windowInsets.getInsets(519)
                view.setPadding(0, 0, 0, insets.bottom)
                windowInsets
            }
        }
    }

}
