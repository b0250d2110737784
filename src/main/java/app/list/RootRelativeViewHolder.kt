package app.list

import androidx.recyclerview.widget.RecyclerView

import app.binding.ProfileItemBinding

/**
 * Holds ProfileItemBinding on RecyclerView.ViewHolder, unlike RelativeItemViewHolder.
 */
class RootRelativeViewHolder(val binding: ProfileItemBinding) : RecyclerView.ViewHolder(binding.root)
