/*
 * Lists milestone groups below two fixed rows at positions 0 and 1. showHeader and showFooter
 * decide whether those rows show the search row and the general-learning row, or an empty row.
 * getItemViewType maps each position to a type, and onCreateViewHolder builds and sizes the
 * matching holder once. onBindViewHolder then fills only the general-learning row and the group
 * rows. It wires their clicks to ActionClickListener4 or ClickHandler, each given this adapter.
 */
package app.list

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.api.FontManager
import app.binding.EmptyItemBinding
import app.binding.ChildActivityBinding
import app.binding.ProfileItemBinding
import app.home.MilestonesFragment3
import com.brivolin.androidClassroom.R
import com.brivolin.droidsdk.model.MilestoneGroup
import app.util.LayoutHelper

/**
 * The MilestonesFragment3 passed in is stored as a LearningPathListener, so that fragment must
 * implement that type.
 */
class LearningPathAdapter(val context: Context, listener: MilestonesFragment3) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    val listener: LearningPathListener = listener
    /**
     * Changing showHeader, showFooter or groups does not refresh the list, since nothing here
     * calls a notify method; the caller must notify after assigning.
     */
    var showHeader = false
    var showFooter = false
    var groups: List<MilestoneGroup> = emptyList()

    // Two fixed rows precede the milestone groups
    override fun getItemCount(): Int {
        // Example: three groups give five rows, and the row at position 4 shows groups[2].
        return groups.size + 2
    }

    /**
     * Types are 0 for an empty row, 1 for the search row, 2 for the general-learning row and 3 for
     * a group. A hidden fixed row still takes its position as a type 0 row, which keeps the group
     * offset at 2.
     */
    override fun getItemViewType(index: Int): Int {
        return when(index) {
            0 -> {
                return if (showHeader) 1 else 0
            }
            1 -> {
                return if (showFooter) 2 else 0
            }
            else -> {
                3
            }
        }
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, index: Int) {
        val holder = viewHolder
        // The empty and search rows carry no per-row data, so binding stops here.
        if(holder is EmptyViewHolder || holder is RelativeViewHolder) {
            return
        }
        if(holder is PlainLinearViewHolder) {
            val binding = holder.binding
            binding.txtName.setText(context.getText(R.string.strGeneralLearning))
            binding.txtDescription.setText(context.getString(R.string.strGeneralLearningSubTitle))
            binding.txtDescription.visibility = View.VISIBLE
            binding.progressOrList.visibility = View.GONE
            // A new listener is set on each bind, replacing the one from the row's earlier use.
            binding.rootContainer.setOnClickListener(ActionClickListener4(this, 0))
            return
        }
        if(holder is LinearItemHolder2) {
            // Positions are shifted past the two fixed rows. getOrNull leaves the row unchanged if
            // groups shrank before the list was notified.
            groups.getOrNull(index - 2)?.let {group ->
                val binding = holder.binding
                binding.txtName.setText(group.name)
                binding.txtDescription.setText(context.getString(R.string.formatCountMilestones, group.milestoneCount))
                // The group is captured in the listener at bind time, so a click acts on the group
                // shown at that moment.
                binding.rootContainer.setOnClickListener( ClickHandler(4, this, group))
            }
            return
        }
    }

    /**
     * The parameter is the view type from getItemViewType, not a position; any value other than 0,
     * 1 or 2 builds a group row.
     */
    override fun onCreateViewHolder(viewGroup: ViewGroup, index: Int): RecyclerView.ViewHolder {
        val holder = when(index) {
            0 -> {
                val binding = EmptyItemBinding.inflate(LayoutInflater.from(viewGroup.context), viewGroup)
                EmptyViewHolder(binding.rootGroup)
            }
            1 -> {
                val binding = ProfileItemBinding.inflateSearchMilestone(LayoutInflater.from(viewGroup.context), viewGroup)
                // The search row's sizing is applied only here, once per holder, because
                // onBindViewHolder returns early for it.
                LayoutHelper.setVerticalMarginsScaled(binding.contentLayout as LinearLayout, 18.0f, 2)
                LayoutHelper.setHorizontalMarginsScaled(binding.contentLayout as LinearLayout, 13.0f, 2)
                FontManager.setScaledTextSize(binding.primaryText as TextView, 17.0f, 2)
                FontManager.setBodyTextSize((binding.secondaryView as EditText), 17.0f, 2)
                LayoutHelper.setHeightScaled(binding.container as RelativeLayout, 1.0f, 5)
                RelativeViewHolder(binding)
            }
            2 -> {
                val binding = ChildActivityBinding.inflateDailyActivity(LayoutInflater.from(viewGroup.context), viewGroup)
                LayoutHelper.setTopMarginScaled(binding.contentContainer as LinearLayout, 18.0f, 2)
                LayoutHelper.setBottomMarginScaled(binding.contentContainer as LinearLayout, 18.0f, 2)
                // Type 2 and type 3 rows share one layout and the same sizing, with detailView
                // hidden in both. They differ only in icon and holder class.
                binding.rlContainer.minimumHeight = LayoutHelper.toPx(1, 103.0f).toInt()
                binding.imgPrimary.let { view ->
                    LayoutHelper.setSquareSizeScaled(view, 46.0f, 2)
                    LayoutHelper.setStartMarginScaled(view, 13.0f, 2)
                    LayoutHelper.setEndMarginScaled(view, 16.0f, 2)
                    view.setImageResource(R.mipmap.ic_general_learning)
                }
                FontManager.setScaledTextSize(binding.txtName, 17.0f, 2)
                FontManager.setBodyTextSize(binding.txtDescription, 17.0f, 2)
                FontManager.setScaledTextSize((binding.detailView as TextView), 17.0f, 2)
                binding.detailView.visibility = View.GONE
                LayoutHelper.setHeightScaled(binding.rlSeparator, 1.0f, 5)
                (binding.imgArrow as ImageView).let { view ->
                    LayoutHelper.setSquareSizeScaled(view, 15.0f, 2)
                    LayoutHelper.setEndMarginScaled(view, 24.0f, 1)
                }
                PlainLinearViewHolder(binding)
            }
            else -> {
                val binding = ChildActivityBinding.inflateDailyActivity(LayoutInflater.from(viewGroup.context), viewGroup)
                LayoutHelper.setTopMarginScaled(binding.contentContainer as LinearLayout, 18.0f, 2)
                LayoutHelper.setBottomMarginScaled(binding.contentContainer as LinearLayout, 18.0f, 2)
                binding.rlContainer.minimumHeight = LayoutHelper.toPx(1, 103.0f).toInt()
                binding.imgPrimary.let { view ->
                    LayoutHelper.setSquareSizeScaled(view, 46.0f, 2)
                    LayoutHelper.setStartMarginScaled(view, 13.0f, 2)
                    LayoutHelper.setEndMarginScaled(view, 16.0f, 2)
                    view.setImageResource(R.mipmap.ic_milestone_group)
                }
                FontManager.setScaledTextSize(binding.txtName, 17.0f, 2)
                FontManager.setBodyTextSize(binding.txtDescription, 17.0f, 2)
                FontManager.setScaledTextSize((binding.detailView as TextView), 17.0f, 2)
                binding.detailView.visibility = View.GONE
                LayoutHelper.setHeightScaled(binding.rlSeparator, 1.0f, 5)
                (binding.imgArrow as ImageView).let { view ->
                    LayoutHelper.setSquareSizeScaled(view, 15.0f, 2)
                    LayoutHelper.setEndMarginScaled(view, 24.0f, 1)
                }
                LinearItemHolder2(binding)
            }
        }
        return holder
    }
}
