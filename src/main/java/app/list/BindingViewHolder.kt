/*
 * Holds a ChildActivityBinding for a RecyclerView row, using its root container, cast to
 * LinearLayout, as the item view.
 */
package app.list

import androidx.recyclerview.widget.RecyclerView

import android.widget.LinearLayout
import app.binding.ChildActivityBinding

class BindingViewHolder(val binding: ChildActivityBinding) : RecyclerView.ViewHolder(binding.rootContainer as LinearLayout)
