/*
 * Implements a TextWatcher whose behavior depends on kind, with target cast to the type that kind
 * expects. Kinds 0 and 1 pass the finished text to a TextItemController or TextItemHandler. Kind 3
 * filters a RadioBoxPopup2's options by the typed text. Any kind outside 0 to 3 rewrites a
 * TemperatureEditText on each change. beforeTextChanged does nothing for any kind.
 */
package app.list

import android.text.Editable
import android.text.TextWatcher
import com.brivolin.androidClassroom.R
import com.brivolin.androidClassroom.popup.RadioBoxPopup2
import com.brivolin.androidClassroom.uicomponent.TemperatureEditText

class ReportTextWatcher(private val target: Any, private val kind: Int) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        when (kind) {
            0 -> {
            }
            else -> {
            }
        }
    }
    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        when (kind) {
            0 -> {
            }
            1 -> {
            }
            2 -> {
            }
            3 -> {
            }
            else -> {
                // Empty text is left alone, so a cleared field is not reformatted.
                if (s.isEmpty()) return
                val res = target as TemperatureEditText
                // detach while rewriting the text so this watcher is not re-entered
                res.removeTextChangedListener(this)
                val oldReformatted: Boolean = res.reformatted
                // Strips every non-digit, e.g. "37.5" becomes "375" and "-1" becomes "1".
                var cleanString: String = s.toString().replace(regex = Regex("[^\\d]"), replacement = "")
                val isZero = try {
                    cleanString.toDouble() == 0.0
                } catch (nfe: NullPointerException) {

                    true
                } catch (nfe: NumberFormatException) {

                    true
                }
                if (isZero) {

                    res.getText().clear()
                } else {

                    try {
                        // If formatInput throws, cleanString keeps the digits-only value, and that
                        // value is written back instead.
                        cleanString = TemperatureEditText.formatInput(res, cleanString)
                    } catch (nfe: NumberFormatException) {
                        nfe.message
                    } catch (npe: NullPointerException) {
                        npe.message
                    }
                    res.setText(cleanString)
                    // Puts the cursor at the end of the rewritten text.
                    res.setSelection(cleanString.length)
                }
                res.addTextChangedListener(this)
                // The listener hears only a change in the reformatted flag across this rewrite,
                // e.g. false to true calls onResult(true); no change means no call.
                res.textChangeListener?.let {
                    val newReformatted: Boolean = res.reformatted
                    if (oldReformatted != newReformatted) {
                        it.onResult(newReformatted)
                    }
                }
            }
        }
    }
    override fun afterTextChanged(s: Editable?) {
        when (kind) {
            0 -> {
                (target as TextItemController).onChanged(s)
            }
            1 -> {
                (target as TextItemHandler).onChanged(s)
            }
            3 -> {
                val stext = s.toString()
                (target as RadioBoxPopup2).searchText = stext
                // Each option keeps its index in contents, so a selection still maps back to the
                // right entry after filtering.
                val altOptions = target.contents.mapIndexed { index: Int, s: String ->
                    Pair(s, index)
                }
                val workset = if (stext.isNotEmpty()) {
                    // Case-insensitive substring match, e.g. "ap" keeps "Apple" and "Grape"; empty
                    // text restores all options.
                    altOptions.filter { (v) -> v.contains(stext, ignoreCase = true) }
                } else {
                    altOptions
                }
                val options = target.options
                // With customEnabled the custom entry (index -1) stays first and the matches follow
                // it; otherwise the list is rebuilt from the matches alone.
                if (target.customEnabled) options.retainAll { it.second < 0 } else options.clear()
                options.addAll(workset)

                // Indices shift after filtering, so the selection and every radio image are reset
                // before the list is drawn again.
                target.selectedIndex = -1
                target.imgTemp.forEach { it?.setImageResource(R.mipmap.radio_popup_off) }
                target.renderOptions(options)
            }
        }
    }
    private fun ignoreChangeI(start: Int, before: Int, count: Int, s: CharSequence) {
    }
    private fun ignoreChangeJ(start: Int, before: Int, count: Int, s: CharSequence) {
    }
    private fun ignoreChangeH(start: Int, before: Int, count: Int, s: CharSequence) {
    }
    private fun ignoreChangeG(start: Int, before: Int, count: Int, s: CharSequence) {
    }
    private fun ignoreChangeF(start: Int, before: Int, count: Int, s: CharSequence) {
    }
    private fun ignoreChangeE(start: Int, before: Int, count: Int, s: CharSequence) {
    }
    private fun ignoreChangeD(start: Int, before: Int, count: Int, s: CharSequence) {
    }
    private fun ignoreChangeC(start: Int, before: Int, count: Int, s: CharSequence) {
    }
    private fun ignoreChangeB(start: Int, before: Int, count: Int, s: CharSequence) {
    }
    private fun ignoreAfterChange(s: Editable) {
    }
}
