package com.brivolin.androidClassroom.fragment

import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

/**
 * Window insets listener whose padding depends on [bottomPaddingMode]:
 *   2, 4, 6, 8, 10, 12, 15, 17, 28: bottom padding only, insets passed on
 *   14, 19-25, 27: left, right and bottom padding, insets consumed
 *   others (16 included): left and right padding, insets consumed
 * Also serves as the tab strategy of a page-dots tab row, whose tabs carry no text.
 */
class InsetsListener(val bottomPaddingMode: Int) : OnApplyWindowInsetsListener,
    TabLayoutMediator.TabConfigurationStrategy {

    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
    }

    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        // Inset type mask 519 is passed straight to getInsets, so each branch pads by that set of
        // bars.
        val SYSTEM_BARS_TYPE = 519
        when (bottomPaddingMode) {
            2, 4, 6, 8, 10, 12, 15, 17, 28 -> {
                val bottom = insets.getInsets(SYSTEM_BARS_TYPE).bottom
                view.setPadding(0, 0, 0, bottom)
                // These modes pass the insets on to child views; the else branch consumes them.
                return insets
            }
            else -> {
                val bars = insets.getInsets(SYSTEM_BARS_TYPE)
                view.setPadding(bars.left, 0,
                    bars.right, if (bottomPaddingMode in listOf(14, 19, 20, 21, 22, 23, 24, 25, 27)) bars.bottom else 0)
                return WindowInsetsCompat.CONSUMED
            }
        }
    }
}
