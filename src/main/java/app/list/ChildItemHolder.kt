package app.list

import androidx.recyclerview.widget.RecyclerView
import app.binding.ItemChildBinding

/**
 * Child row of a DataListAdapter in its child-list mode.
 */
class ChildItemHolder(val binding: ItemChildBinding) : RecyclerView.ViewHolder(binding.root)
