/*
 * Applies the result of a picker activity to ChildSelectionFragment, as long as the picker
 * returned RESULT_OK. The picker reports an index into items, the list this handler was built
 * with. Kind 0 reads a meal time and menu type pair and sets both selections. Kind 1 adds a meal
 * item, either taken from items or built from a typed title.
 */
package com.brivolin.androidClassroom.fragment

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.brivolin.androidClassroom.model.MealItem
import com.brivolin.androidClassroom.model.MealItemType
import com.brivolin.androidClassroom.model.MealTime
import com.brivolin.androidClassroom.model.MenuType
import java.util.ArrayList

class MealSelectionResultHandler private constructor(
    private val fragment: ChildSelectionFragment,
    private val items: ArrayList<out Any>,
    private val kind: Int
) : ActivityResultCallback<ActivityResult> {
    /**
     * The argument order picks the kind: passing items first makes kind 0.
     */
    constructor(items: ArrayList<out Any>, fragment: ChildSelectionFragment) : this(fragment, items, 0)
    /**
     * Passing the fragment first makes kind 1.
     */
    constructor(fragment: ChildSelectionFragment, items: ArrayList<out Any>) : this(fragment, items, 1)

    override fun onActivityResult(o: ActivityResult) {
        when (kind) {
            0 -> {
                fragment.apply {
                    val result = o
                    if (result.resultCode == Activity.RESULT_OK) {
                        // A missing index gives -1, which getOrNull maps to null, so both
                        // selections are cleared.
                        val index = result.data!!.getIntExtra("index", -1)
                        // Each element must be a Pair of MealTime and MenuType. Both values come
                        // from the same pair.
                        val pair = items.getOrNull(index) as Pair<*, *>?

                        val mealTime = pair?.first as MealTime?
                        val menuPair = items.getOrNull(index) as Pair<*, *>?
                        val mealType = menuPair?.second as MenuType?

                        selectedMenuType = mealType
                        // Both selections are set first, so bindMealPlan and updateUi see the new
                        // values.
                        selectedMealTime = mealTime
                        bindMealPlan()
                        updateUi()
                    }
                }
            }
            1 -> {
                fragment.apply {
                    val result = o
                    if (result.resultCode == Activity.RESULT_OK) {
                        // An OK result with no intent data throws here.
                        val index = result.data!!.getIntExtra("index", -1)
                        val title = result.data!!.getStringExtra("title") ?: ""
                        val newData: MutableList<MealItem>
                        // An index of -1 means a custom entry: its name is the title, plus the
                        // current menu type id and the id of the meal type named "Food". Either id
                        // is -1 when missing.
                        if (index == -1) {
                            newData =
                                mutableListOf(
                                    MealItem(
                                        MealItemType.TYPE_CUSTOM,
                                        0,
                                        selectedMenuType?.typeId ?: -1,
                                        0,
                                        mealOptions?.mealTypes?.find { foodItem -> foodItem.name == "Food" }?.typeId
                                            ?: -1,
                                        title,
                                        ""
                                    )
                                )
                        } else {
                            // Any index other than -1 must be a valid position in items that holds
                            // a MealItem.
                            newData = mutableListOf(items[index] as MealItem)
                        }
                        // Each result is added as a one-element group, and refreshMeals then
                        // redraws the list.
                        mealItems.add(newData)
                        refreshMeals()
                    }
                }
            }
        }
    }
}
