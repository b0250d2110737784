package app.list

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Header or pager slot of a MilestoneAdapter that is turned off; it binds nothing.
 */
class EmptyItemHolder(view: View) : RecyclerView.ViewHolder(view)
