package app.view

import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

/**
 * Pads the view's bottom by the system bars' bottom inset, on top of the padding it was laid out
 * with, so the last rows of a list scroll clear of the navigation bar.
 */
fun View.applyBottomInset() {
    val basePadding = paddingBottom
    ViewCompat.setOnApplyWindowInsetsListener(this) { view, insets ->
        val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        view.setPadding(view.paddingLeft, view.paddingTop, view.paddingRight, basePadding + bars.bottom)
        insets
    }
    ViewCompat.requestApplyInsets(this)
}
