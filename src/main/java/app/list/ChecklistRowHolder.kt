/*
 * Holds a ChildActivityBinding as a view holder rooted at rootContainer.
 */
package app.list

import app.binding.ChildActivityBinding

class ChecklistRowHolder(val binding: ChildActivityBinding) : AbstractViewHolder(binding.rootContainer)
