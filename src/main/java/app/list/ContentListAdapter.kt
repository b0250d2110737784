/*
 * Builds the rows of a RecyclerView for four list screens, chosen by kind. Each public constructor
 * fixes kind from the fragment type it receives: GeneralLearningFragment 0,
 * MarcoContentListFragment 1, MilestonesFragment2 2, MilestoneListFragment 3. Every override
 * switches on kind, and the code after each when serves kind 3. getItemCount and getItemViewType
 * decide how many rows exist and which layout each gets. onCreateViewHolder inflates that layout
 * and applies scaled sizes, margins and fonts once per holder. onBindViewHolder then fills in item
 * data and attaches a click handler carrying this adapter and the item. Kinds 0, 2 and 3 reserve
 * position 0 for a non-data row, so item i shows at position i + 1, while kind 1 maps positions to
 * items one to one.
 */
package app.list

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.util.ViewFinder

import app.api.FontManager
import app.binding.ChildActivityBinding
import app.binding.EmptyItemBinding
import app.binding.ItemLayoutBinding
import app.binding.ListItemBinding
import app.binding.ProfileItemBinding
import app.home.GeneralLearningFragment
import app.home.MarcoContentListFragment
import app.home.MilestoneListFragment
import app.home.MilestonesFragment2

import com.bumptech.glide.Glide
import com.brivolin.androidClassroom.R
import com.brivolin.androidClassroom.fragment.FragmentUtils
import com.brivolin.droidsdk.model.MilestoneCategory
import com.brivolin.droidsdk.model.MilestoneShortInfo
import com.brivolin.droidsdk.model.VideoData

import kotlin.NoWhenBranchMatchedException
import app.util.LayoutHelper

/**
 * kind is fixed at construction and selects the branch in every override; only 0 to 3 can reach it
 * because this constructor is private. items and showHeader are public vars, and the adapter never
 * calls a notify method itself, so code that reassigns them must notify it before rows are
 * recounted and rebound. listener is typed Any so one field can hold any of the four fragment
 * types.
 */
class ContentListAdapter private constructor(
    val kind: Int,
    val context: Context,
    var showHeader: Boolean,
    var items: List<Any>,
    val listener: Any
      ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * These three constructors start with an empty list and showHeader false, so kinds 3, 2 and 0
     * first show only the single empty position-0 row.
     */
    constructor(context: Context, listener: MilestoneListFragment) : this(3, context, false, emptyList(), listener)
    constructor(context: Context, listener : MilestonesFragment2) : this(2, context, false, emptyList(), listener)
    constructor(context: Context, listener: GeneralLearningFragment) : this(0, context, false, emptyList(), listener)
    /**
     * Only kind 1 receives its items and header flag at construction.
     */
    constructor(
        context: Context,
        showHeader: Boolean,
        items: List<Any>,
        listener: MarcoContentListFragment
               ) : this(1, context, showHeader, items, listener)

    /**
     * Kinds 0, 2 and 3 add one for the position-0 row, so an empty list still yields one row; kind
     * 1 counts items alone, so an empty list shows nothing. For example, 3 items give 4 rows for
     * kind 0 and 3 rows for kind 1.
     */
    override fun getItemCount(): Int {
        when (kind) {
            0 -> return items.size + 1
            1 -> return items.size
            2 -> return items.size + 1
            else -> return items.size + 1
        }
    }

    // Kinds 0, 2 and 3: position 0 is an empty row (0) or a header (1), the rest are items (2).
    // Kind 1: every row is either a list row (0) or a card (1).
    override fun getItemViewType(position: Int): Int {
        when (kind) {
            0 -> {
                if (position == 0) {
                    return if (!showHeader) 0 else 1
                }
                return 2
            }

            // Kind 1 ignores position: showHeader switches the whole list between list rows and
            // cards, so changing it only takes effect when rows are recreated after a notify.
            1 -> return if (showHeader) 1 else 0
            2 -> {
                if (position == 0) {
                    return if (!showHeader) 0 else 1
                }
                return 2
            }
        }

        // Kind 3 reaches this fallback, which matches kinds 0 and 2. With showHeader false and 3
        // items, position 0 gives 0 and positions 1 to 3 give 2.
        if (position == 0) {
            return if (!showHeader) 0 else 1
        }
        return 2
    }

    /**
     * The holder's class, not the view type, decides what gets filled; position-0 holders get no
     * data and keep what their layout shows. Each data branch reads items with getOrNull, so an
     * out-of-range index returns quietly, while a present item of another class throws
     * ClassCastException from the nullable cast.
     */
    override fun onBindViewHolder(holder : RecyclerView.ViewHolder, position: Int) {
        when (kind) {
            0 -> {
                // Position 0 holders need no binding.
                if (holder is HeaderViewHolder || holder is RelativeLayoutHolder) return
                (holder as? CategoryViewHolder)?.let {
                    // Position 1 reads items[0], undoing the extra row counted in getItemCount.
                    val item = items.getOrNull(position - 1) as MarcoPoloSubjectItem? ?: return
                    val type = item.type
                    it.binding.txtName.setText(SubjectTypeLabel.of(type, context))
                    // The DEFAULT type gets a fixed all-content text; a TitledParcelable puts its
                    // own title into formatSubjectDesc; any other type puts the same label shown
                    // as the name into that format.
                    it.binding.txtDescription.setText(if (type == BlankParcelable.DEFAULT) context.getString(R.string.strAllContentDesc) else if (type is TitledParcelable) context.getString(
                        R.string.formatSubjectDesc,
                        type.title
                                                                                                                                                                                                                          ) else context.getString(
                        R.string.formatSubjectDesc,
                        SubjectTypeLabel.of(type, context)
                                                                                                                                                                                                                          )
                                                         )
                    // The icon is chosen on every bind because all rows of this kind share one
                    // layout but differ by subject type. A type that matches none of the five
                    // checks throws NoWhenBranchMatchedException and fails the bind.
                    it.binding.imgPrimary.setImageResource(if (type == BlankParcelable.DEFAULT) R.mipmap.ic_gl_all else if (type == ParcelableFlagOne.ONE) R.mipmap.ic_gl_theme else if (type == ParcelableFlagTwo.TWO) R.mipmap.ic_gl_subject else if (type == MarkerParcelable.DEFAULT) R.mipmap.ic_gl_curriculum else if (type is TitledParcelable) R.mipmap.ic_general_learning else throw NoWhenBranchMatchedException())
                    // A new ClickHandler, first argument 3, is built on each bind and replaces the
                    // listener left on a recycled row.
                    it.binding.rootContainer.setOnClickListener(ClickHandler(3, this, item))
                }
                return
            }

            1 -> {
                // The two subclasses below match viewType 0 and 1.
                val viewHolder = holder
                if (viewHolder is ConstraintViewHolder) {
                    // No offset for kind 1: position n reads items[n].
                    val item = items.getOrNull(position) as VideoData? ?: return
                    viewHolder.binding.titleView.setText(item.name)
                    // Glide binds the request to the target view, so a recycled row's earlier load
                    // is replaced. The cast needs iconView to be an AppCompatImageView at runtime.
                    Glide.with(context).asDrawable().load(item.thumbnail)
                        .into(viewHolder.binding.iconView as AppCompatImageView)
                    // The last argument is 0 for list rows and 1 for cards, the same as their view
                    // types.
                    viewHolder.binding.containerLayout.setOnClickListener(
                        VideoClickHandler(
                            this,
                            item,
                            0
                                )
                                                                         )
                } else if (viewHolder is CardViewHolder) {
                    // Cards put the name into thirdView and the thumbnail into secondView.
                    val item = items.getOrNull(position) as VideoData? ?: return
                    (viewHolder.binding.thirdView as TextView).text = item.name
                    Glide.with(context).asDrawable().load(item.thumbnail)
                        .into(viewHolder.binding.secondView as AppCompatImageView)
                    viewHolder.binding.container.setOnClickListener(VideoClickHandler(this, item, 1))
                    return
                }
                return
            }
            2 -> {
                if (holder is MilestoneHeaderViewHolder || holder is RootRelativeViewHolder) return
                (holder as? RootBindingHolder)?.let {
                    // Milestone categories use the same one-row offset as kind 0; the description
                    // is the category's milestoneCount formatted through formatCountMilestones.
                    val milestoneCategory = items.getOrNull(position - 1) as MilestoneCategory? ?: return
                    it.binding.txtName.setText(milestoneCategory.name)
                    it.binding.txtDescription.setText(context.getString(R.string.formatCountMilestones, milestoneCategory.milestoneCount))
                    // The first ClickHandler argument differs per kind: 3 for kind 0, 7 here and 8
                    // for kind 3.
                    it.binding.rootContainer.setOnClickListener(ClickHandler(7, this, milestoneCategory))
                }
                return
            }

        }


        // Kind 3 fallback: same one-row offset, with MilestoneShortInfo items showing their
        // indicatorsCount.
        if (holder is MilestoneHeaderItemViewHolder || holder is MilestoneViewHolder) return
        (holder as? BindingViewHolder)?.let {
            val item = items.getOrNull(position - 1) as MilestoneShortInfo? ?: return
            it.binding.txtName.setText(item.name)
            it.binding.txtDescription.setText(context.getString(R.string.formatCountIndicators, item.indicatorsCount))
            it.binding.rootContainer.setOnClickListener(ClickHandler(8, this, item))
        }
        return
    }

    /**
     * All fixed sizing is applied here, once per new holder, so binds only set per-item data.
     * Kinds 0, 2 and 3 repeat the same split: view type 0 is the empty row, 1 the header, anything
     * else a data row. They differ only in holder classes, font sizes and whether an icon is set
     * here.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        when (kind) {
            0 -> {
                val holder : RecyclerView.ViewHolder
                // Any viewType other than 0 and 1 builds a data row; getItemViewType only ever
                // returns 2 for it.
                if (viewType != 0) {
                    if (viewType != 1) {
                        val binding = ChildActivityBinding.inflateDailyActivity(LayoutInflater.from(parent.context), parent)
                        val rowHolder = CategoryViewHolder(binding)
                        holder = rowHolder
                        val itemBinding = rowHolder.binding
                        // Margins, heights and fonts go on every new holder here, so
                        // onBindViewHolder never touches layout.
                        LayoutHelper.setTopMarginScaled(itemBinding.contentContainer, 18.0f, 2)
                        LayoutHelper.setBottomMarginScaled(itemBinding.contentContainer, 18.0f, 2)
                        // toPx returns a Float, which toInt truncates before it becomes
                        // rlContainer's minimum height.
                        val minHeight = LayoutHelper.toPx(1, 103.0f)
                        itemBinding.rlContainer.minimumHeight = minHeight.toInt()
                        // Unlike kinds 2 and 3, no icon is set at creation, because
                        // onBindViewHolder picks one per subject type.
                        val icon = itemBinding.imgPrimary
                        LayoutHelper.setSquareSizeScaled(icon, 46.0f, 2)
                        LayoutHelper.setStartMarginScaled(icon, 13.0f, 2)
                        LayoutHelper.setEndMarginScaled(icon, 16.0f, 2)
                        FontManager.applyTitleStyle(itemBinding.txtName, 16.0f, 2)
                        FontManager.applyBodyStyle(itemBinding.txtDescription, 15.0f, 2)
                        val extra = itemBinding.detailView
                        FontManager.applyTitleStyle(extra, 15.0f, 2)
                        // The extra text is shared in the layout but never shown in these rows.
                        extra.visibility = View.GONE
                        LayoutHelper.setHeightScaled(itemBinding.rlSeparator, 1.0f, 5)
                        val arrow = itemBinding.imgArrow
                        LayoutHelper.setSquareSizeScaled(arrow, 15.0f, 2)
                        LayoutHelper.setEndMarginScaled(arrow, 24.0f, 1)
                    } else {
                        // viewType 1 is the header row: its texts are styled here but never filled
                        // in by onBindViewHolder.
                        val binding = ProfileItemBinding.inflateSearchMilestone(LayoutInflater.from(parent.context), parent)
                        val rowHolder = RelativeLayoutHolder(binding)
                        holder = rowHolder
                        val headerBinding = rowHolder.binding
                        LayoutHelper.setVerticalMarginsScaled(headerBinding.contentLayout, 18.0f, 2)
                        LayoutHelper.setHorizontalMarginsScaled(headerBinding.contentLayout, 13.0f, 2)
                        FontManager.applyTitleStyle(headerBinding.primaryText, 16.0f, 2)
                        FontManager.applyBodyStyle(headerBinding.secondaryView, 15.0f, 2)
                        LayoutHelper.setHeightScaled(headerBinding.container, 1.0f, 5)
                    }
                } else {
                    // viewType 0 is the empty row used when showHeader is false; HeaderViewHolder
                    // wraps the empty layout's rootGroup.
                    val binding = EmptyItemBinding.inflate(LayoutInflater.from(parent.context), parent)
                    val rowHolder = HeaderViewHolder(binding.rootGroup)
                    holder = rowHolder
                }
                return holder
            }

            1 -> {
                // viewType 1 (showHeader true) builds cards, and 0 builds list rows.
                if (viewType != 0) {
                    // The card layout is inflated and its required children are looked up by hand.
                    // The first one missing, checked in the order content_view, image, title,
                    // aborts with a NullPointerException naming its resource.
                    val root = FragmentUtils.inflateLayout(parent, R.layout.item_marco_card, parent, false)
                    val contentView = ViewFinder.findChildViewById<ConstraintLayout>(root, R.id.content_view)
                    if (contentView != null) {
                        val image = ViewFinder.findChildViewById<AppCompatImageView>(root, R.id.image)
                        if (image != null) {
                            // The card root must itself be a CardView, or this cast throws
                            // ClassCastException.
                            val cardView = root as CardView
                            val titleText = ViewFinder.findChildViewById<TextView>(root, R.id.title)
                            if (titleText != null) {
                                val listItemBinding = ListItemBinding(
                                    cardView,
                                    contentView,
                                    image,
                                    titleText,
                                                                     2
                                                                   )

                                val holder = CardViewHolder(listItemBinding)
                                val card = holder.binding.container
                                // The 8-unit margin goes on all four sides only when the
                                // parameters support margins. Assigning layoutParams back makes
                                // the card pick up the change.
                                val margin = LayoutHelper.toPx(1, 8.0f).toInt()
                                val layoutParams = card.layoutParams
                                if (layoutParams is ViewGroup.MarginLayoutParams) {
                                    layoutParams.setMargins(margin, margin, margin, margin)
                                }
                                card.layoutParams = layoutParams
                                // Cards pad firstView on every side and nudge the title down a
                                // little from it.
                                LayoutHelper.setPaddingAllScaled(holder.binding.firstView, 12.0f, 1)
                                val title = holder.binding.thirdView
                                LayoutHelper.setTopMarginScaled(title, 4.0f, 1)
                                FontManager.applyTitleStyle(title, 17.0f, 2)
                                return holder
                            } else {
                                throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(
                                    R.id.title
                                            )))
                            }
                        } else {
                            throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(
                                R.id.image
                                        )))
                        }
                    } else {
                        throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(
                            R.id.content_view
                                    )))
                    }
                } else {
                    // For list rows, children are checked in the order image, imageContainer,
                    // imgRight, rlSeparator, title, and each miss throws a NullPointerException
                    // naming it. The root must be a ConstraintLayout.
                    val itemView = FragmentUtils.inflateLayout(parent, R.layout.item_marco_list, parent, false)
                    val image = ViewFinder.findChildViewById<AppCompatImageView>(itemView, R.id.image)
                    if (image != null) {
                        val imageCard = ViewFinder.findChildViewById<CardView>(itemView, R.id.imageContainer)
                        if (imageCard != null) {

                            val rightArrow = ViewFinder.findChildViewById<AppCompatImageView>(itemView, R.id.imgRight)
                            if (rightArrow != null) {
                                val separator = ViewFinder.findChildViewById<RelativeLayout>(itemView, R.id.rlSeparator)
                                if (separator != null) {
                                    val titleText = ViewFinder.findChildViewById<TextView>(itemView, R.id.title)
                                    if (titleText != null) {
                                        val root = itemView as ConstraintLayout
                                        val listItemBinding = ItemLayoutBinding(
                                            root,
                                            image,
                                            imageCard,
                                            rightArrow,
                                            separator,
                                            titleText
                                                                               )
                                        val holder = ConstraintViewHolder(listItemBinding)
                                        val rowBinding = holder.binding
                                        // containerLayout gets a fixed scaled height of 103. The
                                        // other kinds use 103 only as a minimum height on
                                        // rlContainer.
                                        LayoutHelper.setHeightScaled(rowBinding.containerLayout, 103.0f, 1)
                                        val imageContainer = rowBinding.contentLayout
                                        LayoutHelper.setTopMarginScaled(imageContainer, 16.0f, 1)
                                        LayoutHelper.setBottomMarginScaled(imageContainer, 16.0f, 1)
                                        LayoutHelper.setStartMarginScaled(imageContainer, 22.0f, 1)
                                        val title = rowBinding.titleView
                                        FontManager.applyTitleStyle(title, 17.0f, 2)
                                        LayoutHelper.setPaddingRectScaled(title, 16.0f, 0.0f, 16.0f, 0.0f, 1)
                                        val imgRight = rowBinding.extraView
                                        LayoutHelper.setSquareSizeScaled(imgRight, 18.0f, 1)
                                        LayoutHelper.setEndMarginScaled(imgRight, 16.0f, 1)
                                        // mainLayout is held to a scaled height of 1.
                                        LayoutHelper.setHeightScaled(rowBinding.mainLayout, 1.0f, 5)
                                        return holder
                                    } else {
                                        throw NullPointerException("Missing required view with ID: ".plus(itemView.resources.getResourceName(
                                            R.id.title
                                                    )))
                                    }
                                } else {
                                    throw NullPointerException("Missing required view with ID: ".plus(itemView.resources.getResourceName(
                                        R.id.rlSeparator
                                                )))
                                }
                            } else {
                                throw NullPointerException("Missing required view with ID: ".plus(itemView.resources.getResourceName(
                                    R.id.imgRight
                                            )))
                            }
                        } else {
                            throw NullPointerException("Missing required view with ID: ".plus(itemView.resources.getResourceName(
                                R.id.imageContainer
                                    )))
                        }
                    } else {
                        throw NullPointerException("Missing required view with ID: ".plus(itemView.resources.getResourceName(
                            R.id.image
                                    )))
                    }
                }
            }

            // Milestone-category holders follow kind 0's structure, with 17-size fonts throughout.
            2 -> {
                val holder: RecyclerView.ViewHolder
                if (viewType != 0) {
                    if (viewType != 1) {
                        val binding = ChildActivityBinding.inflateDailyActivity(LayoutInflater.from(parent.context), parent)
                        val rowHolder = RootBindingHolder(binding)
                        holder = rowHolder
                        val itemBinding = rowHolder.binding
                        LayoutHelper.setTopMarginScaled(itemBinding.contentContainer, 18.0f, 2)
                        LayoutHelper.setBottomMarginScaled(itemBinding.contentContainer, 18.0f, 2)
                        val minHeight = LayoutHelper.toPx(1, 103.0f)
                        itemBinding.rlContainer.minimumHeight = minHeight.toInt()
                        val icon = itemBinding.imgPrimary
                        LayoutHelper.setSquareSizeScaled(icon, 46.0f, 2)
                        LayoutHelper.setStartMarginScaled(icon, 13.0f, 2)
                        LayoutHelper.setEndMarginScaled(icon, 16.0f, 2)
                        // Every category row shows the same icon, so it is set once here and
                        // binding never changes it.
                        icon.setImageResource(R.mipmap.ic_milestone_category)
                        FontManager.applyTitleStyle(itemBinding.txtName, 17.0f, 2)
                        FontManager.applyBodyStyle(itemBinding.txtDescription, 17.0f, 2)
                        val extra = itemBinding.detailView
                        FontManager.applyTitleStyle(extra, 17.0f, 2)
                        // detailView is hidden here as in kind 0.
                        extra.visibility = View.GONE
                        LayoutHelper.setHeightScaled(itemBinding.rlSeparator, 1.0f, 5)
                        val arrow = itemBinding.imgArrow
                        LayoutHelper.setSquareSizeScaled(arrow, 15.0f, 2)
                        LayoutHelper.setEndMarginScaled(arrow, 24.0f, 1)
                    } else {
                        val binding = ProfileItemBinding.inflateSearchMilestone(LayoutInflater.from(parent.context), parent)
                        val rowHolder = RootRelativeViewHolder(binding)
                        holder = rowHolder
                        val headerBinding = rowHolder.binding
                        LayoutHelper.setVerticalMarginsScaled(headerBinding.contentLayout, 18.0f, 2)
                        LayoutHelper.setHorizontalMarginsScaled(headerBinding.contentLayout, 13.0f, 2)
                        FontManager.applyTitleStyle(headerBinding.primaryText, 17.0f, 2)
                        FontManager.applyBodyStyle(headerBinding.secondaryView, 17.0f, 2)
                        LayoutHelper.setHeightScaled(headerBinding.container, 1.0f, 5)
                    }
                } else {
                    // Empty position-0 row wrapped in MilestoneHeaderViewHolder, which
                    // onBindViewHolder skips.
                    val binding = EmptyItemBinding.inflate(LayoutInflater.from(parent.context), parent)
                    val rowHolder = MilestoneHeaderViewHolder(binding.rootGroup)
                    holder = rowHolder
                }
                return ( holder)
            }


        }

        // Fallback for kind 3, using MilestoneShortInfo holders whose icon, ic_common_milestone,
        // is set once here.
        val holder: RecyclerView.ViewHolder
        if (viewType != 0) {
            if (viewType != 1) {
                val binding = ChildActivityBinding.inflateDailyActivity(LayoutInflater.from(parent.context), parent)
                val rowHolder = BindingViewHolder(binding)
                holder = rowHolder
                val itemBinding = rowHolder.binding
                LayoutHelper.setTopMarginScaled(itemBinding.contentContainer, 18.0f, 2)
                LayoutHelper.setBottomMarginScaled(itemBinding.contentContainer, 18.0f, 2)
                val minHeight = LayoutHelper.toPx(1, 103.0f)
                itemBinding.rlContainer.minimumHeight = minHeight.toInt()
                val icon = itemBinding.imgPrimary
                LayoutHelper.setSquareSizeScaled(icon, 46.0f, 2)
                LayoutHelper.setStartMarginScaled(icon, 13.0f, 2)
                LayoutHelper.setEndMarginScaled(icon, 16.0f, 2)
                icon.setImageResource(R.mipmap.ic_common_milestone)
                FontManager.applyTitleStyle(itemBinding.txtName, 17.0f, 2)
                FontManager.applyBodyStyle(itemBinding.txtDescription, 17.0f, 2)
                val extra = itemBinding.detailView
                FontManager.applyTitleStyle(extra, 17.0f, 2)
                extra.visibility = View.GONE
                LayoutHelper.setHeightScaled(itemBinding.rlSeparator, 1.0f, 5)
                val arrow = itemBinding.imgArrow
                LayoutHelper.setSquareSizeScaled(arrow, 15.0f, 2)
                LayoutHelper.setEndMarginScaled(arrow, 24.0f, 1)
            } else {
                val binding = ProfileItemBinding.inflateSearchMilestone(LayoutInflater.from(parent.context), parent)
                val rowHolder = MilestoneViewHolder(binding)
                holder = rowHolder
                val headerBinding = rowHolder.binding
                LayoutHelper.setVerticalMarginsScaled(headerBinding.contentLayout, 18.0f, 2)
                LayoutHelper.setHorizontalMarginsScaled(headerBinding.contentLayout, 13.0f, 2)
                FontManager.applyTitleStyle(headerBinding.primaryText, 17.0f, 2)
                FontManager.applyBodyStyle(headerBinding.secondaryView, 17.0f, 2)
                LayoutHelper.setHeightScaled(headerBinding.container, 1.0f, 5)
            }
        } else {
            // Empty position-0 row wrapped in MilestoneHeaderItemViewHolder, which
            // onBindViewHolder skips.
            val binding = EmptyItemBinding.inflate(LayoutInflater.from(parent.context), parent)
            val rowHolder = MilestoneHeaderItemViewHolder(binding.rootGroup)
            holder = rowHolder
        }
        return (holder)
    }
}
