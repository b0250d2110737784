package app.list

import android.text.Editable
import android.text.TextWatcher
import androidx.recyclerview.widget.RecyclerView
import app.binding.ItemRowBinding
import com.brivolin.androidClassroom.model.ReportFormItemText

/**
 * Single-line text row of a ReportFormAdapter. text is the form item bound to the row (set by
 * onBindViewHolder); watcher writes each edit of the input field back into it.
 */
class TextItemHandler(val adapter: ReportFormAdapter, val binding: ItemRowBinding) : RecyclerView.ViewHolder(binding.root) {
    var text: ReportFormItemText? = null

    val watcher: TextWatcher = ReportTextWatcher(this, 1)

    /** Called by watcher after each edit of the input field. */
    fun onChanged(s: Editable?) {
        ReportFormAction(2, this, adapter).invoke(s)
    }
}
