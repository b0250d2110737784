/*
 * Shows a RecyclerView list with one top row, a separator or a search form depending on the
 * expanded flag, followed by one row per enabled category. The constructor drops disabled
 * categories and keeps one expand flag per remaining category, so adapter position p maps to
 * category index p - 1. Binding a category row fills its header and count, rebuilds a row for each
 * enabled child with an ActionClickListener2, and attaches an ExpandClickListener that receives
 * the adapter, the category, its index and the holder. bindExpanded and bindCollapsed show or hide
 * the child rows, recolour the row and rotate its arrow, and are called from binding and
 * presumably from the expand listener.
 */
package app.list

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.util.ViewFinder
import app.api.FontManager
import app.binding.EmptyItemBinding
import app.binding.MilestoneBinding
import app.binding.ProfileItemBinding
import app.home.MarcoPoloCategoryFragment
import app.util.ViewSizeUtils
import com.brivolin.androidClassroom.R
import com.brivolin.androidClassroom.fragment.FragmentUtils
import com.brivolin.droidsdk.model.MarcoPoloCategory
import app.util.LayoutHelper

class MarcoPoloCategoryAdapter : RecyclerView.Adapter<BaseViewHolder> {
    val context: Context
    /**
     * Only enabled categories, in input order; null when the constructor received null.
     */
    val categories: ArrayList<MarcoPoloCategory>?
    val listener: MarcoPoloCategoryFragment
    /**
     * One flag per entry of categories, by the same index; true means that category's child rows
     * are shown.
     */
    val expandedStates: ArrayList<Boolean>
    /**
     * Chooses the top row's view type; a change shows only once position 0 is rebound.
     */
    var expanded = false

    constructor(context: Context, categories: List<MarcoPoloCategory>?, listener: MarcoPoloCategoryFragment) {
        expanded = false
        this.context = context
        // Filters out disabled categories; for input [A, disabled B, C] the list is [A, C].
        this.categories = if (categories != null) {
            val list = mutableListOf<MarcoPoloCategory>().apply {
                categories.forEach {
                    if (!it.isDisabled) {
                        add(it)
                    }
                }
            }
            // mutableListOf builds an ArrayList on the JVM, so this cast succeeds.
            list as ArrayList<MarcoPoloCategory>
        } else null
        this.listener = listener
        // Capacity is sized to the filtered count, then the loop below fills it.
        expandedStates = ArrayList<Boolean>((if (this.categories != null) this.categories.size else 0))
        // Every category starts collapsed; with three enabled categories the states are [false,
        // false, false].
        for (categoryIndex in 0 until (if (this.categories != null) this.categories.size else 0)) expandedStates.add(false)
    }

    /**
     * Position 0 gets the separator or, while expanded is true, the search form; every later
     * position is a category row.
     */
    override fun getItemViewType(position: Int): Int {
        // the top item is a separator, or the search form while expanded
        return if (position == 0) {
            if (!expanded) TITLE_SEPARATOR
            else SEARCH_FORM
        }
        else CATEGORY_ITEM
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return when (viewType) {
            TITLE_SEPARATOR -> {
                val layout = EmptyItemBinding.inflate(LayoutInflater.from(parent.context), parent).rootGroup
                PlainViewHolder(layout)
            }
            SEARCH_FORM -> {
                // The search form row reuses the profile item layout with scaled margins, text
                // sizes and container height.
                val holder = FormViewHolder(ProfileItemBinding.inflateSearchMilestone(LayoutInflater.from(parent.context), parent))
                LayoutHelper.setVerticalMarginsScaled(holder.binding.contentLayout, 18f, 2)
                LayoutHelper.setHorizontalMarginsScaled(holder.binding.contentLayout, 13f, 2)
                FontManager.setScaledTextSize(holder.binding.primaryText, 17f, 2)
                FontManager.setBodyTextSize(holder.binding.secondaryView, 17f, 2)

                LayoutHelper.setHeightScaled(holder.binding.container, 1F, 5)
                holder
            }
            else -> {
                // The category row is inflated without attaching, and each required child is
                // looked up by id; a missing one throws with the resource name.
                val root = FragmentUtils.inflateLayout(parent, R.layout.item_marco_category_item, parent, false)
                val bottomSeparator = ViewFinder.findChildViewById<View>(root, R.id.bottomSeparator)
                    ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.bottomSeparator))
                val contentView = ViewFinder.findChildViewById<ConstraintLayout>(root, R.id.contentView)
                    ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.contentView))
                val imgRight = ViewFinder.findChildViewById<ImageView>(root, R.id.imgRight)
                    ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.imgRight))
                val subitemContainer = ViewFinder.findChildViewById<LinearLayout>(root, R.id.subitem_container)
                    ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.subitem_container))
                val tContent = ViewFinder.findChildViewById<TextView>(root, R.id.tContent)
                    ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.tContent))
                val tTitle = ViewFinder.findChildViewById<TextView>(root, R.id.tTitle)
                    ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.tTitle))
                val binding = MilestoneBinding(root as LinearLayout, bottomSeparator, contentView, imgRight, subitemContainer, tContent, tTitle)
                // The holder type is what onBindViewHolder checks to decide that a row carries
                // category data.
                val v = CheckboxRowHolder(binding)

                v.binding.rootLayout.setBackgroundColor(context.getColor(R.color.colorWhite))
                LayoutHelper.setPaddingRectScaled(v.binding.thirdLayout, 25f, 36f, 16f, 36f, 1)

                FontManager.setScaledTextColor(v.binding.auxView, titleTextSize, R.color.colorGray1)
                FontManager.getInstance().applyFont(v.binding.titleText, 0, titleTextSize, R.color.colorGray1)
                LayoutHelper.setTopMarginScaled(v.binding.titleText, 4f, 1)

                // The arrow starts pointing down at a scaled square size; binding later rotates
                // it.
                LayoutHelper.setSquareSizeScaled(v.binding.imageView, 18f, 1)
                (v.binding.imageView as ImageView).setImageResource(R.mipmap.ic_arrow_down_gray)

                LayoutHelper.setHeight(v.binding.secondaryView, marginSmall)

                // Child rows stay hidden until binding decides whether this category is expanded.
                ViewSizeUtils.hide(v.binding.fourthLayout)
                v
            }
        }
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        // The separator and search form carry no data, and only a CheckboxRowHolder is bound.
        if (holder is PlainViewHolder){
            return
        }
        if (holder is FormViewHolder)
            return
        if (holder !is CheckboxRowHolder)
            return

        // Skips the top row: adapter position 3 is category index 2.
        val index = position - 1
        // An index outside the list, or a null list, leaves the row unbound.
        val category = categories?.elementAtOrNull(index) ?: return
        val header = holder.binding.auxView as TextView
        header.text = category.name
        val numVideos = category.videoCount?.toInt()
        val text = holder.binding.titleText

        // Update video count text
        if (numVideos != null) {
            // A count of zero hides the text, and a missing count hides it too.
            text.text = context.getString(R.string.formatEducationalMaterials, numVideos)
            text.isVisible = numVideos != 0
        }
        else
            text.isVisible = false

        // Generate a row for each subitem
        val container = holder.binding.fourthLayout as LinearLayout
        // Recycled holders still hold the previous category's child rows, so they are cleared
        // before rebuilding; without this, rows would pile up.
        container.removeAllViews()
        // Only enabled children get a row.
        val subitems = category.children.orEmpty().filterNot { it.isDisabled }
        subitems.forEach { subitem ->
            // Inflate the subitem view
            val subView = LayoutInflater.from(context).inflate(R.layout.item_marco_category_subitem, container, false)
            container.addView(subView)

            // Locate views
            val bottomSeparator = ViewFinder.findChildViewById<View>(subView, R.id.bottomSeparator)
                ?: throw NullPointerException("Missing required view with ID: " + subView.resources.getResourceName(R.id.bottomSeparator))
            val contentView = ViewFinder.findChildViewById<RelativeLayout>(subView, R.id.contentView)
                ?: throw NullPointerException("Missing required view with ID: " + subView.resources.getResourceName(R.id.contentView))
            val imgLeft = ViewFinder.findChildViewById<ImageView>(subView, R.id.imgLeft)
                ?: throw NullPointerException("Missing required view with ID: " + subView.resources.getResourceName(R.id.imgLeft))
            val imgRight = ViewFinder.findChildViewById<ImageView>(subView, R.id.imgRight)
                ?: throw NullPointerException("Missing required view with ID: " + subView.resources.getResourceName(R.id.imgRight))
            val tTitle = ViewFinder.findChildViewById<TextView>(subView, R.id.tTitle)
                ?: throw NullPointerException("Missing required view with ID: " + subView.resources.getResourceName(R.id.tTitle))

            // Customize appearance
            subView.setBackgroundColor(context.getColor(R.color.colorYellow5))
            LayoutHelper.setHeightScaled(contentView, 40f, 3)
            contentView.setPadding(paddingSmall, 0, paddingSmall, 0)
            LayoutHelper.setStartMargin(tTitle, paddingSmall)
            FontManager.setScaledTextColor(tTitle, titleTextSize, R.color.colorGray1)
            LayoutHelper.setSquareSizeScaled(imgRight, 18f, 3)
            imgRight.setImageResource(R.mipmap.ic_general_learning)
            LayoutHelper.setSquareSizeScaled(imgLeft, 18f, 1)
            LayoutHelper.setHeight(bottomSeparator, marginSmall)

            // Add content
            tTitle.text = subitem.name

            // Set click listener
            subView.setOnClickListener(ActionClickListener2(this, subitem, category, 0))
        }

        // Set correct vertical arrow
        if (!hasVisibleChildren(category)) {
            // Set directly rather than animated, so a recycled row does not show a leftover
            // rotation animation here.
            holder.binding.imageView.rotation = -90f
            container.visibility = View.GONE
            holder.binding.rootLayout.setBackgroundColor(context.getColor(R.color.colorWhite))
        }
        else {
            // Otherwise the stored flag for this index picks expanded or collapsed.
            if (expandedStates[index])
                bindExpanded(holder.binding)
            else
                bindCollapsed(holder.binding)
        }

        // Set listener for expanding/collapsing
        val listener = ExpandClickListener(this, category, index, holder)
        holder.binding.thirdLayout.setOnClickListener(listener)
    }

    /**
     * Shows the child rows on a yellow background and turns the arrow to -180 degrees over 100 ms.
     */
    fun bindExpanded(binding: MilestoneBinding) {
        ViewSizeUtils.show(binding.fourthLayout)
        binding.rootLayout.setBackgroundColor(context.getColor(R.color.colorYellow4))
        binding.imageView.animate()
            .rotation(-180.0f)
            .setDuration(100)
            .start()
    }

    /**
     * Hides the child rows, restores the white background and turns the arrow back to 0 degrees
     * over 100 ms.
     */
    fun bindCollapsed(binding: MilestoneBinding) {
        ViewSizeUtils.hide(binding.fourthLayout)
        binding.rootLayout.setBackgroundColor(context.getColor(R.color.colorWhite))
        binding.imageView.animate()
            .rotation(0.0f)
            .setDuration(100)
            .start()
    }

    /**
     * One top row plus one per enabled category; because categories is already filtered this
     * equals its size, so 4 categories give 5 rows.
     */
    override fun getItemCount(): Int {
        return 1 + (categories?.count { !it.isDisabled } ?: 0)
    }

    companion object {
        /**
         * View type ids returned by getItemViewType and matched in onCreateViewHolder.
         */
        private const val TITLE_SEPARATOR = 0
        private const val SEARCH_FORM = 1
        private const val CATEGORY_ITEM = 2

        /**
         * Pixel and text sizes computed once, when the companion is first loaded, and shared by
         * every row.
         */
        private val marginSmall = LayoutHelper.toPx(5, 1.0F)
        private val dimensionLarge = LayoutHelper.toPx(1, 28.0F)
        private val titleTextSize = FontManager.scaledSize(2, 17.0F)
        private val paddingSmall = LayoutHelper.toPx(1, 16.0F)

        /**
         * Returns True if any of the children should be visible
         */
        fun hasVisibleChildren(category: MarcoPoloCategory) =
            (category.children ?: emptyList<MarcoPoloCategory>()).count { !it.isDisabled } > 0
    }
}
