package app.list

import android.widget.LinearLayout
import app.binding.ListItemBinding

/**
 * Uses secondView, not the root, as the holder view; it must be a LinearLayout.
 */
class DetailLinearViewHolder(
    val binding: ListItemBinding,
) : BaseHolder(binding.secondView as LinearLayout)
