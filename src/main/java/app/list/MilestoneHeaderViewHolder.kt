package app.list

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Header row of a ContentListAdapter in category mode; it shows the empty item layout and binds nothing.
 */
class MilestoneHeaderViewHolder(view: View) : RecyclerView.ViewHolder(view)
