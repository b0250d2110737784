/*
 * Feeds a RecyclerView whose row 0 is an optional header, row 1 a tabbed ViewPager2 driven by
 * tabAdapter, and each later row one milestone indicator. getItemViewType turns a position into
 * type 1, 2 or 3. It falls back to the empty type 0 when the header is off or the pager has no
 * pages. onCreateViewHolder inflates and scales the layout for that type, and onBindViewHolder
 * fills only indicator rows. The pager row reopens at currentTab and registers a
 * PageChangeListener that holds this adapter and the holder.
 */
package app.list

import marco.MarcoPoloInfo
import androidx.recyclerview.widget.RecyclerView

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import app.api.FontManager
import app.binding.EmptyItemBinding
import app.binding.ListItemBinding
import app.binding.MilestoneBinding
import app.binding.ProfileItemBinding
import com.brivolin.androidClassroom.fragment.InsetsListener
import app.home.MilestoneIndicatorFragment
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.brivolin.androidClassroom.R
import com.brivolin.droidsdk.model.MilestoneIndicator
import app.util.LayoutHelper

class MilestoneAdapter(
    val fragment: MilestoneIndicatorFragment,
    listener: MilestoneIndicatorFragment
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {

        const val VIEW_TYPE_DEFAULT = 0

    }

    /**
     * Read by getItemViewType for row 0; as with any RecyclerView adapter, a change shows only
     * after the adapter is notified.
     */
    var showHeader = false

    /**
     * Rows from position 2 onward map to this list at index position minus 2.
     */
    var indicators: List<MilestoneIndicator> = emptyList()

    val listener: IndicatorListHolder = listener

    /**
     * Page selected without animation each time a pager row is created; the code here only reads
     * it.
     */
    var currentTab = 0

    /**
     * Created once from the indicators list at construction, so assigning indicators later does
     * not update the pager. At that point indicators is still the empty list, so the pager starts
     * with no pages.
     */
    @Suppress("UNCHECKED_CAST")
    val tabAdapter = ClassPagerAdapter(fragment, indicators as List<MarcoPoloInfo>)

    /**
     * The header and pager slots are always counted, even when they fall back to empty rows, so 3
     * indicators give 5 rows with the indicators at positions 2 to 4.
     */
    override fun getItemCount(): Int {
        return indicators.size + 2
    }

    override fun getItemViewType(position: Int): Int {
        return when (position) {
            0 -> {
                if (showHeader) {
                    1
                } else {
                    VIEW_TYPE_DEFAULT
                }
            }

            1 -> {
                // An empty pager collapses to the empty row type instead of a tabbed row.
                if (tabAdapter.hasPages()) {
                    2
                } else {
                    VIEW_TYPE_DEFAULT
                }
            }

            else -> 3
        }
    }

    /**
     * Only indicator rows get data; header, pager and empty holders keep what onCreateViewHolder
     * set up.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, listPosition: Int) {
        val baseHolder = holder
        val position = listPosition

        when (baseHolder) {
            is EmptyItemHolder, is RelativeItemHolder2, is DetailLinearViewHolder -> {

            }
            is LinearViewHolder3 -> {
                // getOrNull turns an index outside the list, for example after indicators shrinks,
                // into a quiet return instead of an exception; position 4 reads indicators[2].
                val indicator = indicators.getOrNull(position - 2) ?: return
                val binding = baseHolder.binding
                binding.titleText.text = indicator.indicator
                (binding.secondaryView as Button).setOnClickListener(
                    ClickHandler(
                        9,
                        this,
                        indicator
                    )
                )
            }
        }
    }

    /**
     * Each type's layout is scaled through LayoutHelper and FontManager here, once per holder, so
     * binding only has to set text and listeners.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            1 -> {
                val binding = ProfileItemBinding.inflateSearchMilestone(LayoutInflater.from(parent.context), parent)
                val holder = RelativeItemHolder2(binding)
                LayoutHelper.setVerticalMarginsScaled(binding.contentLayout as LinearLayout, 18.0f, 2)
                LayoutHelper.setHorizontalMarginsScaled(binding.contentLayout as LinearLayout, 13.0f, 2)
                FontManager.setScaledTextSize(binding.primaryText as TextView, 17.0f, 2)
                FontManager.setBodyTextSize(binding.secondaryView as EditText, 17.0f, 2)
                LayoutHelper.setHeightScaled(binding.container as RelativeLayout, 1.0f, 5)
                holder
            }

            2 -> {
                val binding = ListItemBinding.inflatePager(LayoutInflater.from(parent.context), parent)
                val holder = DetailLinearViewHolder(binding)
                LayoutHelper.setHeightScaled(binding.container as RelativeLayout, 1.0f, 5)
                (binding.firstView as ViewPager2).apply {
                    // The adapter must be set before TabLayoutMediator.attach below, which throws
                    // on a ViewPager2 that has no adapter.
                    adapter = tabAdapter
                }
                (binding.thirdView as TabLayout).apply {
                    LayoutHelper.setHeightScaled(this, 48.0f, 1)
                    // The tab strip is hidden when the pager has one page or none.
                    visibility = if (tabAdapter.pages.size > 1) View.VISIBLE else View.GONE
                    TabLayoutMediator(
                        this,
                        binding.firstView as ViewPager2,
                        InsetsListener(2)
                    ).attach()
                }
                (binding.firstView as ViewPager2).registerOnPageChangeCallback(
                    PageChangeListener(
                        this,
                        holder,
                        2
                    )
                )
                (binding.firstView as ViewPager2).setCurrentItem(currentTab, false)
                holder
            }

            3 -> {
                val binding = MilestoneBinding.inflateIndicator(LayoutInflater.from(parent.context), parent)
                val holder = LinearViewHolder3(binding)
                (binding.fourthLayout as LinearLayout).apply {
                    LayoutHelper.setTopMarginScaled(this, 18.0f, 2)
                    LayoutHelper.setBottomMarginScaled(this, 18.0f, 2)
                }
                // The RelativeLayout's minimum height comes from LayoutHelper.toPx(1, 103f),
                // truncated to Int.
                val heightResId = 1
                val layoutHeightDp = 103.0f
                (binding.thirdLayout as RelativeLayout).minimumHeight =
                    LayoutHelper.toPx(heightResId, layoutHeightDp).toInt()

                (binding.imageView as ImageView).apply {
                    LayoutHelper.setSquareSizeScaled(this, 46.0f, 2)
                    LayoutHelper.setStartMarginScaled(this, 13.0f, 2)
                    LayoutHelper.setEndMarginScaled(this, 16.0f, 2)
                    setImageResource(R.mipmap.ic_milestone_indicator)
                }
                FontManager.setScaledTextSize(binding.titleText, 17.0f, 2)
                (binding.secondaryView as Button).apply {
                    FontManager.setScaledTextSize(this, 16.0f, 2)
                    // Fragment.getString needs the fragment to be attached to a context when a row
                    // is created, or it throws.
                    text = fragment.getString(R.string.strRecordEntry)
                }
                LayoutHelper.setHeightScaled(binding.auxView as RelativeLayout, 1.0f, 5)
                holder
            }

            else -> {
                // Type 0 and any unknown type get an empty row, so a disabled header or pager slot
                // still occupies its position.
                val binding = EmptyItemBinding.inflate(LayoutInflater.from(parent.context), parent)
                val holder = EmptyItemHolder(binding.rootGroup as LinearLayout)
                holder
            }
        }
    }

}
