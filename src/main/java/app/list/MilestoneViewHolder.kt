/*
 * Holds a ProfileItemBinding, with relativeRoot as the row view.
 */
package app.list

import androidx.recyclerview.widget.RecyclerView

import app.binding.ProfileItemBinding

internal class MilestoneViewHolder(val binding: ProfileItemBinding) :
    RecyclerView.ViewHolder(binding.relativeRoot)
