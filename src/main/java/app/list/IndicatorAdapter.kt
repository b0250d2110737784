/*
 * A RecyclerView adapter that lays out a milestone indicator list as a header row with an
 * interaction tip, then an optional tip pager row, then one row per map in items. Whether the
 * pager row exists depends on pagerAdapter.hasPages(), and that check shifts every indicator
 * position by one or two in getItemCount, getItemViewType and onBindViewHolder alike. Each
 * indicator row shows a status taken from the last entry of its "mile_teachers" list. The pager's
 * current page is saved into pagerPosition when its row is recycled and restored on the next bind.
 */
package app.list

import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.util.ViewFinder
import com.google.android.material.tabs.TabLayoutMediator
import com.brivolin.androidClassroom.R
import com.brivolin.androidClassroom.fragment.FragmentUtils
import app.api.FontManager
import app.binding.ChildActivityBinding
import app.binding.ListItemBinding
import app.binding.ProfileItemBinding
import app.util.DateFormatter
import app.milestones.MilestoneIndicatorsFragment
import app.util.getDate
import app.util.getString
import java.util.Date
import kotlin.jvm.internal.Ref
import app.util.LayoutHelper

/**
 * Elements of items are read by index and cast to Map in onBindViewHolder; fragment supplies
 * strings, the Context for colours, and the click targets.
 */
class IndicatorAdapter(val fragment: MilestoneIndicatorsFragment, var items: ArrayList<*>) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        const val TYPE_HEADER = 0
    }

    /**
     * Only the header row reads this, through its "interactionTip" entry, so changing it shows up
     * only after the header is bound again.
     */
    var tipData: Map<*, *>? = null

    // pager adapter fields
    var pagerPosition = 0
    /**
     * Created with no pages, so until pages are supplied there is no pager row and indicators
     * start at position 1.
     */
    val pagerAdapter: TipPagerAdapter = TipPagerAdapter(fragment, listOf())

    // Item API

    override fun getItemCount(): Int = if (pagerAdapter.hasPages()) {
        // For example, 3 items with pages gives 5 rows: header, pager, then three indicators.
        items.size + 2 // Add one for the header and one for the pager
    } else {
        items.size + 1 // Add one for the header
    }

    /**
     * With pages, position 0 maps to 0, 1 to 1 and 2 onward to 2; without pages, position 1
     * already maps to 2, an indicator row.
     */
    override fun getItemViewType(position: Int): Int {
        return if (position == 0) {
            TYPE_HEADER
        } else {
            if (pagerAdapter.hasPages()) {
                if (position == 1) {
                    1
                } else {
                    2
                }
            } else {
                2
            }
        }
    }

    /**
     * The branch is chosen by holder class, which matches the view type set up in
     * onCreateViewHolder.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val holder = holder as AbstractViewHolder

        if (holder is LinearViewHolder2) {

            val sidePadding = LayoutHelper.toPx(1, 24.0f)
            val verticalPadding = LayoutHelper.toPx(1, 16.0f)

            val binding = holder.binding

            binding.container.setPadding( sidePadding, verticalPadding, sidePadding, verticalPadding )

            // title
            FontManager.setScaledTextSize(binding.primaryText, 18f, 3)
            binding.primaryText.text = fragment.getString(R.string.strGuidanceResources)

            // content
            FontManager.setBodyTextSize(binding.secondaryView, 18f, 3)
            LayoutHelper.setHeightScaled(binding.relativeRoot, 1f, 5)
            binding.secondaryView.text = tipData.getString("interactionTip", "")

        } else if (holder is TitleRowHolder) {

            val binding = holder.binding

            LayoutHelper.setHeightScaled(binding.rootContainer, 1f, 5)

            binding.firstView.adapter = pagerAdapter

            /**
             * Set up the TabLayout
             */
            val tabLayout = binding.thirdView
            LayoutHelper.setHeightScaled(tabLayout, 48f, 1)

            // Tabs act only as page dots, so they are hidden when there is a single page.
            if (pagerAdapter.pages.size > 1) {
                tabLayout.visibility = View.VISIBLE
            } else {
                tabLayout.visibility = View.GONE
            }

            // The empty lambda leaves each tab without a label or icon.
            TabLayoutMediator(tabLayout, binding.firstView) { tab, position -> }.attach()
            binding.firstView.registerOnPageChangeCallback(PageChangeCallback(this, holder, 1))
            // Jumping without smooth scrolling restores the saved page with no visible animation.
            binding.firstView.setCurrentItem(pagerPosition, false)


        } else if (holder is ChecklistRowHolder) {

            // Turns the adapter position into an items index: with pages, position 2 is items[0];
            // without pages, position 1 is items[0].
            val location = if (pagerAdapter.hasPages()) position - 2 else position - 1

            val binding = holder.binding

            LayoutHelper.setTopMarginScaled(binding.imgSecondary, 13f, 3)
            LayoutHelper.setBottomMarginScaled(binding.imgSecondary, 13f, 3)

            val pixels = LayoutHelper.toPx(3, 103.0f).toFloat().toInt()
            binding.rlContainer.minimumHeight = pixels

            LayoutHelper.setSquareSizeScaled(binding.imgPrimary, 57f, 3)

            LayoutHelper.setStartMarginScaled(binding.imgPrimary, 24f, 1)
            LayoutHelper.setEndMarginScaled(binding.imgPrimary, 24f, 1)

            FontManager.setScaledTextSize(binding.txtName, 17f, 2)
            FontManager.setBodyTextSize(binding.txtDescription, 17f, 2)
            FontManager.setScaledTextSize(binding.rlSeparator, 17f, 2)

            LayoutHelper.setHeightScaled(binding.rlHeader, 1f, 5)

            LayoutHelper.setWidthScaled(binding.imgArrow, 16f, 1)
            LayoutHelper.setEndMarginScaled(binding.imgArrow, 24f, 1)

            // A mutable box that is handed to the click listener, so the listener sees the
            // completion state decided during this bind.
            val completed = Ref.BooleanRef()
            
            // Every element of items must be a Map, or the cast throws a ClassCastException.
            val map = items[location] as Map<*, *>
            binding.txtName.text = map.getString("indicator", "")

            // last progress date of the latest attempt
            var dateObject: Any?
            
            var attempts = map["mile_teachers"]
            // Three outcomes: no list or an empty list shows incomplete, a last attempt marked
            // "achieved" shows complete, and any other last attempt shows attempted.
            if (attempts is ArrayList<*>) {
                if (attempts.size >= 1) {
                    // Only the most recent attempt, the last element, decides the date and status.
                    val attempt = attempts[attempts.size - 1] as Map<*, *>
                    dateObject = attempt.getDate("at_time_x", "yyyy-MM-dd HH:mm:ss")
                    
                    binding.txtDescription.visibility = View.VISIBLE
                    // The description becomes visible in every case, but its text is set only when
                    // "at_time_x" parsed to a Date.
                    if (dateObject is Date) {
                        val dateString = DateFormatter.format("MM/dd/yy", dateObject)
                        binding.txtDescription.text = String.format("%s %s", fragment.getString(R.string.strLastProgress), dateString)
                    }
                    
                    val status = attempt.getString("skill_level", "")
                    // The comparison ignores case, so "Achieved" also counts as complete.
                    if (status.equals("achieved", true)) {
                        completed.element = true
                        binding.imgPrimary.setImageResource(R.mipmap.ic_common_milestone)
                        binding.rlSeparator.setTextColor(fragment.requireContext().getColor(R.color.colorGreen))
                        binding.rlSeparator.text = fragment.getString(R.string.strComplete)
                    } else {
                        binding.imgPrimary.setImageResource(R.mipmap.ic_common_milestone_incomplete)
                        binding.rlSeparator.setTextColor(fragment.requireContext().getColor(R.color.colorHeader))
                        binding.rlSeparator.text = fragment.getString(R.string.strAttempted)
                    }
                } else {
                    binding.txtDescription.visibility = View.GONE
                    binding.rlSeparator.setTextColor(fragment.requireContext().getColor(R.color.colorRed))
                    binding.rlSeparator.text = fragment.getString(R.string.strIncomplete)
                    binding.imgPrimary.setImageResource(R.mipmap.ic_common_milestone_empty)
                }
                
            } else {
                binding.txtDescription.visibility = View.GONE
                binding.rlSeparator.setTextColor(fragment.requireContext().getColor(R.color.colorRed))
                binding.rlSeparator.text = fragment.getString(R.string.strIncomplete)
                binding.imgPrimary.setImageResource(R.mipmap.ic_common_milestone_empty)
            }
            
            // The listener gets the completion flag and the items index, not the adapter position.
            binding.rlContainer.setOnClickListener(ActionClickListener3(completed, this, location))
        }
    }

    /**
     * The header layout is checked by hand, one child view at a time. missingId always holds the
     * ID currently being looked up, so the exception names the first view that is absent.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if ( viewType == TYPE_HEADER ) {
            val view = FragmentUtils.inflateLayout(parent, R.layout.item_indicator_tip_header, parent, false)
            var missingId = R.id.llInteractionTip
            val tipContainer = ViewFinder.findChildViewById<LinearLayout>(view, R.id.llInteractionTip)
            if (tipContainer != null) {
                missingId = R.id.rlSeparatorTip
                val separator = ViewFinder.findChildViewById<RelativeLayout>(view, R.id.rlSeparatorTip)
                if (separator != null) {
                    missingId = R.id.txtInteractionTip
                    val titleView = ViewFinder.findChildViewById<TextView>(view, R.id.txtInteractionTip)
                    if (titleView != null) {
                        missingId = R.id.txtInteractionTipData
                        val dataView = ViewFinder.findChildViewById<TextView>(view, R.id.txtInteractionTipData)
                        if (dataView != null) {
                            val binding = ProfileItemBinding(view as LinearLayout, tipContainer, separator, titleView, dataView)
                            return LinearViewHolder2(binding)
                        }
                    }
                }
            }
            // getResourceName returns the full resource name, which makes the message easier to
            // trace than a bare number.
            val resourceName = view.resources.getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: ".concat(resourceName))
        }

        // View type 1 is the pager; any other type that is not the header gets a checklist row.
        val holder: AbstractViewHolder = when (viewType) {
            1 -> {
                val binding = ListItemBinding.inflatePager(LayoutInflater.from(parent.context), parent)
                TitleRowHolder(binding)
            }
            else -> {
                val binding = ChildActivityBinding.inflateDailyActivity(LayoutInflater.from(parent.context), parent)
                ChecklistRowHolder(binding)
            }
        }

        return holder
    }

    /**
     * Only the pager holder has state to save here; other rows are just logged.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        Log.d("i2", "list item recycled, ${holder.itemViewType}")

        if (holder is TitleRowHolder) {
            pagerPosition = holder.binding.firstView.currentItem
        }
    }
}
