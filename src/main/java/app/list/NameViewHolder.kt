package app.list

import androidx.recyclerview.widget.RecyclerView
import app.binding.ProfileItemBinding

/**
 * Child-name row of a ReportFormAdapter; onBindViewHolder fills it from the form item at its position.
 */
class NameViewHolder(val adapter: ReportFormAdapter, val binding: ProfileItemBinding) : RecyclerView.ViewHolder(binding.root)
