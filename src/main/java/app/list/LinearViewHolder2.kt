package app.list

import app.binding.ProfileItemBinding

/**
 * Holder rooted at the binding's contentLayout rather than its root.
 */
class LinearViewHolder2(val binding: ProfileItemBinding) : AbstractViewHolder(binding.contentLayout) {
}
