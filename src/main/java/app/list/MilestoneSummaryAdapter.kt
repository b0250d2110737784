/*
 * Shows completion summaries in a single row layout, reading each row from a string-keyed map
 * whose keys depend on mode. Mode 0 rows are milestone groups holding a nested list of records,
 * mode 1 rows are categories with their own totals, and mode 2 rows are single milestones counted
 * by indicators. onBindViewHolder sums or reads the totals and turns them into a whole-number
 * percentage. From that percentage it picks the icon, status text and color, taking strings,
 * colors and context from the fragment. onCreateViewHolder sizes the layout once per holder, and
 * each bind attaches an ItemClickListener with this adapter and the row position.
 */
package app.list

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.api.FontManager
import app.binding.ChildActivityBinding
import com.brivolin.androidClassroom.R
import androidx.fragment.app.Fragment
import go.MapUtils
import app.util.LayoutHelper

/**
 * mode is fixed at construction. data may be reassigned, but nothing here calls a notify method.
 */
class MilestoneSummaryAdapter(val fragment: Fragment, var data: List<Map<String, Any?>>, val mode: Int) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, index: Int) {
        // The holder carries this adapter, so adapter.fragment below is the fragment passed to the
        // constructor.
        viewHolder as LinearItemHolder
        // This local holds one row's map and shadows the data list for the rest of the method.
        val data = data[index]
        val adapter = viewHolder.adapter
        val binding = viewHolder.binding
        when(mode) {
            0 -> {
                // The first entry other than the group name holds the milestone list
                var sublist: List<Map<String, Any?>>? = null
                // Keys are visited in the map's own order. The loop stops at the first key other
                // than groupName even if its value is not a list, which leaves sublist null and
                // both totals 0.
                for(key in data.keys) {
                    if(key == "groupName") {
                        continue
                    }
                    sublist = data[key] as? List<Map<String, Any?>>
                    break
                }
                var totalMilestones = 0
                var completeMilestones = 0
                if(sublist != null) {
                    // Counts add up across all records, and a record lacking a count adds 0.
                    // Example: records with 4 total, 2 complete and 6 total, 3 complete give 10
                    // total and 5 complete.
                    for(record in sublist) {
                        val total = MapUtils.getInt(record, "totalMilestones", 0)!!
                        val complete = MapUtils.getInt(record, "completeMilestones", 0)!!
                        totalMilestones += total
                        completeMilestones += complete
                    }
                }

                binding.txtName.text = MapUtils.getString(data, "groupName", "")
                binding.txtDescription.let { view ->
                    val total = totalMilestones
                    // Totals of 0 or 1 use strMilestone and larger totals use strMilestones, so an
                    // empty group shows 0 with the strMilestone text.
                    if(total > 1) {
                        view.text = total.toString() + " " + adapter.fragment.getString(R.string.strMilestones)
                        return@let
                    }
                    view.text = total.toString() + " " + adapter.fragment.getString(R.string.strMilestone)
                }

                // The percentage is truncated to a whole number and is 0 when there are no
                // milestones. 5 of 10 gives 50, 2 of 3 gives 66, and 1 of 200 gives 0, which then
                // shows the empty icon in red.
                val completion = if(totalMilestones == 0) {
                    0
                } else {
                    (completeMilestones * 100f / totalMilestones).toInt()
                }
                binding.imgPrimary.let {
                    // Only an exact 100 counts as complete here. A count above the total, such as
                    // 5 of 4, gives 125 and falls to the incomplete icon and colorHeader. The
                    // percentage text with strComplete follows.
                    when (completion) {
                        100 -> {
                            it.setImageResource(R.mipmap.ic_common_milestone)
                            (binding.rlSeparator as TextView).setTextColor(adapter.fragment.requireContext().getColor(R.color.colorGreen))
                        }
                        0 -> {
                            it.setImageResource(R.mipmap.ic_common_milestone_empty)
                            (binding.rlSeparator as TextView).setTextColor(adapter.fragment.requireContext().getColor(R.color.colorRed))
                        }
                        else -> {
                            it.setImageResource(R.mipmap.ic_common_milestone_incomplete)
                            (binding.rlSeparator as TextView).setTextColor(adapter.fragment.requireContext().getColor(R.color.colorHeader))
                        }
                    }
                }

                (binding.rlSeparator as TextView).setText(
                    completion.toString() + "% " + adapter.fragment.getString(
                        R.string.strComplete
                    )
                )
            }
            // Category rows read their totals straight from the row map, then apply the same
            // label, percentage and icon rules as mode 0.
            1 -> {
                val totalMilestones = MapUtils.getInt(data, "totalMilestones", 0)
                val completeMilestones = MapUtils.getInt(data, "completeMilestones", 0)
                binding.txtName.text = MapUtils.getString(data, "category", "")
                binding.txtDescription.let { view ->
                    if (totalMilestones > 1) {
                        view.text = totalMilestones.toString() + " " + adapter.fragment.getString(R.string.strMilestones)
                        return@let
                    }
                    view.text = totalMilestones.toString() + " " + adapter.fragment.getString(R.string.strMilestone)
                }

                val completion = if(totalMilestones == 0) {
                    0
                } else {
                    (completeMilestones * 100f / totalMilestones).toInt()
                }
                binding.imgPrimary.let {
                    when (completion) {
                        100 -> {
                            it.setImageResource(R.mipmap.ic_common_milestone)
                            (binding.rlSeparator as TextView).setTextColor(adapter.fragment.requireContext().getColor(R.color.colorGreen))
                        }
                        0 -> {
                            it.setImageResource(R.mipmap.ic_common_milestone_empty)
                            (binding.rlSeparator as TextView).setTextColor(adapter.fragment.requireContext().getColor(R.color.colorRed))
                        }
                        else -> {
                            it.setImageResource(R.mipmap.ic_common_milestone_incomplete)
                            (binding.rlSeparator as TextView).setTextColor(adapter.fragment.requireContext().getColor(R.color.colorHeader))
                        }
                    }
                }

                (binding.rlSeparator as TextView).setText(
                    completion.toString() + "% " + adapter.fragment.getString(
                        R.string.strComplete
                    )
                )
            }
            2 -> {
                // These keys are lowercase, totalindicators and completeindicators, and the name
                // comes from MilestoneName.
                val totalIndicators = MapUtils.getInt(data, "totalindicators", 0)
                val completeIndicators = MapUtils.getInt(data, "completeindicators", 0)
                binding.txtName.text = MapUtils.getString(data, "MilestoneName", "")
                binding.txtDescription.text = if (totalIndicators > 1) {
                    totalIndicators.toString() + " " +
                            adapter.fragment.getString(R.string.strIndicators)
                } else {
                    totalIndicators.toString() + " " +
                            adapter.fragment.getString(R.string.strIndicator)
                }

                val completion = if(totalIndicators == 0) {
                    0
                } else {
                    (completeIndicators * 100f / totalIndicators).toInt()
                }
                binding.imgPrimary.let {
                    // Unlike modes 0 and 1, any value of 100 or more counts as complete, and a
                    // status string replaces the percentage text.
                    when {
                        completion >= 100 -> {
                            it.setImageResource(R.mipmap.ic_common_milestone)
                            (binding.rlSeparator as TextView).setText(adapter.fragment.getString(R.string.strComplete))
                            (binding.rlSeparator as TextView).setTextColor(adapter.fragment.requireContext().getColor(R.color.colorGreen))
                        }
                        completion == 0 -> {
                            it.setImageResource(R.mipmap.ic_common_milestone_empty)
                            (binding.rlSeparator as TextView).setText(adapter.fragment.getString(R.string.strIncomplete))
                            (binding.rlSeparator as TextView).setTextColor(adapter.fragment.requireContext().getColor(R.color.colorRed))
                        }
                        else -> {
                            it.setImageResource(R.mipmap.ic_common_milestone_incomplete)
                            (binding.rlSeparator as TextView).setText(adapter.fragment.getString(R.string.strPartialCompletion))
                            (binding.rlSeparator as TextView).setTextColor(adapter.fragment.requireContext().getColor(R.color.colorHeader))
                        }
                    }
                }
            }
        }

        // Set on every bind in every mode, capturing the current position. A mode other than 0, 1
        // or 2 still gets the listener but leaves the row's text as last bound.
        binding.rlContainer.setOnClickListener( ItemClickListener(this, index, 3))
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, index: Int): RecyclerView.ViewHolder {
        // One layout serves every mode, so the view-type parameter is unused; all sizes and fonts
        // are set once per holder here.
        return LinearItemHolder(this, ChildActivityBinding.inflateDailyActivity(LayoutInflater.from(viewGroup.context), viewGroup).also { binding ->
            LayoutHelper.setTopMarginScaled((binding.imgSecondary as LinearLayout), 13.0f, 3)
            LayoutHelper.setBottomMarginScaled((binding.imgSecondary as LinearLayout), 13.0f, 3)
            binding.rlContainer.minimumHeight = LayoutHelper.toPx(3, 103.0f).toInt()
            binding.imgPrimary.let { view ->
                LayoutHelper.setSquareSizeScaled(view, 57.0f, 3)
                LayoutHelper.setStartMarginScaled(view, 24.0f, 1)
                LayoutHelper.setEndMarginScaled(view, 24.0f, 1)
            }
            FontManager.setScaledTextSize(binding.txtName, 17.0f, 2)
            FontManager.setBodyTextSize(binding.txtDescription, 17.0f, 2)
            FontManager.setScaledTextSize((binding.rlSeparator as TextView), 17.0f, 2)
            LayoutHelper.setHeightScaled(binding.rlHeader, 1.0f, 5)
            (binding.imgArrow as ImageView).let { view ->
                LayoutHelper.setWidthScaled(view, 16.0f, 1)
                LayoutHelper.setEndMarginScaled(view, 24.0f, 1)
            }
        })
    }
}
