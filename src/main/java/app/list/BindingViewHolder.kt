package app.list

import android.widget.LinearLayout
import app.binding.ItemBinding

/**
 * Holder whose root is the binding's root container, cast to LinearLayout.
 */
class BindingViewHolder(val binding: ItemBinding) : MilestoneBaseViewHolder(binding.rootContainer as LinearLayout)
