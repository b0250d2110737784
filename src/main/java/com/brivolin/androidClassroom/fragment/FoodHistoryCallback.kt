package com.brivolin.androidClassroom.fragment

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import app.binding.ItemLayoutBinding
import app.classroom.jobs.ResultCallback
import com.google.android.gms.internal.measurement.x4_2
import com.brivolin.androidClassroom.R
import com.brivolin.droidsdk.model.ChildProfileResponse
import app.util.DateFormatter
import app.api.AppHelper
import app.api.FontManager
import go.MapUtils
import app.util.ViewFinder
import java.util.ArrayList

class FoodHistoryCallback(
    val fragment: ChildSelectionFragment,
    val caseIndex: Int
) : ResultCallback {

    /**
     * Both cases do the same thing. The error screen opens only while the fragment is attached to
     * an activity, because launching from a detached fragment is not possible.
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

    /**
     * Case 0 carries the food history list; any other case carries a child profile response.
     */
    override fun onSuccess(data: Any?) {
        var list: List<*>?
        when (caseIndex) {
            0 -> {
                list = data as List<*>?
                if (fragment.getActivity() != null && fragment.isAdded()) {
                    // A null result is treated as an empty history, so old items and rows are
                    // still cleared.
                    if (list == null) {
                        list = ArrayList<Any>()
                    }
                    // The fragment's list is replaced, not appended to, so it always mirrors the
                    // latest response.
                    val listKt = fragment.foodHistoryItems
                    listKt.clear()
                    listKt.addAll(list)
                    
                    if (fragment.isAdded() && fragment.getActivity() != null) {
                        // Old rows are removed first so a repeated callback does not duplicate
                        // them.
                        fragment.listContainer?.removeAllViews()
                        
                        val it = listKt.iterator()
                        while (it.hasNext()) {
                            val item = it.next()
                            val itemMap = item as Map<*, *>?
                            
                            val container = fragment.listContainer
                            val v = fragment.layoutInflater.inflate(R.layout.item_foodhistory, container, false)
                            container!!.addView(v)
                            
                            // Each child view is required; the first one missing is reported after the lookups
                            var missingId = R.id.imgItem
                            val imgItem = ViewFinder.findChildViewById(v, R.id.imgItem) as ImageView?
                            if (imgItem != null) {
                                missingId = R.id.imgRightRemove
                                val imgRightRemove = ViewFinder.findChildViewById(v, R.id.imgRightRemove) as ImageView?
                                if (imgRightRemove != null) {
                                    missingId = R.id.txtItem
                                    val txtItem = ViewFinder.findChildViewById(v, R.id.txtItem) as TextView?
                                    if (txtItem != null) {
                                        missingId = R.id.txtNotes
                                        val txtNotes = ViewFinder.findChildViewById(v, R.id.txtNotes) as TextView?
                                        if (txtNotes != null) {
                                            missingId = R.id.txtStatus
                                            val txtStatus = ViewFinder.findChildViewById(v, R.id.txtStatus) as TextView?
                                            if (txtStatus != null) {
                                                missingId = R.id.txtTime
                                                val txtTime = ViewFinder.findChildViewById(v, R.id.txtTime) as TextView?
                                                if (txtTime != null) {
                                                    missingId = R.id.vHLine1
                                                    val vHLine1 = ViewFinder.findChildViewById<View>(v, R.id.vHLine1)
                                                    if (vHLine1 != null) {
                                                        // The binding is built only after all seven child
                                                        // views are found, so every view reference below is
                                                        // non-null.
                                                        val layout = v as RelativeLayout
                                                        val binding = ItemLayoutBinding(layout, imgItem, imgRightRemove,
                                                            txtItem, txtNotes, txtStatus, txtTime, vHLine1)
                                                        
                                                        val size = x4_2.o(1, 20.0f)
                                                        val size2 = x4_2.o(5, 1.0f)
                                                        
                                                        layout?.let { x4_2.C(it, 89.0f, 0) }
                                                        x4_2.X(imgItem, 45.0f, 0)
                                                        x4_2.J(imgItem, size)
                                                        imgItem.setImageResource(R.mipmap.ic_common_food)
                                                        x4_2.X(imgRightRemove, 30.0f, 0)
                                                        x4_2.O(imgRightRemove, size)
                                                        
                                                        FontManager.setScaledTextSize(txtItem, 18.0f, 3)
                                                        txtItem.setTextColor(fragment.requireContext().getColor(R.color.colorBlue1))
                                                        FontManager.setBodyTextSize(txtStatus, 18.0f, 3)
                                                        FontManager.setBodyTextSize(txtNotes, 18.0f, 3)
                                                        FontManager.setBodyTextSize(txtTime, 18.0f, 3)
                                                        
                                                        x4_2.R(txtTime, 2.0f, 1)
                                                        x4_2.D(vHLine1, size2)
                                                        
                                                        // An item without "id" gets an empty id, and the
                                                        // remove click for that row still receives it.
                                                        val id = MapUtils.getString(itemMap, "id", "")
                                                        val mData = MapUtils.getMap("meal_data", itemMap)
                                                        
                                                        // A missing or non-list "meal_ids" gives an empty
                                                        // list, so the meal-names text stays empty.
                                                        val ids = mData?.get("meal_ids") as? List<*> ?: emptyList<Any?>()
                                                        val action = MapUtils.getText(mData, "meal_code", "")
                                                        val method = MapUtils.getText(mData, "how_it_went", "")
                                                        // The time is read as 24-hour and shown as 12-hour:
                                                        // "14:05:00" becomes "02:05 PM".
                                                        val date = MapUtils.getDate(mData, "at_time", "HH:mm:ss")
                                                        
                                                        // Builds a comma-separated list of meal names:
                                                        // ["Apple", "Milk"] gives "Apple, Milk". The first
                                                        // name has no leading separator.
                                                        var s2 = ""
                                                        var i = 0
                                                        for (meal in ids) {
                                                            val idx = i++
                                                            val m = meal as Map<*, *>?
                                                            
                                                            if (idx == 0) {
                                                                s2 = MapUtils.getText(m, "meal_name", "")
                                                            } else {
                                                                val name = MapUtils.getText(m, "meal_name", "")
                                                                s2 = "$s2, $name"
                                                            }
                                                        }
                                                        
                                                        binding.titleView.text = action
                                                        // Wraps the outcome in parentheses with a leading
                                                        // space, for example " (good)".
                                                        (binding.contentLayout as TextView).text = String.format(" (%s)", method)
                                                        (binding.containerLayout as TextView).text = s2
                                                        (binding.extraView as TextView).text = DateFormatter.format("hh:mm a", date)
                                                        
                                                        binding.iconView.setOnClickListener(ActivityClickListener(fragment, id, binding, 1))
                                                        // A fully built row skips the throw below. Reaching
                                                        // the throw means a required view was missing.
                                                        continue
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                            val resourceName = v.resources.getResourceName(missingId)
                            throw NullPointerException("Missing required view with ID: " + resourceName)
                        }
                    }
                    
                    // After the rows are built, the history is searched for the entry matching
                    // targetId. The first match supplies mealData.
                    if (fragment.shouldLoadMeal()) {
                        for (any in list) {
                            val m = any as Map<*, *>?
                            val id2 = MapUtils.getString(m, "id", "0")
                            if (fragment.targetId == id2) {
                                fragment.mealData = MapUtils.getMap("meal_data", m)
                                break
                            }
                        }
                        
                        // With no matching meal, the screen is closed instead of opening empty
                        // details.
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
                // The profile is stored even when the fragment is detached. The UI is refreshed
                // only while it is attached.
                var res = data as ChildProfileResponse?
                fragment.profileResponse = res
                if (fragment.mainActivity != null && fragment.isAdded()) {
                    fragment.refreshProfile()
                }
            }
        }
    }
}
