package app.list

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Header row of a ContentListAdapter in milestone mode; it shows the empty item layout and binds nothing.
 */
class MilestoneHeaderItemViewHolder(view: View) : RecyclerView.ViewHolder(view)
