// Branches moved out of ContentListAdapter: kind 2 (MilestonesFragment2, a screen that is not in the tree); nothing in the build constructs this kind; kept out of the build
package app.list

import android.view.LayoutInflater
import android.view.View
import app.api.FontManager
import app.binding.ChildActivityBinding
import app.binding.EmptyItemBinding
import app.binding.ProfileItemBinding
import app.home.MilestonesFragment2
import com.brivolin.androidClassroom.R
import com.brivolin.droidsdk.model.MilestoneCategory
import com.google.android.gms.internal.measurement.x4_2

/*
 * Constructor for MilestonesFragment2 (kind 2):
    constructor(context: Context, listener : MilestonesFragment2) : this(2, context, false, emptyList(), listener)

 * getItemCount, kind 2 arm:
            2 -> return items.size + 1

 * getItemViewType, kind 2 arm:
            2 -> {
                if (position == 0) {
                    return if (!showHeader) 0 else 1
                }
                return 2
            }

 * onBindViewHolder, kind 2 arm:
            2 -> {
                // Same pattern as kind 0: position 0 is skipped and items are read one position
                // down.
                if ((holder as RecyclerView.ViewHolder) is MilestoneHeaderViewHolder || holder is RootRelativeViewHolder) return
                (holder as? RootBindingHolder)?.let {
                    val milestoneCategory = items.getOrNull(position - 1) as MilestoneCategory? ?: return
                    it.binding.txtName.setText(milestoneCategory.name)
                    it.binding.txtDescription.setText(context.getString(R.string.formatCountMilestones, milestoneCategory.milestoneCount))
                    it.binding.rootContainer.setOnClickListener(ClickHandler(7, this, milestoneCategory))
                }
                return
            }

 * onCreateViewHolder, kind 2 arm:
            2 -> {
                val holder: RecyclerView.ViewHolder
                if (viewType != 0) {
                    if (viewType != 1) {
                        val binding = ChildActivityBinding.inflateDailyActivity(LayoutInflater.from(parent.context), parent)
                        val holder1 = RootBindingHolder(binding)
                        holder = holder1 as RecyclerView.ViewHolder
                        val itemBinding = holder1.binding
                        x4_2.R(itemBinding.contentContainer, 18.0f, 2)
                        x4_2.E(itemBinding.contentContainer, 18.0f, 2)
                        val minHeight = x4_2.o(1, 103.0f)
                        itemBinding.rlContainer.minimumHeight = minHeight.toInt()
                        val icon = itemBinding.imgPrimary
                        x4_2.Z(icon, 46.0f, 2)
                        x4_2.P(icon, 13.0f, 2)
                        x4_2.G(icon, 16.0f, 2)
                        // Kind 2 rows always show the category icon, so it is set once at creation
                        // rather than on each bind.
                        icon.setImageResource(R.mipmap.ic_milestone_category)
                        FontManager.applyTitleStyle(itemBinding.txtName, 17.0f, 2)
                        FontManager.applyBodyStyle(itemBinding.txtDescription, 17.0f, 2)
                        val extra = itemBinding.detailView
                        FontManager.applyTitleStyle(extra, 17.0f, 2)
                        extra.visibility = View.GONE
                        x4_2.C(itemBinding.rlSeparator, 1.0f, 5)
                        val arrow = itemBinding.imgArrow
                        x4_2.Z(arrow, 15.0f, 2)
                        x4_2.G(arrow, 24.0f, 1)
                    } else {
                        val binding = ProfileItemBinding.inflateSearchMilestone(LayoutInflater.from(parent.context), parent)
                        val holder1 = RootRelativeViewHolder(binding)
                        holder = holder1 as RecyclerView.ViewHolder
                        val headerBinding = holder1.binding
                        x4_2.T(headerBinding.contentLayout, 18.0f, 2)
                        x4_2.I(headerBinding.contentLayout, 13.0f, 2)
                        FontManager.applyTitleStyle(headerBinding.primaryText, 17.0f, 2)
                        FontManager.applyBodyStyle(headerBinding.secondaryView, 17.0f, 2)
                        x4_2.C(headerBinding.container, 1.0f, 5)
                    }
                } else {
                    val binding = EmptyItemBinding.inflate(LayoutInflater.from(parent.context), parent)
                    val holder1 = MilestoneHeaderViewHolder(binding.rootGroup)
                    holder = holder1 as RecyclerView.ViewHolder
                }
                return ( holder)
            }

 */
