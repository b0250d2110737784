/*
 * Material's snackbar drives this view through ContentViewCallback: it calls animateContentIn when
 * the bar appears and animateContentOut when it leaves. The four child views are looked up once,
 * after inflation, and kept in lateinit fields for the code that fills in the bar.
 */
package com.brivolin.androidClassroom.uicomponent

import android.content.Context
import android.util.AttributeSet
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.brivolin.androidClassroom.R
import com.google.android.material.snackbar.ContentViewCallback

/**
 * Content of the app's custom snackbar (layout_marco_snackbar_custom): an icon on the left, a
 * title, a message and one action button. It fades its children in and out with the bar.
 */
class MarcoSnackBarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs), ContentViewCallback {

    lateinit var imLeft: ImageView
    lateinit var tvTitle: TextView
    lateinit var tvMsg: TextView
    lateinit var btnAction: Button

    /**
     * This runs once the layout's children exist. Until then the lateinit fields are unset, and
     * reading one throws.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        imLeft = findViewById(R.id.imLeft)
        tvTitle = findViewById(R.id.tvTitle)
        tvMsg = findViewById(R.id.tvMsg)
        btnAction = findViewById(R.id.btnAction)
    }

    override fun animateContentIn(delay: Int, duration: Int) {
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            // Alpha is reset before each fade, so every run starts from a known value even if the
            // previous one was cut short.
            child.alpha = 0f
            child.animate().alpha(1f).setDuration(duration.toLong()).setStartDelay(delay.toLong()).start()
        }
    }

    override fun animateContentOut(delay: Int, duration: Int) {
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            child.alpha = 1f
            child.animate().alpha(0f).setDuration(duration.toLong()).setStartDelay(delay.toLong()).start()
        }
    }
}
