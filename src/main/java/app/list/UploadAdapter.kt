/*
 * Lists the queue fragment's pending requests, reading fragment.items directly so both the count
 * and the content follow that list. The endpoint string picks the branch: image, video, signed
 * image or signed video upload. Those four branches take the child name from params and pick the
 * label and icon from a bucket id (plain uploads) or a feature value (signed uploads). Any other
 * endpoint uses the request's own title, subtitle and icon. Every row then shows the request time
 * and a delete icon wired to a ClickHandler. onCreateViewHolder does all sizing once per inflated
 * view, so bind only sets content.
 */
package app.list

import app.util.DateFormatter
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import app.api.ApiRequest2
import app.api.FontManager
import app.binding.QueueItemBinding
import com.brivolin.androidClassroom.R
import com.brivolin.androidClassroom.fragment.QueueFragment
import go.MapUtils
import app.util.LayoutHelper

class UploadAdapter(val mFragment: QueueFragment) : androidx.recyclerview.widget.RecyclerView.Adapter<androidx.recyclerview.widget.RecyclerView.ViewHolder>() {

    /**
     * The count is read live from the fragment's list, so changes to that list must be followed by
     * RecyclerView notify calls to stay in step.
     */
    override fun getItemCount(): Int = mFragment.items.size

    override fun onBindViewHolder(holder: androidx.recyclerview.widget.RecyclerView.ViewHolder, position: Int) {
        val linearViewHolder = holder as LinearViewHolder
        val fragment = mFragment

        // Each entry must be an ApiRequest2, or this cast throws.
        val item = fragment.items[position] as ApiRequest2
        // Endpoints are matched by exact string, so a differently spelled or cased endpoint falls
        // through to the generic title and subtitle branch.
        val isUploadRequest = item.endpoint == "upload image"
        val data = item.params
        val bindingItem = linearViewHolder.binding

        if (isUploadRequest) {
            bindingItem.txtName.text = MapUtils.getStringValue("childname", data)

            // The bucket id picks the label and icon; for example, "com-brivolin-myday" gives the
            // My Day string followed by " Image Uploading" and the myday icon. A missing or
            // unknown bucket id sets neither txtAction nor imgLogo.
            val bucketId = data.get("bucket_id")
            if (bucketId == "com-brivolin-milestones") {
                (bindingItem.txtAction as TextView).text = fragment.getString(R.string.strMilestone) + " Image Uploading"
                (bindingItem.imgLogo as ImageView).setImageResource(R.mipmap.ic_common_milestone)
            } else if (bucketId == "com-brivolin-myday") {
                (bindingItem.txtAction as TextView).text = fragment.getString(R.string.strMyDay) + " Image Uploading"
                (bindingItem.imgLogo as ImageView).setImageResource(R.mipmap.ic_common_myday)
            } else if (bucketId == "com-brivolin-maintenance") {
                (bindingItem.txtAction as TextView).text = fragment.getString(R.string.strMaintenance) + " Image Uploading"
                (bindingItem.imgLogo as ImageView).setImageResource(R.mipmap.ic_menu_maintenance)
            } else if (bucketId == "com-brivolin-visualconcerns") {
                (bindingItem.txtAction as TextView).text = fragment.getString(R.string.strVisualConcern) + " Image Uploading"
                (bindingItem.imgLogo as ImageView).setImageResource(R.mipmap.ic_menu_quickphoto)
            }
        } else {
            // Mirrors the image branch with " Video Uploading" labels; visual concerns here uses
            // the quick-video icon instead of the quick-photo one.
            val isUploadVideoRequest = item.endpoint == "upload video"
            if (isUploadVideoRequest) {
                bindingItem.txtName.text = MapUtils.getStringValue("childname", data)

                val bucketId = data.get("bucket_id")
                if (bucketId == "com-brivolin-milestones") {
                    (bindingItem.txtAction as TextView).text = fragment.getString(R.string.strMilestone) + " Video Uploading"
                    (bindingItem.imgLogo as ImageView).setImageResource(R.mipmap.ic_common_milestone)
                } else if (bucketId == "com-brivolin-myday") {
                    (bindingItem.txtAction as TextView).text = fragment.getString(R.string.strMyDay) + " Video Uploading"
                    (bindingItem.imgLogo as ImageView).setImageResource(R.mipmap.ic_common_myday)
                } else if (bucketId == "com-brivolin-maintenance") {
                    (bindingItem.txtAction as TextView).text = fragment.getString(R.string.strMaintenance) + " Video Uploading"
                    (bindingItem.imgLogo as ImageView).setImageResource(R.mipmap.ic_menu_maintenance)
                } else if (bucketId == "com-brivolin-visualconcerns") {
                    (bindingItem.txtAction as TextView).text = fragment.getString(R.string.strVisualConcern) + " Video Uploading"
                    (bindingItem.imgLogo as ImageView).setImageResource(R.mipmap.ic_menu_quickvideo)
                }
            } else {
                // Signed uploads read the "feature" param instead of bucket_id. A null feature, or
                // one matching no case below, leaves the label and icon unset.
                val isUploadSignedImageRequest = item.endpoint == "upload signed image"
                if (isUploadSignedImageRequest) {
                    bindingItem.txtName.text = MapUtils.getStringValue("childname", data)

                    val feature = MapUtils.getStringValue("feature", data)
                    if (feature != null) {
                        when (feature) {
                            "com-brivolin-myday" -> {
                                (bindingItem.txtAction as TextView).text = fragment.getString(R.string.strMyDay) + " Image Uploading"
                                (bindingItem.imgLogo as ImageView).setImageResource(R.mipmap.ic_common_myday)
                            }
                            "com-brivolin-milestones" -> {
                                (bindingItem.txtAction as TextView).text = fragment.getString(R.string.strMilestone) + " Image Uploading"
                                (bindingItem.imgLogo as ImageView).setImageResource(R.mipmap.ic_common_milestone)
                            }
                            "com-brivolin-visualconcerns" -> {
                                (bindingItem.txtAction as TextView).text = fragment.getString(R.string.strVisualConcern) + " Image Uploading"
                                (bindingItem.imgLogo as ImageView).setImageResource(R.mipmap.ic_menu_quickphoto)
                            }
                            "com-brivolin-maintenance" -> {
                                (bindingItem.txtAction as TextView).text = fragment.getString(R.string.strMaintenance) + " Image Uploading"
                                (bindingItem.imgLogo as ImageView).setImageResource(R.mipmap.ic_menu_maintenance)
                            }
                        }
                    }
                } else {
                    // Same mapping as signed images, but with video labels and the quick-video
                    // icon for visual concerns.
                    val isUploadSignedVideoRequest = item.endpoint == "upload signed video"
                    if (isUploadSignedVideoRequest) {
                        bindingItem.txtName.text = MapUtils.getStringValue("childname", data)

                        val feature = MapUtils.getStringValue("feature", data)
                        if (feature != null) {
                            when (feature) {
                                "com-brivolin-myday" -> {
                                    (bindingItem.txtAction as TextView).text = fragment.getString(R.string.strMyDay) + " Video Uploading"
                                    (bindingItem.imgLogo as ImageView).setImageResource(R.mipmap.ic_common_myday)
                                }
                                "com-brivolin-milestones" -> {
                                    (bindingItem.txtAction as TextView).text = fragment.getString(R.string.strMilestone) + " Video Uploading"
                                    (bindingItem.imgLogo as ImageView).setImageResource(R.mipmap.ic_common_milestone)
                                }
                                "com-brivolin-visualconcerns" -> {
                                    (bindingItem.txtAction as TextView).text = fragment.getString(R.string.strVisualConcern) + " Video Uploading"
                                    (bindingItem.imgLogo as ImageView).setImageResource(R.mipmap.ic_menu_quickvideo)
                                }
                                "com-brivolin-maintenance" -> {
                                    (bindingItem.txtAction as TextView).text = fragment.getString(R.string.strMaintenance) + " Video Uploading"
                                    (bindingItem.imgLogo as ImageView).setImageResource(R.mipmap.ic_menu_maintenance)
                                }
                            }
                        }
                    } else {
                        // Any other request type shows its own title, subtitle and icon; an
                        // iconRes of -1 means no icon and clears the image.
                        bindingItem.txtName.text = item.title
                        (bindingItem.txtAction as TextView).text = item.subtitle
                        val iconRes = item.iconRes
                        if (iconRes != -1) {
                            (bindingItem.imgLogo as ImageView).setImageResource(iconRes)
                        } else {
                            (bindingItem.imgLogo as ImageView).setImageDrawable(null)
                        }
                    }
                }
            }
        }

        // The time is set on every row, whichever branch ran above, using the "h:mm a" pattern
        // passed to DateFormatter.
        val timestamp = item.timestamp
        (bindingItem.txtTime as TextView).text = DateFormatter.format("h:mm a", timestamp)

        // The holder is passed rather than the bound position, with code 10 and this adapter. A
        // new listener replaces the previous one on every bind.
        val deleteListener = ClickHandler(10, linearViewHolder, this)
        (bindingItem.imgDelete as ImageView).setOnClickListener(deleteListener)
    }

    /**
     * All sizing here depends only on the layout, not on the item, so recycled holders keep it and
     * bind does not repeat it.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): androidx.recyclerview.widget.RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val binding = QueueItemBinding.inflate(layoutInflater, parent)

        val separatorView = binding.rlSeparator as RelativeLayout
        // Sets the separator to 1 design point high, converted with unit 1.
        LayoutHelper.setHeightScaled(separatorView, 1f, 1)

        val contentContainer = binding.contentContainer
        // Gives the content container 13-point top and bottom margins.
        LayoutHelper.setTopMarginScaled(contentContainer, 13f, 1)
        LayoutHelper.setBottomMarginScaled(contentContainer, 13f, 1)

        // 104 design points (unit 1) converted to pixels, so rows keep this minimum height even when the
        // text is short.
        val minHeight = LayoutHelper.toPx(1, 104f)
        (binding.rlContainer as RelativeLayout).minimumHeight = minHeight

        val imgLogo = binding.imgLogo as ImageView
        // The logo becomes a 58-point square with 20-point margins on both sides.
        LayoutHelper.setSquareSizeScaled(imgLogo, 58f, 1)
        LayoutHelper.setHorizontalMarginsScaled(imgLogo, 20f, 1)

        val imgDelete = binding.imgDelete as ImageView
        // The delete icon becomes a 28-point square with a 20-point end margin.
        LayoutHelper.setSquareSizeScaled(imgDelete, 28f, 1)
        LayoutHelper.setEndMarginScaled(imgDelete, 20f, 1)

        // The name uses setScaledTextSize while the action and time use setBodyTextSize; all three
        // use size 16 with unit 2.
        FontManager.setScaledTextSize(binding.txtName, 16f, 2)
        FontManager.setBodyTextSize(binding.txtAction as TextView, 16f, 2)
        FontManager.setBodyTextSize(binding.txtTime as TextView, 16f, 2)

        // onBindViewHolder casts the holder back to LinearViewHolder, so this must stay the only
        // holder type the adapter creates.
        return LinearViewHolder(binding)
    }
}
