/*
 * Shows a single-choice popup activity built from the intent's "contents" list. It can add a
 * search field row and can insert a free-text custom option first. onCreate reads the extras,
 * builds options as (label, original position) pairs, lays out the frame and buttons, then calls
 * renderOptions. renderOptions inflates rows of one or two options and hands each slot to
 * bindItem. bindItem records each slot's radio image in imgTemp and sets it through updateRadio,
 * which compares the index with selectedIndex. Both selectedIndex and imgTemp index into options,
 * not contents, so they are offset by one when the custom option is present.
 */
package com.brivolin.androidClassroom.popup

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.api.AppHelper
import app.api.FontManager
import com.brivolin.androidClassroom.R
import app.binding.PopupCheckboxBinding
import app.binding.ProfileItemBinding
import app.list.ReportTextWatcher
import app.list.SwitchClickListener
import app.welcome.PopupActivity
import app.popup.click.RadioBoxClickListener
import app.popup.click.RadioBoxTextWatcher
import app.util.ViewSizeUtils
import app.util.LayoutHelper

class RadioBoxPopup2 : PopupActivity() {

    /**
     * -1 means nothing is chosen. With the custom option enabled, a value of 0 means the custom
     * entry.
     */
    var selectedIndex = -1
    /**
     * Holds one radio image per option and is sized in onCreate. updateRadio dereferences a slot
     * with !!, so bindItem must have stored that index first.
     */
    lateinit var imgTemp: Array<ImageView?>
    var columns = 1
    /**
     * Put back into the search field every time the search row is bound.
     */
    var searchText = ""
    lateinit var binding: PopupCheckboxBinding

    val contents: ArrayList<String> = ArrayList()
    val options = ArrayList<Pair<String, Int>>()

    /**
     * Stays 0 until onCreate sets it, which happens before the search row and the first
     * renderOptions call read it.
     */
    var rowHeight = DEFAULT_VALUE

    var searchHint: String? = null
    var searchEnabled = false
    var customEnabled = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = PopupCheckboxBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val title = intent.getStringExtra("title")
        searchHint = intent.getStringExtra("search_hint")
        searchEnabled = intent.getBooleanExtra("enable_search", false)
        customEnabled = intent.getBooleanExtra("enable_custom", false)

        selectedIndex = intent.getIntExtra("selected", -1)
        contents.addAll(intent.getStringArrayListExtra("contents")!!)
        // Each entry keeps its position in contents, so contents [A, B] gives ("A",0), ("B",1).
        // With custom enabled the list becomes [("",-1), ("A",0), ("B",1)], and an incoming
        // selection of 1 turns into 2.
        options.addAll(contents.mapIndexed { pos, name -> Pair(name, pos) })
        if (customEnabled) {
            options.add(index = DEFAULT_VALUE, element = Pair("", -1))

            if (selectedIndex >= DEFAULT_VALUE) {
                selectedIndex++ // Shift because of the custom option at position 0
            }
        }

        // Two columns are used only on a tablet with more than seven options. For example, nine
        // options then fill five rows, and the last row holds one option.
        columns = if (options.size > 7 && AppHelper.isTablet()) 2 else 1

        imgTemp = arrayOfNulls<ImageView>(options.size)

        val paddingAll = LayoutHelper.toPx(0, 3.0f)
        val paddingVertical = LayoutHelper.toPx(1, 18.0f)
        val paddingHorizontal = LayoutHelper.toPx(5, 1.0f)
        val buttonHeight = LayoutHelper.toPx(0, 112.0f)
        val buttonWidth = LayoutHelper.toPx(0, 40.0f)

        with(binding.contentContainer) {
            setPadding(paddingAll, paddingAll, paddingAll, paddingAll)
        }

        when {
            columns > 1 -> LayoutHelper.setWidthScaled(binding.popupContainer, 564.0f, 1)
            else -> LayoutHelper.setWidthScaled(binding.popupContainer, 342.0f, 0)
        }

        with(binding.txtHeader) {
            setPadding(DEFAULT_VALUE, paddingVertical, DEFAULT_VALUE, paddingVertical)
            FontManager.setBodyTextSize(binding.txtHeader, 16.0f, 0)
            this.text = title
        }

        LayoutHelper.setHeight(binding.bottomSeparator, paddingHorizontal)
        LayoutHelper.setTopMarginScaled(binding.bottomContainer, 30.0f, 1)

        LayoutHelper.setSize(binding.cancelContainer, buttonHeight, buttonWidth)
        val submitContainer = binding.submitContainer
        LayoutHelper.setSize(submitContainer, buttonHeight, buttonWidth)
        LayoutHelper.setStartMarginScaled(submitContainer, 24.0f, 1)

        val cancelButton = binding.btnCancel as Button
        FontManager.setBodyTextSize(cancelButton, 16.0f, 0)
        val submitButton = binding.btnSubmit as Button
        FontManager.setBodyTextSize(submitButton, 16.0f, 0)
        cancelButton.text = getString(R.string.strCancel)
        submitButton.text = getString(R.string.strOK)

        rowHeight = LayoutHelper.toPx(0, 55.0f)
        val scrollView = binding.svOutput
        // Past the thresholds (more than 18 options on a tablet, more than 7 otherwise), the
        // scroll view is fixed at 9.6 or 7.6 row heights, which leaves part of one row visible.
        // Shorter lists keep their natural height.
        if (AppHelper.isTablet()) {
            if (options.size > 18) {
                LayoutHelper.setHeight(scrollView, (9.6f * rowHeight).toInt())
            }
        } else {
            if (options.size > 7) {
                LayoutHelper.setHeight(scrollView, (7.6f * rowHeight).toInt())
            }
        }

        if (searchEnabled) {
            val searchItemBinding =
                ProfileItemBinding.inflateCheckboxPopup(
                    layoutInflater,
                    binding.llOutput as LinearLayout
                )
            searchItemBinding.contentLayout.tag = "search_item"
            LayoutHelper.setHeight(searchItemBinding.container, rowHeight)
            // Index -1 with withCustom set makes bindItem treat this row as the search field: no
            // radio, no label, only the input.
            bindItem(index = -1, searchItemBinding.secondaryView as LinearLayout, withCustom = true)
            ViewSizeUtils.hideView(searchItemBinding.primaryText)
            // Uses the same separator height that renderOptions gives the option rows.
            LayoutHelper.setHeight(searchItemBinding.relativeRoot, paddingHorizontal)
        }

        cancelButton.setOnClickListener(RadioBoxClickListener(this, 0))
        submitButton.setOnClickListener(RadioBoxClickListener(this, 1))

        // Runs last, after rowHeight and imgTemp are ready.
        renderOptions(options)
    }

    // Builds the option rows, each row holding up to `columns` options
    fun renderOptions(data: ArrayList<Pair<String, Int>>) {
        val paddingHorizontal = LayoutHelper.toPx(5, 1.0f)
        val separatorHeight = paddingHorizontal

        if (searchEnabled) {
            // Keep search item, clear the rest
            val linearLayout = binding.llOutput as LinearLayout
            // The search row is child 0 because onCreate inflates it before the first
            // renderOptions call. Every later child is an option row.
            linearLayout.removeViews(1, linearLayout.childCount - 1)
        } else {
            (binding.llOutput as LinearLayout).removeAllViews()
        }

        // i is the first option of each row. With two columns and five options it takes 0, 2 and
        // 4, and the row at 4 keeps its second slot hidden because 5 is not below data.size.
        for (i in data.indices step columns) {
            val eachBinding =
                ProfileItemBinding.inflateCheckboxPopup(
                    layoutInflater,
                    binding.llOutput as LinearLayout
                )

            val container = eachBinding.container
            LayoutHelper.setHeight(container, rowHeight)
            val secondary = eachBinding.secondaryView as LinearLayout
            // Only the first slot of the first row can become the custom input, matching the
            // custom entry placed at options[0].
            bindItem(i, secondary, customEnabled && i == 0)
            val primary = eachBinding.primaryText as LinearLayout
            ViewSizeUtils.hideView(primary)

            if (columns > 1 && i + 1 < data.size) {
                bindItem(i + 1, primary, false)
                ViewSizeUtils.showView(primary)
            }

            val separator = eachBinding.relativeRoot

            LayoutHelper.setHeight(separator, separatorHeight)
            // Hides the separator on the last row, whether it holds one option or two.
            if (i + columns >= data.size) {
                separator.visibility = View.INVISIBLE
            }

        }
    }


    // Binds the option at index to a row item; a negative index binds the search field
    fun bindItem(index: Int, element: LinearLayout, withCustom: Boolean) {
        val imgCheckbox = element.findViewById<ImageView>(R.id.imgCheckbox)
        val txtCheckbox = element.findViewById<TextView>(R.id.txtCheckbox)
        val txtInput = element.findViewById<EditText>(R.id.etInput)

        val paddingVertical = LayoutHelper.toPx(1, 22.0f)
        val radioPadding = LayoutHelper.toPx(1, 25.0f)
        val paddingHorizontal = LayoutHelper.toPx(1, 15.0f)

        element.setPadding(paddingVertical, DEFAULT_VALUE, paddingVertical, DEFAULT_VALUE)
        ViewSizeUtils.setViewSize(imgCheckbox, radioPadding)
        imgCheckbox?.let { LayoutHelper.setEndMargin(it, paddingHorizontal) }

        // The search row passes a negative index and is not stored, so it never gets a radio
        // state.
        if (index >= DEFAULT_VALUE) imgTemp[index] = imgCheckbox
        FontManager.setBodyTextSize(txtCheckbox, 16.0f, 0)
        // getOrNull returns null for the search row's -1, which leaves its hidden label empty.
        txtCheckbox.text = options.getOrNull(index)?.first
        // Label and input are shown one at a time: the input only for the custom or search slot,
        // the label for every other slot.
        ViewSizeUtils.setViewVisibility(txtCheckbox, !withCustom)

        FontManager.setBodyTextSize(txtInput, 16.0f, 0)
        txtInput?.let { LayoutHelper.setVerticalMarginsScaled(it, 12.0f, 1) }
        txtInput?.let { ViewSizeUtils.setViewVisibility(it, withCustom) }

        if (withCustom) {
            if (index < DEFAULT_VALUE) {
                ViewSizeUtils.hideView(imgCheckbox!!)
                with(txtInput) {
                    hint = searchHint
                    setText(searchText)
                    addTextChangedListener(ReportTextWatcher(this@RadioBoxPopup2, 3))
                }
            } else {
                with(txtInput) {
                    hint = getString(R.string.strCustomOptionHint)
                    // Prefilled from the custom entry's own label, which sits at position 0 and
                    // starts empty.
                    setText(options[DEFAULT_VALUE].first)
                    addTextChangedListener(RadioBoxTextWatcher(this@RadioBoxPopup2, index))
                }
            }
        }
        // Every slot starts off, and updateRadio then switches it on if it is the selected one.
        imgCheckbox.setImageResource(R.mipmap.radio_popup_off)
        updateRadio(index)
        // The click listener receives the slot's index, including -1 for the search row.
        element.setOnClickListener(SwitchClickListener(this, index, 8))
    }

    // Shows the radio of the selected option as on, every other one as off
    fun updateRadio(index: Int) {
        // Negative indices belong to the search row, which has no radio image stored in imgTemp.
        if (index < DEFAULT_VALUE) {
            return
        }
        if (index == selectedIndex) {
            imgTemp[index]!!.setImageResource(R.mipmap.radio_popup_on)
        } else {
            imgTemp[index]!!.setImageResource(R.mipmap.radio_popup_off)
        }
    }

    companion object {
        /**
         * Serves as 0 throughout: the custom option's position, the lowest valid index and a zero
         * padding.
         */
        const val DEFAULT_VALUE = 0
    }

}
