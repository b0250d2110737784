/*
 * Lays out and fills one child's profile card. The card has a round photo with corner badges and
 * an edit badge, the name, room, check-in and check-out times, and four shortcut icons. setupViews
 * sizes, pads, styles and wires the views without any child data, and bindChild then writes a
 * ChildShortInfo into them. showPhoto and bindChild share the inherited pendingRefresh flag, so a
 * bitmap shown through showPhoto is not replaced by the URL image on a later bind. showEdit
 * carries the edit badge state from onSettled into setupViews.
 */
package app.child.profile

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import app.api.AppHelper
import app.api.FontManager
import com.bumptech.glide.Glide
import com.brivolin.androidClassroom.R
import com.brivolin.androidClassroom.databinding.FragmentChildProfileSingleBinding
import com.brivolin.androidClassroom.model.ChildShortInfo
import app.util.DateFormatter
import factory.BindingFactory
import images.ImageOptions
import app.util.ViewSizeUtils
import java.util.Date
import kotlin.math.sqrt
import app.util.LayoutHelper

/**
 * A single child profile ui representation
 */
class ChildProfileFragment2 : ChildFragmentBase<FragmentChildProfileSingleBinding>() {
    /**
     * Controls whether the edit badge imgSub5 is visible. onSettled sets it, and setupViews reads
     * it, so views built after settling still show the badge.
     */
    var showEdit = false
    override fun createBinding(): BindingFactory {
        return ChildProfileBindingFactory
    }

    override fun setupViews() {
        val paddingHorizontal: Int = LayoutHelper.toPx(1, 18F)
        val paddingVertical: Int = LayoutHelper.toPx(1, 22F)

        val imageBorderWidth: Int = LayoutHelper.toPx(3, 2F)
        val imageWdth: Int = LayoutHelper.toPx(1, 60F)

        binding?.rlRoot?.setPadding(paddingHorizontal, paddingVertical, paddingHorizontal, paddingVertical)
        binding?.imgPhoto?.setBorderWidth(imageBorderWidth)
        // Sets the edit badge's margin to the photo border width on every side. The params object
        // is assigned back so the view takes the changed margins.
        binding?.imgSub5?.let {
            val layoutParams = it.layoutParams
            if (layoutParams is ViewGroup.MarginLayoutParams) {
                layoutParams.setMargins(imageBorderWidth, imageBorderWidth, imageBorderWidth, imageBorderWidth)
            }
            it.layoutParams = layoutParams
        }
        // Each clickable view gets a listener with its own index: 0 for the photo area, and 1 to 4
        // for the forms, notes, immunization and medication shortcuts.
        binding?.rlPhoto?.setOnClickListener(ChildActionClickListener(this, 0))
        binding?.imgSub5?.visibility = if (showEdit) View.VISIBLE else View.INVISIBLE

        val commonFontSize = FontManager.getScaledSize(4, 16.0f)
        val nameFontSize = FontManager.getScaledSize(2, 26.0f)

        val miniImageSize = LayoutHelper.toPx(1, 132.0f)

        FontManager.getInstance().applyFont(binding?.txtChildName, 2, nameFontSize, -1)
        // The name label stays hidden until bindChild fills it, so an empty label is never shown.
        binding?.txtChildName?.visibility = View.INVISIBLE

        val roomLayoutParams = binding?.rlRoom?.layoutParams as LinearLayout.LayoutParams
        roomLayoutParams.topMargin = LayoutHelper.toPx(5, 3F)
        binding?.rlRoom?.layoutParams = roomLayoutParams
        FontManager.setFixedTextSize(binding?.txtCheckIn, commonFontSize)
        binding?.txtCheckIn?.text = getString(R.string.strIn) + ":"

        FontManager.getInstance().applyFont(binding?.txtCheckInData, 0, commonFontSize, -1)

        FontManager.setFixedTextSize(binding?.txtCheckOut, commonFontSize)
        binding?.txtCheckOut?.text = getString(R.string.strOut) + ":"

        FontManager.getInstance().applyFont(binding?.txtCheckOutData, 0, commonFontSize, -1)

        FontManager.setFixedTextSize(binding?.txtLocation, commonFontSize)
        binding?.txtLocation?.text = getString(R.string.strRoom) + ":"

        FontManager.getInstance().applyFont(binding?.txtLocationData, 0, commonFontSize, -1)
        binding?.txtLocationData?.let { FontManager.applyTextSize(it, 14.0f, 0) }

        ViewSizeUtils.setViewSize(binding?.imgShortcutNotes, imageWdth)
        ViewSizeUtils.setViewSize(binding?.imgShortcutForms, imageWdth)
        ViewSizeUtils.setViewSize(binding?.imgShortcutImmunization, imageWdth)
        ViewSizeUtils.setViewSize(binding?.imgShortcutMedication, imageWdth)


        binding?.imgShortcutForms?.setOnClickListener(ChildActionClickListener(this, 1))
        binding?.imgShortcutNotes?.setOnClickListener(ChildActionClickListener(this, 2))
        binding?.imgShortcutImmunization?.setOnClickListener(ChildActionClickListener(this, 3))
        binding?.imgShortcutMedication?.setOnClickListener(ChildActionClickListener(this, 4))

        // Pulls the shortcut row up by a fraction of the icon size. For example, imageWdth 120
        // gives -120*22/227 = -11.63, which truncates to a margin of -11.
        ViewSizeUtils.setBottomMargin(binding?.llShortcut, (-imageWdth * 22.0f / 227.0f).toInt())

        // Sets the badge diameter to a share of the photo size: 25% on phones and 18% on tablets.
        // With miniImageSize 200 this gives 50 on a phone.
        val m_attend_diameter: Int = (if (AppHelper.isTablet()) 0.18 else 0.25).times(miniImageSize).toInt()
        // Places each badge's centre on the photo circle at 45 degrees, which is (1 - 1/√2)/2 of
        // the side in from each edge, minus half a badge. With a size of 200 and a diameter of 50:
        // 200*0.2929 = 58.58, minus 50 is 8.58, truncated to 8, halved to 4.
        val m_attend_inset: Int =
            (miniImageSize.times(1.0 - 1.0 / sqrt(2.0)) - m_attend_diameter).toInt() / 2

        ViewSizeUtils.setViewSize(binding?.rlPhoto, miniImageSize)
        binding?.rlPhoto?.let { LayoutHelper.setRightMarginScaled(it, 15f) }

        binding?.imgSub1?.visibility = View.INVISIBLE
        ViewSizeUtils.setViewSize(binding?.imgSub1, m_attend_diameter)
        ViewSizeUtils.setLeftMargin(binding?.imgSub1, m_attend_inset)
        ViewSizeUtils.setTopMargin(binding?.imgSub1, m_attend_inset)

        // imgSub2 stays visible but empty, and bindChild gives it the checked-in image.
        binding?.imgSub2?.setImageBitmap(null)
        ViewSizeUtils.setViewSize(binding?.imgSub2, m_attend_diameter)
        ViewSizeUtils.setRightMargin(binding?.imgSub2, m_attend_inset)
        ViewSizeUtils.setTopMargin(binding?.imgSub2, m_attend_inset)


        binding?.imgSub3?.visibility = View.INVISIBLE
        ViewSizeUtils.setViewSize(binding?.imgSub3, m_attend_diameter)
        ViewSizeUtils.setLeftMargin(binding?.imgSub3, m_attend_inset)
        ViewSizeUtils.setBottomMargin(binding?.imgSub3, m_attend_inset)

        binding?.imgSub4?.visibility = View.INVISIBLE
        ViewSizeUtils.setViewSize(binding?.imgSub4, m_attend_diameter)
        ViewSizeUtils.setRightMargin(binding?.imgSub4, m_attend_inset)
        ViewSizeUtils.setBottomMargin(binding?.imgSub4, m_attend_inset)
    }

    override fun onSettled() {
        showEdit = true
        // The view is only touched while the fragment is added. Otherwise showEdit alone carries
        // the state into the next setupViews.
        if (isAdded) {
            binding?.imgSub5?.visibility = View.VISIBLE
        }
    }

    override fun showPhoto(bitmap: Bitmap?) {
        if (binding != null && bitmap != null) {
            // Marks the photo as locally set, so the next bindChild keeps this bitmap instead of
            // loading the child's URL.
            pendingRefresh = true
            Glide.with(this).asBitmap().load(bitmap).dontAnimate().apply {
                this.into(binding!!.imgPhoto)
            }
        }
    }

    @SuppressLint("SetTextI18n")
    override fun bindChild(child: ChildShortInfo?) {
        if (child == null) return

        val photoView = binding?.imgPhoto
        val imgUrl = child.photo
        // This block is skipped after showPhoto. Otherwise the placeholder is set first, so an
        // earlier photo is not left on screen when the URL is empty or still loading.
        if (!pendingRefresh) {
            photoView?.setImageResource(R.mipmap.ic_noprofile_trans)
            if (imgUrl != "" && photoView != null) {
                Glide.with(this) // pass context or fragment
                    .asDrawable()
                    .load(imgUrl) // url
                    .apply(ImageOptions.defaultOptions)
                    .dontAnimate()
                    .placeholder(R.mipmap.ic_noprofile_trans) // pre-load an image
                    .into(photoView) // imageview object
            }
        }

        binding?.txtChildName?.text = child.fullName
        binding?.txtChildName?.visibility = View.VISIBLE
        binding?.txtLocationData?.text = child.roomName

        // A checked-in child gets the check-in badge, a blue border and full colour. Any other
        // child gets an empty badge, a gray border and grayscale.
        if (child.isCheckedIn) {
            binding?.imgSub2?.setImageResource(R.mipmap.tabattend_inbox1)
            photoView?.setBorderColor(requireContext().getColor(R.color.colorDarkerBlue))
            AppHelper.setGrayscale(
                photoView,
                false
            )
        } else {
            binding?.imgSub2?.setImageBitmap(null)
            photoView?.setBorderColor(requireContext().getColor(R.color.colorGray3))
            AppHelper.setGrayscale(
                photoView,
                true
            )
        }

        // Both values are compared as MM-dd strings, so only month and day are compared, not the
        // year of birth. The result shows whether today is the child's birthday.
        val birthDay = DateFormatter.format("MM-dd", child.dob)
        val today: Date = Date()
        val todayDay = DateFormatter.format("MM-dd", today)
        // Runs after the check-in branch, so on a birthday the purple border replaces the blue or
        // gray one while the grayscale setting stays. For example, a dob in March 4 of any year
        // matches when today is March 4.
        if (birthDay == todayDay) {
            photoView?.setBorderColor(requireContext().getColor(R.color.colorPurple))
            binding?.imgSub4?.visibility = View.VISIBLE
        } else {
            binding?.imgSub4?.visibility = View.INVISIBLE
        }

        // The medical needs flag alone decides whether imgSub1 shows.
        if (child.hasMedicalNeeds) {
            binding?.imgSub1?.visibility = View.VISIBLE
        } else {
            binding?.imgSub1?.visibility = View.INVISIBLE
        }

        binding?.imgSub5?.setImageResource(R.mipmap.editphoto_male)

        // check-in and check-out
        var s_in = "-"
        // A null time passes this comparison, but the exception thrown by !! is caught, so the
        // text stays "-".
        if (child.checkIn != "") {
            try {
                s_in = AppHelper.formatTime(
                    child.checkIn!!
                )
            } catch (ex: java.lang.Exception) {
            }
        }
        // Shows "-" when no check-in time is stored or when formatting throws.
        binding?.txtCheckInData?.text = s_in
        var s_out = "-"
        // The check-out time follows the same rules as check-in, and falls back to "-" when it is
        // empty, null or cannot be formatted.
        if (child.checkOut != "") {
            try {
                s_out = AppHelper.formatTime(
                    child.checkOut!!
                )
            } catch (ex: java.lang.Exception) {
            }
        }
        binding?.txtCheckOutData?.text = s_out
    }
}
