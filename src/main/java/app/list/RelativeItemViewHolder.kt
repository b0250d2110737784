package app.list

import app.binding.ProfileItemBinding

/**
 * Holds ProfileItemBinding on BaseConstraintHolder, unlike RootRelativeViewHolder.
 */
class RelativeItemViewHolder(val binding: ProfileItemBinding) : BaseConstraintHolder(binding.root)
