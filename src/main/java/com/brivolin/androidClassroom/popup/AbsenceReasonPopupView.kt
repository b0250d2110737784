/*
 * Shows a popup with absence details passed in through intent extras. It inflates the
 * popup_absence_reason layout and binds it with ProfileAdditionalBinding, then scales paddings,
 * margins, sizes and text sizes through LayoutHelper and FontManager. It fills the header, name,
 * date, room and reason texts and loads the picture with Glide. Its single button is labelled
 * Close and handled by ActionClickListener4.
 */
package com.brivolin.androidClassroom.popup

import android.os.Bundle
import app.binding.ProfileAdditionalBinding
import app.list.ActionClickListener4
import app.api.FontManager
import app.welcome.PopupActivity
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.Glide
import com.brivolin.androidClassroom.R
import app.util.LayoutHelper

class AbsenceReasonPopupView : PopupActivity() {

    lateinit var binding: ProfileAdditionalBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // With a null parent, the root's XML layout params are not applied; the same view must be
        // both bound and passed to setContentView.
        val view = layoutInflater.inflate(R.layout.popup_absence_reason, null, false)
        binding = ProfileAdditionalBinding.bind(view)
        setContentView(view)

        val title = intent.getStringExtra("title")

        // Each size is converted once here and reused: padding3px pads all four sides of the popup
        // container, and separatorHeight serves both separators.
        val padding3px = LayoutHelper.toPx(0, 3f)
        val padding12dp = LayoutHelper.toPx(0, 12f)
        val padding17px = LayoutHelper.toPx(1, 17f)
        val padding20px = LayoutHelper.toPx(1, 20f)
        val imageSize = LayoutHelper.toPx(2, 73f)
        val imageMargin16px = LayoutHelper.toPx(0, 16f)
        val separatorHeight = LayoutHelper.toPx(5, 1f)
        val submitWidth = LayoutHelper.toPx(3, 112f)
        val submitHeight = LayoutHelper.toPx(3, 40f)

        binding.popupContainer.setPadding(padding3px, padding3px, padding3px, padding3px)
        LayoutHelper.setWidthScaled(binding.contentContainer, 564f, 1)
        binding.txtHeader.setPadding(padding12dp, padding17px, padding12dp, padding17px)
        FontManager.setBodyTextSize(binding.txtHeader, 18f, 3)
        binding.txtHeader.text = title

        LayoutHelper.setHeight(binding.childSeparator, separatorHeight)
        LayoutHelper.setTopMarginScaled(binding.llChildInfo, 30f, 1)
        LayoutHelper.setSize(binding.submitContainer, submitWidth, submitHeight)
        val paddingBottom24px = LayoutHelper.toPx(1, 24f)
        LayoutHelper.setStartMargin(binding.submitContainer, paddingBottom24px)
        FontManager.setScaledTextSize(binding.btnSubmit, 16f, 3)
        val dismissText = getString(R.string.strClose)
        binding.btnSubmit.text = dismissText
        binding.bottomContainer.setPadding(padding12dp, padding20px, padding12dp, padding20px)
        LayoutHelper.setSquareSize(binding.imgChild, imageSize)
        LayoutHelper.setEndMargin(binding.imgChild, imageMargin16px)
        val labelMargin5px = LayoutHelper.toPx(1, 5f)
        LayoutHelper.setBottomMargin(binding.txtChildName, labelMargin5px)
        val timestampMargin2px = LayoutHelper.toPx(1, 2f)
        LayoutHelper.setBottomMargin(binding.txtDate, timestampMargin2px)
        LayoutHelper.setHeight(binding.headerSeparator, separatorHeight)
        FontManager.setScaledTextSize(binding.txtChildName, 17f, 3)
        FontManager.setSubtitleTextSize(binding.txtDate, 18.7f, 3)
        FontManager.setScaledTextSize(binding.txtRoomName, 17f, 3)

        // data1, data3 and data4 fill the name, date and room, and data2 is the image URL; a
        // missing extra gives null, which leaves that TextView empty.
        val data1 = intent.getStringExtra("data1")
        val imageUrl = intent.getStringExtra("data2")
        val data3 = intent.getStringExtra("data3")
        val data4 = intent.getStringExtra("data4")
        val reason = intent.getStringExtra("reason")

        binding.txtChildName.text = data1
        binding.txtDate.text = data3
        binding.txtRoomName.text = data4
        binding.txtReason.text = reason

        // The default picture is set directly so the view is never blank while Glide loads.
        binding.imgChild.setImageResource(R.mipmap.ic_noprofile)
        // applicationContext ties the request to the app rather than this activity's lifecycle,
        // and DATA caches only the downloaded original on disk.
        Glide.with(applicationContext)
            .asDrawable()
            .load(imageUrl)
            .diskCacheStrategy(DiskCacheStrategy.DATA)
            .dontAnimate()
            .placeholder(R.mipmap.ic_noprofile)
            .into(binding.imgChild)

        // The listener receives this activity and the argument 8.
        binding.btnSubmit.setOnClickListener(ActionClickListener4(this, 8))
    }
}
