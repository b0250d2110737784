/*
 * Shows one child's profile header: a round photo with a coloured border, the child's name, up to
 * three status icons at the photo's corners and an edit-photo icon. setupViews sizes and places
 * these views, and bindChild fills them from a ChildShortInfo. showPhoto loads a bitmap into the
 * photo and sets pendingRefresh, which makes later bindChild calls leave the photo alone.
 * onSettled reveals the edit icon and stores that in isEditVisible, so a later setupViews shows it
 * too.
 */
package app.child.profile

import android.graphics.Bitmap
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.list.ActionClickListener4
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.brivolin.androidClassroom.R
import com.brivolin.androidClassroom.model.ChildShortInfo
import databinding.FragmentChildProfileSimpleBinding
import app.util.DateFormatter
import app.api.AppHelper
import app.api.FontManager
import app.util.ViewSizeUtils
import java.util.Date
import kotlin.math.sqrt
import app.util.LayoutHelper

class ChildProfileFragment : ChildFragmentBase<FragmentChildProfileSimpleBinding>() {
    override fun createBinding(): (LayoutInflater, ViewGroup?, Boolean) -> FragmentChildProfileSimpleBinding {
        return ChildProfileInflater.inflater
    }

    /**
     * Starts false and becomes true only in onSettled; setupViews reads it to pick the edit icon's
     * visibility.
     */
    var isEditVisible = false
    override fun setupViews() {
        val paddingX = LayoutHelper.toPx(1, 18.0f)
        val paddingY = LayoutHelper.toPx(1, 12.0f)
        val borderWidth = LayoutHelper.toPx(3, 2.0f)
        binding?.rootContainer?.setPadding(paddingX, paddingY, paddingX, paddingY)
        binding?.imgPhoto?.borderWidth = borderWidth
        binding?.imgSub5?.let { editPhoto ->
            val params = editPhoto.layoutParams
            // Insets the edit icon by the border width on every side. Params that carry no margins
            // are left as they are. Assigning the params back makes the view lay out again.
            if (params is ViewGroup.MarginLayoutParams) params.setMargins(borderWidth, borderWidth, borderWidth, borderWidth)
            editPhoto.layoutParams = params
        }
        binding?.rlPhoto?.setOnClickListener(ActionClickListener4(this, 16))
        binding?.imgSub5?.visibility = if (isEditVisible) View.VISIBLE else View.INVISIBLE
        FontManager.toPixels(4, 16.0f)
        val nameTextSize = FontManager.toPixels(2, 26.0f)
        val smallPhotoSize = LayoutHelper.toPx(2, 50.0f)
        FontManager.getInstance().applyFont(binding?.txtChildName, 2, nameTextSize, Color.WHITE)
        // Stays hidden until bindChild has set the name.
        binding?.txtChildName?.visibility = View.INVISIBLE

        // Size of the corner icons and the offset that places them around the round photo.
        val photoSize = smallPhotoSize.toDouble()
        val smallTabSize = ((if (AppHelper.isLargeScreen()) 0.18 else 0.25) * photoSize).toInt()
        // Centres each icon on the point where the photo's circle crosses the diagonal of its
        // square, (1 - 1/√2)·d/2 in from each edge. For d = 100 px on a normal screen the icon is
        // 25 px and the offset is (29.29 - 25 → 4) / 2 = 2 px. On a large screen the icon is 18 px
        // and the offset is (29.29 - 18 → 11) / 2 = 5 px.
        val smallTabOffset = ((1 - 1 / sqrt(2.0)) * photoSize - smallTabSize).toInt() / 2

        ViewSizeUtils.setSize(binding?.rlPhoto, smallPhotoSize)
        binding?.rlPhoto?.let { LayoutHelper.setRightMarginScaled(it, 15.0f) }
        binding?.imgSub1?.visibility = View.INVISIBLE
        ViewSizeUtils.setSize(binding?.imgSub1, smallTabSize)
        ViewSizeUtils.setLeftMargin(binding?.imgSub1, smallTabOffset)
        ViewSizeUtils.setTopMargin(binding?.imgSub1, smallTabOffset)
        // The check-in icon starts empty until bindChild decides it.
        binding?.imgSub2?.setImageBitmap(null)
        ViewSizeUtils.setSize(binding?.imgSub2, smallTabSize)
        ViewSizeUtils.setRightMargin(binding?.imgSub2, smallTabOffset)
        ViewSizeUtils.setTopMargin(binding?.imgSub2, smallTabOffset)
        binding?.imgSub3?.visibility = View.INVISIBLE
        ViewSizeUtils.setSize(binding?.imgSub3, smallTabSize)
        ViewSizeUtils.setLeftMargin(binding?.imgSub3, smallTabOffset)
        ViewSizeUtils.setBottomMargin(binding?.imgSub3, smallTabOffset)
        binding?.imgSub4?.visibility = View.INVISIBLE
        ViewSizeUtils.setSize(binding?.imgSub4, smallTabSize)
        ViewSizeUtils.setRightMargin(binding?.imgSub4, smallTabOffset)
        ViewSizeUtils.setBottomMargin(binding?.imgSub4, smallTabOffset)
    }

    override fun showPhoto(photo: Bitmap?) {
        if (photo != null && binding != null) {
            // Set before loading, so later bindChild calls keep this bitmap instead of loading the
            // URL photo.
            pendingRefresh = true
            val photoThumb = Glide.with(this)
                .asDrawable()
                .load(photo)
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .dontAnimate()
            photoThumb.into(binding!!.imgPhoto)
        }
    }

    override fun onSettled() {
        isEditVisible = true
        // Without an attached fragment only the flag changes, and setupViews applies it later.
        if (isAdded) binding?.imgSub5?.visibility = View.VISIBLE
    }

    override fun bindChild(chi: ChildShortInfo?) {
        if (chi == null) return
        val profile = binding?.imgPhoto
        val imgUrl = chi.photo
        // Once showPhoto has supplied a bitmap the photo is left untouched, but the border,
        // grayscale and icons below are still refreshed.
        if (!pendingRefresh) {
            profile?.setImageResource(R.mipmap.ic_noprofile_trans)
            // An empty URL leaves the no-profile image set just above.
            if (imgUrl != "" && profile != null) {
                Glide.with(this)
                    .asDrawable()
                    .load(imgUrl)
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .dontAnimate()
                    .placeholder(R.mipmap.ic_noprofile_trans)
                    .into(profile)
            }
        }
        binding?.txtChildName?.let {
            it.text = chi.fullName
        }
        binding?.txtChildName?.visibility = View.VISIBLE
        // A checked-in child gets the inbox icon, the colorDarkerBlue border and full colour.
        // Otherwise the icon is cleared, the border is colorGray3 and the photo turns grayscale.
        if (chi.isCheckedIn) {
            binding?.imgSub2?.setImageResource(R.mipmap.tabattend_inbox1)
            profile?.borderColor = requireContext().getColor(R.color.colorDarkerBlue)
            AppHelper.setGrayscale(profile, false)
        } else {
            binding?.imgSub2?.setImageBitmap(null)
            profile?.borderColor = requireContext().getColor(R.color.colorGray3)
            AppHelper.setGrayscale(profile, true)
        }
        // Birthday today
        if (DateFormatter.format("MM-dd", chi.dob) == DateFormatter.format("MM-dd", Date())) {
            // The date check compares month and day only, so the birth year does not matter. It
            // runs after the check-in branch, so purple replaces that border colour while the
            // grayscale choice stays.
            profile?.borderColor = requireContext().getColor(R.color.colorPurple)
            binding?.imgSub4?.visibility = View.VISIBLE
        } else {
            binding?.imgSub4?.visibility = View.INVISIBLE
        }
        if (chi.hasMedicalNeeds) {
            binding?.imgSub1?.visibility = View.VISIBLE
        } else {
            binding?.imgSub1?.visibility = View.INVISIBLE
        }
        binding?.imgSub5?.setImageResource(R.mipmap.editphoto_male)
    }
}
