package app.list

import androidx.recyclerview.widget.RecyclerView
import app.binding.MilestoneBinding
import com.brivolin.androidClassroom.model.ReportFormItemSignature

/**
 * Signature row of a ReportFormAdapter. signature is the form item bound to the row, or null when
 * the row shows another kind of item.
 */
class SignatureItemController(val adapter: ReportFormAdapter, val binding: MilestoneBinding) : RecyclerView.ViewHolder(binding.root) {
    var signature: ReportFormItemSignature? = null
}
