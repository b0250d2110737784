package app.list

import androidx.recyclerview.widget.RecyclerView
import app.binding.ItemLayoutBinding

/**
 * Date row of a ReportFormAdapter; onBindViewHolder fills it from the form item at its position.
 */
class DateViewHolder(val adapter: ReportFormAdapter, val binding: ItemLayoutBinding) : RecyclerView.ViewHolder(binding.root)
