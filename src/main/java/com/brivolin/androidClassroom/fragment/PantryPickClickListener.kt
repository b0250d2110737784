/*
 * Opens a pantry picker when the view is clicked, listing the meal names of items as choices. The
 * result goes to MealSelectionResultHandler together with the same items list. Nothing happens
 * when the fragment has no mainActivity.
 */
package com.brivolin.androidClassroom.fragment

import android.view.View
import com.brivolin.androidClassroom.R
import com.brivolin.androidClassroom.model.MealItem
import intents.IntentFactory

class PantryPickClickListener(
    val fragment: DailyMealFragment,
    val items: ArrayList<MealItem>,
    val multiSelect: Boolean,
) : View.OnClickListener {

    override fun onClick(v: View) {
        val mainActivity = fragment.mainActivity
        if (mainActivity != null) {
            // Falls back to the "all" string when no menu type is selected.
            val typeString = fragment.selectedMenuType?.name ?: fragment.getString(R.string.strAll)
            // The names keep the order of items, the list the result handler also receives.
            val list = ArrayList(items.map(MealItem::mealName))
            val popupTitle = String.format("%s (%s)", fragment.getString(R.string.strPantry), typeString)
            fragment.launcher!!.launch(
                IntentFactory.newRadioBoxIntent(
                    mainActivity,
                    popupTitle,
                    list,
                    -1,
                    fragment.getString(R.string.strSearchPantry),
                    multiSelect
                ),
                MealSelectionResultHandler(fragment, items)
            )
        }
    }
}
