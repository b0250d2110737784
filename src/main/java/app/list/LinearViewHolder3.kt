package app.list

import android.widget.LinearLayout
import app.binding.MilestoneBinding

/**
 * Milestone row; rootLayout must be a LinearLayout.
 */
class LinearViewHolder3(
    val binding: MilestoneBinding,
) : BaseHolder(binding.rootLayout as LinearLayout)
