package app.list

import androidx.cardview.widget.CardView
import app.binding.ListItemBinding

/**
 * Card-backed row whose root view must be a CardView or construction throws.
 */
class CardViewHolder(
    val binding: ListItemBinding,
) : VideoBaseViewHolder(binding.rootContainer as CardView)
