/*
 * Shows a popup checklist built from the "contents" string list in the intent, with an "All" entry
 * at index 0 unless the "hide" extra is set. onCreate fills items and a parallel checkedStates
 * list, sizes the layout, then inflates one row per item, or two items per row on a tablet with
 * more than seven entries. bindItem stores each row's checkbox image in imgTemp, so updateCheckbox
 * can redraw any entry by index. Row clicks go to SwitchClickListener; the cancel button gets
 * CheckboxPopupClickListener with 0 and submit gets it with 1.
 */
package com.brivolin.androidClassroom.popup

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.api.AppHelper
import app.api.FontManager
import app.binding.PopupCheckboxBinding
import app.binding.ProfileItemBinding
import app.list.SwitchClickListener
import app.popup.click.CheckboxPopupClickListener
import app.util.ViewSizeUtils
import app.welcome.PopupActivity
import com.brivolin.androidClassroom.R
import app.util.LayoutHelper

class CheckboxPopup2 : PopupActivity() {

    companion object {
        const val DEFAULT_INDEX = 0
    }

    lateinit var binding: PopupCheckboxBinding

    /**
     * Display labels. When "All" is present, every index here is one higher than the same entry's
     * position in the "contents" extra.
     */
    val items = ArrayList<String>()
    /**
     * Sized to items.size in onCreate and filled slot by slot in bindItem; updateCheckbox
     * dereferences a slot, so bindItem must have run for that index first.
     */
    lateinit var imgTemp: Array<ImageView?>
    /**
     * Parallel to items; it may be shorter when "selected" has fewer entries than "contents",
     * which is why updateCheckbox checks the size.
     */
    val checkedStates = ArrayList<Boolean>()
    /**
     * Either 1 or 2; it is also the step of the row loop in onCreate.
     */
    var columnCount = 1
    var hideAllOption = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = PopupCheckboxBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val title = intent.getStringExtra("title")
        hideAllOption = intent.getBooleanExtra("hide", false)
        // Added before the contents so that "All" takes index 0.
        if (!hideAllOption) items.add("All")
        items.addAll(intent.getStringArrayListExtra("contents")!!)

        // The count includes "All": eight items on a tablet give two columns, seven give one.
        val tabletColumns = items.size > 7 && AppHelper.isTablet()
        columnCount = if (tabletColumns) 2 else 1

        val checkedItems = intent.getIntegerArrayListExtra("selected")
        if (checkedItems != null) {
            if (!hideAllOption) checkedStates.add(checkedItems.all { it == null || it != 0 })
            // A null or any nonzero entry counts as checked. For example, [0, 1, 5] becomes false,
            // true, true, after a leading "All" that is checked only when every entry is.
            checkedStates.addAll(checkedItems.map { it == null || it != 0 })
        } else {
            // One false per item, "All" included, so the two lists stay the same length.
            items.forEach { checkedStates.add(false) }
        }

        imgTemp = arrayOfNulls(items.size)

        val s3 = LayoutHelper.toPx(0, 3.0f)
        val s18 = LayoutHelper.toPx(1, 18.0f)
        val s1 = LayoutHelper.toPx(5, 1.0f)
        val s112 = LayoutHelper.toPx(0, 112.0f)
        val s40 = LayoutHelper.toPx(0, 40.0f)

        // Content container padding
        binding.contentContainer.setPadding(s3, s3, s3, s3)

        // Popup container width
        if (tabletColumns) {
            LayoutHelper.setWidthScaled(binding.popupContainer, 564f, 1)
        } else {
            LayoutHelper.setWidthScaled(binding.popupContainer, 342f, 0)
        }

        // Header
        binding.txtHeader.setPadding(0, s18, 0, s18)
        FontManager.setBodyTextSize(binding.txtHeader, 16f, 0)
        binding.txtHeader.text = title

        // Bottom separator
        LayoutHelper.setHeight(binding.bottomSeparator, s1)

        // Bottom container margins
        LayoutHelper.setTopMarginScaled(binding.bottomContainer, 30.0f, 1)

        // Buttons
        LayoutHelper.setSize(binding.cancelContainer, s112, s40)
        LayoutHelper.setSize(binding.submitContainer, s112, s40)
        LayoutHelper.setStartMarginScaled(binding.submitContainer, 24.0f, 1)

        FontManager.setBodyTextSize(binding.btnCancel, 16f, 0)
        FontManager.setBodyTextSize(binding.btnSubmit, 16f, 0)

        binding.btnCancel.text = getString(R.string.strCancel)
        binding.btnSubmit.text = getString(R.string.strOK)

        // Build option rows
        val popupItemH = LayoutHelper.toPx(0, 55.0f)
        // svOutput gets popupItemH times 9.6 or 7.6 only above 18 items on a tablet or 7 items
        // otherwise. Shorter lists leave it untouched.
        if (AppHelper.isTablet()) {
            if (items.size > 18) {
                LayoutHelper.setHeight(binding.svOutput, (popupItemH * 9.6f).toInt())
            }
        } else {
            if (items.size > 7) {
                LayoutHelper.setHeight(binding.svOutput, (popupItemH * 7.6f).toInt())
            }
        }

        var index = 0
        // The index advances by columnCount. With two columns and five items, the rows bind (0,1),
        // (2,3) and (4), and the last row's right cell stays hidden.
        while (index < items.size) {
            val itemBinding = ProfileItemBinding.inflateCheckboxPopup(layoutInflater, binding.llOutput)

            val itemContainer = itemBinding.container
            LayoutHelper.setHeight(itemContainer, popupItemH)

            val leftCell = itemBinding.secondaryView
            bindItem(index, leftCell)

            val rightCell = itemBinding.primaryText
            ViewSizeUtils.hide(rightCell)

            if (columnCount > 1) {
                val rightIndex = index + 1
                if (rightIndex < items.size) {
                    bindItem(rightIndex, rightCell)
                    ViewSizeUtils.show(rightCell)
                }
            }

            val divider = itemBinding.relativeRoot
            LayoutHelper.setHeight(divider, s1)

            // Hides the divider on the last row, whether or not its right cell is filled.
            if (index + columnCount >= items.size) {
                divider.visibility = View.INVISIBLE
            }

            index += columnCount
        }

        binding.btnCancel.setOnClickListener(CheckboxPopupClickListener(this, DEFAULT_INDEX))
        binding.btnSubmit.setOnClickListener(CheckboxPopupClickListener(this, 1))
    }

    /**
     * Fills one cell with its label and checkbox, and registers the cell's click handler for this
     * index. The checkbox must be stored in imgTemp before updateCheckbox runs, because
     * updateCheckbox reads it from there.
     */
    fun bindItem(index: Int, itemView: LinearLayout) {
        val checkbox = itemView.findViewById<ImageView>(R.id.imgCheckbox)
        val label = itemView.findViewById<TextView>(R.id.txtCheckbox)

        val s22 = LayoutHelper.toPx(1, 22.0f)
        val s25 = LayoutHelper.toPx(1, 25.0f)
        val s15 = LayoutHelper.toPx(1, 15.0f)

        FontManager.setBodyTextSize(label, 16f, 0)

        itemView.setPadding(s22, 0, s22, 0)
        ViewSizeUtils.setSize(checkbox, s25)
        if (checkbox != null) {
            LayoutHelper.setEndMargin(checkbox, s15)
        }

        imgTemp[index] = checkbox
        label.text = items[index]

        // Starts from the off image; updateCheckbox switches it to on when checkedStates says so.
        checkbox.setImageResource(R.mipmap.checkbox_off)
        updateCheckbox(index)

        itemView.setOnClickListener(SwitchClickListener(this, index, 7))
    }

    /**
     * Does nothing for an index past the end of checkedStates, so such an entry keeps whatever
     * image it already shows.
     */
    fun updateCheckbox(index: Int) {
        if (index < checkedStates.size) {
            if (checkedStates[index]) {
                imgTemp[index]!!.setImageResource(R.mipmap.checkbox_on)
            } else {
                imgTemp[index]!!.setImageResource(R.mipmap.checkbox_off)
            }
        }
    }
}
