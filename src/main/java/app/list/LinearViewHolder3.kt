/*
 * Binds a MilestoneBinding to a RecyclerView row whose rootLayout must be a LinearLayout.
 */
package app.list

import androidx.recyclerview.widget.RecyclerView

import android.widget.LinearLayout
import app.binding.MilestoneBinding

class LinearViewHolder3(
    val binding: MilestoneBinding,
) : RecyclerView.ViewHolder(binding.rootLayout as LinearLayout)
