/*
 * Handles the results of three loads made for DrinkActivityFragment, with mode choosing which: a
 * history list, a child profile, or a lookup of one saved record. Each success path touches the
 * fragment only while it is attached (activity non-null and isAdded), so responses that arrive
 * after the screen is gone are dropped. Mode 0 replaces fragment.itemList and rebuilds one
 * inflated row per entry in the history container. Mode 1 stores the profile and has the fragment
 * bind it. Any other mode searches the list for existingRecordId, then either binds the saved
 * values or pops the screen. onFail shows an error alert in every mode, under the same attachment
 * check.
 */
package com.brivolin.androidClassroom.fragment

import com.brivolin.androidClassroom.R
import com.brivolin.droidsdk.model.ChildProfileResponse
import app.binding.ItemHistoryBinding
import go.MapUtils
import app.classroom.jobs.ResultCallback
import app.api.AppHelper
import app.api.FontManager
import app.util.LayoutHelper

class HistoryLoadCallback(private val fragment: DrinkActivityFragment, private val mode: Int) : ResultCallback {

    override fun onSuccess(data: Any?) {
        when (mode) {
            0 -> {
                // Handle the success callback for activities
                val response = data as List<*>?
                if (fragment.activity != null && fragment.isAdded) {
                    // A null list is treated as empty, which leaves the container with no rows.
                    val items = response ?: ArrayList<Any>()
                    fragment.itemList.clear()
                    fragment.itemList.addAll(items)
                    // Old rows are removed first so a repeated load does not duplicate them.
                    // Inflating with attachToParent set to true adds each row to the container
                    // directly.
                    fragment.getHistoryContainer().removeAllViews()
                    for (obj in fragment.itemList) {
                        val item = obj as Map<*, *>
                        val binding = ItemHistoryBinding.inflate(fragment.layoutInflater, fragment.getHistoryContainer(), true)
                        LayoutHelper.setHeightScaled(binding.rlContainer, 89f, 0)
                        LayoutHelper.setWidthScaled(binding.imgItem, 45f, 0)
                        LayoutHelper.setEndMarginScaled(binding.imgItem, 20f, 1)
                        LayoutHelper.setStartMarginScaled(binding.imgItem, 20f, 1)
                        binding.imgItem.setImageResource(R.mipmap.ic_common_drink)
                        LayoutHelper.setWidthScaled(binding.imgRightArrow, 30f, 0)
                        LayoutHelper.setEndMarginScaled(binding.imgRightArrow, 20f, 1)
                        val textSize = DrinkActivityFragment.textSize
                        FontManager.setTextSizeWithColor(binding.txtItem, textSize, R.color.colorBlue1)
                        FontManager.setHeadingTextSize(binding.txtStatus, textSize)
                        FontManager.setHeadingTextSize(binding.txtTime, textSize)
                        LayoutHelper.setTopMarginScaled(binding.imgRightArrow, 2f, 1)
                        LayoutHelper.setHeightScaled(binding.rlSeparator, 1f, 5)
                        // Each entry must carry an ArrayList under daily_activities_values,
                        // otherwise the cast throws. In the loop, activity_id 3 supplies the
                        // amount and 4 the status. A later duplicate id overwrites an earlier one,
                        // and a missing id leaves its text as "".
                        val values = item["daily_activities_values"] as java.util.ArrayList<*>
                        var status = ""
                        var amount = ""
                        var i = 0
                        val size = values.size
                        while (i < size) {
                            val map = values[i] as Map<*, *>
                            val activityId = MapUtils.optIntValue(map, "activity_id", 0)
                            if (activityId != null && activityId == 3) {
                                amount = MapUtils.optStringValue(map, "value", "")
                            } else if (activityId != null && activityId == 4) {
                                status = MapUtils.optStringValue(map, "value", "")
                            }
                            i++
                        }
                        binding.txtItem.text = status
                        // An amount of "8.5" becomes 8.5f, and toInt gives 8 for choosing the
                        // plural form, while the raw "8.5" is shown inside the parentheses. Text
                        // that is empty or not numeric counts as 0.
                        val ounces = amount.toFloatOrNull() ?: 0f
                        val text = String.format(" (%s %s)", amount, fragment.resources.getQuantityString(R.plurals.strOunces, ounces.toInt()))
                        binding.txtStatus.text = text
                        val atTime = MapUtils.optStringValue(item, "at_time", "")
                        var displayTime = ""
                        // If at_time cannot be converted, the time is left blank instead of
                        // aborting the rest of the list.
                        try {
                            displayTime = AppHelper.toDisplayTime(atTime)
                        } catch (e: Exception) { }
                        binding.txtTime.text = displayTime
                        // Each row's arrow gets its own listener holding that row's map and
                        // binding, with type 2.
                        binding.imgRightArrow.setOnClickListener(
                            ActivityClickListener(item, fragment, binding, type = 2)
                        )
                    }
                }
            }
            1 -> {
                // Handle the success callback for the child profile
                val response = data as ChildProfileResponse
                // The cast above runs before this check, so a response of another type throws even
                // when the fragment is detached.
                if (fragment.activity != null && fragment.isAdded) {
                    fragment.profileResponse = response
                    fragment.bindChildInfo()
                }
            }
            else -> {
                // Handle the success callback for the activity data
                val response = data as List<*>?
                if (fragment.activity != null && fragment.isAdded) {
                    val records = response ?: ArrayList<Any>()
                    for (item in records) {
                        val map = item as Map<*, *>
                        // The id is read as a string defaulting to "0" and compared with
                        // existingRecordId. The first match is stored and ends the search.
                        val id = MapUtils.optIntStringValue(map, "id", "0")
                        if (fragment.existingRecordId == id) {
                            fragment.activityData = map as Map<String, Any>
                            break
                        }
                    }

                    // Record found: bind its values
                    if (fragment.activityData != null) {
                        // activityData is not cleared before the search, so a value already on the
                        // fragment also takes this branch when nothing in the list matches.
                        fragment.bindSavedValues()
                    } else {
                        // No matching record: leave the screen
                        fragment.mainActivity?.dismissKeyboardAndPop()
                    }
                }

            }
        }
    }
    /**
     * Modes 0 and 1 pass 1000 as the last argument to showErrorAlert and any other mode passes
     * 1005. All of them skip the alert when the fragment is detached.
     */
    override fun onFail(errorMessage: String) {
        when(mode) {
            0 -> {
                if (fragment.activity != null && fragment.isAdded)
                    AppHelper.showErrorAlert(fragment, errorMessage, 1000)
            }
            1 -> {
                if (fragment.activity != null && fragment.isAdded)
                    AppHelper.showErrorAlert(fragment, errorMessage, 1000)
            }
            else -> {
                if (fragment.activity != null && fragment.isAdded)
                    AppHelper.showErrorAlert(fragment, errorMessage, 1005)
            }
        }

    }
}
