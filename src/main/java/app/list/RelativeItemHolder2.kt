package app.list

import android.widget.RelativeLayout
import app.binding.ProfileItemBinding

/**
 * BaseHolder that wraps the binding's root RelativeLayout; MilestoneAdapter binds it with no data.
 */
class RelativeItemHolder2(val binding: ProfileItemBinding) : BaseHolder(binding.relativeRoot as RelativeLayout)
