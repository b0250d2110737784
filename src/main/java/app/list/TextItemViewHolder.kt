/*
 * Wraps a ListItemBinding as a RecyclerView row holder on its root.
 */
package app.list

import androidx.recyclerview.widget.RecyclerView

import app.binding.ListItemBinding

class TextItemViewHolder(val binding: ListItemBinding) : RecyclerView.ViewHolder(binding.root)
