/*
 * Carries out every tap on the drink entry screen of a DrinkActivityFragment, with type picking
 * the action: choose a drink type or an amount from a radio list, close the screen, pick a time,
 * fold the history section, save the entry, or ask to submit all. Radio lists are launched through
 * the fragment's launcher with a FormResultHandler numbered 1 for the drink type and 2 for the
 * amount, and the time picker reports to a TimePickerListener3. Saving updates the entry by
 * activityId when one is set and posts a new entry otherwise. In both cases a missing network
 * queues the request in OfflineQueue and shows an alert instead of calling the API.
 */
package com.brivolin.androidClassroom.fragment

import android.view.View
import app.util.ViewSizeUtils
import app.binding.RowViewHolder
import com.brivolin.androidClassroom.HomeActivity
import com.brivolin.androidClassroom.R
import com.brivolin.androidClassroom.model.ChildProcessItem
import com.brivolin.androidClassroom.model.UserMetaModel
import app.util.DateFormatter
import intents.IntentFactory
import app.api.OfflineQueue
import pickers.DatePickerDialog2
import app.api.ApiRequest2
import app.api.AppHelper
import java.util.ArrayList
import java.util.HashMap

/**
 * Keeps only the fragment and the action number; every value it reads or changes lives on the
 * fragment.
 */
class DrinkClickListener(fragment: DrinkActivityFragment, type: Int) : View.OnClickListener
{
    val fragment: DrinkActivityFragment
    val type: Int

    init
    {
        this.fragment = fragment
        this.type = type
    }

    override fun onClick(view: View)
    {
        when (type)
        {
            // The radio list holds one name per drink option, in drinkOptions order, and
            // preselects the name equal to the drink type view's text. When no name matches,
            // indexOf gives -1 and nothing is preselected.
            0 ->
            {
                val array = ArrayList<Any?>()
                val iterable = fragment.drinkOptions
                // Sized to the option count up front; its contents are then copied into array,
                // which is the list actually shown.
                val arrayList = ArrayList<Any?>(
                    iterable.size
                )
                for (option in iterable)
                {
                    arrayList.add(option.name)
                }
                array.addAll(arrayList)
                // With no drink options at all, an alert asking to configure them is shown with
                // number 1008 instead of an empty list.
                if (array.isEmpty())
                {
                    val str = fragment.getString(R.string.strConfigureDrinkOptions)
                    AppHelper.showAlertForResult(fragment, str, 1008)
                }
                else
                {
                    val str2 = fragment.getString(R.string.strDrinkType)
                    val indexOf = array.indexOf(fragment.getDrinkTypeView().text.toString())
                    // If mainActivity is null, no list opens and the tap does nothing.
                    if (fragment.mainActivity != null)
                    {
                        val homeActivity: HomeActivity? = fragment.mainActivity
                        val intent = IntentFactory.createRadioBoxIntent(
                            homeActivity!!,
                            str2,
                            array,
                            indexOf
                        )
                        fragment.launcher.launch(
                            intent,
                            FormResultHandler(
                                fragment,
                                1
                            ))
                    }
                    return
                }
            }
            1 ->
            {
                // Offers twenty fixed amounts from 0.5 to 10.0 in steps of 0.5. The entry equal to
                // the amount view's text is preselected, or none (-1) if that text is not one of
                // them.
                val iterable2 = arrayListOf(
                    *arrayOf(
                        "0.5",
                        "1.0",
                        "1.5",
                        "2.0",
                        "2.5",
                        "3.0",
                        "3.5",
                        "4.0",
                        "4.5",
                        "5.0",
                        "5.5",
                        "6.0",
                        "6.5",
                        "7.0",
                        "7.5",
                        "8.0",
                        "8.5",
                        "9.0",
                        "9.5",
                        "10.0"
                    )
                )
                val activity = fragment.requireActivity()
                val str3 = fragment.getString(R.string.strAmountOunces)
                val intent2 = IntentFactory.createRadioBoxIntent(
                    activity,
                    str3,
                    iterable2,
                    iterable2.indexOf(fragment.getAmountView().text)
                )
                fragment.launcher.launch(
                    intent2,
                    FormResultHandler(
                        fragment,
                        2
                    ))
            }
            2 ->
            {
                // Closes the screen through the host activity and hides the keyboard; nothing
                // happens if mainActivity is null.
                fragment.mainActivity?.dismissKeyboardAndPop()
            }
            3 ->
            {
                // The listener gets the time view and the number 2. The picker opens at the time
                // parsed from that view's current text and is shown under the tag "d".
                val datePickerListener = TimePickerListener3(
                    fragment,
                    fragment.getTimeView(),
                    2
                )
                val string = fragment.getTimeView().text.toString()
                // parseDisplayTime turns the shown text back into a date value for the picker's
                // starting time.
                val date = AppHelper.parseDisplayTime(string)
                DatePickerDialog2(
                    datePickerListener,
                    date
                ).show(fragment.requireActivity()
                    .supportFragmentManager, "d")
            }
            4 ->
            {
                // Toggles the optional section and turns its arrow to match.
                fragment.moreOptionsExpanded = !fragment.moreOptionsExpanded
                if (fragment.moreOptionsExpanded)
                {
                    fragment.getHistoryContainer().visibility = View.VISIBLE
                    // binding!! requires the fragment's view to still exist at tap time; the arrow
                    // image is the one in detailBlock3.
                    ViewSizeUtils.rotateOpen(
                        (fragment.binding!!.detailBlock3 as RowViewHolder).image)
                }
                else
                {
                    fragment.getHistoryContainer().visibility = View.GONE
                    ViewSizeUtils.rotateClose(
                        (fragment.binding!!.detailBlock3 as RowViewHolder).image)
                }
            }
            // Same action as case 2.
            5 ->
            {
                fragment.mainActivity?.dismissKeyboardAndPop()
            }
            6 ->
            {
                // isSaving blocks double submission. It is never reset in this class, so the
                // callbacks or popups have to clear it.
                if (!fragment.isSaving)
                {
                    // With an activityId, the existing entry is updated by that id; without one, a
                    // new entry is built and posted in the else branch below.
                    if (fragment.activityId != null)
                    {
                        fragment.isSaving = true
                        // Update body is {data: {notes, at_time, values: [{activity_id "3", value
                        // amount}, {activity_id "4", value drink type}]}}. For example, 1.5 of
                        // Milk gives values [{"3","1.5"}, {"4","Milk"}].
                        val hashMap0 = HashMap<String, Any>()
                        val hashMap1 = HashMap<String, Any>()
                        hashMap1["notes"] = fragment.getNotesEditText().text.toString()
                        // Only the hour and minute of selectedDate are sent, for example 09:30.
                        hashMap1["at_time"] = DateFormatter.format("HH:mm", fragment.selectedDate)
                        val array2 = ArrayList<Any>()
                        val hashMap3 = HashMap<String, Any>()
                        hashMap3["activity_id"] = "3"
                        hashMap3["value"] = fragment.getAmountView().text.toString()
                        array2.add(hashMap3)
                        val hashMap4 = HashMap<String, Any>()
                        hashMap4["activity_id"] = "4"
                        hashMap4["value"] = fragment.getDrinkTypeView().text.toString()
                        array2.add(hashMap4)
                        hashMap1["values"] = array2
                        hashMap0["data"] = hashMap1
                        if (!fragment.isNetworkAvailable())
                        {
                            // Offline, the update is queued with activityId as extraId and the
                            // whole body, and the alert uses number 1003.
                            val apiRequest2 = ApiRequest2()
                            apiRequest2.endpoint = "apiDailyactivityIdPut"
                            apiRequest2.body = hashMap0
                            apiRequest2.extraId = fragment.activityId
                            apiRequest2.title = fragment.getChildNameView().text.toString()
                            apiRequest2.subtitle = "Drink Put"
                            apiRequest2.iconRes = R.mipmap.ic_common_drink
                            OfflineQueue.getInstance().add(apiRequest2)
                            val message = fragment.getString(R.string.strNointernetConnection)
                            AppHelper.showAlertForResult(fragment, message, 1003)
                        }
                        else
                        {
                            // The same token goes to the DrinkRequestCallback, which is built with
                            // the body and 0, and to updateItem; token!! throws if no id was
                            // generated.
                            val token = AppHelper.generateUniqueId()
                            val homeActivity: HomeActivity? = fragment.mainActivity
                            fragment.api.updateItem(
                                homeActivity, DrinkRequestCallback(
                                    fragment, token,
                                    hashMap0,
                                    0
                                ), token!!, fragment.activityId!!, hashMap0
                            )
                        }
                    }
                    else
                    {
                        // The flag is raised before the fields are checked, so it is already set
                        // when the strConfirmFailed alert appears.
                        fragment.isSaving = true
                        val text = fragment.getAmountView().text.toString()
                        val text2 = fragment.getDrinkTypeView().text.toString()
                        val format = DateFormatter.format("HH:mm", fragment.selectedDate)
                        // The post stops if the time, drink type or amount is an empty string, or
                        // if there is no selectedDrink. The time is rejected only when
                        // DateFormatter returned an empty string.
                        if ("" == format || "" == text2 || fragment.selectedDrink == null || "" == text)
                        {
                            val str2 = fragment.getString(R.string.strConfirmFailed)
                            AppHelper.showAlertForResult(fragment, str2, 1008)
                        }
                        else
                        {
                            val format2 = DateFormatter.format("yyyy-MM-dd", fragment.selectedDate)
                            val model: UserMetaModel? = fragment.mAppGlobal.getUserMeta()
                            // Without user meta, the user_id sent is "-1".
                            val s: String = model?.uid ?: "-1"
                            val hashMap: HashMap<String, Any> = HashMap()
                            val array3 = ArrayList<Any?>()
                            val hashMap2 = HashMap<String, Any>()
                            val mItem2: ChildProcessItem? = fragment.getSelectedItem()
                            // With no current item nothing is sent and no message is shown, and
                            // the saving flag is cleared.
                            if (mItem2 != null)
                            {
                                // Post body is {data: [one map]}. The map holds module_id "2", the
                                // child, room and location ids as strings, user_id, at_date as
                                // yyyy-MM-dd, at_time as HH:mm, meal_name and meal_id from
                                // selectedDrink, quantity from the amount text, and notes.
                                hashMap2["module_id"] = "2"
                                hashMap2["child_id"] =
                                    mItem2.childInfo.childId.toString()
                                hashMap2["room_id"] =
                                    mItem2.childInfo.roomId.toString()
                                hashMap2["location_id"] =
                                    mItem2.childInfo.locationId.toString()
                                hashMap2["user_id"] = s
                                hashMap2["at_date"] = format2
                                hashMap2["at_time"] = format
                                hashMap2["meal_name"] =
                                    fragment.selectedDrink!!.name
                                hashMap2["meal_id"] =
                                    fragment.selectedDrink!!.drinkId
                                hashMap2["quantity"] = text
                                hashMap2["notes"] = fragment.getNotesEditText().text.toString()
                                array3.add(hashMap2)
                                hashMap["data"] = array3 as Any
                                if (!fragment.isNetworkAvailable())
                                {
                                    val apiRequest = ApiRequest2()
                                    apiRequest.endpoint = "apiDailyactivityDrinkActivityPost"
                                    apiRequest.body = hashMap
                                    apiRequest.title = fragment.getChildNameView().text.toString()
                                    apiRequest.subtitle = "Drink Post"
                                    apiRequest.iconRes = R.mipmap.ic_common_drink
                                    OfflineQueue.getInstance().add(apiRequest)
                                    // The item is marked done as soon as the post is queued,
                                    // before the alert with number 1004; the online path does not
                                    // set it here.
                                    mItem2.done = true
                                    val message = fragment.getString(R.string.strNointernetConnection)
                                    AppHelper.showAlertForResult(fragment, message, 1004)
                                }
                                else
                                {
                                    val token = AppHelper.generateUniqueId()
                                    // Online, the new entry goes out through api.fetchLocations
                                    // with the body, and its SubmitCallback receives the item, the
                                    // token, the body and the number 7.
                                    fragment.api.fetchLocations(
                                        fragment.mainActivity,
                                        token!!,
                                        hashMap,
                                        SubmitCallback(fragment, mItem2,
                                            token,
                                            hashMap,
                                            7
                                        )
                                    )
                                }
                            }
                            else
                            {
                                fragment.isSaving = false
                            }
                        }
                    }
                }
            }
            else ->
            {
                // Covers every other type. While no save is running, it shows a confirm alert
                // titled strSubmitAll with the strAreyousureSubmitALl text, "default", strOK,
                // strCancel and number 1006. During a save, the tap does nothing.
                if (!fragment.isSaving)
                {
                    val str4 = fragment.getString(R.string.strSubmitAll)
                    val str5 = fragment.getString(R.string.strAreyousureSubmitALl)
                    val str6 = "default"
                    val str7 = fragment.getString(R.string.strOK)
                    val str8 = fragment.getString(R.string.strCancel)
                    AppHelper.showCustomAlertForResult(
                        fragment,
                        str4,
                        str5,
                        str6,
                        str7,
                        str8,
                        1006
                    )
                }
            }
        }
    }
}
