/*
 * Turns incoming window insets into view padding, and the constructor's mode chooses which left,
 * top, right and bottom values of the inset types in mask 519 are applied, with every other side
 * set to zero. Modes 24, 23, 5 and 15 return the incoming insets, so they go on to further views,
 * while every other mode reports them as consumed.
 */
package app.browser

import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat

/**
 * Window-insets listener of the sign-in and gallery screens; [mode] selects which sides of the
 * system-bar insets become padding.
 */
class ModeAdapter(val mode: Int) : OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(v: View?, insets: WindowInsetsCompat): WindowInsetsCompat {
        // Throws NullPointerException if the view is null; after this line the view is smart-cast
        // to non-null.
        v!!
        when(mode) {
            25 -> {
                // Mode 25 pads the left, top and right sides, and the bottom padding is 0.
                val insettypes = insets.getInsets(519)
                // Modes with no return of their own fall through to return WindowInsetsCompat.CONSUMED instead of the
                // incoming insets.
                v.setPadding(insettypes.left, insettypes.top, insettypes.right, 0)
            }
            24 -> {
                v.setPadding(0,0,0,insets.getInsets(519).bottom)
                return insets
            }
            // Mode 23 pads only the bottom, the same as mode 24.
            23 -> {
                v.setPadding(0,0,0,insets.getInsets(519).bottom)
                return insets
            }
            5 ->{
                // Mode 5 pads only the top and bottom. For example, insets of left 10, top 24,
                // right 10 and bottom 48 give padding (0, 24, 0, 48).
                val insettypes = insets.getInsets(519)
                v.setPadding(0, insettypes.top,0,insettypes.bottom)
                return insets
            }
            16-> {
                // Mode 16 uses the same sides as mode 25 and mode 22.
                val insettypes = insets.getInsets(519);
                v.setPadding(insettypes.left, insettypes.top, insettypes.right, 0);
            }

            17->{
                // Modes 17, 19 and 21 each pad only the bottom.
                val insettypes = insets.getInsets(519);
                v.setPadding(0, 0, 0, insettypes.bottom);
            }
            19->{
                val insettypes = insets.getInsets(519);
                v.setPadding(0, 0, 0, insettypes.bottom);
            }
            20->{
                // Mode 20 pads the left, right and bottom sides but not the top.
                val insettypes = insets.getInsets(519);
                v.setPadding(insettypes.left, 0, insettypes.right, insettypes.bottom);
            }
            21->{
                val insettypes = insets.getInsets(519);
                v.setPadding(0, 0, 0, insettypes.bottom);
            }
            22->{
                val insettypes = insets.getInsets(519);
                v.setPadding(insettypes.left, insettypes.top, insettypes.right, 0);
            }
            15->{
                // Mode 15 pads only the left and right sides.
                val insettypes = insets.getInsets(519);
                v.setPadding(insettypes.left, 0, insettypes.right, 0);
                return insets
            }
            else ->{
                // Any mode not listed above, such as 0, pads the same sides as mode 20.
                val insettypes = insets.getInsets(519);
                v.setPadding(insettypes.left, 0, insettypes.right, insettypes.bottom);
            }
        }
        return WindowInsetsCompat.CONSUMED
    }

}
