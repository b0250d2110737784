package app.list

import app.binding.ChildActivityBinding

/**
 * View holder for a category row, exposing its ChildActivityBinding.
 */
class CategoryViewHolder(val binding: ChildActivityBinding) : BaseViewHolder(binding.rootContainer)
