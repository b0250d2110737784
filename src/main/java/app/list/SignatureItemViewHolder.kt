package app.list

import app.binding.MilestoneBinding

/**
 * Holder for a MilestoneBinding row, exposing the binding.
 */
class SignatureItemViewHolder(val binding: MilestoneBinding): BaseConstraintHolder(binding.root)
