/*
 * Binds a ListItemBinding to a RecyclerView row whose root must be a CardView.
 */
package app.list

import androidx.recyclerview.widget.RecyclerView

import androidx.cardview.widget.CardView
import app.binding.ListItemBinding

class CardViewHolder(
    val binding: ListItemBinding,
) : RecyclerView.ViewHolder(binding.root as CardView)
