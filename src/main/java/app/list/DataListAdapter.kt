/*
 * Shows a RecyclerView list in one of two row styles, fixed by the constructor that was called. In
 * mode 0, attendance-style rows are read from string-keyed maps for an AttendanceTrackerFragment.
 * In mode 1, child name-and-photo rows come from ChildClassData for a PopupActivity. The mode
 * field decides the branch taken in getItemCount, onCreateViewHolder and onBindViewHolder.
 * Wherever a context or Glide scope is needed, owner is cast back to the host type that matches
 * the mode. onCreateViewHolder looks up each required child view once, and onBindViewHolder then
 * fills text, border color and Glide-loaded images.
 */
package app.list

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.util.ViewFinder
import app.api.FontManager
import app.binding.ItemChildBinding
import app.binding.MilestoneBinding
import app.welcome.PopupActivity
import app.session.ChildClassData
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.brivolin.androidClassroom.R
import com.brivolin.androidClassroom.fragment.AttendanceTrackerFragment
import de.hdodenhof.circleimageview.CircleImageView
import go.MapUtils
import app.util.LayoutHelper

/**
 * Only items can be reassigned after construction, and assigning it does not refresh the list,
 * since nothing here calls a notify method.
 */
class DataListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Held as Any and cast to AttendanceTrackerFragment in mode 0 or to PopupActivity in mode 1;
     * casting to the other type would throw ClassCastException.
     */
    val owner: Any
    var items: List<Any?>
    /**
     * 0 selects the attendance rows and 1 the child rows; every branch on it treats any value
     * other than 0 as mode 1.
     */
    val mode: Int

    @Suppress("UNCHECKED_CAST")
    constructor(owner: AttendanceTrackerFragment, items: List<Any?>) : super() {
        this.owner = owner
        this.items = items
        mode = 0
    }

    @Suppress("UNCHECKED_CAST")
    constructor(owner: PopupActivity, items: ArrayList<Any?>) : super() {
        this.owner = owner
        this.items = items
        mode = 1
    }

    override fun getItemCount(): Int {
        return when(mode) {
            0 -> {
                items.size
            }
            else -> {
                (items as? ArrayList<Any?>)?.size ?: 0
            }
        }
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, index: Int) {
        when(mode) {
            0 -> {
                // In mode 0 every holder comes from the mode 0 branch of onCreateViewHolder, so
                // this cast holds; each item must be a Map or the cast on the next line throws.
                viewHolder as RelativeItemHolder
                val item: Map<String, Any?> = items[index] as Map<String, Any?>
                viewHolder.binding.let {binding ->
                    LayoutHelper.setHeightScaled((binding.thirdLayout as RelativeLayout), 103.0f, 1)
                    val image = binding.secondaryView as CircleImageView
                    LayoutHelper.setSquareSizeScaled(image, 54.0f, 1)
                    LayoutHelper.setStartMarginScaled(image, 18.0f, 1)
                    LayoutHelper.setEndMarginScaled(image, 20.0f, 1)
                    val url = MapUtils.getString(item, "profilePic", "")
                    val status = MapUtils.getString(item, "type", "")!!
                    // Branches are tried top to bottom, ignoring case, and the first substring
                    // match wins, so order decides the color when a status holds several phrases.
                    // "Absence from care" matches "absence" first and gets colorYellow3, not
                    // colorRed. A status with none of the phrases, or a missing type read as "",
                    // falls to colorGreen.
                    when {
                        status.contains("graduating from", ignoreCase = true) -> {
                            image.setBorderColor(
                                (owner as AttendanceTrackerFragment).requireContext().getColor(R.color.colorGreen))
                        }
                        status.contains("graduating to", ignoreCase = true) -> {
                            image.setBorderColor(
                                (owner as AttendanceTrackerFragment).requireContext().getColor(R.color.colorYellow3))
                        }
                        status.contains("absence", ignoreCase = true) -> {
                            image.setBorderColor(
                                (owner as AttendanceTrackerFragment).requireContext().getColor(R.color.colorYellow3))
                        }
                        status.contains("additional day", ignoreCase = true) -> {
                            image.setBorderColor(
                                (owner as AttendanceTrackerFragment).requireContext().getColor(R.color.colorGreen))
                        }
                        status.contains("care", ignoreCase = true) -> {
                            image.setBorderColor((owner as AttendanceTrackerFragment).requireContext().getColor(R.color.colorRed))
                        }
                        else -> {
                            image.setBorderColor(
                                (owner as AttendanceTrackerFragment).requireContext().getColor(R.color.colorGreen))
                        }
                    }

                    image.borderWidth = LayoutHelper.toPx(0, 1.5f).toInt()
                    if (MapUtils.getString(item, "gender", "").equals("male", ignoreCase = true)) {
                        image.setImageResource(R.mipmap.ic_noprofile_trans)
                    } else {
                        image.setImageResource(R.mipmap.ic_noprofile_trans)
                    }

                    // The Glide request is tied to the fragment's lifecycle, and the placeholder
                    // shows while the picture loads. DiskCacheStrategy.DATA keeps the downloaded
                    // source data on disk rather than the decoded image.
                    val fragment = owner as AttendanceTrackerFragment
                    val options2 =
                        DiskCacheStrategy.DATA
                    Glide.with(fragment).asDrawable().load(url).diskCacheStrategy(options2).dontAnimate().placeholder(R.mipmap.ic_noprofile_trans).into(
                        image)

                    (binding.titleText as TextView).let {
                        FontManager.setScaledTextSize(it, 17.0f, 2)
                        // The same type string that picked the border color is shown as the row
                        // title.
                        it.text = status
                    }

                    (binding.auxView as TextView).let {
                        FontManager.setBodyTextSize(it, 17.0f, 2)
                        // Missing name parts read as "", so a row with only a first name shows
                        // that name followed by a trailing space.
                        it.text = MapUtils.getString(item, "fname", "") + " " + MapUtils.getString(item, "lname", "")
                    }

                    (binding.imageView as TextView).let {
                        val dateString = MapUtils.getString(item, "date", "")
                        FontManager.setBodyTextSize(it, 17.0f, 2)
                        it.text = dateString
                    }

                    LayoutHelper.setHeightScaled((binding.fourthLayout as RelativeLayout), 1.0f, 5)
                }
            }
            else -> {
                // getOrNull skips an out-of-range index, leaving whatever the recycled row last
                // showed.
                viewHolder as ChildItemHolder
                (items as? ArrayList<ChildClassData>)?.let {items ->
                    items.getOrNull(index)?.let {item ->
                        val binding = viewHolder.binding
                        val lastName = item.lastName
                        // A null or empty last name becomes "", so the title is the first name
                        // plus a trailing space.
                        val lname = if (lastName.isNullOrEmpty()) {
                            ""
                        } else {
                            lastName
                        }
                        binding.tvTitle.text = item.firstName + " " + lname
                        item.photoURL.let {
                            // The load is skipped for a blank URL, and a recycled row is reset to
                            // the placeholder instead.
                            if(!item.photoURL.isBlank()) {
                                val fragment = owner as PopupActivity
                                // DiskCacheStrategy.RESOURCE caches the decoded image, unlike the
                                // DATA strategy used for mode 0 rows.
                                Glide.with((fragment)).asDrawable().load(it).diskCacheStrategy(DiskCacheStrategy.RESOURCE).dontAnimate().placeholder(R.mipmap.ic_noprofile_trans).into((binding.saparator as CircleImageView))
                            } else {
                                // clear cancels any load still pending on this recycled view, so
                                // an earlier row's photo cannot arrive after the placeholder is
                                // set.
                                Glide.with((owner as PopupActivity)).clear((binding.saparator as CircleImageView))
                                (binding.saparator as CircleImageView).setImageResource(R.mipmap.ic_noprofile_trans)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * The second parameter is the view type. getItemViewType is not overridden, so it is always 0
     * and the layout follows mode alone.
     */
    override fun onCreateViewHolder(viewGroup: ViewGroup, index: Int): RecyclerView.ViewHolder {
        return when(mode) {
            0 -> {
                val view = LayoutInflater.from(viewGroup.context).inflate(R.layout.item_data, viewGroup, false)
                // Each required child is found once here. A layout lacking one throws
                // NullPointerException naming the resource, so the failure comes when the first
                // row is created, not at bind.
                RelativeItemHolder(
                    MilestoneBinding(view as RelativeLayout,
                        ViewFinder.findChildViewById<CircleImageView>(view, R.id.imgItem) ?:throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.imgItem)}"),
                        ViewFinder.findChildViewById<RelativeLayout>(view, R.id.rlContainer) ?:throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.rlContainer)}"),
                        ViewFinder.findChildViewById<RelativeLayout>(view, R.id.rlSeparator) ?:throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.rlSeparator)}"),
                        ViewFinder.findChildViewById<TextView>(view, R.id.txtItem) ?:throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.txtItem)}"),
                        ViewFinder.findChildViewById<TextView>(view, R.id.txtItemData) ?:throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.txtItemData)}"),
                        ViewFinder.findChildViewById<TextView>(view, R.id.txtItemTime) ?:throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.txtItemTime)}"))
                )
            }
            else -> {
                val view = LayoutInflater.from(viewGroup.context).inflate(R.layout.item_child_list, viewGroup, false)
                val imgChild = ViewFinder.findChildViewById<CircleImageView>(view, R.id.imgChild) ?:throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.imgChild)}")
                // topSeparator is only checked for presence and is not kept in the binding.
                ViewFinder.findChildViewById<RelativeLayout>(view, R.id.topSeparator) ?:throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.topSeparator)}")
                val txtChildName = ViewFinder.findChildViewById<TextView>(view, R.id.txtChildName) ?:throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.txtChildName)}")
                // The name's text size is set once when the holder is built, not on each bind.
                ChildItemHolder(
                    ItemChildBinding(
                        view as ConstraintLayout,
                        imgChild,
                        txtChildName,
                        0
                    ).also { binding ->
                        FontManager.setBodyTextSize(binding.tvTitle, 20.0f, 4)
                    }
                )
            }
        }
    }
}
