package app.list

import app.binding.MilestoneBinding

/**
 * Expandable category row of a MarcoPoloCategoryAdapter; its subitems are added to the binding's
 * subitem container.
 */
class CheckboxRowHolder(val binding: MilestoneBinding) : BaseViewHolder(binding.rootLayout)
