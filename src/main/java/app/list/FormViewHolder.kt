/*
 * Wraps a ProfileItemBinding as a list row holder rooted at its relativeRoot view.
 */
package app.list

import app.binding.ProfileItemBinding

class FormViewHolder(val binding: ProfileItemBinding) : BaseViewHolder(binding.relativeRoot) {
}
