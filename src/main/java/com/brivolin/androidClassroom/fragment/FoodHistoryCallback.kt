/*
 * Handles the results of background jobs for a ChildSelectionFragment, with caseIndex choosing how
 * to read them. With index 0 the result is a food history list. It replaces the fragment's
 * foodHistoryItems, rebuilds one inflated row per entry in listContainer, and may then look up the
 * meal matching targetId to open its details or pop back. Any other index treats the result as a
 * ChildProfileResponse and refreshes the profile. A failure in either case launches an error
 * screen through the fragment's launcher, and only while the fragment is attached.
 */
package com.brivolin.androidClassroom.fragment

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import app.binding.ItemLayoutBinding
import app.classroom.jobs.ResultCallback
import com.brivolin.androidClassroom.R
import com.brivolin.droidsdk.model.ChildProfileResponse
import app.util.DateFormatter
import app.api.AppHelper
import app.api.FontManager
import go.MapUtils
import app.util.ViewFinder
import java.util.ArrayList
import app.util.LayoutHelper

class FoodHistoryCallback(
    val fragment: ChildSelectionFragment,
    val caseIndex: Int
) : ResultCallback {

    /**
     * Both branches behave the same: the attach check keeps getActivity() from being used after
     * the fragment is detached, and otherwise the error is dropped.
     */
    override fun onFail(errorMessage: String) {
        when (caseIndex) {
            0 -> {
                if (fragment.getActivity() != null && fragment.isAdded()) {
                    val intent = AppHelper.createErrorIntent(fragment.getActivity(), errorMessage)
                    fragment.launcher.launch(intent, null)
                }
            }
            else -> {
                if (fragment.getActivity() != null && fragment.isAdded()) {
                    val intent = AppHelper.createErrorIntent(fragment.getActivity(), errorMessage)
                    fragment.launcher.launch(intent, null)
                }
            }
        }
    }

    override fun onSuccess(data: Any?) {
        var list: List<*>?
        when (caseIndex) {
            0 -> {
                // A null result is treated as an empty list below, which clears the history and
                // removes all rows.
                list = data as List<*>?
                if (fragment.getActivity() != null && fragment.isAdded()) {
                    if (list == null) {
                        list = ArrayList<Any>()
                    }
                    val historyItems = fragment.foodHistoryItems
                    // clear then addAll swaps the contents but keeps the fragment's own list
                    // object.
                    historyItems.clear()
                    historyItems.addAll(list)
                    
                    if (fragment.isAdded() && fragment.getActivity() != null) {
                        // Old rows are removed first, so a repeated callback does not stack
                        // duplicate rows.
                        fragment.listContainer?.removeAllViews()
                        
                        val iterator = historyItems.iterator()
                        while (iterator.hasNext()) {
                            val item = iterator.next()
                            val itemMap = item as Map<*, *>?
                            
                            val container = fragment.listContainer
                            // The row is inflated with attachToRoot false, so it is laid out
                            // against the container's parameters and added by hand on the next
                            // line.
                            val rowView = fragment.layoutInflater.inflate(R.layout.item_foodhistory, container, false)
                            container!!.addView(rowView)
                            
                            // Each child view is required; the first one missing is reported after the lookups
                            var missingId = R.id.imgItem
                            val imgItem = ViewFinder.findChildViewById(rowView, R.id.imgItem) as ImageView?
                            if (imgItem != null) {
                                missingId = R.id.imgRightRemove
                                val imgRightRemove = ViewFinder.findChildViewById(rowView, R.id.imgRightRemove) as ImageView?
                                if (imgRightRemove != null) {
                                    missingId = R.id.txtItem
                                    val txtItem = ViewFinder.findChildViewById(rowView, R.id.txtItem) as TextView?
                                    if (txtItem != null) {
                                        missingId = R.id.txtNotes
                                        // If txtNotes is the first lookup to return null,
                                        // missingId is left at R.id.txtNotes and the nesting falls
                                        // through to the throw below.
                                        val txtNotes = ViewFinder.findChildViewById(rowView, R.id.txtNotes) as TextView?
                                        if (txtNotes != null) {
                                            missingId = R.id.txtStatus
                                            val txtStatus = ViewFinder.findChildViewById(rowView, R.id.txtStatus) as TextView?
                                            if (txtStatus != null) {
                                                missingId = R.id.txtTime
                                                val txtTime = ViewFinder.findChildViewById(rowView, R.id.txtTime) as TextView?
                                                if (txtTime != null) {
                                                    missingId = R.id.vHLine1
                                                    val vHLine1 = ViewFinder.findChildViewById<View>(rowView, R.id.vHLine1)
                                                    if (vHLine1 != null) {
                                                        // The row's root view must be a RelativeLayout,
                                                        // since it is cast here and passed to the binding.
                                                        val layout = rowView as RelativeLayout
                                                        val binding = ItemLayoutBinding(layout, imgItem, imgRightRemove,
                                                            txtItem, txtNotes, txtStatus, txtTime, vHLine1)
                                                        
                                                        // Both values are computed once per row and reused
                                                        // by the margin and line-height setters below.
                                                        val sideMargin = LayoutHelper.toPx(1, 20.0f)
                                                        val lineHeight = LayoutHelper.toPx(5, 1.0f)
                                                        
                                                        layout?.let { LayoutHelper.setHeightScaled(it, 89.0f, 0) }
                                                        LayoutHelper.setWidthScaled(imgItem, 45.0f, 0)
                                                        LayoutHelper.setHorizontalMargins(imgItem, sideMargin)
                                                        imgItem.setImageResource(R.mipmap.ic_common_food)
                                                        LayoutHelper.setWidthScaled(imgRightRemove, 30.0f, 0)
                                                        LayoutHelper.setRightMargin(imgRightRemove, sideMargin)
                                                        
                                                        FontManager.setScaledTextSize(txtItem, 18.0f, 3)
                                                        txtItem.setTextColor(fragment.requireContext().getColor(R.color.colorBlue1))
                                                        FontManager.setBodyTextSize(txtStatus, 18.0f, 3)
                                                        FontManager.setBodyTextSize(txtNotes, 18.0f, 3)
                                                        FontManager.setBodyTextSize(txtTime, 18.0f, 3)
                                                        
                                                        LayoutHelper.setTopMarginScaled(txtTime, 2.0f, 1)
                                                        LayoutHelper.setHeight(vHLine1, lineHeight)
                                                        
                                                        // A missing id becomes an empty string, which is
                                                        // passed as-is to the click listener.
                                                        val id = MapUtils.getString(itemMap, "id", "")
                                                        val mealData = MapUtils.getMap("meal_data", itemMap)
                                                        
                                                        // When meal_data or meal_ids is missing or not a
                                                        // list, an empty list is used, so the meal names
                                                        // stay empty.
                                                        val ids = mealData?.get("meal_ids") as? List<*> ?: emptyList<Any?>()
                                                        val action = MapUtils.getText(mealData, "meal_code", "")
                                                        val outcome = MapUtils.getText(mealData, "how_it_went", "")
                                                        // at_time is read as a 24-hour "HH:mm:ss" value and
                                                        // shown as "hh:mm a"; for example "14:30:00" becomes
                                                        // "02:30 PM".
                                                        val date = MapUtils.getDate(mealData, "at_time", "HH:mm:ss")
                                                        
                                                        // Names are joined with ", " and the first has no
                                                        // separator before it, so meals A, B and C give "A,
                                                        // B, C".
                                                        var mealNames = ""
                                                        var i = 0
                                                        for (meal in ids) {
                                                            val idx = i++
                                                            val mealMap = meal as Map<*, *>?
                                                            
                                                            if (idx == 0) {
                                                                mealNames = MapUtils.getText(mealMap, "meal_name", "")
                                                            } else {
                                                                val name = MapUtils.getText(mealMap, "meal_name", "")
                                                                mealNames = "$mealNames, $name"
                                                            }
                                                        }
                                                        
                                                        // The outcome is shown in brackets after a space;
                                                        // for example "ok" becomes " (ok)".
                                                        binding.titleView.text = action
                                                        (binding.contentLayout as TextView).text = String.format(" (%s)", outcome)
                                                        (binding.containerLayout as TextView).text = mealNames
                                                        (binding.extraView as TextView).text = DateFormatter.format("hh:mm a", date)
                                                        
                                                        // The remove icon's listener gets the entry's id and
                                                        // this row's binding, with 1 as its last argument.
                                                        binding.iconView.setOnClickListener(ActivityClickListener(fragment, id, binding, 1))
                                                        // continue skips the throw below, so only a row with
                                                        // all seven child views reaches the next item.
                                                        continue
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                            // Reaching this line means one lookup returned null. The exception
                            // names that view and ends the callback, so the meal lookup below is
                            // skipped.
                            val resourceName = rowView.resources.getResourceName(missingId)
                            throw NullPointerException("Missing required view with ID: " + resourceName)
                        }
                    }
                    
                    if (fragment.shouldLoadMeal()) {
                        // The search runs over the raw result list, not over the rows built above.
                        for (entry in list) {
                            val entryMap = entry as Map<*, *>?
                            val itemId = MapUtils.getString(entryMap, "id", "0")
                            if (fragment.targetId == itemId) {
                                // mealData is set only on a match; when nothing matches, it keeps
                                // whatever value it already held.
                                fragment.mealData = MapUtils.getMap("meal_data", entryMap)
                                break
                            }
                        }
                        
                        // With no meal data, the fragment pops back through mainActivity instead
                        // of opening details.
                        if (fragment.mealData == null) {
                            val home = fragment.mainActivity
                            home?.dismissKeyboardAndPop()
                            return
                        }
                        ChildSelectionFragment.openMealDetails(fragment)
                    }
                }
            }
            else -> {
                // The profile is stored even while the fragment is detached, but it is only
                // redrawn when mainActivity is set and the fragment is added.
                var res = data as ChildProfileResponse?
                fragment.profileResponse = res
                if (fragment.mainActivity != null && fragment.isAdded()) {
                    fragment.refreshProfile()
                }
            }
        }
    }
}
