package app.list

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Header row of a ContentListAdapter in subject mode; it shows the empty item layout and binds nothing.
 */
class HeaderViewHolder(view: View) : RecyclerView.ViewHolder(view)
