package app.list

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Placeholder row of a VideoDetailAdapter for a section that is turned off; it binds nothing.
 */
class PaddingViewHolder(view: View) : RecyclerView.ViewHolder(view)
