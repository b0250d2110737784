package app.list

import android.widget.LinearLayout
import app.binding.ChildActivityBinding

/**
 * Child activity row; rootContainer must be a LinearLayout.
 */
class PlainLinearViewHolder(
    val binding: ChildActivityBinding,
) : RowViewHolder(binding.rootContainer as LinearLayout)
