package app.list

import androidx.recyclerview.widget.RecyclerView
import app.binding.MilestoneBinding

/**
 * Time row of a ReportFormAdapter; onBindViewHolder fills it from the form item at its position.
 */
class TimeViewHolder(val adapter: ReportFormAdapter, val binding: MilestoneBinding) : RecyclerView.ViewHolder(binding.root)
