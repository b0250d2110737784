package app.list

import app.binding.MilestoneBinding

/**
 * View holder for a category row, exposing its MilestoneBinding.
 */
class CategoryViewHolder(val binding: MilestoneBinding) : BaseViewHolder(binding.rootLayout)
