package app.list

import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.ItemLayoutBinding

/**
 * Row holder whose containerLayout must be a ConstraintLayout.
 */
class ConstraintViewHolder(
    val binding: ItemLayoutBinding,
) : VideoBaseViewHolder(binding.containerLayout as ConstraintLayout)
