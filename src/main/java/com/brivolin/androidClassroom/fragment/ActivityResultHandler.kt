package com.brivolin.androidClassroom.fragment

import android.app.Activity
import android.view.View
import android.widget.EditText

import app.api.AppHelper
import app.api.ApiRequest2
import app.binding.ProfileItemBinding
import app.focus.FocusWaiter
import app.offline.OfflineQueue
import app.result.ActivityResult
import app.util.DateFormatter
import app.util.MapFactory
import app.util.ArgPair
import runner.TaskRunner

import com.brivolin.androidClassroom.R
import com.brivolin.androidClassroom.model.ActivityOption
import com.brivolin.androidClassroom.model.ChildProcessItem
import com.brivolin.androidClassroom.model.MealItem
import com.brivolin.androidClassroom.model.MealItemType

import app.util.ResultCallback

/**
 * Dispatches an activity result by caseId; each alert launched here passes a new handler whose
 * caseId says how its own result is handled.
 */
class ActivityResultHandler(val fragment: ChildSelectionFragment, val caseId: Int) :
    ResultCallback {
    override fun onActivityResult(o: Any) {
        when (caseId) {
            0 -> {
                val result = o as ActivityResult
                val stability = ChildSelectionFragment.STABILITY
                if (result.resultCode != Activity.RESULT_OK) {
                    return
                }
                // Set before validation so a second confirm cannot start another submit; every
                // early exit below either clears it or hands off to a handler case that does.
                fragment.isSubmitting = true
                val optionText = fragment.getOptionView()?.text.toString()
                var atTime = ""
                try {
                    val timeText = fragment.getTimeView()?.text.toString()
                    // A time that cannot be parsed leaves atTime empty, which the check below
                    // treats the same as a missing option.
                    atTime = AppHelper.toTime24(timeText)
                } catch (ignored: Exception) {
                }
                // Case 7 hides progress and clears isSubmitting when the alert closes.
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
                val mealOptions = fragment.options
                if (mealOptions != null) {
                    howItWentOptions.addAll(mealOptions.getHowItWent())
                }
                // The selected "how it went" option is matched by its displayed name; a name not
                // found among the loaded options aborts the submit.
                val activityOption = howItWentOptions.firstOrNull {
                    it?.getOptionName() == fragment.getOptionView()?.text.toString()
                }
                // isSubmitting is not cleared here; handler case 8 clears it when the alert
                // closes.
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
                val userMetaModel = fragment.getMAppGlobal().getUserMeta()
                val userId = userMetaModel?.uid ?: "-1"
                val menuPlanEntries = ArrayList<Any?>()
                val mealContainer = fragment.getMealContainer()
                // A view tagged "main-custom" means a free-text meal is used instead of the meal
                // plan, and only that one entry is posted.
                val customMealView = mealContainer?.findViewWithTag<View?>("main-custom")
                if (customMealView != null) {
                    val customMealName =
                        (ProfileItemBinding.bind(customMealView).relativeRoot as EditText).text.toString()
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
                    // A custom meal has no plan, meal or menu plan ids, so those are sent as 0.
                    val mealItem = MealItem(MealItemType.TYPE_CUSTOM, 0, 0, 0, 0, customMealName, "")
                    val customEntry =
                        MapFactory.of(
                            ArgPair("menu_plan_id", mealItem.getMenuPlanId()),
                            ArgPair("meal_name", mealItem.getMealName()),
                            ArgPair("meal_option", mealItem.getItemType()!!.getOption()),
                            ArgPair("meal_id", mealItem.getMealId())
                        )
                    menuPlanEntries.add(customEntry)
                } else {
                    val mealPlanItems: MutableList<MutableList<MealItem?>> =
                        fragment.mealPlanItems
                    // No plan groups and no custom meal means nothing to post, so the user gets
                    // the empty-meal-plan alert.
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
                        val mealItem = mealPlanIterator.next()[0]!!
                        val menuPlanEntry =
                            MapFactory.of(
                                ArgPair("menu_plan_id", mealItem.getMenuPlanId()),
                                ArgPair("meal_name", mealItem.getMealName()),
                                ArgPair("meal_option", mealItem.getItemType()!!.getOption()),
                                ArgPair("meal_id", mealItem.getMealId())
                            )
                        menuPlanEntries.add(menuPlanEntry)
                    }
                }
                val childCount = fragment.children.size
                for (index in 0..<childCount) {
                    val childProcessItem =
                        fragment.children[index] as ChildProcessItem
                    // Children already marked done are skipped; if all are done, "data" is posted
                    // as an empty list.
                    if (childProcessItem.done) continue
                    // Every child entry shares the same notes, time, meal list and option; only
                    // the child and location ids differ.
                    val childEntry = MapFactory.of(
                        ArgPair("module_id", "10"),
                        ArgPair(
                            "child_id",
                            "${childProcessItem.childInfo.getChildId()}"
                        ),
                        ArgPair("notes", fragment.getNotesView()?.text.toString()),
                        ArgPair("at_date", atDate),
                        ArgPair("at_time", atTime),
                        ArgPair("room_id", fragment.roomId!!),
                        ArgPair(
                            "location_id",
                            "${childProcessItem.childInfo.getLocationId()}"
                        ),
                        ArgPair("user_id", userId),
                        ArgPair(
                            "meal_time_id",
                            if (fragment.mealTime != null) fragment.mealTime!!.getLookupId() else 1
                        ),
                        ArgPair(
                            "menu_type_id",
                            if (fragment.menuType != null) fragment.menuType!!.getTypeId() else 1
                        ),
                        ArgPair("menu_plan_ids", menuPlanEntries),
                        ArgPair("how_it_went", activityOption.getOptionId())
                    )
                    childEntries.add(childEntry)
                }
                // The body has the shape {"data": [childEntry, ...]}.
                requestBody.put("data", childEntries)
                if (fragment.isNetworkAvailable()) {
                    // The same timestamp and body go to the response callback (case 2) so it can
                    // match or retry this request.
                    val timestamp = AppHelper.generateUniqueId()
                    val api = fragment.getApi()
                    api.fetchUserMeta(fragment.getMainActivity(),
                        timestamp!!,
                        requestBody,
                        ApiResponseCallback(fragment, timestamp, requestBody, 2)
                    )
                } else {
                    // Offline: queue the request to be sent later
                    val apiRequest = ApiRequest2()
                    apiRequest.endpoint ="apiDailyactivityActivityV2Post"
                    apiRequest.params=requestBody
                    apiRequest.description=fragment.getDescriptionView()?.text.toString()
                    apiRequest.title ="Meal Post"
                    apiRequest.iconRes =R.mipmap.ic_common_food
                    OfflineQueue.getInstance().enqueue(apiRequest)
                    val alertIntent =
                        AppHelper.createFragmentAlertIntent(
                            fragment,
                            fragment.getString(R.string.strNointernetConnection)
                        )
                    fragment.launcher.launch(
                        alertIntent, ActivityResultHandler(
                            fragment, 11
                        )
                    )
                }
            }

            1 -> {
                val result = o as ActivityResult
                val stability = ChildSelectionFragment.STABILITY
                if (result.resultCode == Activity.RESULT_OK) {
                    // Case 1 takes the chosen option title from the picker, then moves focus to
                    // the notes field.
                    fragment.getOptionView()?.text = result.data!!.getStringExtra("title")
                    val etNotes = fragment.getNotesView()
                    if (etNotes != null) {
                        etNotes.requestFocus()
                        // A post only runs once the view has window focus; without it, FocusWaiter
                        // waits for the focus change instead.
                        if (etNotes.hasWindowFocus()) {
                            if (etNotes.isFocused) {
                                etNotes.post(
                                    TaskRunner(
                                        etNotes, 7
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

            15 -> {
                val result = o as ActivityResult
                if (result.resultCode == Activity.RESULT_OK) {
                    fragment.isSubmitting = false
                    fragment.getMainActivity()?.dismissKeyboardAndPop()
                }
            }

            // Alert-dismiss cases from the failed checks above: hide progress and unlock
            // submitting whatever the result code is.
            2, 3, 4, 5, 7, 8, 9, 10 -> {
                val stability = ChildSelectionFragment.STABILITY
                fragment.hideProgress()
                fragment.isSubmitting = false
            }

            6 -> {
                val stability = ChildSelectionFragment.STABILITY
                fragment.showError()
            }

            11 -> {
                val stability = ChildSelectionFragment.STABILITY
                val result = o as ActivityResult
                if (result.resultCode == Activity.RESULT_OK) {
                    fragment.reloadData()
                }
            }

            12 -> {
                val stability = ChildSelectionFragment.STABILITY
                val result = o as ActivityResult
                if (result.resultCode == Activity.RESULT_OK) {
                    fragment.isSubmitting = false
                    fragment.getMainActivity()?.dismissKeyboardAndPop()
                }
            }

            13 -> {
                val stability = ChildSelectionFragment.STABILITY
                val result = o as ActivityResult
                if (result.resultCode == Activity.RESULT_OK) {
                    // Only the OK path sets AppHelper.flag; a cancel leaves this screen for
                    // ClassroomFragment instead of popping back.
                    AppHelper.flag = true
                    fragment.isSubmitting = false
                    fragment.getMainActivity()?.dismissKeyboardAndPop()
                } else {
                    fragment.isSubmitting = false
                    fragment.getMainActivity()
                        ?.showFragment(ClassroomFragment(), false)
                }
            }

            14 -> {
                val stability = ChildSelectionFragment.STABILITY
                fragment.showError()
            }

            else -> {
                val result = o as ActivityResult
                if (result.resultCode == Activity.RESULT_OK) {
                    fragment.reloadData()
                }
            }
        }
    }
}
