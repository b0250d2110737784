/*
 * Limits typed numbers to the range between min and max, in either order, by parsing the existing
 * text with the new characters appended; null keeps the edit, and an empty string drops it, also
 * for text that is not a valid Int.
 */
package app.api

import android.text.InputFilter
import android.text.Spanned

class RangeInputFilter : InputFilter {
    var max: Int = 0
    var min: Int = 0

    override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {
        try {
            val input = Integer.parseInt(dest.toString() + source.toString())
            val lowerBound = min
            val upperBound = max
            val isInRange = if (upperBound > lowerBound) {
                input in lowerBound..upperBound
            } else {
                input in upperBound..lowerBound
            }
            return if (isInRange) {
                null
            } else {
                ""
            }
        } catch (e: NumberFormatException) {
            return ""
        }
    }
}
