/*
 * Handles the result of each activity launched from a ChildSelectionFragment, branching on the
 * caseId fixed when the handler is created. Case 0 checks the confirmed form, builds one meal
 * entry per child not yet done and either sends it or puts it on the OfflineQueue. Each alert it
 * raises is launched with a new handler carrying a different case id, so closing that alert comes
 * back through this same method. The other cases clear the fragment's isSubmitting flag, dismiss
 * its loading dialog, pop the screen or reselect a child, several only when the result is
 * RESULT_OK.
 */
package com.brivolin.androidClassroom.fragment

import android.app.Activity
import android.view.View
import android.widget.EditText

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import app.api.AppHelper
import app.api.ApiRequest2
import app.binding.ProfileItemBinding
import app.focus.FocusWaiter
import app.api.OfflineQueue
import app.util.DateFormatter

import com.brivolin.androidClassroom.R
import com.brivolin.androidClassroom.model.ActivityOption
import com.brivolin.androidClassroom.model.ChildProcessItem
import com.brivolin.androidClassroom.model.MealItem
import com.brivolin.androidClassroom.model.MealItemType

class ActivityResultHandler(val fragment: ChildSelectionFragment, val caseId: Int) :
    ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        when (caseId) {
            0 -> {
                if (result.resultCode != Activity.RESULT_OK) {
                    return
                }
                // The flag is set before validation starts; each early return below either clears
                // it or launches an alert whose case (7, 8, 9 or 10) clears it when the alert
                // closes.
                fragment.isSubmitting = true
                val optionText = fragment.getHowItWentView()?.text.toString()
                // If toTime24 throws, atTime stays empty, and the check below then treats the form
                // as incomplete.
                var atTime = ""
                try {
                    val timeText = fragment.getTimeTextView()?.text.toString()
                    atTime = AppHelper.toTime24(timeText)
                } catch (ignored: Exception) {
                }
                // An empty option or time shows the confirm-failed alert, handled later as case 7.
                if ("" == optionText || "" == atTime) {
                    fragment.isSubmitting = false
                    val alertIntent = AppHelper.createFragmentAlertIntent(
                        fragment,
                        fragment.getString(R.string.strConfirmFailed)
                    )
                    fragment.launcher.launch(
                        alertIntent, ActivityResultHandler(
                            fragment, 7
                        )
                    )
                    return
                }
                val atDate = DateFormatter.format("yyyy-MM-dd", fragment.date)
                val howItWentOptions = ArrayList<ActivityOption?>()
                val mealOptions = fragment.mealOptions
                if (mealOptions != null) {
                    howItWentOptions.addAll(mealOptions.howItWent)
                }
                // The chosen option is found by matching its name against the how-it-went text;
                // with no meal options loaded, the list is empty and this always yields null.
                val activityOption = howItWentOptions.firstOrNull {
                    it?.optionName == fragment.getHowItWentView()?.text.toString()
                }
                // No option with that name means there is no optionId to post, so the
                // confirm-failed alert is shown and handled as case 8.
                if (activityOption == null) {
                    val alertIntent =
                        AppHelper.createFragmentAlertIntent(
                            fragment,
                            fragment.getString(R.string.strConfirmFailed)
                        )
                    fragment.launcher.launch(
                        alertIntent, ActivityResultHandler(
                            fragment, 8
                        )
                    )
                    return
                }
                val requestBody = HashMap<String, Any?>()
                val childEntries = ArrayList<Any?>()
                val userMetaModel = fragment.mAppGlobal.getUserMeta()
                // The literal "-1" is posted as user_id when there is no user meta.
                val userId = userMetaModel?.uid ?: "-1"
                val menuPlanEntries = ArrayList<Any?>()
                val mealContainer = fragment.itemContainer()
                // A view tagged "main-custom" takes precedence: only its one typed meal is posted,
                // and the meal plan list is ignored.
                val customMealView = mealContainer?.findViewWithTag<View?>("main-custom")
                if (customMealView != null) {
                    val customMealName =
                        (ProfileItemBinding.bind(customMealView).relativeRoot as EditText).text.toString()
                    // A blank custom meal name stops the post, and its alert is handled as case
                    // 10.
                    if (customMealName.isEmpty()) {
                        val alertIntent =
                            AppHelper.createFragmentAlertIntent(
                                fragment,
                                fragment.getString(R.string.strConfirmFailed)
                            )
                        fragment.launcher.launch(
                            alertIntent, ActivityResultHandler(
                                fragment, 10
                            )
                        )
                        return
                    }
                    // This item is built only so that its fields can be copied into the same four
                    // keys that meal plan entries use.
                    val mealItem = MealItem(MealItemType.TYPE_CUSTOM, 0, 0, 0, 0, customMealName, "")
                    val customEntry =
                        hashMapOf(
                            Pair("menu_plan_id", mealItem.menuPlanId),
                            Pair("meal_name", mealItem.mealName),
                            Pair("meal_option", mealItem.itemType.option),
                            Pair("meal_id", mealItem.mealId)
                        )
                    menuPlanEntries.add(customEntry)
                } else {
                    val mealPlanItems =
                        fragment.mealItems
                    // With no custom meal and no meal plan groups there is nothing to post; this
                    // alert uses the empty-meal-plan message and is handled as case 9.
                    if (mealPlanItems.isEmpty()) {
                        val alertIntent =
                            AppHelper.createFragmentAlertIntent(
                                fragment,
                                fragment.getString(R.string.strConfirmEmptyMealPlan)
                            )
                        fragment.launcher.launch(
                            alertIntent, ActivityResultHandler(
                                fragment, 9
                            )
                        )
                        return
                    }
                    val mealPlanIterator = mealPlanItems.iterator()
                    while (mealPlanIterator.hasNext()) {
                        // Only the first item of each meal plan group is posted
                        val mealItem = mealPlanIterator.next()[0]
                        // Each group must hold at least one item, or the index above throws.
                        val menuPlanEntry =
                            hashMapOf(
                                Pair("menu_plan_id", mealItem.menuPlanId),
                                Pair("meal_name", mealItem.mealName),
                                Pair("meal_option", mealItem.itemType.option),
                                Pair("meal_id", mealItem.mealId)
                            )
                        menuPlanEntries.add(menuPlanEntry)
                    }
                }
                val childCount = fragment.children.size
                // Every child not yet done gets its own entry, and all of them share the same
                // menuPlanEntries list, notes, date and time; if every child is done, "data" is
                // posted as an empty list.
                for (index in 0..<childCount) {
                    val childProcessItem =
                        fragment.children[index] as ChildProcessItem
                    if (childProcessItem.done) continue
                    val childEntry = hashMapOf(
                        Pair("module_id", "10"),
                        Pair(
                            "child_id",
                            "${childProcessItem.childInfo.childId}"
                        ),
                        Pair("notes", fragment.getNotesView()?.text.toString()),
                        Pair("at_date", atDate),
                        Pair("at_time", atTime),
                        Pair("room_id", fragment.roomId!!),
                        Pair(
                            "location_id",
                            "${childProcessItem.childInfo.locationId}"
                        ),
                        Pair("user_id", userId),
                        Pair(
                            "meal_time_id",
                            if (fragment.selectedMealTime != null) fragment.selectedMealTime!!.lookupId else 1
                        ),
                        Pair(
                            "menu_type_id",
                            if (fragment.selectedMenuType != null) fragment.selectedMenuType!!.typeId else 1
                        ),
                        Pair("menu_plan_ids", menuPlanEntries),
                        Pair("how_it_went", activityOption.optionId)
                    )
                    childEntries.add(childEntry)
                }
                requestBody.put("data", childEntries)
                // Online, the body goes out at once; offline, it is queued and the user is told
                // there is no connection.
                if (fragment.isNetworkAvailable()) {
                    // The same generated id goes to the call and to ApiResponseCallback (case 2),
                    // so the callback receives the id and body that were sent; the id must be
                    // non-null.
                    val timestamp = AppHelper.generateUniqueId()
                    val api = fragment.api
                    api.fetchUserMeta(fragment.mainActivity,
                        timestamp!!,
                        requestBody,
                        ApiResponseCallback(fragment, timestamp, requestBody, 2)
                    )
                } else {
                    // Offline: queue the request to be sent later
                    val apiRequest = ApiRequest2()
                    apiRequest.endpoint ="apiDailyactivityActivityV2Post"
                    apiRequest.params=requestBody
                    apiRequest.title=fragment.getTitleView()?.text.toString()
                    apiRequest.subtitle ="Meal Post"
                    apiRequest.iconRes =R.mipmap.ic_common_food
                    OfflineQueue.getInstance().enqueue(apiRequest)
                    val alertIntent =
                        AppHelper.createFragmentAlertIntent(
                            fragment,
                            fragment.getString(R.string.strNointernetConnection)
                        )
                    // Once the no-connection alert closes with RESULT_OK, case 11 reselects a
                    // child.
                    fragment.launcher.launch(
                        alertIntent, ActivityResultHandler(
                            fragment, 11
                        )
                    )
                }
            }

            1 -> {
                if (result.resultCode == Activity.RESULT_OK) {
                    // On RESULT_OK the picked option's "title" extra fills the how-it-went view;
                    // the result intent must not be null.
                    fragment.getHowItWentView()?.text = result.data!!.getStringExtra("title")
                    val etNotes = fragment.getNotesView()
                    if (etNotes != null) {
                        // Focus then moves to the notes field: if the window already has focus, a
                        // FocusWaiter is posted to the view's queue, otherwise it is registered as
                        // a window focus listener.
                        etNotes.requestFocus()
                        if (etNotes.hasWindowFocus()) {
                            if (etNotes.isFocused) {
                                etNotes.post(
                                    FocusWaiter(
                                        etNotes
                                    )
                                )
                            }
                        } else {
                            etNotes.viewTreeObserver.addOnWindowFocusChangeListener(
                                FocusWaiter(etNotes)
                            )
                        }
                    }
                }
            }

            // Cases 15 and 12 act alike: on RESULT_OK the flag is cleared and the keyboard is
            // dismissed while the screen is popped.
            15 -> {
                if (result.resultCode == Activity.RESULT_OK) {
                    fragment.isSubmitting = false
                    fragment.mainActivity?.dismissKeyboardAndPop()
                }
            }

            // These cases close the loading dialog and clear the flag whatever the result code, so
            // any alert that ended a submit attempt makes the form usable again.
            2, 3, 4, 5, 7, 8, 9, 10 -> {
                fragment.mLoadingDlg.dismiss()
                fragment.isSubmitting = false
            }

            // Cases 6 and 14 reselect a child on any result code, while case 11 and the else
            // branch do so only on RESULT_OK.
            6 -> {
                fragment.reselectChild()
            }

            11 -> {
                if (result.resultCode == Activity.RESULT_OK) {
                    fragment.reselectChild()
                }
            }

            12 -> {
                if (result.resultCode == Activity.RESULT_OK) {
                    fragment.isSubmitting = false
                    fragment.mainActivity?.dismissKeyboardAndPop()
                }
            }

            13 -> {
                // On RESULT_OK the global AppHelper.flag is set before the pop; any other result
                // leaves it unchanged and opens a ClassroomFragment instead.
                if (result.resultCode == Activity.RESULT_OK) {
                    AppHelper.flag = true
                    fragment.isSubmitting = false
                    fragment.mainActivity?.dismissKeyboardAndPop()
                } else {
                    fragment.isSubmitting = false
                    fragment.mainActivity
                        ?.showFragment(ClassroomFragment(), false)
                }
            }

            14 -> {
                fragment.reselectChild()
            }

            else -> {
                if (result.resultCode == Activity.RESULT_OK) {
                    fragment.reselectChild()
                }
            }
        }
    }
}
