/*
 * Serves as several framework listeners in one class, with kind choosing how each listener
 * behaves. Its main task is window insets: each kind pads a view by the inset type mask in one of
 * three ways, and it either consumes the insets or passes them on. The activity-result and
 * floating-menu callbacks all have empty bodies. One instance is made for each kind and registered
 * wherever that listener is needed.
 */
package com.brivolin.androidClassroom.fragment

import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat

class InsetsAndStateHandler(private val kind: Int) : OnApplyWindowInsetsListener,
    ActivityResultCallback<ActivityResult>, com.github.clans.fab.FloatingActionMenu.OnMenuToggleListener,
    com.brivolin.androidClassroom.uicomponent.FloatingActionMenu.OnMenuCloseOutsideListener {

    // 519 is the inset type mask whose insets are applied as padding
    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        // Three patterns cover every kind, and the top padding is 0 in all of them. Kinds 0, 1,
        // 10, 13, 14 and 17, plus any unlisted kind, pad the left, right and bottom and consume
        // the insets. Kinds 2, 4, 6, 8, 11 and 15 pad only the bottom and return the insets
        // unchanged. Kinds 3, 5, 7, 9, 12 and 16 pad the left and right and consume the insets.
        return when (kind) {
            0 -> {
                // Example: insets of left 0, right 24 and bottom 48 give padding (0, 0, 24, 48).
                val systemBars = insets.getInsets(519)
                view.setPadding(systemBars.left, 0, systemBars.right, systemBars.bottom)
                // Returning CONSUMED stops the insets from reaching this view's children.
                WindowInsetsCompat.CONSUMED
            }
            1 -> {
                val systemBars = insets.getInsets(519)
                view.setPadding(systemBars.left, 0, systemBars.right, systemBars.bottom)
                WindowInsetsCompat.CONSUMED
            }
            2 -> {
                // Only the bottom inset is used, so any side insets stay unpadded here.
                view.setPadding(0, 0, 0, insets.getInsets(519).bottom)
                // The insets go back untouched, so children can still apply them.
                insets
            }
            3 -> {
                val systemBars = insets.getInsets(519)
                // The bottom inset is not applied, so content may run under the bottom bar.
                view.setPadding(systemBars.left, 0, systemBars.right, 0)
                WindowInsetsCompat.CONSUMED
            }
            4 -> {
                view.setPadding(0, 0, 0, insets.getInsets(519).bottom)
                insets
            }
            5 -> {
                val systemBars = insets.getInsets(519)
                view.setPadding(systemBars.left, 0, systemBars.right, 0)
                WindowInsetsCompat.CONSUMED
            }
            6 -> {
                view.setPadding(0, 0, 0, insets.getInsets(519).bottom)
                insets
            }
            7 -> {
                val systemBars = insets.getInsets(519)
                view.setPadding(systemBars.left, 0, systemBars.right, 0)
                WindowInsetsCompat.CONSUMED
            }
            8 -> {
                view.setPadding(0, 0, 0, insets.getInsets(519).bottom)
                insets
            }
            9 -> {
                val systemBars = insets.getInsets(519)
                view.setPadding(systemBars.left, 0, systemBars.right, 0)
                WindowInsetsCompat.CONSUMED
            }
            10 -> {
                val systemBars = insets.getInsets(519)
                view.setPadding(systemBars.left, 0, systemBars.right, systemBars.bottom)
                WindowInsetsCompat.CONSUMED
            }
            11 -> {
                view.setPadding(0, 0, 0, insets.getInsets(519).bottom)
                insets
            }
            12 -> {
                val systemBars = insets.getInsets(519)
                view.setPadding(systemBars.left, 0, systemBars.right, 0)
                WindowInsetsCompat.CONSUMED
            }
            13 -> {
                val systemBars = insets.getInsets(519)
                view.setPadding(systemBars.left, 0, systemBars.right, systemBars.bottom)
                WindowInsetsCompat.CONSUMED
            }
            14 -> {
                val systemBars = insets.getInsets(519)
                view.setPadding(systemBars.left, 0, systemBars.right, systemBars.bottom)
                WindowInsetsCompat.CONSUMED
            }
            15 -> {
                view.setPadding(0, 0, 0, insets.getInsets(519).bottom)
                insets
            }
            16 -> {
                val systemBars = insets.getInsets(519)
                view.setPadding(systemBars.left, 0, systemBars.right, 0)
                WindowInsetsCompat.CONSUMED
            }
            17 -> {
                val systemBars = insets.getInsets(519)
                view.setPadding(systemBars.left, 0, systemBars.right, systemBars.bottom)
                WindowInsetsCompat.CONSUMED
            }
            else -> {
                // Falls back to the same result as kind 0.
                val systemBars = insets.getInsets(519)
                view.setPadding(systemBars.left, 0, systemBars.right, systemBars.bottom)
                WindowInsetsCompat.CONSUMED
            }
        }
    }

    /**
     * Used as the result callback of an activity launch (kind 21); the result is not read.
     */
    override fun onActivityResult(result: ActivityResult) {
    }

    /**
     * Closing the menu by an outside touch does nothing here.
     */
    override fun onMenuCloseOutside() {

    }

    /**
     * Opening or closing the menu does nothing here, whatever the flag.
     */
    override fun onMenuToggle(opened: Boolean) {

    }
}
