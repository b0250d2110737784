package app.list

import androidx.recyclerview.widget.RecyclerView
import app.binding.ItemChildBinding

/**
 * Label row of a ReportFormAdapter; onBindViewHolder fills it from the form item at its position.
 */
class LabelViewHolder(val adapter: ReportFormAdapter, val binding: ItemChildBinding) : RecyclerView.ViewHolder(binding.root)
