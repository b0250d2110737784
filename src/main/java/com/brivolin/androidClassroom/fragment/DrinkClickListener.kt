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
 * type chooses the action: 0 drink type, 1 amount, 2 and 5 close, 3 time, 4 more options, 6
 * submit, any other value submit all.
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
        val type = type
        val fragment = fragment
        when (type)
        {
            0 ->
            {
                val drinkActivityFragment = fragment
                val array = ArrayList<Any?>()
                val iterable = drinkActivityFragment.drinkOptions
                val arrayList = ArrayList<Any?>(
                    iterable.size
                )
                for (option in iterable)
                {
                    arrayList.add(option.name)
                }
                array.addAll(arrayList)
                if (array.isEmpty())
                {
                    val str = drinkActivityFragment.getString(R.string.strConfigureDrinkOptions)
                    AppHelper.showAlertForResult(drinkActivityFragment, str, 1008)
                }
                else
                {
                    val str2 = drinkActivityFragment.getString(R.string.strDrinkType)
                    // Gives -1 when the current text is not among the options, so the picker then
                    // opens with nothing selected.
                    val indexOf = array.indexOf(drinkActivityFragment.getDrinkTypeView().text.toString())
                    // Without a HomeActivity no picker opens, and the method still returns.
                    if (drinkActivityFragment.mainActivity != null)
                    {
                        val homeActivity: HomeActivity? = drinkActivityFragment.mainActivity
                        val intent = IntentFactory.createRadioBoxIntent(
                            homeActivity!!,
                            str2,
                            array,
                            indexOf
                        )
                        drinkActivityFragment.launcher.launch(
                            intent,
                            FormResultHandler(
                                drinkActivityFragment,
                                1
                            ))
                    }
                    return
                }
            }
            1 ->
            {
                val drinkActivityFragment2 = fragment
                // Amounts run from 0.5 to 10.0 ounces in steps of 0.5. The strings must match the
                // amount view's text exactly so that indexOf finds the preselected one.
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
                val activity = drinkActivityFragment2.requireActivity()
                val str3 = drinkActivityFragment2.getString(R.string.strAmountOunces)
                val intent2 = IntentFactory.createRadioBoxIntent(
                    activity,
                    str3,
                    iterable2,
                    iterable2.indexOf(drinkActivityFragment2.getAmountView().text)
                )
                drinkActivityFragment2.launcher.launch(
                    intent2,
                    FormResultHandler(
                        drinkActivityFragment2,
                        2
                    ))
            }
            2 ->
            {
                val mainActivity = fragment.mainActivity
                mainActivity?.dismissKeyboardAndPop()
            }
            3 ->
            {
                val drinkActivityFragment3 = fragment
                val datePickerListener = TimePickerListener3(
                    drinkActivityFragment3,
                    drinkActivityFragment3.getTimeView(),
                    2
                )
                val string = drinkActivityFragment3.getTimeView().text.toString()
                // The current time text seeds the picker. The value 2 tells DatePickerListener
                // which field it is filling.
                val date = AppHelper.parseDisplayTime(string)
                DatePickerDialog2(
                    datePickerListener,
                    date
                ).show(drinkActivityFragment3.requireActivity()
                    .supportFragmentManager, "d")
            }
            4 ->
            {
                // Toggles the optional section and turns its arrow to match.
                val drinkActivityFragment4 = fragment
                drinkActivityFragment4.moreOptionsExpanded = !drinkActivityFragment4.moreOptionsExpanded
                if (drinkActivityFragment4.moreOptionsExpanded)
                {
                    drinkActivityFragment4.getHistoryContainer().visibility = View.VISIBLE
                    ViewSizeUtils.rotateOpen(
                        (drinkActivityFragment4.binding!!.detailBlock3 as RowViewHolder).image)
                }
                else
                {
                    drinkActivityFragment4.getHistoryContainer().visibility = View.GONE
                    ViewSizeUtils.rotateClose(
                        (drinkActivityFragment4.binding!!.detailBlock3 as RowViewHolder).image)
                }
            }
            5 ->
            {
                val mainActivity2 = fragment.mainActivity
                mainActivity2?.dismissKeyboardAndPop()
            }
            6 ->
            {
                val submitFragment = fragment
                // isSaving blocks double submission. It is never reset in this class, so the
                // callbacks or popups have to clear it.
                if (!submitFragment.isSaving)
                {
                    // An existing activityId means an edit (PUT). Without one, a new drink record
                    // is posted.
                    if (submitFragment.activityId != null)
                    {
                        submitFragment.isSaving = true
                        val hashMap0 = HashMap<String, Any>()
                        val hashMap1 = HashMap<String, Any>()
                        hashMap1["notes"] = submitFragment.getNotesEditText().text.toString()
                        hashMap1["at_time"] = DateFormatter.format("HH:mm", submitFragment.selectedDate)
                        val array2 = ArrayList<Any>()
                        val hashMap3 = HashMap<String, Any>()
                        // The ids "3" and "4" tag the amount and drink-type values in the update
                        // body.
                        hashMap3["activity_id"] = "3"
                        hashMap3["value"] = submitFragment.getAmountView().text.toString()
                        array2.add(hashMap3)
                        val hashMap4 = HashMap<String, Any>()
                        hashMap4["activity_id"] = "4"
                        hashMap4["value"] = submitFragment.getDrinkTypeView().text.toString()
                        array2.add(hashMap4)
                        hashMap1["values"] = array2
                        hashMap0["data"] = hashMap1
                        if (!submitFragment.isNetworkAvailable())
                        {
                            val apiRequest2 = ApiRequest2()
                            apiRequest2.endpoint = "apiDailyactivityIdPut"
                            apiRequest2.body = hashMap0
                            // The queued PUT records activityId as its target, because the body
                            // holds no id.
                            apiRequest2.extraId = submitFragment.activityId
                            apiRequest2.title = submitFragment.getChildNameView().text.toString()
                            apiRequest2.subtitle = "Drink Put"
                            apiRequest2.iconRes = R.mipmap.ic_common_drink
                            OfflineQueue.getInstance().add(apiRequest2)
                            val message = submitFragment.getString(R.string.strNointernetConnection)
                            AppHelper.showAlertForResult(submitFragment, message, 1003)
                        }
                        else
                        {
                            val token = AppHelper.generateUniqueId()
                            val homeActivity: HomeActivity? = submitFragment.mainActivity
                            submitFragment.api.updateItem(
                                homeActivity, DrinkRequestCallback(
                                    submitFragment, token,
                                    hashMap0,
                                    0
                                ), token!!, submitFragment.activityId!!, hashMap0
                            )
                        }
                    }
                    else
                    {
                        // The flag is set before validation, so a failed check leaves isSubmitting
                        // true unless popup 1008 resets it.
                        submitFragment.isSaving = true
                        val text = submitFragment.getAmountView().text.toString()
                        val text2 = submitFragment.getDrinkTypeView().text.toString()
                        val format = DateFormatter.format("HH:mm", submitFragment.selectedDate)
                        // Every field is required; an empty formatted time also counts as missing.
                        if ("" == format || "" == text2 || submitFragment.selectedDrink == null || "" == text)
                        {
                            val str2 = submitFragment.getString(R.string.strConfirmFailed)
                            AppHelper.showAlertForResult(submitFragment, str2, 1008)
                        }
                        else
                        {
                            val format2 = DateFormatter.format("yyyy-MM-dd", submitFragment.selectedDate)
                            val model: UserMetaModel? = submitFragment.mAppGlobal.getUserMeta()
                            // Without user meta, "-1" is sent as the user id.
                            val s: String = model?.uid ?: "-1"
                            val hashMap: HashMap<String, Any> = HashMap()
                            val array3 = ArrayList<Any?>()
                            val hashMap2 = HashMap<String, Any>()
                            val mItem2: ChildProcessItem? = submitFragment.getSelectedItem()
                            // With no current item nothing is sent and no message is shown, and
                            // the saving flag is cleared.
                            if (mItem2 != null)
                            {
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
                                    submitFragment.selectedDrink!!.name
                                hashMap2["meal_id"] =
                                    submitFragment.selectedDrink!!.drinkId
                                hashMap2["quantity"] = text
                                hashMap2["notes"] = submitFragment.getNotesEditText().text.toString()
                                array3.add(hashMap2)
                                hashMap["data"] = array3 as Any
                                if (!submitFragment.isNetworkAvailable())
                                {
                                    val apiRequest = ApiRequest2()
                                    apiRequest.endpoint = "apiDailyactivityDrinkActivityPost"
                                    apiRequest.body = hashMap
                                    apiRequest.title = submitFragment.getChildNameView().text.toString()
                                    apiRequest.subtitle = "Drink Post"
                                    apiRequest.iconRes = R.mipmap.ic_common_drink
                                    OfflineQueue.getInstance().add(apiRequest)
                                    // The item counts as done as soon as it is queued offline;
                                    // online, that is left to SubmitCallback.
                                    mItem2.done = true
                                    val message = submitFragment.getString(R.string.strNointernetConnection)
                                    AppHelper.showAlertForResult(submitFragment, message, 1004)
                                }
                                else
                                {
                                    val token = AppHelper.generateUniqueId()
                                    submitFragment.api.fetchLocations(
                                        submitFragment.mainActivity,
                                        token!!,
                                        hashMap,
                                        SubmitCallback(submitFragment, mItem2,
                                            token,
                                            hashMap,
                                            7
                                        )
                                    )
                                }
                            }
                            else
                            {
                                submitFragment.isSaving = false
                            }
                        }
                    }
                }
            }
            else ->
            {
                val drinkActivityFragment5 = fragment
                // Asks for confirmation first; request code 1006 carries the answer back.
                if (!drinkActivityFragment5.isSaving)
                {
                    val str4 = drinkActivityFragment5.getString(R.string.strSubmitAll)
                    val str5 = drinkActivityFragment5.getString(R.string.strAreyousureSubmitALl)
                    val str6 = "default"
                    val str7 = drinkActivityFragment5.getString(R.string.strOK)
                    val str8 = drinkActivityFragment5.getString(R.string.strCancel)
                    AppHelper.showCustomAlertForResult(
                        drinkActivityFragment5,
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
