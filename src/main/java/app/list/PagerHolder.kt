/*
 * Wraps a ListItemBinding as a view holder rooted at secondView.
 */
package app.list

import app.binding.ListItemBinding

class PagerHolder(val binding: ListItemBinding) : AbstractViewHolder(binding.secondView)
