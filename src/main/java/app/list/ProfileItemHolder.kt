package app.list

import androidx.recyclerview.widget.RecyclerView
import app.binding.ProfileItemBinding

/**
 * Summary row of a RecordSummaryAdapter in its DailySummaryFragment2 mode.
 */
class ProfileItemHolder(val binding: ProfileItemBinding) : RecyclerView.ViewHolder(binding.root)
