package app.list

import app.binding.ProfileItemBinding

/**
 * Holds ProfileItemBinding on BaseBindingHolder, unlike RelativeItemViewHolder.
 */
class RootRelativeViewHolder(val binding: ProfileItemBinding) : BaseBindingHolder(binding.root)
