package app.list

import app.binding.ListItemBinding

/**
 * Holder for a ListItemBinding row, exposing the binding.
 */
class TextItemViewHolder(val binding: ListItemBinding) : BaseConstraintHolder(binding.root)
