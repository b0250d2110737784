/*
 * Binds a ListItemBinding to a RecyclerView row held by its secondView, which must be a
 * LinearLayout.
 */
package app.list

import androidx.recyclerview.widget.RecyclerView

import android.widget.LinearLayout
import app.binding.ListItemBinding

class DetailLinearViewHolder(
    val binding: ListItemBinding,
) : RecyclerView.ViewHolder(binding.secondView as LinearLayout)
