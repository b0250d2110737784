/*
 * Binds a ChildActivityBinding to a RecyclerView row whose rootContainer must be a LinearLayout.
 */
package app.list

import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import app.binding.ChildActivityBinding

class PlainLinearViewHolder(
    val binding: ChildActivityBinding,
) : RecyclerView.ViewHolder(binding.rootContainer as LinearLayout)
