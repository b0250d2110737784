package app.list

import androidx.recyclerview.widget.RecyclerView

import android.widget.RelativeLayout
import app.binding.ProfileItemBinding

/**
 * RecyclerView.ViewHolder that wraps a ProfileItemBinding root RelativeLayout.
 */
class RelativeViewHolder(val binding: ProfileItemBinding) : RecyclerView.ViewHolder(binding.relativeRoot as RelativeLayout)
