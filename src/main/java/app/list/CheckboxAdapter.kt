/*
 * Shows a list of labels as checkbox rows. At construction it builds one checked flag per entry in
 * data, so the flags follow data's order, not items'. Rows are inflated from the checkbox
 * milestone layout, styled on bind, and their secondary view gets a SwitchClickListener holding
 * this adapter and the row position. getItemCount uses items while the flags come from data, so
 * data needs at least as many entries as items or the checked lookup on bind throws.
 */
package app.list

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import app.api.FontManager
import app.binding.MilestoneBinding
import com.brivolin.androidClassroom.R
import com.brivolin.androidClassroom.popup.AbsenceDetailsPopupView
import go.MapUtils
import app.util.LayoutHelper

class CheckboxAdapter(
    val items: ArrayList<String>,
    val data: ArrayList<Map<String, Any>>,
    val filter: String?,
    val detailsPopup: AbsenceDetailsPopupView
) : androidx.recyclerview.widget.RecyclerView.Adapter<androidx.recyclerview.widget.RecyclerView.ViewHolder>() {
    val checked = ArrayList<Boolean>()

    init {
        checked.clear()
        data.forEach { current ->

            val absenceType = MapUtils.getStringOrDefault(current, "type", "")

            // A type matches the filter ignoring case; for example, filter "sick" checks an entry
            // of type "Sick". A null filter leaves every entry unchecked.
            if (filter != null && absenceType.equals(filter, ignoreCase = true)) {
                checked.add(true)
            }
            else {
                checked.add(false)
            }
        }

    }

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: androidx.recyclerview.widget.RecyclerView.ViewHolder, position: Int) {
        val rowHolder = holder as RowViewHolder
        // Converts 13 design points to pixels with unit 1; this value is used for both the top and
        // bottom padding of the row.
        val paddingValue = LayoutHelper.toPx(1, 13f)

        // head paddings
        rowHolder.binding.rootLayout.apply {
            setPadding(0, paddingValue, 0, paddingValue)

        }
        val layoutTitle = rowHolder.binding.fourthLayout
        layoutTitle.apply {
            // Clearing the background lets the white title text below show against whatever lies
            // behind the row.
            background = null
        }

        // big text
        val titleText = rowHolder.binding.titleText
        titleText.apply {
            setTextColor(Color.WHITE)
            text = items[position]
            FontManager.setBodyTextSize(this, 16f, 0)
        }

        // no controls
        rowHolder.binding.auxView.visibility = View.GONE

        rowHolder.binding.thirdLayout.visibility = View.GONE

        val checkboxView = rowHolder.binding.imageView
        checkboxView.apply {
            val lp = layoutParams
            // Only the width is changed, using unit 5; the height stays as the layout sets it.
            lp.width = LayoutHelper.toPx(5, 10f)
            layoutParams = lp
        }
        // The image shows the flag as it was at bind time, so a changed flag only shows once the
        // row is bound again.
        if( checked[position] ) {
            checkboxView.setImageResource(R.drawable.checkbox_on)
        }
        else {
            checkboxView.setImageResource(R.drawable.checkbox_off)
        }

        // A new listener is set on every bind, replacing the previous one, so a recycled row
        // always acts on its current position; the 0 is passed to SwitchClickListener as it is.
        val itemClickListener = SwitchClickListener(this, position, 0)
        val secondLayout = rowHolder.binding.secondaryView as RelativeLayout
        secondLayout.setOnClickListener(itemClickListener)

    }

    override fun onCreateViewHolder( parent: ViewGroup, viewType: Int): androidx.recyclerview.widget.RecyclerView.ViewHolder {
        val binding = MilestoneBinding.inflateCheckbox(LayoutInflater.from(parent.context), parent)
        return RowViewHolder(binding)
    }
}
