package app.list

import android.widget.RelativeLayout
import databinding.ItemRelativeBinding

/**
 * Holder that keeps its binding and hands the root RelativeLayout to the base holder.
 */
class RelativeLayoutHolder(val binding: ItemRelativeBinding) : BaseViewHolder2(binding.rootLayout as RelativeLayout)
