/*
 * Binds an ItemLayoutBinding to a RecyclerView row whose containerLayout view must be a
 * ConstraintLayout.
 */
package app.list

import androidx.recyclerview.widget.RecyclerView

import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.ItemLayoutBinding

class ConstraintViewHolder(
    val binding: ItemLayoutBinding,
) : RecyclerView.ViewHolder(binding.containerLayout as ConstraintLayout)
