/*
 * Binds a list of report form items to RecyclerView rows, with one row layout for each field kind:
 * name, label, date, time, single-line text, multi-line text, options and signature.
 * getItemViewType turns each item's type into its ordinal. onCreateViewHolder maps that ordinal to
 * an inflated layout and a holder, and onBindViewHolder branches on the holder class to fill the
 * row from the item. All rows share the pixel sizes computed once on the adapter, the showErrors
 * flag and the items list, which setItemChecked and replaceItems change in place before they
 * notify. Editable rows get click listeners built from the adapter, the bind-time position, the
 * item and a per-kind code, and a pending externalActivation flag makes bind open a picker or
 * request focus once.
 */
package app.list

import android.content.Context
import android.text.Editable
import android.text.Html
import android.text.InputFilter
import android.text.InputType
import android.text.method.DigitsKeyListener
import android.text.method.TextKeyListener
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.api.FontManager
import app.api.RangeInputFilter
import app.binding.EmptyItemBinding
import app.binding.ItemChildBinding
import app.binding.ItemLayoutBinding
import app.binding.ItemRowBinding
import app.binding.MilestoneBinding
import app.binding.ProfileItemBinding
import app.util.DateFormatter
import app.util.ViewFinder
import com.brivolin.androidClassroom.R
import com.brivolin.androidClassroom.fragment.ChildReportFragment
import com.brivolin.androidClassroom.fragment.FragmentUtils
import com.brivolin.androidClassroom.model.ReportFormItem
import com.brivolin.androidClassroom.model.ReportFormItemDate
import com.brivolin.androidClassroom.model.ReportFormItemLabel
import com.brivolin.androidClassroom.model.ReportFormItemName
import com.brivolin.androidClassroom.model.ReportFormItemOption
import com.brivolin.androidClassroom.model.ReportFormItemOptions
import com.brivolin.androidClassroom.model.ReportFormItemSignature
import com.brivolin.androidClassroom.model.ReportFormItemText
import com.brivolin.androidClassroom.model.ReportFormItemTime
import com.brivolin.androidClassroom.uicomponent.KTRecyclerView
import com.brivolin.androidClassroom.uicomponent.SignatureView
import app.util.LayoutHelper

/**
 * items is held by reference, not copied, so changes made by replaceItems and setItemChecked are
 * seen by anyone else holding the same list. listener is typed as ChildReportFragment, and bind
 * calls its openItemPicker for date, time and option rows.
 */
class ReportFormAdapter(
    val context: Context,
    val items: ArrayList<ReportFormItem>,
    val listener: ChildReportFragment
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Read only while binding. When it is true, a required date, time, text, option or signature
     * field that is empty, or for signatures not changed, gets a red title. Setting it does not
     * notify, so rows already on screen keep their old colours until the caller triggers a rebind
     * such as notifyDataSetChanged.
     */
    var showErrors = false

    /**
     * Sizes are turned into pixels once, when the adapter is created, and shared by all rows. Two
     * of them are in unit 5, the others in unit 1.
     */
    val verticalPadding = LayoutHelper.toPx(1, 28.0f)
    val horizontalPadding = LayoutHelper.toPx(1, 16.0f)
    /**
     * endPadding replaces horizontalPadding on the right edge of date, time and option rows. Name,
     * label, text and signature rows use horizontalPadding on both sides.
     */
    val endPadding = LayoutHelper.toPx(1, 12.0f)
    val fieldMargin = LayoutHelper.toPx(1, 2.0f)
    val separatorMargin = LayoutHelper.toPx(5, 1.0f)
    val titleMargin = LayoutHelper.toPx(1, 2.0f)
    /**
     * dataMargin becomes the height of the view whose visibility showDivider controls, in every
     * row kind except dates, which use separatorMargin there. Signature rows also use dataMargin
     * as padding on all four sides of fourthLayout.
     */
    val dataMargin = LayoutHelper.toPx(5, 1.0f)

    /**
     * Set while the adapter is attached and cleared on detach. Signature rows read it during bind
     * and pass it to their SignatureView only when it is a KTRecyclerView.
     */
    var recyclerView: RecyclerView? = null

    override fun getItemCount(): Int = items.size

    /**
     * The view type is the ordinal of the item's type, so it follows the enum's declaration order.
     * onCreateViewHolder matches against the same ordinals, which keeps the two in step. The range
     * check maps a position past the end to UNKNOWN, which gets a blank row.
     */
    override fun getItemViewType(position: Int): Int {
        return if (position < items.size) {
            items[position].type.ordinal
        } else {
            FormFieldType.UNKNOWN.ordinal
        }
    }

    /**
     * Only one reference is kept. Attaching to a second RecyclerView replaces the first, and
     * detaching from either one clears it.
     */
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView = recyclerView
    }

    /**
     * Most branches first set padding, text sizes, margins and the label, and only then set the
     * item's data, so a recycled holder is restyled before it shows new content. Each branch
     * checks the item's own subclass inside it, so an item whose class does not fit the row still
     * gets its label, spacing and divider, just without the data part. Holders with no branch
     * here, such as BlankViewHolder, are left as created.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]

        when (holder) {
            is NameViewHolder -> {
                val binding = holder.binding
                val adapter = holder.adapter
                val horizontalPadding = adapter.horizontalPadding
                val verticalPadding = adapter.verticalPadding
                binding.contentLayout.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding)
                val primaryText = binding.primaryText as TextView
                FontManager.setScaledTextSize(primaryText, 18.0f, 3)
                // Html.fromHtml parses the label and toString drops all styling, so only plain
                // text is shown: for example, "<b>Age</b>" becomes "Age". The separator flags put
                // a single line break between block elements such as paragraphs, headings and list
                // items, so "<p>A</p><p>B</p>" shows A and B on consecutive lines. A null label
                // shows as an empty string. Every other row kind builds its title the same way.
                primaryText.text = if (item.label != null) {
                    Html.fromHtml(item.label, Html.FROM_HTML_MODE_COMPACT or Html.FROM_HTML_SEPARATOR_LINE_BREAK_DIV or Html.FROM_HTML_SEPARATOR_LINE_BREAK_HEADING or Html.FROM_HTML_SEPARATOR_LINE_BREAK_LIST or Html.FROM_HTML_SEPARATOR_LINE_BREAK_LIST_ITEM or Html.FROM_HTML_SEPARATOR_LINE_BREAK_PARAGRAPH).toString()
                } else {
                    ""
                }

                val secondaryView = binding.secondaryView as TextView
                FontManager.setBodyTextSize(secondaryView, 18.0f, 3)
                LayoutHelper.setTopMargin(secondaryView, adapter.titleMargin)

                LayoutHelper.setHeight(binding.relativeRoot, adapter.dataMargin)

                // Only a ReportFormItemName supplies the second line. Any other item class sets it
                // to null, so a recycled row never shows an earlier name.
                secondaryView.text = if (item is ReportFormItemName) item.name else null
                // The showDivider flag only controls whether the separator row is visible.
                // setItemChecked sets hidden, not this flag.
                binding.relativeRoot.visibility = if (item.showDivider) View.VISIBLE else View.GONE
            }

            is LabelViewHolder -> {
                val binding = holder.binding
                val adapter = holder.adapter
                val horizontalPadding = adapter.horizontalPadding
                val verticalPadding = adapter.verticalPadding
                binding.tvTitle.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding)
                binding.tvTitle.text = if (item.label != null) {
                    Html.fromHtml(item.label, Html.FROM_HTML_MODE_COMPACT or Html.FROM_HTML_SEPARATOR_LINE_BREAK_DIV or Html.FROM_HTML_SEPARATOR_LINE_BREAK_HEADING or Html.FROM_HTML_SEPARATOR_LINE_BREAK_LIST or Html.FROM_HTML_SEPARATOR_LINE_BREAK_LIST_ITEM or Html.FROM_HTML_SEPARATOR_LINE_BREAK_PARAGRAPH).toString()
                } else {
                    ""
                }
                LayoutHelper.setHeight(binding.saparator, adapter.dataMargin)

                // A ReportFormItemLabel passes its own size into the same scaling call that other
                // rows give a fixed 18.0f. Any other item class in this row gets that fixed value.
                if (item is ReportFormItemLabel) {
                    FontManager.setScaledTextSize(binding.tvTitle, item.size, 3)
                } else {
                    FontManager.setScaledTextSize(binding.tvTitle, 18.0f, 3)
                }

                binding.saparator.visibility = if (item.showDivider) View.VISIBLE else View.GONE
            }

            is DateViewHolder -> {
                val binding = holder.binding
                val adapter = holder.adapter
                val horizontalPadding = adapter.horizontalPadding
                val verticalPadding = adapter.verticalPadding
                binding.mainLayout.setPadding(horizontalPadding, verticalPadding, adapter.endPadding, verticalPadding)
                FontManager.setScaledTextSize(binding.titleView, 18.0f, 3)
                binding.titleView.text = if (item.label != null) {
                    Html.fromHtml(item.label, Html.FROM_HTML_MODE_COMPACT or Html.FROM_HTML_SEPARATOR_LINE_BREAK_DIV or Html.FROM_HTML_SEPARATOR_LINE_BREAK_HEADING or Html.FROM_HTML_SEPARATOR_LINE_BREAK_LIST or Html.FROM_HTML_SEPARATOR_LINE_BREAK_LIST_ITEM or Html.FROM_HTML_SEPARATOR_LINE_BREAK_PARAGRAPH).toString()
                } else {
                    ""
                }

                val dateText = binding.extraView as TextView
                FontManager.setBodyTextSize(dateText, 18.0f, 3)
                LayoutHelper.setTopMargin(dateText, adapter.fieldMargin)
                LayoutHelper.setSquareSizeScaled(binding.iconView, 18.0f, 3)
                LayoutHelper.setHeight(binding.containerLayout, adapter.separatorMargin)

                if (item is ReportFormItemDate) {
                    // The title turns red only when all three conditions hold: errors are shown,
                    // the field is required and no date is set. Otherwise it takes the item's
                    // defaultLabelColor resource. For example, a required empty date goes red once
                    // showErrors is set and the row is rebound, and returns to normal after a date
                    // is stored and the row is rebound again.
                    if (adapter.showErrors && item.required && item.date == null) {
                        binding.titleView.setTextColor(adapter.context.resources.getColor(R.color.colorRed, null))
                    } else {
                        binding.titleView.setTextColor(adapter.context.resources.getColor(item.defaultLabelColor, null))
                    }

                    // A set date is shown formatted, for example "March 05, 2024". With no date,
                    // the placeholder is shown only when readOnly is false.
                    dateText.text = if (item.date != null) {
                        DateFormatter.format("MMMM dd, yyyy", item.date)
                    } else {
                        if (item.readOnly) null else item.placeholder
                    }
                }

                binding.containerLayout.visibility = if (item.showDivider) View.VISIBLE else View.GONE
                // The icon shows only on editable rows. Read-only rows also have their click
                // listener removed, so a recycled row that was once editable cannot still open a
                // picker.
                binding.iconView.visibility = if (!item.readOnly) View.VISIBLE else View.GONE
                if (item.readOnly) {
                    binding.contentLayout.setOnClickListener(null)
                } else {
                    // The listener keeps the position from this bind, the item and the code 0.
                    // Time, option and signature rows build the same listener class with codes 4,
                    // 1, 2 and 3, so the code is what tells the rows apart.
                    val clickListener = ReportItemClickListener(adapter, position, item, 0)
                    binding.contentLayout.setOnClickListener(clickListener)
                    // When externalActivation is set, the picker is opened from within bind for
                    // this position, and externalActivation is cleared on the item first.
                    if (item.externalActivation) {
                        item.externalActivation = false
                        // Bind can run again for the same position, so the flag must be cleared
                        // before the call. Without that, every rebind of this row would open the
                        // picker again. Read-only rows never reach this step, so their flag stays
                        // set.
                        adapter.listener.openItemPicker(position, item)
                    }
                }
            }

            is TimeViewHolder -> {
                val binding = holder.binding
                val adapter = holder.adapter
                if (item.hidden) {
                    // A valid item collapses the row to zero height, and nothing else in it is
                    // styled. Otherwise the height is reset to WRAP_CONTENT, because a recycled
                    // row may have been collapsed.
                    LayoutHelper.setHeight(binding.secondaryView, 0)
                } else {
                    LayoutHelper.setHeight(binding.secondaryView, ViewGroup.LayoutParams.WRAP_CONTENT)
                    val horizontalPadding = adapter.horizontalPadding
                    val verticalPadding = adapter.verticalPadding
                    binding.fourthLayout.setPadding(horizontalPadding, verticalPadding, adapter.endPadding, verticalPadding)
                    FontManager.setScaledTextSize(binding.titleText, 18.0f, 3)
                    binding.titleText.text = if (item.label != null) {
                        Html.fromHtml(item.label, Html.FROM_HTML_MODE_COMPACT or Html.FROM_HTML_SEPARATOR_LINE_BREAK_DIV or Html.FROM_HTML_SEPARATOR_LINE_BREAK_HEADING or Html.FROM_HTML_SEPARATOR_LINE_BREAK_LIST or Html.FROM_HTML_SEPARATOR_LINE_BREAK_LIST_ITEM or Html.FROM_HTML_SEPARATOR_LINE_BREAK_PARAGRAPH).toString()
                    } else {
                        ""
                    }
                    val timeData = binding.auxView as TextView
                    FontManager.setBodyTextSize(timeData, 18.0f, 3)
                    LayoutHelper.setTopMargin(timeData, adapter.titleMargin)

                    LayoutHelper.setSquareSizeScaled(binding.imageView, 18.0f, 3)

                    LayoutHelper.setHeight(binding.thirdLayout, adapter.dataMargin)

                    if (item is ReportFormItemTime) {
                        // isNullOrBlank treats null, empty and whitespace-only strings from
                        // getTimeStr() as unset. Unlike the date row, the time text is shown
                        // exactly as getTimeStr() returns it, with no formatting here.
                        if (adapter.showErrors && item.required && item.getTimeStr().isNullOrBlank()) {
                            binding.titleText.setTextColor(adapter.context.resources.getColor(R.color.colorRed, null))
                        } else {
                            binding.titleText.setTextColor(adapter.context.resources.getColor(item.getDefaultLabelColor(), null))
                        }
                        timeData.text = item.getTimeStr()
                    }
                }

                // Divider, icon and click handling sit outside the hidden check, so they are also
                // applied to collapsed rows. A hidden editable row still gets a click listener on
                // its zero-height view and still opens the picker if externalActivation is set.
                binding.thirdLayout.visibility = if (item.showDivider) View.VISIBLE else View.GONE
                binding.imageView.visibility = if (!item.readOnly) View.VISIBLE else View.GONE
                if (item.readOnly) {
                    binding.secondaryView.setOnClickListener(null)
                } else {
                    val clickListener = ReportItemClickListener(adapter, position, item, 4)
                    binding.secondaryView.setOnClickListener(clickListener)
                    if (item.externalActivation) {
                        item.externalActivation = false
                        adapter.listener.openItemPicker(position, item)
                    }
                }
            }

            is TextItemHandler -> {
                val binding = holder.binding
                // The watcher is removed before anything else, so a recycled row never has it
                // registered twice. It is added back only in the editable case, which means a row
                // rebound as read-only ends up with no watcher.
                binding.inputField.removeTextChangedListener(holder.watcher)
                val adapter = holder.adapter
                val horizontalPadding = adapter.horizontalPadding
                val verticalPadding = adapter.verticalPadding
                binding.contentLayout.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding)
                FontManager.setScaledTextSize(binding.titleText, 18.0f, 3)
                binding.titleText.text = if (item.label != null) {
                    Html.fromHtml(item.label, Html.FROM_HTML_MODE_COMPACT or Html.FROM_HTML_SEPARATOR_LINE_BREAK_DIV or Html.FROM_HTML_SEPARATOR_LINE_BREAK_HEADING or Html.FROM_HTML_SEPARATOR_LINE_BREAK_LIST or Html.FROM_HTML_SEPARATOR_LINE_BREAK_LIST_ITEM or Html.FROM_HTML_SEPARATOR_LINE_BREAK_PARAGRAPH).toString()
                } else {
                    ""
                }

                FontManager.setBodyTextSize(binding.inputField, 18.0f, 3)
                LayoutHelper.setTopMargin(binding.inputField, adapter.titleMargin)
                LayoutHelper.setHeight(binding.footerLayout, adapter.dataMargin)

                if (item is ReportFormItemText) {
                    val formText = item
                    // holder.text is switched to this row's item before the watcher is added back
                    // below.
                    holder.text = formText
                    val allItems = adapter.items
                    // Position of the last text item in the form; that field gets the "done" action
                    var nextTextPosition = -1
                    // Walks the whole list backwards on every bind to find the last
                    // ReportFormItemText. After previous() returns an element, nextIndex() is that
                    // element's own index. For example, in [label, text, date, text, signature]
                    // the walk passes the signature and stops at the text at index 3, so index 3
                    // gets IME_ACTION_DONE and index 1 gets IME_ACTION_NEXT. The test looks only
                    // at the class, and multi-line rows hold the same class, so the item found can
                    // be a multi-line one. With no text item the value stays -1 and matches no
                    // position.
                    val iterator = allItems.listIterator(allItems.size)
                    while (iterator.hasPrevious()) {
                        val previous = iterator.previous()
                        if (previous is ReportFormItemText) {
                            nextTextPosition = iterator.nextIndex()
                            break
                        }
                    }

                    // Number fields get the range filter built from the item's min and max, a key
                    // listener that accepts only the ten digits, so signs and decimal points
                    // cannot be typed, and the number input type. Assigning filters replaces the
                    // whole array, which drops any length filter left over from a recycled text
                    // row.
                    if (formText.isNumberEntry()) {
                        val minValue = formText.getMinNumber()
                        val maxValue = formText.getMaxNumber()
                        val rangeFilter = RangeInputFilter()
                        rangeFilter.min = minValue
                        rangeFilter.max = maxValue
                        val filterArray = arrayOf<InputFilter>(rangeFilter)
                        binding.inputField.run {
                            filters = filterArray
                            keyListener = DigitsKeyListener.getInstance("0123456789")
                            inputType = InputType.TYPE_CLASS_NUMBER
                        }
                    } else {
                        // A LengthFilter is added only when getMaxLength() is above zero: 40 caps
                        // input at 40 characters, while 0 or a negative value gives an empty
                        // array. The empty array also removes a range filter left by a recycled
                        // number row, and TextKeyListener with TYPE_CLASS_TEXT undoes the
                        // digit-only setup.
                        val filterArray = if (formText.getMaxLength() > 0) arrayOf<InputFilter>(InputFilter.LengthFilter(formText.getMaxLength())) else emptyArray<InputFilter>()
                        binding.inputField.run {
                            filters = filterArray
                            keyListener = TextKeyListener.getInstance()
                            inputType = InputType.TYPE_CLASS_TEXT
                        }
                    }

                    binding.inputField.imeOptions = if (nextTextPosition == position) EditorInfo.IME_ACTION_DONE else EditorInfo.IME_ACTION_NEXT
                    binding.inputField.setOnEditorActionListener(FormEditorActionListener(adapter, position))

                    // Read-only fields are disabled, show no hint and get no watcher. Their
                    // externalActivation is neither cleared nor acted on, so focus is requested
                    // only on editable fields.
                    if (formText.readOnly) {
                        binding.inputField.run {
                            isEnabled = false
                            hint = null
                        }
                    } else {
                        binding.inputField.run {
                            isEnabled = true
                            hint = formText.getHintText()
                            addTextChangedListener(holder.watcher)
                            // The flag is cleared before focus is requested, so focus is taken
                            // once during this bind and a later rebind of the row leaves focus
                            // alone.
                            if (formText.externalActivation) {
                                formText.externalActivation = false
                                requestFocus()
                            }
                        }
                    }

                    if (formText.getText() != null) {
                        // The stored text is wrapped in a new Editable and assigned, and a null
                        // text clears the field, so a recycled row never keeps another item's
                        // input. In editable rows the watcher is already attached when this text
                        // is set.
                        val editable = Editable.Factory.getInstance().newEditable(formText.getText() as CharSequence)
                        // Logs the stored text and the position at debug level every time a row
                        // with text is bound.
                        Log.d("Report Adapter", "Setting ${formText.getText()} at $position")
                        binding.inputField.text = editable
                    } else {
                        binding.inputField.text = null
                    }

                    // This check reads the item's getText(), not the field. Null, empty or
                    // whitespace-only text counts as missing when the field is required and
                    // showErrors is on.
                    if (adapter.showErrors && formText.required && formText.getText().isNullOrBlank()) {
                        binding.titleText.setTextColor(adapter.context.resources.getColor(R.color.colorRed, null))
                    } else {
                        binding.titleText.setTextColor(adapter.context.resources.getColor(formText.getDefaultLabelColor(), null))
                    }
                }

                binding.footerLayout.visibility = if (item.showDivider) View.VISIBLE else View.GONE
            }

            is TextItemController -> {
                val binding = holder.binding
                // Multi-line rows follow the single-line flow, but they set no filters, key
                // listener, input type or IME action, and they do not take part in the last-field
                // search for the done action.
                binding.inputField.removeTextChangedListener(holder.watcher)
                val adapter = holder.adapter
                val horizontalPadding = adapter.horizontalPadding
                val verticalPadding = adapter.verticalPadding
                binding.contentLayout.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding)
                FontManager.setScaledTextSize(binding.titleText, 18.0f, 3)
                binding.titleText.text = if (item.label != null) {
                    Html.fromHtml(item.label, Html.FROM_HTML_MODE_COMPACT or Html.FROM_HTML_SEPARATOR_LINE_BREAK_DIV or Html.FROM_HTML_SEPARATOR_LINE_BREAK_HEADING or Html.FROM_HTML_SEPARATOR_LINE_BREAK_LIST or Html.FROM_HTML_SEPARATOR_LINE_BREAK_LIST_ITEM or Html.FROM_HTML_SEPARATOR_LINE_BREAK_PARAGRAPH).toString()
                } else {
                    ""
                }

                FontManager.setBodyTextSize(binding.inputField, 18.0f, 3)
                LayoutHelper.setTopMargin(binding.inputField, adapter.titleMargin)
                LayoutHelper.setHeightScaled(binding.inputField, 118.0f, 1)

                LayoutHelper.setHeight(binding.footerLayout, adapter.dataMargin)

                if (item is ReportFormItemText) {
                    val formText = item
                    holder.text = formText
                    if (formText.readOnly) {
                        binding.inputField.run {
                            isEnabled = false
                            hint = null
                        }
                    } else {
                        binding.inputField.run {
                            isEnabled = true
                            hint = formText.getHintText()
                            addTextChangedListener(holder.watcher)
                            if (formText.externalActivation) {
                                formText.externalActivation = false
                                requestFocus()
                            }
                        }
                    }

                    // setText copies the stored text into the field, and a null text clears it, so
                    // a recycled row does not keep earlier input.
                    if (formText.getText() != null) {
                        binding.inputField.setText(formText.getText())
                    } else {
                        binding.inputField.text = null
                    }

                    if (adapter.showErrors && formText.required && formText.getText().isNullOrBlank()) {
                        binding.titleText.setTextColor(adapter.context.resources.getColor(R.color.colorRed, null))
                    } else {
                        binding.titleText.setTextColor(adapter.context.resources.getColor(formText.getDefaultLabelColor(), null))
                    }
                }
                binding.footerLayout.visibility = if (item.showDivider) View.VISIBLE else View.GONE
            }

            is OptionsViewHolder -> {
                val binding = holder.binding
                val adapter = holder.adapter
                val horizontalPadding = adapter.horizontalPadding
                val verticalPadding = adapter.verticalPadding
                binding.contentLayout.setPadding(horizontalPadding, verticalPadding, adapter.endPadding, verticalPadding)
                val titleText = binding.extraView as TextView
                FontManager.setScaledTextSize(titleText, 18.0f, 3)
                titleText.text = if (item.label != null) {
                    Html.fromHtml(item.label, Html.FROM_HTML_MODE_COMPACT or Html.FROM_HTML_SEPARATOR_LINE_BREAK_DIV or Html.FROM_HTML_SEPARATOR_LINE_BREAK_HEADING or Html.FROM_HTML_SEPARATOR_LINE_BREAK_LIST or Html.FROM_HTML_SEPARATOR_LINE_BREAK_LIST_ITEM or Html.FROM_HTML_SEPARATOR_LINE_BREAK_PARAGRAPH).toString()
                } else {
                    ""
                }

                val optionsText = binding.titleView
                FontManager.setBodyTextSize(optionsText, 18.0f, 3)
                LayoutHelper.setTopMargin(optionsText, adapter.titleMargin)
                LayoutHelper.setSquareSizeScaled(binding.iconView, 18.0f, 3)

                LayoutHelper.setHeight(binding.mainLayout, adapter.dataMargin)

                if (item is ReportFormItemOption) {
                    val path = item
                    // getOrNull returns null for an optionIndex outside optionNames, so an index
                    // of -1 or one past the end counts as no selection. In that case the data text
                    // is null, the hint shows, and a required field turns red when showErrors is
                    // on.
                    val optionName = path.optionNames.getOrNull(path.optionIndex) as String?
                    if (adapter.showErrors && path.required && optionName == null) {
                        titleText.setTextColor(adapter.context.resources.getColor(R.color.colorRed, null))
                    } else {
                        titleText.setTextColor(adapter.context.resources.getColor(path.defaultLabelColor, null))
                    }
                    optionsText.text = optionName
                    optionsText.hint = path.hint
                } else if (item is ReportFormItemOptions) {
                    val paths = item
                    val builder = StringBuilder()
                    // Builds a comma-separated list of the selected names, skipping indexes
                    // outside getOptionNames() and blank names. For example, names [Red, a blank
                    // name, Blue] with indexes [0, 1, 2, 5] give "Red, Blue", because index 1 is
                    // blank and index 5 is out of range. A separator is added only once the
                    // builder already holds text, so there is never a leading comma. An empty
                    // result shows the hint and fails the required check.
                    val allSelectedOptions = paths.getOptionIndexes()
                    for (index in allSelectedOptions) {
                        val optionName = paths.getOptionNames().getOrNull(index) as String?
                        if (optionName != null && !optionName.isBlank()) {
                            if (!builder.isBlank()) {
                                builder.append(", ")
                            }
                            builder.append(optionName)
                        }
                    }

                    if (adapter.showErrors && paths.required && builder.isBlank()) {
                        titleText.setTextColor(adapter.context.resources.getColor(R.color.colorRed, null))
                    } else {
                        titleText.setTextColor(adapter.context.resources.getColor(paths.getDefaultLabelColor(), null))
                    }

                    optionsText.text = builder
                    optionsText.hint = paths.getHintText()
                }

                binding.mainLayout.visibility = if (item.showDivider) View.VISIBLE else View.GONE
                binding.iconView.visibility = if (!item.readOnly) View.VISIBLE else View.GONE

                if (item.readOnly) {
                    // This runs after the hint was set above, so when readOnly is true the hint
                    // set for either option kind is cleared.
                    optionsText.hint = null
                    binding.containerLayout.setOnClickListener(null)
                } else {
                    // Option rows open from containerLayout with code 1, and they follow the same
                    // one-shot externalActivation handling as date rows.
                    val clickListener = ReportItemClickListener(adapter, position, item, 1)
                    binding.containerLayout.setOnClickListener(clickListener)
                    if (item.externalActivation) {
                        item.externalActivation = false
                        adapter.listener.openItemPicker(position, item)
                    }
                }
            }

            is SignatureItemController -> {
                val binding = holder.binding
                val adapter = holder.adapter
                val horizontalPadding = adapter.horizontalPadding
                val verticalPadding = adapter.verticalPadding
                binding.rootLayout.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding)
                FontManager.setScaledTextSize(binding.titleText, 18.0f, 3)
                binding.titleText.text = if (item.label != null) {
                    Html.fromHtml(item.label, Html.FROM_HTML_MODE_COMPACT or Html.FROM_HTML_SEPARATOR_LINE_BREAK_DIV or Html.FROM_HTML_SEPARATOR_LINE_BREAK_HEADING or Html.FROM_HTML_SEPARATOR_LINE_BREAK_LIST or Html.FROM_HTML_SEPARATOR_LINE_BREAK_LIST_ITEM or Html.FROM_HTML_SEPARATOR_LINE_BREAK_PARAGRAPH).toString()
                } else {
                    ""
                }

                LayoutHelper.setTopMarginScaled(binding.fourthLayout, 6.0f, 1)
                LayoutHelper.setHeightScaled(binding.fourthLayout, 118.0f, 1)
                val dataMargin = adapter.dataMargin
                binding.fourthLayout.setPadding(dataMargin, dataMargin, dataMargin, dataMargin)

                LayoutHelper.setSquareSizeScaled(binding.imageView, 30.0f, 1)

                val signatureView = binding.auxView as SignatureView
                // The callback is detached first and attached again at the end only for editable
                // rows. This means the clear or restore below runs with no callback set, and a
                // read-only row ends with no callback at all.
                signatureView.setSignatureCallback(null)
                val parentRecyclerView = adapter.recyclerView
                // If the parent is not a KTRecyclerView, signatureView keeps whatever recyclerView
                // value it already had.
                if (parentRecyclerView is KTRecyclerView) {
                    signatureView.recyclerView = parentRecyclerView
                }

                LayoutHelper.setHeight(binding.thirdLayout, adapter.dataMargin)

                if (item is ReportFormItemSignature) {
                    holder.signature = item
                    // The error test uses isChanged(), not whether a signature is stored.
                    if (adapter.showErrors && item.required && !item.isChanged()) {
                        binding.titleText.setTextColor(adapter.context.resources.getColor(R.color.colorRed, null))
                    } else {
                        binding.titleText.setTextColor(adapter.context.resources.getColor(item.getDefaultLabelColor(), null))
                    }
                    // A stored signature is restored only when both the signature and its date
                    // exist; otherwise the pad is cleared. Restoring marks the item changed and
                    // posts SaveCallback to the view, so it runs on the UI thread after this bind
                    // returns, not during it.
                    if (item.getSignature() == null || item.getSignatureDate() == null) {
                        signatureView.clearSignature()
                    } else {
                        item.setChanged(true)
                        signatureView.post(SaveCallback(0, holder, item))
                    }
                } else {
                    // A non-signature item in this row clears both holder.signature and the pad,
                    // so the holder never points at an earlier row's signature.
                    holder.signature = null
                    signatureView.clearSignature()
                }

                binding.thirdLayout.visibility = if (item.showDivider) View.VISIBLE else View.GONE
                binding.imageView.visibility = if (!item.readOnly) View.VISIBLE else View.GONE
                // Read-only rows disable drawing on the pad and remove both click listeners.
                // Editable rows get two listeners, with code 2 on secondaryView and code 3 on
                // imageView, plus a SubscribeAction callback tied to this holder.
                if (item.readOnly) {
                    signatureView.isEnabled = false
                    binding.secondaryView.setOnClickListener(null)
                    binding.imageView.setOnClickListener(null)
                } else {
                    signatureView.isEnabled = true
                    val clickListener = ReportItemClickListener(adapter, position, item, 2)
                    binding.secondaryView.setOnClickListener(clickListener)
                    signatureView.setSignatureCallback(SubscribeAction(holder, 0))
                    val imageClickListener = ReportItemClickListener(adapter, position, item, 3)
                    binding.imageView.setOnClickListener(imageClickListener)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Each branch inflates its layout, looks up by id every child the binding needs and throws
        // NullPointerException naming any missing resource. A layout that lacks an id therefore
        // fails when the row is created, not later during bind.
        return when (viewType) {
            FormFieldType.NAME.ordinal -> {
                val view = FragmentUtils.inflateLayout(parent, R.layout.item_form_name, parent, false)
                val llChildName = ViewFinder.findChildViewById(view, R.id.llChildName) as LinearLayout?
                    ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.llChildName)}")
                
                val rlSeparatorChildName = ViewFinder.findChildViewById(view, R.id.rlSeparatorChildName) as RelativeLayout?
                    ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.rlSeparatorChildName)}")
                
                val tChildName = ViewFinder.findChildViewById(view, R.id.tChildName) as TextView?
                    ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.tChildName)}")
                
                val tChildNameData = ViewFinder.findChildViewById(view, R.id.tChildNameData) as TextView?
                    ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.tChildNameData)}")
                
                val binding = ProfileItemBinding(view as ConstraintLayout, llChildName, rlSeparatorChildName, tChildName, tChildNameData)
                NameViewHolder(this, binding)
            }

            FormFieldType.LABEL.ordinal -> {
                val view = FragmentUtils.inflateLayout(parent, R.layout.item_form_label, parent, false)
                val rlSeparatorLabel = ViewFinder.findChildViewById(view, R.id.rlSeparatorLabel) as RelativeLayout?
                    ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.rlSeparatorLabel)}")
                
                val tLabel = ViewFinder.findChildViewById(view, R.id.tLabel) as TextView?
                    ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.tLabel)}")
                
                val binding = ItemChildBinding(view as ConstraintLayout, rlSeparatorLabel, tLabel, 1)
                LabelViewHolder(this, binding)
            }

            FormFieldType.DATE.ordinal -> {
                val v = FragmentUtils.inflateLayout(parent, R.layout.item_form_date, parent, false)
                val dateLabelContainer = ViewFinder.findChildViewById(v, R.id.dateLabelContainer) as LinearLayout?
                    ?: throw NullPointerException("Missing required view with ID: ${v.resources.getResourceName(R.id.dateLabelContainer)}")
                
                val imgDate = ViewFinder.findChildViewById(v, R.id.imgDate) as ImageView?
                    ?: throw NullPointerException("Missing required view with ID: ${v.resources.getResourceName(R.id.imgDate)}")
                
                val rLDate = ViewFinder.findChildViewById(v, R.id.rlDate) as RelativeLayout?
                    ?: throw NullPointerException("Missing required view with ID: ${v.resources.getResourceName(R.id.rlDate)}")
                
                val rlSeparatorDate = ViewFinder.findChildViewById(v, R.id.rlSeparatorDate) as RelativeLayout?
                    ?: throw NullPointerException("Missing required view with ID: ${v.resources.getResourceName(R.id.rlSeparatorDate)}")
                
                val tDate = ViewFinder.findChildViewById(v, R.id.tDate) as TextView?
                    ?: throw NullPointerException("Missing required view with ID: ${v.resources.getResourceName(R.id.tDate)}")
                
                val tDateData = ViewFinder.findChildViewById(v, R.id.tDateData) as TextView?
                    ?: throw NullPointerException("Missing required view with ID: ${v.resources.getResourceName(R.id.tDateData)}")
                
                val binding = ItemLayoutBinding(v as LinearLayout, imgDate, rLDate, rlSeparatorDate, tDate, tDateData)
                DateViewHolder(this, binding)
            }

            FormFieldType.TIME.ordinal -> {
                val v = FragmentUtils.inflateLayout(parent, R.layout.item_form_time, parent, false)
                val imgTime = ViewFinder.findChildViewById(v, R.id.imgTime) as ImageView?
                    ?: throw NullPointerException("Missing required view with ID: ${v.resources.getResourceName(R.id.imgTime)}")
                
                val rlSeparatorTime = ViewFinder.findChildViewById(v, R.id.rlSeparatorTime) as RelativeLayout?
                    ?: throw NullPointerException("Missing required view with ID: ${v.resources.getResourceName(R.id.rlSeparatorTime)}")
                
                val rootLayout = v as LinearLayout
                val tTime = ViewFinder.findChildViewById(v, R.id.tTime) as TextView?
                    ?: throw NullPointerException("Missing required view with ID: ${v.resources.getResourceName(R.id.tTime)}")
                
                val tTimeData = ViewFinder.findChildViewById(v, R.id.tTimeData) as TextView?
                    ?: throw NullPointerException("Missing required view with ID: ${v.resources.getResourceName(R.id.tTimeData)}")
                
                val timeContainer = ViewFinder.findChildViewById(v, R.id.timeContainer) as ConstraintLayout?
                    ?: throw NullPointerException("Missing required view with ID: ${v.resources.getResourceName(R.id.timeContainer)}")
                
                val binding = MilestoneBinding(rootLayout, imgTime, rlSeparatorTime, rootLayout, tTime, tTimeData, timeContainer)
                TimeViewHolder(this, binding)
            }

            FormFieldType.TEXT_SINGLE.ordinal -> {
                val v = FragmentUtils.inflateLayout(parent, R.layout.item_form_text_single, parent, false)
                val llTextSingle = ViewFinder.findChildViewById(v, R.id.llTextSingle) as LinearLayout?
                    ?: throw NullPointerException("Missing required view with ID: ${v.resources.getResourceName(R.id.llTextSingle)}")
                
                val rlTextSeparator = ViewFinder.findChildViewById(v, R.id.rlTextSeparator) as RelativeLayout?
                    ?: throw NullPointerException("Missing required view with ID: ${v.resources.getResourceName(R.id.rlTextSeparator)}")
                
                val tTextData = ViewFinder.findChildViewById(v, R.id.tTextData) as EditText?
                    ?: throw NullPointerException("Missing required view with ID: ${v.resources.getResourceName(R.id.tTextData)}")
                
                val tTextTitle = ViewFinder.findChildViewById(v, R.id.tTextTitle) as TextView?
                    ?: throw NullPointerException("Missing required view with ID: ${v.resources.getResourceName(R.id.tTextTitle)}")
                
                val binding = ItemRowBinding(v as LinearLayout, llTextSingle, rlTextSeparator, tTextData, tTextTitle, 1)
                TextItemHandler(this, binding)
            }

            FormFieldType.TEXT_MULTI.ordinal -> {
                val v = FragmentUtils.inflateLayout(parent, R.layout.item_form_text_multiple, parent, false)
                val llTextMultiple = ViewFinder.findChildViewById(v, R.id.llTextMultiple) as LinearLayout?
                    ?: throw NullPointerException("Missing required view with ID: ${v.resources.getResourceName(R.id.llTextMultiple)}")
                
                val rlTextSeparator = ViewFinder.findChildViewById(v, R.id.rlTextSeparator) as RelativeLayout?
                    ?: throw NullPointerException("Missing required view with ID: ${v.resources.getResourceName(R.id.rlTextSeparator)}")
                
                val tTextData = ViewFinder.findChildViewById(v, R.id.tTextData) as EditText?
                    ?: throw NullPointerException("Missing required view with ID: ${v.resources.getResourceName(R.id.tTextData)}")
                
                val tTextTitle = ViewFinder.findChildViewById(v, R.id.tTextTitle) as TextView?
                    ?: throw NullPointerException("Missing required view with ID: ${v.resources.getResourceName(R.id.tTextTitle)}")
                
                val binding = ItemRowBinding(v as LinearLayout, llTextMultiple, rlTextSeparator, tTextData, tTextTitle, 0)
                TextItemController(this, binding)
            }

            // RADIO and BOXES share one layout and holder type. onBindViewHolder tells them apart
            // by item class, ReportFormItemOption or ReportFormItemOptions.
            FormFieldType.RADIO.ordinal,
            FormFieldType.BOXES.ordinal -> {
                val v = FragmentUtils.inflateLayout(parent, R.layout.item_form_options, parent, false)
                val imgOptions = ViewFinder.findChildViewById(v, R.id.imgOptions) as ImageView?
                    ?: throw NullPointerException("Missing required view with ID: ${v.resources.getResourceName(R.id.imgOptions)}")
                
                val optionsContainer = ViewFinder.findChildViewById(v, R.id.optionsContainer) as ConstraintLayout?
                    ?: throw NullPointerException("Missing required view with ID: ${v.resources.getResourceName(R.id.optionsContainer)}")
                
                val rlOptionsSeparator = ViewFinder.findChildViewById(v, R.id.rlOptionsSeparator) as RelativeLayout?
                    ?: throw NullPointerException("Missing required view with ID: ${v.resources.getResourceName(R.id.rlOptionsSeparator)}")
                
                val tOptionsData = ViewFinder.findChildViewById(v, R.id.tOptionsData) as TextView?
                    ?: throw NullPointerException("Missing required view with ID: ${v.resources.getResourceName(R.id.tOptionsData)}")
                
                val tOptionsTitle = ViewFinder.findChildViewById(v, R.id.tOptionsTitle) as TextView?
                    ?: throw NullPointerException("Missing required view with ID: ${v.resources.getResourceName(R.id.tOptionsTitle)}")
                
                val binding = ItemLayoutBinding(v as LinearLayout, imgOptions, optionsContainer, rlOptionsSeparator, tOptionsData, tOptionsTitle)
                OptionsViewHolder(this, binding)
            }

            FormFieldType.SIGNATURE.ordinal -> {
                val v = FragmentUtils.inflateLayout(parent, R.layout.item_form_signature, parent, false)
                val cancelSignature = ViewFinder.findChildViewById(v, R.id.cancelSignature) as ImageView?
                    ?: throw NullPointerException("Missing required view with ID: ${v.resources.getResourceName(R.id.cancelSignature)}")
                
                val llSignatureContainer = ViewFinder.findChildViewById(v, R.id.llSignatureContainer) as LinearLayout?
                    ?: throw NullPointerException("Missing required view with ID: ${v.resources.getResourceName(R.id.llSignatureContainer)}")
                
                val rlSeparatorSignature = ViewFinder.findChildViewById(v, R.id.rlSeparatorSignature) as RelativeLayout?
                    ?: throw NullPointerException("Missing required view with ID: ${v.resources.getResourceName(R.id.rlSeparatorSignature)}")
                
                val rlSignatureBox = ViewFinder.findChildViewById(v, R.id.rlSignatureBox) as RelativeLayout?
                    ?: throw NullPointerException("Missing required view with ID: ${v.resources.getResourceName(R.id.rlSignatureBox)}")
                
                val tSignatureData = ViewFinder.findChildViewById(v, R.id.tSignatureData) as SignatureView?
                    ?: throw NullPointerException("Missing required view with ID: ${v.resources.getResourceName(R.id.tSignatureData)}")
                
                val tSignatureTitle = ViewFinder.findChildViewById(v, R.id.tSignatureTitle) as TextView?
                    ?: throw NullPointerException("Missing required view with ID: ${v.resources.getResourceName(R.id.tSignatureTitle)}")
                
                val binding = MilestoneBinding(v as ConstraintLayout, cancelSignature, llSignatureContainer, rlSeparatorSignature, rlSignatureBox, tSignatureData, tSignatureTitle)
                SignatureItemController(this, binding)
            }

            else -> {
                // Any other ordinal, including UNKNOWN from getItemViewType, gets an empty layout
                // in a BlankViewHolder. onBindViewHolder has no branch for that holder, so it is
                // never filled.
                val root = EmptyItemBinding.inflate(LayoutInflater.from(parent.context), parent).rootGroup
                BlankViewHolder(root)
            }
        }
    }

    /**
     * After detach, signature rows that are bound skip handing a recyclerView to their
     * SignatureView.
     */
    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView = null
    }

    /**
     * Positions outside the list are ignored. Otherwise the item's hidden flag is set and only that
     * row is rebound.
     */
    fun setItemChecked(position: Int, checked: Boolean) {
        if (position in 0 until items.size) {
            // Only the TimeViewHolder branch reads hidden, so this collapses time rows. For other
            // row kinds the flag changes, but the rebound row looks the same.
            items[position].hidden = checked
            notifyItemChanged(position)
        }
    }

    /**
     * items is cleared and refilled in place rather than replaced, so the list the adapter was
     * built with, and anyone else holding it, sees the new contents. Passing the adapter's own
     * items list leaves it empty, because clear runs before the copy. notifyDataSetChanged then
     * rebinds every visible row.
     */
    fun replaceItems(newItems: ArrayList<ReportFormItem>) {
        items.clear()
        items.addAll(newItems)
        notifyDataSetChanged()
    }
}
