package app.list

import androidx.constraintlayout.widget.ConstraintLayout
import databinding.ItemConstraintBinding

/**
 * Holder that keeps its binding and hands the root ConstraintLayout to the base holder.
 */
class ConstraintLayoutHolder(val binding: ItemConstraintBinding) : BaseConstraintHolder(binding.rootLayout as ConstraintLayout)
