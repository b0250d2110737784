/*
 * Shows one video in a list of four fixed rows. Position 0 is a profile-style row, 1 is a
 * ViewPager2 over pages built from the video, 2 is a button row, and 3 is a selector that lists
 * watched items. getItemViewType maps each position to its own view type, or to an empty padding
 * row when that section is off. The section flags, pagerAdapter and watchedItems decide what is
 * shown. onCreateViewHolder inflates and sizes each layout once, and onBindViewHolder fills rows 2
 * and 3 from watchedItems and selectedResource. Clicks go to SelectionClickListener with code 0
 * for the button and 1 for a watched item, and the watched item rides in the clicked view's tag.
 */
package app.list

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.util.ViewFinder

import app.api.FontManager
import app.binding.EmptyItemBinding
import app.binding.ItemLayoutBinding
import app.binding.ListItemBinding
import app.binding.ProfileItemBinding
import app.binding.MilestoneBinding
import app.home.MarcoPoloFragment
import app.session.MarcoPoloWatch
import app.util.DateFormatter
import app.util.DurationFormatter
import com.brivolin.androidClassroom.MyApplication
import com.brivolin.androidClassroom.R
import com.brivolin.androidClassroom.fragment.FragmentUtils
import com.brivolin.androidClassroom.uicomponent.CheckableImageView
import com.brivolin.androidClassroom.model.UIState
import com.brivolin.droidsdk.model.VideoData
import com.brivolin.droidsdk.model.MarcoPoloSetting
import marco.MarcoPoloInfo
import app.util.LayoutHelper

class VideoDetailAdapter(
    val fragment: MarcoPoloFragment, val videoData: VideoData,
    val listener: MarcoPoloFragment
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Binding compares this with each watched item by equality to mark one row selected and colour
     * it dark blue. Any non-null value also enables the button in row 2, but only after that row
     * is bound again.
     */
    var selectedResource: MarcoPoloWatch? = null
    /**
     * The pager in row 1 starts on this page, without animation, when its holder is created.
     * Changing it later does not move a pager that already exists.
     */
    var currentPage = 0
    /**
     * Chooses between the row-0 layout and a padding row. Nothing here redraws on change, so a
     * caller that flips it must call refreshSection(0).
     */
    var hasWatchedSection = false
    /**
     * Turns rows 2 and 3 on or off together. In this class only the state setter changes it, and
     * the setter also redraws both rows.
     */
    var hasResourceSection = false
    /**
     * Built once in init from a single MarcoPoloInfo and shared by every pager holder. Row 1
     * collapses to padding when hasPages() is false.
     */
    val pagerAdapter: ClassPagerAdapter
    /**
     * An empty list shows the no-watched message, hides the radio list and greys the button.
     * Assigning a new list does not redraw by itself, so the caller must refresh rows 2 and 3.
     */
    var watchedItems: List<MarcoPoloWatch> = emptyList()

    /** The last watch-log result the fragment received from its view model. */
    var children: UIState<*> = UIState.None

    /**
     * The Marco Polo setting state. A loaded setting shows the action button and resource selector
     * sections only when the setting is active and parent notifications are on.
     */
    var state: UIState<*> = UIState.None
        set(value) {
            field = value
            // The safe casts return early for None, for non-Result states, and for results whose
            // data is not a MarcoPoloSetting. The new state is stored, but the section flag stays
            // as it was.
            val setting = (value as? UIState.Result<*>)?.data as? MarcoPoloSetting ?: return
            val show = setting.isActive() && setting.isParentNotificationOn
            // Redraws only on a real change. For example, an active setting with parent
            // notifications off gives show = false, so nothing happens if the sections were
            // already hidden.
            if (show != hasResourceSection) {
                hasResourceSection = show
                // Sections 2 and 3 change their view type, so both are redrawn.
                refreshSection(2)
                refreshSection(3)
            }
        }

    init {

        val cont = MyApplication.instance
        val title = MyApplication.getInstance().getString(R.string.strMarcoPolo)
        // A missing thumbnail or url becomes an empty string. Only the first flash card and the
        // first printable are passed, and getOrNull(0) yields null when the list is empty.
        val videoInfo = MarcoPoloInfo(
            title, videoData.name,
            videoData.description, videoData.thumbnail ?: "", videoData.url ?: "",
            videoData.flashCards?.getOrNull(0), videoData.lessonPlan,
            videoData.printables?.getOrNull(0), videoData.id
        )
        val videos = listOf(videoInfo)
        // Assigned here because the val pagerAdapter has no initializer and must be set before the
        // adapter is used.
        pagerAdapter = ClassPagerAdapter(fragment, videos)
    }

    /**
     * Each branch sizes its views from fixed numbers, so this work happens once per holder and not
     * on every bind. Data-driven text, colours and click handlers are set in onBindViewHolder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            TYPE_SIGNATURE -> {
                // Button row for position 2. The title is filled at bind time, but the button
                // label and the icon are fixed here.
                val binding = MilestoneBinding.inflateIndicator(
                    LayoutInflater.from(parent.context),
                    parent
                )
                val holder = SignatureItemViewHolder(binding)
                with(holder.binding) {
                    // Margins, minimum height and icon size are constants passed through
                    // LayoutHelper, so they do not depend on any bound item.
                    LayoutHelper.setTopMarginScaled(fourthLayout, 18f, 2)
                    LayoutHelper.setBottomMarginScaled(fourthLayout, 18f, 2)
                    val height = LayoutHelper.toPx(1, 103f).toFloat()
                    thirdLayout.minimumHeight = height.toInt()
                    LayoutHelper.setSquareSizeScaled(imageView, 46f, 2)
                    LayoutHelper.setStartMarginScaled(imageView, 13f, 2)
                    LayoutHelper.setEndMarginScaled(imageView, 16f, 2)
                    (imageView as ImageView).setImageResource(R.mipmap.ic_general_learning)
                    FontManager.setScaledTextSize(titleText, 17f, 2)
                    FontManager.setScaledTextSize(secondaryView as Button, 16f, 2)
                    (secondaryView as Button).text = fragment.getString(R.string.strCreateNotification)
                    LayoutHelper.setHeightScaled(auxView as RelativeLayout, 1f, 5)
                }
                return holder
            }
            TYPE_ITEM_LAYOUT -> {
                // Layout for position 0. It is only sized here, and onBindViewHolder has no branch
                // for its holder, so its content never changes after creation.
                val itemBinding = ProfileItemBinding.inflateSearchMilestone(
                    LayoutInflater.from(parent.context),
                    parent
                )
                val profileItemViewHolder = RelativeItemViewHolder(itemBinding)
                val binding = profileItemViewHolder.binding
                with(binding) {
                    LayoutHelper.setVerticalMarginsScaled(contentLayout, 18f, 2)
                    LayoutHelper.setHorizontalMarginsScaled(contentLayout, 13f, 2)
                    FontManager.setScaledTextSize(primaryText as TextView, 17f, 2)
                    FontManager.setBodyTextSize(secondaryView as EditText, 17f, 2)
                    LayoutHelper.setHeightScaled(container as RelativeLayout, 1f, 5)
                }
                profileItemViewHolder
            }
            TYPE_ITEM_LAYOUT2 -> {
                val itemPagerBinding = ListItemBinding.inflatePager(
                    LayoutInflater.from(parent.context),
                    parent
                )
                val textItemViewHolder = TextItemViewHolder(itemPagerBinding)
                with(textItemViewHolder.binding) {
                    // The pager row uses the shared pagerAdapter, and thirdView is hidden in every
                    // case.
                    LayoutHelper.setHeightScaled(container as RelativeLayout, 1f, 5)
                    (firstView as ViewPager2).let { vPager ->
                        vPager.adapter = pagerAdapter
                        thirdView.visibility = View.GONE
                        // A new page callback is registered for each holder created. It receives
                        // this adapter, the holder and 0.
                        vPager.registerOnPageChangeCallback(
                            PageChangeListener(this@VideoDetailAdapter, textItemViewHolder, 0)
                        )
                        // Passing false jumps straight to currentPage without a smooth-scroll
                        // animation.
                        vPager.setCurrentItem(currentPage, false)
                    }
                }
                textItemViewHolder
            }
            TYPE_NONE -> {
                // Padding row used for any section that is turned off. It keeps the four positions
                // fixed while showing nothing of that section.
                val binding = EmptyItemBinding.inflate(
                    LayoutInflater.from(parent.context), parent
                )
                val layout = binding.rootGroup as LinearLayout
                return PaddingViewHolder(layout)
            }
            // Every other view type shows the watched-resource selector
            else -> {
                // Selector row for position 3. Its views are looked up by ID one after another,
                // and the first one missing throws a NullPointerException that names its resource.
                // The lookup order is llResourceContent, llResourcesContainer,
                // tResourceSelectDesc, tResourceUsed, then vSeparatorResource.
                val selectView = FragmentUtils.inflateLayout(parent, R.layout.item_select_watched_resource, parent, false)
                val linearLayout = ViewFinder.findChildViewById<LinearLayout>(selectView, R.id.llResourceContent)
                if (linearLayout != null) {
                    val resourcesLayout = ViewFinder.findChildViewById<LinearLayout>(selectView, R.id.llResourcesContainer)
                    if (resourcesLayout != null) {
                        val tViewDesc = ViewFinder.findChildViewById<TextView>(selectView, R.id.tResourceSelectDesc)
                        if (tViewDesc != null) {
                            val tWatched = ViewFinder.findChildViewById<TextView>(selectView, R.id.tResourceUsed)
                            if (tWatched != null) {
                                val vSeparator = ViewFinder.findChildViewById<View>(selectView, R.id.vSeparatorResource)
                                if (vSeparator != null) {
                                    val layout = selectView as ConstraintLayout
                                    val binding = ItemLayoutBinding(
                                        layout, linearLayout, resourcesLayout,
                                        tViewDesc, tWatched, vSeparator
                                    )
                                    val holder = ConstraintLayoutHolder(binding)
                                    // Pixel sizes are computed once per holder and reused for the
                                    // padding and margins below.
                                    val padding = LayoutHelper.toPx(1, 28f)
                                    val sidePadding = LayoutHelper.toPx(1, 16f)
                                    val itemPadding = LayoutHelper.toPx(1, 4f)
                                    val itemHeight = LayoutHelper.toPx(5, 1f)
                                    with(holder.binding) {
                                        (containerLayout as LinearLayout).setPadding(sidePadding, padding, sidePadding, 0)
                                        FontManager.setScaledTextSize(contentLayout as TextView, 18f, 3)
                                        FontManager.setBodyTextSize(titleView, 18f, 3)
                                        (iconView as LinearLayout).setPadding(0, itemPadding, 0, itemPadding)
                                        // This top margin is only a starting value, because every
                                        // bind sets it again depending on whether watchedItems is
                                        // empty.
                                        LayoutHelper.setTopMargin(extraView, padding)
                                        LayoutHelper.setHeight(extraView, itemHeight)
                                        (contentLayout as TextView).text = context.getString(R.string.strViewsToday_)
                                    }
                                    return holder
                                }
                                // The throws below are reached only when the nested lookup above
                                // them returned null, and they run from the innermost view
                                // outward.
                                throw NullPointerException(
                                    "Missing required view with ID: " +
                                        selectView.resources
                                            .getResourceName(R.id.vSeparatorResource)
                                )
                            }
                            throw NullPointerException(
                                "Missing required view with ID: " +
                                    selectView.resources
                                        .getResourceName(R.id.tResourceUsed)
                            )
                        }
                        throw NullPointerException(
                            "Missing required view with ID: " +
                                selectView.resources
                                    .getResourceName(R.id.tResourceSelectDesc)
                        )
                    }
                    throw NullPointerException(
                        "Missing required view with ID: " +
                            selectView.resources.getResourceName(R.id.llResourcesContainer)
                    )
                }
                throw NullPointerException(
                    "Missing required view with ID: " +
                        selectView.resources.getResourceName(R.id.llResourceContent)
                )
            }
        }
    }

    /**
     * Rebinds by holder class. Only the selector and button holders are handled, so the profile,
     * pager and padding rows keep whatever they got at creation.
     */
    override fun onBindViewHolder(baseHolder: RecyclerView.ViewHolder, position: Int) {
        when (baseHolder) {
            is ConstraintLayoutHolder -> {
                val binding = baseHolder.binding
                (binding.iconView as LinearLayout).removeAllViews()
                val noContent = watchedItems.isEmpty()
                with(binding) {
                    val text: String
                    // With an empty list, the radio list is hidden and the separator gets its
                    // scaled 28 top margin back. With items, the margin drops to 0 because the
                    // list supplies the spacing.
                    if (noContent) {
                        text = context.getString(R.string.strNoWatchedItem)
                        titleView.text = text
                        iconView.visibility = View.GONE
                        LayoutHelper.setTopMargin(extraView, LayoutHelper.toPx(1, 28f))
                    } else {
                        text = context.getString(R.string.strSelectWatchedItem)
                        titleView.text = text
                        iconView.visibility = View.VISIBLE
                        LayoutHelper.setTopMargin(extraView, 0)
                        // Inflates one radio row per watched item, in list order, without
                        // attaching it until all its views are found.
                        for (watchedItem in watchedItems) {
                            val selectView = LayoutInflater.from(context).inflate(
                                R.layout.item_resource_radio,
                                iconView as LinearLayout,
                                false
                            )
                            // Same lookup chain as in creation. A missing centerLine, imgRight,
                            // tVideoDescription or tVideoTitle throws a NullPointerException
                            // naming that ID.
                            var guide: Guideline? = ViewFinder.findChildViewById(selectView, R.id.centerLine)
                            if (guide != null) {
                                var arrow: CheckableImageView? = ViewFinder.findChildViewById(selectView, R.id.imgRight)
                                if (arrow != null) {
                                    var tViewDesc: TextView? = ViewFinder.findChildViewById(selectView, R.id.tVideoDescription)
                                    if (tViewDesc != null) {
                                        var tViewName: TextView? = ViewFinder.findChildViewById(selectView, R.id.tVideoTitle)
                                        if (tViewName != null) {
                                            val layout = selectView as ConstraintLayout
                                            LayoutHelper.setPaddingRectScaled(layout, 0f, 12f, 0f, 12f, 3)
                                            LayoutHelper.setSquareSizeScaled(arrow, 26f, 1)
                                            LayoutHelper.setStartMarginScaled(tViewName, 12f, 1)
                                            FontManager.setScaledTextSize(tViewName, 18f, 3)
                                            FontManager.setBodyTextSize(tViewDesc, 15f, 3)
                                            // Selection is by equality, so at most the items equal
                                            // to selectedResource show as selected. With a null
                                            // selectedResource, every row is unselected and grey.
                                            val selected = (watchedItem == selectedResource)
                                            arrow.isSelected = selected
                                            // Every row shows the video's name, so rows differ
                                            // only in their watched date and duration.
                                            tViewName.text = videoData.name
                                            val color = if (selected) context.getColor(R.color.colorDarkerBlue)
                                            else context.getColor(R.color.colorGray1)
                                            tViewName.setTextColor(color)
                                            val lastWatched = watchedItem.lastWatchedTime
                                            // Formats the date as MM/dd/yy. When lastWatchedTime
                                            // is null the text shows N/A instead.
                                            val date = lastWatched?.let { DateFormatter.format("MM/dd/yy", it) } ?: "N/A"
                                            DurationFormatter.format(watchedItem.duration)
                                            val watchedDuration = DurationFormatter.format(watchedItem.watchedDuration)
                                            // Builds the text as the bold watched label, a space,
                                            // the date, a space, the bold duration label, a space
                                            // and the formatted watched duration. With no
                                            // last-watched time, the date part reads N/A.
                                            val spannable = SpannableStringBuilder()
                                                .append(
                                                    context.getString(R.string.strWatched_),
                                                    StyleSpan(Typeface.BOLD), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                                                )
                                                .append(" ").append(date).append(" ")
                                                .append(
                                                    context.getString(R.string.strDuration_),
                                                    StyleSpan(Typeface.BOLD), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                                                )
                                                .append(" ").append(watchedDuration)
                                            tViewDesc.text = spannable
                                            // Code 1 marks a watched-item click, and the item
                                            // itself is stored in the view's tag so the listener
                                            // can tell which row was tapped.
                                            selectView.setOnClickListener(SelectionClickListener(this@VideoDetailAdapter, 1))
                                            selectView.tag = watchedItem
                                            (iconView as LinearLayout).addView(selectView)
                                            // Skips the throw chain below once the row has been
                                            // added.
                                            continue
                                        }
                                        throw NullPointerException(
                                            "Missing required view with ID: " +
                                                selectView
                                                    .resources.getResourceName(R.id.tVideoTitle)
                                        )
                                    }
                                    throw NullPointerException(
                                        "Missing required view with ID: " +
                                            selectView.resources
                                                .getResourceName(R.id.tVideoDescription)
                                    )
                                }
                                throw NullPointerException(
                                    "Missing required view with ID: " +
                                        selectView
                                            .resources.getResourceName(R.id.imgRight)
                                )
                            }
                            throw NullPointerException(
                                "Missing required view with ID: " +
                                    selectView
                                        .resources.getResourceName(R.id.centerLine)
                            )
                        }
                    }
                }
            }
            is SignatureItemViewHolder -> {
                // Binds the button row and sets its title to the video's name.
                val binding = baseHolder.binding
                with(binding) {
                    titleText.text = videoData.name
                    // The enabled state comes first. ColorStateList takes the first matching state
                    // set, so an enabled button gets the first colour and a disabled one the
                    // second.
                    val states = arrayOf(
                        intArrayOf(android.R.attr.state_enabled),
                        intArrayOf(-android.R.attr.state_enabled)
                    )
                    val btn = secondaryView as Button
                    // With no watched items, both states are grey. Otherwise the button is green
                    // when enabled and grey when disabled.
                    val pressedColors = if (watchedItems.isEmpty()) {
                        intArrayOf(
                            context.getColor(R.color.colorGray1),
                            context.getColor(R.color.colorGray1)
                        )
                    } else {
                        intArrayOf(context.getColor(R.color.colorGreen), context.getColor(R.color.colorGray1))
                    }
                    val csl = ColorStateList(states, pressedColors)
                    btn.backgroundTintList = csl
                    // The button is enabled when a resource is selected or when there is nothing
                    // to select. For example, with two watched items and none selected it is
                    // disabled and grey, and after a selection row 2 must be rebound to turn
                    // green.
                    btn.isEnabled = selectedResource != null || watchedItems.isEmpty()
                    // Code 0 marks a button click for SelectionClickListener.
                    btn.setOnClickListener(SelectionClickListener(this@VideoDetailAdapter, 0))
                }
            }
        }
    }

    /**
     * Always four rows. A section that is off still takes its position as a padding row, so
     * section numbers and positions stay the same.
     */
    override fun getItemCount() = NUMBER_OF_REQUIRED_SECTIONS

    /**
     * Position 0 depends on hasWatchedSection, 1 on whether the pager has pages, and 2 and 3 both
     * on hasResourceSection.
     */
    override fun getItemViewType(position: Int): Int = when (position) {
        0 -> if (hasWatchedSection) TYPE_ITEM_LAYOUT else TYPE_NONE
        1 -> if (pagerAdapter.hasPages()) TYPE_ITEM_LAYOUT2 else TYPE_NONE
        2 -> if (hasResourceSection) TYPE_SIGNATURE else TYPE_NONE
        else -> if (hasResourceSection) TYPE_ITEM_LAYOUT_RESOURCES else TYPE_NONE
    }

    /** Redraws the row of one section; sections are the four fixed positions. */
    fun refreshSection(section: Int) = notifyItemChanged(section)

    /**
     * requireContext throws IllegalStateException when the fragment is not attached, so binding
     * needs an attached fragment.
     */
    val context: Context
        get() = fragment.requireContext()

    companion object {
        /*ViewType*/
        const val TYPE_NONE = 0
        private const val TYPE_ITEM_LAYOUT = 1
        private const val TYPE_ITEM_LAYOUT2 = 2
        private const val TYPE_SIGNATURE = 3
        private const val TYPE_ITEM_LAYOUT_RESOURCES = 4

        // The fixed row count that getItemCount returns.
        private const val NUMBER_OF_REQUIRED_SECTIONS = 4
    }
}
