package app.list

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Header or footer slot of a LearningPathAdapter that is turned off; it binds nothing.
 */
class EmptyViewHolder(view: View) : RecyclerView.ViewHolder(view)
