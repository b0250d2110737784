/*
 * Routes a click on a report form row to the parent adapter's listener. Every mode except 3 calls
 * openItemPicker with the stored position and item. Mode 3 clears the signature and its date on
 * the signature item at that position in the listener's form adapter, then notifies that one row.
 * The mode is fixed at construction.
 */
package app.list

import android.view.View
import com.brivolin.androidClassroom.model.ReportFormItem
import com.brivolin.androidClassroom.model.ReportFormItemSignature

class ReportItemClickListener : View.OnClickListener {

    val parent: ReportFormAdapter
    val position: Int
    val mode: Int
    val item: ReportFormItem


    constructor(parent: ReportFormAdapter, position: Int, item: ReportFormItem,mode: Int) {
        this.parent = parent
        this.position = position
        this.item = item
        this.mode = mode
    }

    override fun onClick(view: View) {
        when(mode)
        {
            0->{
                parent.listener.openItemPicker( position, item)
            }
            1->{
                parent.listener.openItemPicker( position, item)
            }
            2->{
                parent.listener.openItemPicker( position, item)

            }
            3->{
                // clears the signature of the item at this position
                val mListener = parent.listener
                // The stored item must be a signature item, and the list entry at the position is
                // type-checked again. That list entry, not the stored item, is the one that gets
                // cleared.
                if (item is ReportFormItemSignature) {
                    val adapter = mListener.formAdapter
                    // A missing adapter or an out-of-range position makes the click do nothing.
                    if (adapter != null && position >= 0 && position < adapter.items.size) {
                        val formItem = adapter.items[position]
                        if (formItem is ReportFormItemSignature) {
                            formItem.setSignature(null)
                            formItem.setSignatureDate(null)
                            adapter.notifyItemChanged(position)
                        }
                    }
                }
            }
            else->{
                parent.listener.openItemPicker( position, item)
            }

        }
    }
}
