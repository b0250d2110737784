/*
 * RecyclerView holder whose item view is the ChildActivityBinding root container, cast to
 * LinearLayout.
 */
package app.list

import androidx.recyclerview.widget.RecyclerView

import android.widget.LinearLayout
import app.binding.ChildActivityBinding

class LinearItemHolder2(val binding: ChildActivityBinding) : RecyclerView.ViewHolder(binding.rootContainer as LinearLayout)
