/*
 * A RecyclerView holder that keeps a ChildActivityBinding and uses its LinearLayout root container
 * as the item view.
 */
package app.list

import androidx.recyclerview.widget.RecyclerView

import android.widget.LinearLayout
import app.binding.ChildActivityBinding

class RootBindingHolder(
    val binding: ChildActivityBinding
) : RecyclerView.ViewHolder(binding.rootContainer as LinearLayout)
