/*
 * Handles every click on the daily meal form. One listener class serves DailyMealFragment, and its
 * action code picks which branch of onClick runs against the host's state through with(host). The
 * two picker actions build a radio-box intent from the host's mealOptions and launch it through
 * the host's launcher with a result handler. SUBMIT_CLICKED validates the time, the how-it-went
 * choice and the meal entries, then builds a request map of the form {"data": [params]}. It either
 * sends that request, as an update or a create depending on isEditMode, or enqueues it in
 * OfflineQueue when there is no network. The remaining actions cover the submit-all confirmation,
 * the time picker, expanding and collapsing the meal panel, and leaving the screen.
 */
package com.brivolin.androidClassroom.fragment

import android.view.View
import android.widget.EditText
import app.api.ApiRequest2
import app.api.AppHelper
import app.binding.ProfileItemBinding
import com.brivolin.androidClassroom.R
import com.brivolin.androidClassroom.model.ActivityOption
import com.brivolin.androidClassroom.model.MealItem
import com.brivolin.androidClassroom.model.MealItemType
import com.brivolin.androidClassroom.model.MealTime
import com.brivolin.androidClassroom.model.MenuType
import app.util.DateFormatter
import intents.IntentFactory
import java.io.Serializable
import pickers.DatePickerDialog2
import app.api.OfflineQueue
import app.util.ViewSizeUtils

class MealFormClickListener(
    val host: DailyMealFragment,
    val action: Int
) : View.OnClickListener {

    /**
     * ERROR_DISMISSED is not matched by name in onClick; it falls through to the else branch, as
     * does any other undefined action value.
     */
    companion object {
        const val MEAL_OPTION_SELECTED = 0
        const val HOW_IT_TURNED_OUT_SELECTED = 1
        const val SUBMIT_CLICKED = 2
        const val SUBMIT_ALL_CLICKED = 3
        const val LAUNCH_TIME_PICKER = 5
        const val MEAL_TOGGLE = 6
        const val ERROR_DISMISSED = 4
    }

    override fun onClick(v: View) {
        with(host) {
            when (action) {
                MEAL_OPTION_SELECTED -> {
                    // Nothing happens until the host has loaded mealOptions.
                    val mapItems = mealOptions ?: return
                    val mapNumbers = ArrayList<MenuType>()
                    var filterBySelection = false

                    // A selected menu type name that matches an option narrows the list to that
                    // one type and switches to filtered mode. A name with no match leaves the list
                    // empty, so all types are used, as with no selection.
                    selectedMenuTypeName?.let { id ->
                        mapItems.menuTypes.firstOrNull { it.name == id }?.let {
                                mapNumbers.add(it)
                                filterBySelection = true
                            }
                    }

                    if (mapNumbers.isEmpty()) {
                        // show all types
                        mapNumbers.addAll(mapItems.menuTypes)
                    }

                    // Builds the cross product with meal time as the outer loop. For example,
                    // times [T1, T2] and types [A, B] give (T1,A), (T1,B), (T2,A), (T2,B). The
                    // labels below are built in the same order and this same list goes to
                    // MealSelectionResultHandler, so label position i corresponds to
                    // mapIndices[i].
                    val mapIndices = ArrayList<Pair<MealTime, MenuType>>()
                    mapItems.timeTypes.forEach { time ->
                        mapNumbers.forEach { type ->
                            mapIndices.add(Pair(time, type))
                        }
                    }

                    val mapRequest =
                        selectedMenuTypeName ?: getString(R.string.strAll)

                    val primaryName = getString(R.string.strMeal)

                    val materialToolbar =
                        String.format("%s (%s)", primaryName, mapRequest)

                    // -1 preselects nothing. In filtered mode every pair shares the single type,
                    // so only the time is compared. Unfiltered, both parts must match: with the
                    // example above, (T2,B) gives index 3.
                    val mapCount: Int =
                        if (selectedMealTime == null || selectedMenuType == null) {
                            -1
                        } else {
                            if (filterBySelection) {
                                mapIndices.indexOfFirst {
                                        it.first == selectedMealTime
                                    }
                            } else {
                                mapIndices.indexOfFirst {
                                        it.first == selectedMealTime &&
                                                it.second == selectedMenuType
                                    }
                            }
                        }

                    val backdropMaterial = ArrayList<Any>()
                    val roundedMaterial =
                        ArrayList<Any>(mapIndices.size)

                    // combine meal time and menu type
                    for (s in mapIndices) {
                        // In filtered mode the label is just the time name, because the type
                        // already appears in the dialog title.
                        roundedMaterial.add(
                            if (filterBySelection) {
                                s.first.name
                            } else {
                                s.first.name + " - " + s.second.name
                            }
                        )
                    }
                    backdropMaterial.addAll(roundedMaterial)

                    // The whole list is built before this check, so a missing activity discards it
                    // without opening the dialog.
                    val cImage =
                        mainActivity ?: return

                    val diseaseName =
                        IntentFactory.createRadioBoxIntent(
                            cImage,
                            materialToolbar,
                            backdropMaterial,
                            mapCount
                        )

                    launcher.launch(
                        diseaseName,
                        MealSelectionResultHandler(
                            mapIndices,
                            this
                        )
                    )
                }

                HOW_IT_TURNED_OUT_SELECTED -> {
                    val cImage =
                        mainActivity ?: return

                    val mapNumbers = ArrayList<String>()

                    // The options stay empty when mealOptions is not loaded, and the dialog is
                    // still launched.
                    mealOptions?.let {
                        mapNumbers.addAll(
                            it.howItWent.map {
                                    o ->
                                o.optionName
                            }
                        )
                    }

                    val materialToolbar =
                        getString(R.string.strHowitwent)

                    // Gives -1, meaning no preselection, when the shown text matches no option or
                    // the view is missing.
                    val mapCount =
                        mapNumbers.indexOf(
                            getHowItWentView()?.text
                        )

                    val diseaseName =
                        IntentFactory.createRadioBoxIntent(
                            cImage,
                            materialToolbar,
                            mapNumbers,
                            mapCount
                        )

                    launcher.launch(
                        diseaseName,
                        ActivityResultHandler(
                            this,
                            1
                        )
                    )
                }

                SUBMIT_CLICKED -> {
                    // This guard blocks a second submit while one is running. The early returns
                    // below that show an alert exit with isSubmitting still true; the alert's
                    // result clears it.
                    if (isSubmitting) return
                    isSubmitting = true

                    // If the view is missing, calling toString on the null text gives "null"
                    // rather than "", so this emptiness check passes and the option lookup below
                    // decides.
                    val howItWentName =
                        getHowItWentView()?.text.toString()

                    // Stays empty when toTime24 throws, so an unparsable shown time is reported
                    // through the failure alert below instead of as a crash.
                    var timeString = ""
                    try {
                        timeString =
                            AppHelper.toTime24(
                                getTimeTextView()?.text.toString()
                            )
                    } catch (e: Exception) {
                    }

                    val howItWentMissing =
                        "" == howItWentName

                    if ("" == timeString ||
                        howItWentMissing
                    ) {
                        val showErrorMessage =
                            AppHelper.createFragmentAlertIntent(
                                this,
                                getString(R.string.strConfirmFailed)
                            )

                        launcher.launch(
                            showErrorMessage,
                            ActivityResultHandler(
                                this,
                                2
                            )
                        )
                        return
                    }

                    val atDate =
                        DateFormatter.format(
                            "yyyy-MM-dd",
                            date
                        )

                    var selectedHowItWent: ActivityOption? = null
                    val howItWent =
                        ArrayList<ActivityOption>()

                    mealOptions?.let { howItWent.addAll(it.howItWent) }

                    // The shown text is read again on each pass; the first option whose name
                    // equals it is chosen.
                    for (aHowItWent in howItWent) {
                        val shownHowItWent =
                            getHowItWentView()?.text.toString()
                        if (aHowItWent.optionName == shownHowItWent) {
                            selectedHowItWent = aHowItWent
                            break
                        }
                    }

                    if (selectedHowItWent == null) {
                        val showErrorMessage =
                            AppHelper.createFragmentAlertIntent(
                                this,
                                getString(R.string.strConfirmFailed)
                            )

                        launcher.launch(
                            showErrorMessage,
                            ActivityResultHandler(
                                this,
                                3
                            )
                        )
                        return
                    }

                    // The string "-1" is sent as the user id when there is no current user.
                    val userId =
                        mAppGlobal.currentUser?.uid ?: "-1"

                    val menuPlanIds =
                        ArrayList<Map<String?,Any?>>()

                    // Without a current child item there is nothing to submit, and the method
                    // returns silently with isSubmitting cleared.
                    val profileData =
                        getCurrentItem() ?: run {
                            isSubmitting = false
                            return
                        }

                    // a custom meal entry replaces the planned meals
                    val viewWithTag =
                        itemContainer()?.findViewWithTag<View>("main-custom")
                    if (viewWithTag == null) {
                        mealItems.let {
                            // An empty meal plan alerts with code 4 and returns with isSubmitting
                            // still set, like the other alert exits.
                            if (it.isEmpty()) {
                                val dialog =
                                    AppHelper.createFragmentAlertIntent(
                                        this,
                                        getString(R.string.strConfirmEmptyMealPlan)
                                    )

                                launcher.launch(
                                    dialog,
                                    ActivityResultHandler(
                                        this,
                                        4
                                    )
                                )
                                return
                            }

                            // Only the first element of each mealItems entry supplies the four
                            // fields sent for that meal.
                            for (aMealPlanItem in it) {
                                val binding =
                                    (aMealPlanItem[0])

                                menuPlanIds.add(
                                    hashMapOf(
                                        Pair(
                                            "menu_plan_id",
                                            binding.menuPlanId
                                        ), Pair(
                                            "meal_name",
                                            binding.mealName
                                        ), Pair(
                                            "meal_option",
                                            binding.itemType.option
                                        ), Pair(
                                            "meal_id",
                                            binding.mealId
                                        )
                                    )
                                )
                            }
                        }
                    } else {
                        val txtMealItemName =
                            (ProfileItemBinding.bind(
                                viewWithTag
                            ).relativeRoot as EditText).text.toString()

                        if (txtMealItemName.isEmpty()) {
                            val i =
                                AppHelper.createFragmentAlertIntent(
                                    this,
                                    getString(R.string.strConfirmFailed)
                                )

                            launcher.launch(
                                i,
                                ActivityResultHandler(
                                    this,
                                    5
                                )
                            )
                            return
                        }

                        // The custom entry carries zeros for its numeric ids; only the typed name
                        // carries real content.
                        val mealInfo = MealItem(
                            MealItemType.TYPE_CUSTOM,
                            0, 0, 0,
                            0, txtMealItemName, ""
                        )
                        menuPlanIds.add(
                            hashMapOf(
                                Pair(
                                    "menu_plan_id",
                                    mealInfo.menuPlanId
                                ), Pair(
                                    "meal_name",
                                    mealInfo.mealName
                                ), Pair(
                                    "meal_option",
                                    mealInfo.itemType.option
                                ), Pair(
                                    "meal_id",
                                    mealInfo.mealId
                                )
                            )
                        )
                    }

                    val childId =
                        profileData.childInfo.childId.toString()

                    val locationId =
                        profileData.childInfo.locationId.toString()

                    val notes =
                        getNotesView()?.text.toString()

                    // Throws if the host has no room id at this point, after the checks above have
                    // passed.
                    val roomId =
                        roomId!!

                    // Both ids fall back to 1 when nothing has been selected in the meal option
                    // dialog.
                    val mealTimeId =
                        selectedMealTime?.lookupId ?: 1

                    val menuTypeId =
                        selectedMenuType?.typeId ?: 1

                    // The keys of this map are the fields the server receives for one activity.
                    // The map is wrapped as the only element of the "data" list below.
                    val params =
                        hashMapOf(
                            Pair(
                                "module_id",
                                "10"
                            ),
                            Pair(
                                "child_id",
                                childId
                            ),
                            Pair(
                                "notes",
                                notes
                            ),
                            Pair(
                                "at_date",
                                atDate
                            ),
                            Pair(
                                "at_time",
                                timeString
                            ),
                            Pair(
                                "room_id",
                                roomId
                            ),
                            Pair(
                                "location_id",
                                locationId
                            ),
                            Pair(
                                "user_id",
                                userId
                            ),
                            Pair(
                                "meal_time_id",
                                mealTimeId
                            ),
                            Pair(
                                "menu_type_id",
                                menuTypeId
                            ),
                            Pair(
                                "menu_plan_ids",
                                menuPlanIds
                            ),
                            Pair(
                                "how_it_went",
                                selectedHowItWent.optionId
                            )
                        )

                    val data =
                        arrayListOf(params)

                    val request =
                        hashMapOf(
                            Pair(
                                "data",
                                data
                            )
                        )

                    val ownerId: String

                    // In edit mode, targetId is the id of the record being updated and must be
                    // set, or !! throws.
                    if (isEditMode()) {
                        // UPDATE MODE
                        ownerId = targetId!!

                        // Offline update: the request is queued under the PUT endpoint with the
                        // owner id in extraId and the title view's text as its title. The
                        // no-connection alert then returns with code 12.
                        if (!isNetworkAvailable()) {
                            val offlineQueue =
                                OfflineQueue.getInstance()

                            val apiRequest =
                                ApiRequest2()

                            apiRequest.endpoint =
                                "apiDailyactivityActivityV2Put"


                            apiRequest.params =
                                request


                            apiRequest.extraId =
                                ownerId

                            apiRequest.title =
                                getTitleView()?.text.toString()


                            apiRequest.subtitle =
                                "Meal Put"


                            apiRequest.iconRes =
                                R.mipmap.ic_common_food


                            offlineQueue.enqueue(apiRequest)

                            val dialog =
                                AppHelper.createFragmentAlertIntent(
                                    this,
                                    getString(R.string.strNointernetConnection)
                                )

                            launcher.launch(
                                dialog,
                                ActivityResultHandler(
                                    this,
                                    12
                                )
                            )

                            return
                        }

                        // The same generated id goes to both the callback and the request, so the
                        // callback can be matched to this call. Update results use callback code
                        // 2.
                        val callbackId =
                            AppHelper.generateUniqueId()!!

                        this.api.updateActivity(
                            mainActivity,
                            ApiResultCallback2(
                                this,
                                callbackId,
                                request as HashMap<String, Any>,
                                ownerId,
                                2
                            ),
                            callbackId,
                            ownerId,
                            request
                        )

                        return
                    }

                    // CREATE MODE
                    if (!isNetworkAvailable()) {
                        val offlineQueue =
                            OfflineQueue.getInstance()

                        val apiRequest =
                            ApiRequest2()

                        apiRequest.endpoint =
                            "apiDailyactivityActivityV2Post"


                        apiRequest.params =
                            request


                        apiRequest.title =
                            getTitleView()?.text.toString()


                        apiRequest.subtitle =
                            "Meal Post"


                        apiRequest.iconRes =
                            R.mipmap.ic_common_food


                        offlineQueue.enqueue(apiRequest)
                        profileData.done = true

                        val dialog =
                            AppHelper.createFragmentAlertIntent(
                                this,
                                getString(R.string.strNointernetConnection)
                            )

                        launcher.launch(
                            dialog,
                            ActivityResultHandler(
                                this,
                                6
                            )
                        )

                        return
                    }

                    val callbackId =
                        AppHelper.generateUniqueId()!!

                    // An online create is sent through fetchUserMeta. Its callback gets the
                    // current item and code 1, where the update path passed the owner id and code
                    // 2.
                    this.api.fetchUserMeta(
                        mainActivity,
                        callbackId,
                        request,
                        ApiResultCallback2(
                            this,
                            profileData,
                            callbackId,
                            request as Serializable,
                            1
                        )
                    )
                }

                SUBMIT_ALL_CLICKED -> {
                    // SUBMIT_ALL_CLICKED does nothing while a submit is running or with fewer than
                    // two pending items. Inside the outer check the size test always holds, so
                    // allowSubmitAll alone chooses between the confirmation and the disabled
                    // warning.
                    if (isSubmitting) return
                    if (pendingItems.size > 1) {
                        val submitAllEnabled =
                            pendingItems.size > 1 && allowSubmitAll

                        if (submitAllEnabled) {
                            val alertTitle =
                                getString(R.string.strSubmitAll)

                            val alertMessage =
                                getString(R.string.strAreyousureSubmitALl)

                            val okButton =
                                getString(R.string.strOK)

                            val cancelButton =
                                getString(R.string.strCancel)

                            val messageIntent =
                                AppHelper.buildAlertIntent(
                                    activity,
                                    alertTitle,
                                    alertMessage,
                                    "default",
                                    okButton,
                                    cancelButton
                                )

                            launcher.launch(
                                messageIntent,
                                ActivityResultHandler(
                                    this,
                                    0
                                )
                            )
                        } else {
                            val message =
                                getString(R.string.disabledSubmitAllWarning)

                            val dialog =
                                AppHelper.createFragmentAlertIntent(
                                    this,
                                    message
                                )

                            // The warning is launched with a null result handler, so no follow-up
                            // runs when it closes.
                            launcher.launch(
                                dialog,
                                null
                            )
                        }
                    }
                }

                LAUNCH_TIME_PICKER -> {
                    // getTimeTextView()!! throws if the time view is missing. The picker opens at
                    // the currently shown time as parsed by parseDisplayTime.
                    val eventListener =
                        TimePickerListener3(
                            this,
                            getTimeTextView()!!,
                            3
                        )

                    val date =
                        AppHelper.parseDisplayTime(
                            getTimeTextView()?.text.toString()
                        )

                    DatePickerDialog2(
                        eventListener,
                        date
                    ).show(
                        requireActivity()
                            .supportFragmentManager,
                        "d"
                    )
                }

                MEAL_TOGGLE -> {
                    // The flag is flipped first, so each branch applies the new state. Expanding
                    // also posts a ScrollRunnable on mealList, which runs on the UI thread after
                    // the work already queued there.
                    isExpanded = !isExpanded
                    if (isExpanded) {
                        getExpandPanel()?.visibility = View.VISIBLE
                        ViewSizeUtils.expand(binding!!.expandable.content)
                        binding!!.mealList.post(ScrollRunnable(this, 1))
                    } else {
                        getExpandPanel()?.visibility = View.GONE
                        ViewSizeUtils.collapse(binding!!.expandable.content)
                    }
                }

                else -> { // ERROR_DISMISSED
                    // Any action value not matched above ends here. It does nothing without an
                    // activity; otherwise it dismisses the keyboard and pops the screen.
                    val mainActivity =
                        mainActivity ?: return

                    mainActivity.dismissKeyboardAndPop()
                }
            }
        }
    }
}
