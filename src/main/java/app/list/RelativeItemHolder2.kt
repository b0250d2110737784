package app.list

import androidx.recyclerview.widget.RecyclerView

import android.widget.RelativeLayout
import app.binding.ProfileItemBinding

/**
 * RecyclerView.ViewHolder that wraps the binding's root RelativeLayout; MilestoneAdapter binds it with no data.
 */
class RelativeItemHolder2(val binding: ProfileItemBinding) : RecyclerView.ViewHolder(binding.relativeRoot as RelativeLayout)
