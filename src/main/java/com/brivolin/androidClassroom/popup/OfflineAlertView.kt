/*
 * Shows a one-button popup activity whose title and body text come from the "title" and
 * "description" intent extras, sized and styled through LayoutHelper and FontManager. While it is
 * open, it collects the view model's isConnected flow and closes itself as soon as a true value
 * arrives. The OK button's click is handed to ActionClickListener. On each resume it builds a
 * screen-view bundle for FirebaseAnalytics.
 */
package com.brivolin.androidClassroom.popup

import android.os.Bundle
import android.widget.Button
import android.widget.TextView
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import app.api.FontManager
import base.BaseActivity
import com.google.firebase.analytics.FirebaseAnalytics
import com.brivolin.androidClassroom.R
import app.binding.MedicationBinding
import kotlinx.coroutines.launch
import listeners.ActionClickListener
import app.popup.click.ConnectionStateViewModel
import app.util.LayoutHelper

class OfflineAlertView : BaseActivity() {
    val viewModel: ConnectionStateViewModel by viewModels()
    /**
     * Assigned in onCreate before anything reads it. The two getters below throw if they are used
     * earlier, since Kotlin rejects reads of an unset lateinit property.
     */
    lateinit var binding: MedicationBinding

    val popupTitle: TextView
        get() = this.binding.popupTitle

    val btnSubmit: Button
        get() = this.binding.btnSubmit

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        var inflate = MedicationBinding.inflate(layoutInflater)
        binding = inflate
        setContentView(inflate.root)

        lifecycleScope.launch {
            // Collection runs inside lifecycleScope, so it stops when the activity is destroyed. A
            // false value leaves the popup open and collection keeps going.
            viewModel.isConnected.collect { connected ->
                if (connected) finish()
            }
        }
        // Either extra may be absent and come back null, which the text views show as empty text.
        var resultData = intent.getStringExtra("title")
        var resultContent = intent.getStringExtra("description")

        LayoutHelper.setBottomMarginScaled(popupTitle, 12.0f, 1)
        FontManager.setBodyTextSize(popupTitle, 19.0f, 0)
        popupTitle.text = resultData

        var paddingAll = LayoutHelper.toPx(0, 3.0f)
        var paddingVertical = LayoutHelper.toPx(1, 18.0f)
        var paddingHorizontal = LayoutHelper.toPx(0, 15.0f)

        binding.contentContainer.setPadding(paddingAll, paddingAll, paddingAll, paddingAll)
        LayoutHelper.setWidthScaled(binding.popupContainer, 342.0f, 0)
        binding.llOutput.setPadding(
            paddingHorizontal,
            paddingVertical,
            paddingHorizontal,
            paddingVertical
        )

        FontManager.setBodyTextSize(binding.txtData1, 16.0f, 0)
        binding.txtData1.text = resultContent

        LayoutHelper.setTopMarginScaled(this.binding.submitContainer, 30.0f, 1)
        LayoutHelper.setSizeScaled(this.binding.submitContainer, 112.0f, 40.0f, 0)

        FontManager.setBodyTextSize(this.btnSubmit, 16.0f, 0)
        this.btnSubmit.text = getString(R.string.strOK)

        this.btnSubmit.setOnClickListener(ActionClickListener(this, 12))
    }

    override fun onResume() {
        super.onResume()
        val firebaseAnalytics = FirebaseAnalytics.getInstance(this)
        val bundle = Bundle()
        // Screen name and screen class both carry the activity's simple class name, so the two
        // values are always equal.
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, this.javaClass.simpleName)
        bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, this.javaClass.simpleName)
        firebaseAnalytics.a(bundle, FirebaseAnalytics.Event.SCREEN_VIEW)
    }


}
