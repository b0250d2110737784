package app.list

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Empty row of a ReportFormAdapter, shown for a field type it does not know.
 */
class BlankViewHolder(root: View) : RecyclerView.ViewHolder(root)
