package app.list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import app.api.FontManager
import app.binding.ProfileItemBinding
import app.binding.QueueItemBinding
import app.util.MapUtils
import com.google.android.gms.internal.measurement.x4_2
import com.brivolin.androidClassroom.R
import com.brivolin.androidClassroom.fragment.DailySummaryFragment
import com.brivolin.androidClassroom.fragment.DailySummaryFragment2
import com.brivolin.androidClassroom.fragment.NetworkAwareFragment

/**
 * Adapter with two modes chosen by constructor: type 0 lists summary items, type 1 shows one row
 * per ActivityType.
 */
class RecordSummaryAdapter private constructor(
    val fragment: NetworkAwareFragment
) : u4.y_2() {

    /**
     * Leaves items and milestones null; the caller must set items to an ArrayList before binding,
     * or the count stays 0.
     */
    constructor(fragment: DailySummaryFragment) : this(fragment as NetworkAwareFragment) {
        type = 0
    }

    /**
     * Starts with empty lists so the milestone row and getTotalCount never meet null before data
     * arrives.
     */
    constructor(fragment: DailySummaryFragment2) : this(fragment as NetworkAwareFragment) {
        type = 1
        items = emptyList<Any>()
        milestones = emptyList<Any>()
    }

    /**
     * Stays -1 only until a constructor body runs; every public constructor sets it to 0 or 1.
     */
    private var type = -1

    var items: List<*>? = null

    var milestones: List<*>? = null

    /**
     * Type 0 counts items only when they are an ArrayList; null gives 0. Type 1 always shows one
     * row per ActivityType entry.
     */
    override fun a(): Int {
        return when (type) {
            0 -> (items as ArrayList<*>?)?.size ?: 0
            else -> ActivityType.entries.size
        }
    }

    /**
     * Both branches cast the holder, so the holder class made in j must match the mode.
     */
    override fun h(holder: u4.w0_2, viewPosition: Int) {
        when (type) {
            0 -> {
                val viewHolder = holder as ItemPositionHolder
                // Returns without binding when items is null, so a recycled row keeps its old
                // content.
                val items = items as ArrayList<*>? ?: return
                // A position past the end, or a null entry, also leaves the row unbound.
                val item = items.getOrNull(viewPosition) as DailySummaryItem? ?: return
                val binding = viewHolder.binding
                (binding.imgLogo as ImageView).setImageResource(item.logoId)
                binding.txtName.text = item.title
                (binding.txtAction as TextView).text = item.subtitle
                (binding.txtTime as TextView).text = item.time
                (binding.imgDelete as ImageView).visibility = View.GONE
                (binding.rlContainer as RelativeLayout).setOnClickListener(ClickHandler(1, viewHolder, this))
            }

            else -> {
                // Cast to DailySummaryFragment2 holds because only that constructor sets type 1.
                val viewHolder = holder as ProfileItemHolder
                val fragment = fragment as DailySummaryFragment2
                val resources = fragment.resources
                val item = ActivityType.entries[viewPosition]
                val binding = viewHolder.binding
                (binding.container as ImageView).setImageResource(item.icon)
                (binding.primaryText as TextView).text = fragment.getString(item.title)
                (binding.secondaryView as TextView).text = when (item) {
                    ActivityType.LOG -> {
                        // For example, items with counts 2 and 3 give 5, which the plural resource
                        // turns into "5 activities" inside the comment string.
                        val totalCount = getTotalCount()
                        resources.getString(
                            R.string.strRecordTodayComment,
                            totalCount.toString() + " " +
                                    resources.getQuantityString(R.plurals.strActivity, totalCount)
                        )
                    }

                    ActivityType.MILESTONE -> {
                        resources.getString(
                            R.string.strRecordTodayComment,
                            milestones!!.size.toString() + " " +
                                    resources.getQuantityString(R.plurals.strMilestone, milestones!!.size)
                        )
                    }
                }
                (binding.contentLayout as ImageView).visibility = when (item) {
                    // Hides the arrow when there is nothing to open, matching the click rule
                    // below.
                    ActivityType.LOG -> if (getTotalCount() == 0) View.GONE else View.VISIBLE
                    ActivityType.MILESTONE -> if (milestones!!.isEmpty()) View.GONE else View.VISIBLE
                }
                val relativeRoot = binding.relativeRoot as RelativeLayout
                when (item) {
                    // Clearing the listener is required because recycled rows may still hold one
                    // from an earlier bind.
                    ActivityType.LOG -> if (getTotalCount() != 0) {
                        // Index 0 marks the log row and 1 the milestone row for ItemClickListener.
                        relativeRoot.setOnClickListener(ItemClickListener(this, 0))
                    } else {
                        relativeRoot.setOnClickListener(null)
                    }
                    ActivityType.MILESTONE -> if (milestones!!.isNotEmpty()) {
                        relativeRoot.setOnClickListener(ItemClickListener(this, 1))
                    } else {
                        relativeRoot.setOnClickListener(null)
                    }
                }
            }
        }
    }

    /**
     * Each mode always inflates the same layout, so viewType is ignored.
     */
    override fun j(parent: ViewGroup, viewType: Int): u4.w0_2 {
        when (type) {
            0 -> {
                val binding = QueueItemBinding.inflate(LayoutInflater.from(parent.context), parent)
                
                val separator = binding.rlSeparator as RelativeLayout
                // The same value 1 goes as the last argument to every x4_2 sizing call in this
                // branch.
                val heightResId = 1
                x4_2.C(separator, 1.0f, heightResId)

                val content = binding.contentContainer
                x4_2.R(content, 13.0f, heightResId)
                x4_2.E(content, 13.0f, heightResId)

                val minHeightInDp = 104.0f
                // The returned value becomes the container's minimum height.
                val minHeightPx = x4_2.o(heightResId, minHeightInDp)
                (binding.rlContainer as RelativeLayout).minimumHeight = minHeightPx

                val logo = binding.imgLogo as ImageView
                val logoSizeDp = 58.0f
                x4_2.Z(logo, logoSizeDp, heightResId)
                val logoMarginTopDp = 20.0f
                x4_2.I(logo, logoMarginTopDp, heightResId)

                val delete = binding.imgDelete as ImageView
                val deleteSizeDp = 28.0f
                x4_2.Z(delete, deleteSizeDp, heightResId)
                val deleteMarginBottomDp = 20.0f
                x4_2.G(delete, deleteMarginBottomDp, heightResId)

                val textSizeSp = 16.0f
                val scaleType = 2
                FontManager.setScaledTextSize(binding.txtName, textSizeSp, scaleType)
                FontManager.setBodyTextSize(binding.txtAction as TextView, textSizeSp, scaleType)
                FontManager.setBodyTextSize(binding.txtTime as TextView, textSizeSp, scaleType)

                return ItemPositionHolder(binding)
            }

            else -> {
                // Inflated without attaching; each required child is looked up and a missing one
                // fails fast with its resource name.
                val view =
                    LayoutInflater.from(parent.context).inflate(R.layout.item_main, parent, false)
                val itemId = R.id.imgItem
                val img = ViewBindings.findChildViewById<ImageView>(view, itemId)
                if (img == null) {
                    val missingId = view.resources.getResourceName(itemId)
                    val errorMsg = "Missing required view with ID: $missingId"
                    throw NullPointerException(errorMsg)
                } else {
                    val arrowId = R.id.imgRightArrow
                    val imgRightArrow = ViewBindings.findChildViewById<ImageView>(view, arrowId)
                    if (imgRightArrow == null) {
                        val missingId = view.resources.getResourceName(arrowId)
                        throw NullPointerException("Missing required view with ID: $missingId")
                    } else {
                        val containerId = R.id.rlContainer
                        val rlContainer = ViewBindings.findChildViewById<RelativeLayout>(view, containerId)
                        if (rlContainer == null) {
                            val missingId = view.resources.getResourceName(containerId)
                            throw NullPointerException("Missing required view with ID: $missingId")
                        } else {
                            val separatorId = R.id.rlSeparator
                            val rlSeparator = ViewBindings.findChildViewById<RelativeLayout>(view, separatorId)
                            if (rlSeparator == null) {
                                val missingId = view.resources.getResourceName(separatorId)
                                throw NullPointerException("Missing required view with ID: $missingId")
                            } else {
                                val itemId = R.id.txtItem
                                val txtItem = ViewBindings.findChildViewById<TextView>(view, itemId)
                                if (txtItem == null) {
                                    val missingId = view.resources.getResourceName(itemId)
                                    throw NullPointerException("Missing required view with ID: $missingId")
                                } else {
                                    val dataId = R.id.txtItemData
                                    val txtItemData = ViewBindings.findChildViewById<TextView>(view, dataId)
                                    if (txtItemData == null) {
                                        val missingId = view.resources.getResourceName(dataId)
                                        throw NullPointerException("Missing required view with ID: $missingId")
                                    } else {
                                        val binding = ProfileItemBinding(
                                            view as RelativeLayout,
                                            img,
                                            imgRightArrow,
                                            rlContainer,
                                            rlSeparator,
                                            txtItem,
                                            txtItemData
                                        )

                                        val heightResId = 1
                                        val rlHeightDp = 103.0f
                                        x4_2.C(rlContainer, rlHeightDp, heightResId)

                                        val imgWidthDp = 54.0f
                                        x4_2.Z(img, imgWidthDp, heightResId)

                                        val imgPaddingDp = 18.0f
                                        x4_2.P(img, imgPaddingDp, heightResId)

                                        val imgMarginBottomDp = 25.0f
                                        x4_2.G(img, imgMarginBottomDp, heightResId)

                                        val textSizeSp = 17.0f
                                        val scaleType = 2
                                        FontManager.setScaledTextSize(txtItem, textSizeSp, scaleType)
                                        FontManager.setBodyTextSize(txtItemData, textSizeSp, scaleType)

                                        val arrowMarginLeftDp = 16.0f
                                        x4_2.X(imgRightArrow, arrowMarginLeftDp, heightResId)

                                        val imgRightArrowSizeDp = 24.0f
                                        x4_2.N(imgRightArrow, imgRightArrowSizeDp)

                                        val separatorHeightDp = 1.0f
                                        // Unlike the other calls here, the separator uses 2 as the
                                        // last argument.
                                        val separatorHeightType = 2
                                        x4_2.C(
                                            rlSeparator,
                                            separatorHeightDp,
                                            separatorHeightType
                                        )

                                        return ProfileItemHolder(binding)
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Sums the "count" entry of every item; each item must be a Map, or the cast throws. Throws if
     * items is null, and an empty list gives 0.
     */
    fun getTotalCount(): Int {
        return items!!.fold(0) { sum, item ->
            val data = item as Map<*, *>
            sum + MapUtils.getIntegerValue("count", data).toInt()
        }
    }
}
