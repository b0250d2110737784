package app.list

import android.widget.RelativeLayout
import app.binding.ProfileItemBinding

/**
 * RecyclerHolder that wraps a ProfileItemBinding root RelativeLayout.
 */
class RelativeViewHolder(val binding: ProfileItemBinding) : RecyclerHolder(binding.relativeRoot as RelativeLayout)
