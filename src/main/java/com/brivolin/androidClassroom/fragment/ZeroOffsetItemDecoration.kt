/*
 * Supplies RecyclerView item offsets. Both branches of the mode switch set all four sides to zero,
 * so every mode, including values outside 0 to 28, leaves items with no extra spacing.
 */
package com.brivolin.androidClassroom.fragment

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class ZeroOffsetItemDecoration(val mode: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        recyclerView: RecyclerView,
        state: RecyclerView.State
    ) {
        // The mode value changes nothing: listed and unlisted values give the same all-zero
        // offsets.
        when (mode) {
            0,
            1,
            2,
            3,
            4,
            5,
            6,
            7,
            8,
            9,
            10,
            11,
            12,
            13,
            14,
            15,
            16,
            17,
            18,
            19,
            20,
            21,
            22,
            23,
            24,
            25,
            26,
            27,
            28 -> {
                outRect.set(0, 0, 0, 0)
            }

            else ->
                outRect.set(
                    0,
                    0,
                    0,
                    0
                )
        }
    }
}
