/*
 * Builds the summary list for a DailySummaryFragment2 with one row per ActivityType entry: a LOG
 * row that counts activities from items and a MILESTONE row that counts milestones. The public
 * constructor sets type to 1, but every when on type has only an else branch, so type never
 * changes the outcome. onCreateViewHolder inflates R.layout.item_main, looks up six child views
 * and fails fast if any is missing, then wraps them in a ProfileItemBinding and scales them.
 * onBindViewHolder reads items and milestones again on each bind, with getTotalCount summing the
 * activity counts.
 */
package app.list

import androidx.recyclerview.widget.RecyclerView

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import app.util.ViewFinder
import app.api.FontManager
import app.binding.ProfileItemBinding
import app.binding.QueueItemBinding
import go.MapUtils
import com.brivolin.androidClassroom.R
import com.brivolin.androidClassroom.fragment.DailySummaryFragment
import com.brivolin.androidClassroom.fragment.DailySummaryFragment2
import com.brivolin.androidClassroom.fragment.NetworkAwareFragment
import app.util.LayoutHelper

/**
 * The private constructor accepts any NetworkAwareFragment, but binding casts fragment back to
 * DailySummaryFragment2, which only the secondary constructor guarantees.
 */
class RecordSummaryAdapter private constructor(
    val fragment: NetworkAwareFragment
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {


    constructor(fragment: DailySummaryFragment2) : this(fragment as NetworkAwareFragment) {
        type = 1
        // With empty lists, the first bind's !! reads succeed and both rows show zero, with no
        // arrow and no click.
        items = emptyList<Any>()
        milestones = emptyList<Any>()
    }

    private var type = -1

    /**
     * Each element must be a Map with a count entry for getTotalCount; setting the list to null
     * makes the next bind throw.
     */
    var items: List<*>? = null

    /**
     * Only its size is used here; like items, it must be non-null whenever rows bind.
     */
    var milestones: List<*>? = null

    /**
     * The when expressions below list LOG and MILESTONE with no else, so ActivityType has exactly
     * those two entries and the list always has two rows.
     */
    override fun getItemCount(): Int {
        return when (type) {
            else -> ActivityType.entries.size
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, viewPosition: Int) {
        when (type) {

            else -> {
                val viewHolder = holder as ProfileItemHolder
                val fragment = fragment as DailySummaryFragment2
                val resources = fragment.resources
                // Row positions map directly onto enum order, so reordering the ActivityType
                // entries reorders the rows.
                val item = ActivityType.entries[viewPosition]
                val binding = viewHolder.binding
                (binding.container as ImageView).setImageResource(item.icon)
                (binding.primaryText as TextView).text = fragment.getString(item.title)
                (binding.secondaryView as TextView).text = when (item) {
                    ActivityType.LOG -> {
                        // If items hold counts 2 and 3, totalCount is 5 and the row shows
                        // strRecordTodayComment filled with "5 " plus the strActivity plural form
                        // chosen for 5.
                        val totalCount = getTotalCount()
                        resources.getString(
                            R.string.strRecordTodayComment,
                            totalCount.toString() + " " +
                                    resources.getQuantityString(R.plurals.strActivity, totalCount)
                        )
                    }

                    // Same pattern with milestones.size, so 1 gives "1 " plus the strMilestone
                    // plural form chosen for 1.
                    ActivityType.MILESTONE -> {
                        resources.getString(
                            R.string.strRecordTodayComment,
                            milestones!!.size.toString() + " " +
                                    resources.getQuantityString(R.plurals.strMilestone, milestones!!.size)
                        )
                    }
                }
                (binding.contentLayout as ImageView).visibility = when (item) {
                    // The arrow shows only for a nonzero count; getTotalCount folds items again
                    // here and again below.
                    ActivityType.LOG -> if (getTotalCount() == 0) View.GONE else View.VISIBLE
                    ActivityType.MILESTONE -> if (milestones!!.isEmpty()) View.GONE else View.VISIBLE
                }
                val relativeRoot = binding.relativeRoot as RelativeLayout
                when (item) {
                    // Zero-count rows get a null listener so that a listener from an earlier bind
                    // with data does not stay on the reused view.
                    ActivityType.LOG -> if (getTotalCount() != 0) {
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
     * The lookups are nested so that each runs only after the previous one succeeded, and the
     * first missing view stops inflation with its resource name in the message.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        when (type) {

            else -> {
                // attachToRoot is false because RecyclerView adds the row view itself.
                val view =
                    LayoutInflater.from(parent.context).inflate(R.layout.item_main, parent, false)
                val itemId = R.id.imgItem
                val img = ViewFinder.findChildViewById<ImageView>(view, itemId)
                if (img == null) {
                    val missingId = view.resources.getResourceName(itemId)
                    val errorMsg = "Missing required view with ID: $missingId"
                    throw NullPointerException(errorMsg)
                } else {
                    val arrowId = R.id.imgRightArrow
                    val imgRightArrow = ViewFinder.findChildViewById<ImageView>(view, arrowId)
                    if (imgRightArrow == null) {
                        val missingId = view.resources.getResourceName(arrowId)
                        throw NullPointerException("Missing required view with ID: $missingId")
                    } else {
                        val containerId = R.id.rlContainer
                        val rlContainer = ViewFinder.findChildViewById<RelativeLayout>(view, containerId)
                        if (rlContainer == null) {
                            val missingId = view.resources.getResourceName(containerId)
                            throw NullPointerException("Missing required view with ID: $missingId")
                        } else {
                            val separatorId = R.id.rlSeparator
                            val rlSeparator = ViewFinder.findChildViewById<RelativeLayout>(view, separatorId)
                            if (rlSeparator == null) {
                                val missingId = view.resources.getResourceName(separatorId)
                                throw NullPointerException("Missing required view with ID: $missingId")
                            } else {
                                val itemId = R.id.txtItem
                                val txtItem = ViewFinder.findChildViewById<TextView>(view, itemId)
                                if (txtItem == null) {
                                    val missingId = view.resources.getResourceName(itemId)
                                    throw NullPointerException("Missing required view with ID: $missingId")
                                } else {
                                    val dataId = R.id.txtItemData
                                    val txtItemData = ViewFinder.findChildViewById<TextView>(view, dataId)
                                    if (txtItemData == null) {
                                        val missingId = view.resources.getResourceName(dataId)
                                        throw NullPointerException("Missing required view with ID: $missingId")
                                    } else {
                                        // The cast requires the root of item_main to be a
                                        // RelativeLayout, or a ClassCastException is thrown.
                                        val binding = ProfileItemBinding(
                                            view as RelativeLayout,
                                            img,
                                            imgRightArrow,
                                            rlContainer,
                                            rlSeparator,
                                            txtItem,
                                            txtItemData
                                        )

                                        // Every scaling call below except the separator passes 1
                                        // as its last argument; the separator passes 2.
                                        val heightResId = 1
                                        val rlHeightDp = 103.0f
                                        LayoutHelper.setHeightScaled(rlContainer, rlHeightDp, heightResId)

                                        val imgWidthDp = 54.0f
                                        LayoutHelper.setSquareSizeScaled(img, imgWidthDp, heightResId)

                                        val imgPaddingDp = 18.0f
                                        // img gets 18 as a scaled start margin and 25 as a scaled
                                        // end margin.
                                        LayoutHelper.setStartMarginScaled(img, imgPaddingDp, heightResId)

                                        val imgMarginBottomDp = 25.0f
                                        LayoutHelper.setEndMarginScaled(img, imgMarginBottomDp, heightResId)

                                        // Both texts use 17 with scale type 2, but the title goes
                                        // through setScaledTextSize and the data text through
                                        // setBodyTextSize.
                                        val textSizeSp = 17.0f
                                        val scaleType = 2
                                        FontManager.setScaledTextSize(txtItem, textSizeSp, scaleType)
                                        FontManager.setBodyTextSize(txtItemData, textSizeSp, scaleType)

                                        val arrowMarginLeftDp = 16.0f
                                        // The arrow gets 16 as its scaled width and 24 as its
                                        // right margin; setRightMarginScaled takes no scale-type
                                        // argument.
                                        LayoutHelper.setWidthScaled(imgRightArrow, arrowMarginLeftDp, heightResId)

                                        val imgRightArrowSizeDp = 24.0f
                                        LayoutHelper.setRightMarginScaled(imgRightArrow, imgRightArrowSizeDp)

                                        val separatorHeightDp = 1.0f
                                        val separatorHeightType = 2
                                        LayoutHelper.setHeightScaled(
                                            rlSeparator,
                                            separatorHeightDp,
                                            separatorHeightType
                                        )

                                        // This is the only return path; each earlier branch
                                        // throws.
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
     * Folds items starting from 0 and adds each map's count, so an empty list gives 0. A null list
     * or a null count throws NullPointerException through !!, and an element that is not a Map
     * throws ClassCastException.
     */
    fun getTotalCount(): Int {
        return items!!.fold(0) { sum, item ->
            val data = item as Map<*, *>
            sum + MapUtils.getIntegerValue("count", data)!!.toInt()
        }
    }
}
