/*
 * Handles the result of a picker screen opened for one meal row. On RESULT_OK it reads the chosen
 * "index" and "title" extras and removes the row's entries that match a MealItemPredicate. It then
 * inserts the new MealItem at position 0 of owner.mealItems[index], sets the row's title and asks
 * the owner to redraw the row and refresh its meals. Every field is fixed in the constructor, so
 * one instance serves one row in one mode. Mode 0 also accepts a missing selection by building a
 * custom item; every other mode needs a real selection.
 */
package com.brivolin.androidClassroom.fragment

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import app.binding.ItemLayoutBinding
import com.brivolin.androidClassroom.model.MealItem
import com.brivolin.androidClassroom.model.MealItemType
import predicate.MealItemPredicate

/**
 * Applies a meal-item picker result to one slot in owner.mealItems. The mode selects which
 * item kind is replaced and whether a custom entry is allowed.
 */
class ActivityResultHandler2 : ActivityResultCallback<ActivityResult> {
    /**
     * Only 0 takes the custom-capable branch; every other value takes the else branch.
     */
    val mode: Int
    /**
     * Position in owner.mealItems, not in items; getOrNull makes an out-of-range index skip the
     * list changes while the title view is still updated.
     */
    val index: Int
    /**
     * The picker's "index" extra points into this list, and the chosen element is cast to
     * MealItem.
     */
    val items: List<Any>
    val holder: ItemLayoutBinding
    val owner: DailyMealFragment

    constructor(owner: DailyMealFragment, index: Int, items: List<Any>, holder: ItemLayoutBinding, mode: Int) {
        this.owner = owner
        this.index = index
        this.items = items
        this.holder = holder
        this.mode = mode
    }

    override fun onActivityResult(result: ActivityResult) {
        when (mode) {
            0 -> {
                if (result.resultCode == Activity.RESULT_OK) {
                    // A RESULT_OK result is expected to carry an Intent; a null one throws here.
                    val data = result.data!!
                    val selectedIndex = data.getIntExtra("index", -1)
                    val title = data.getStringExtra("title") ?: ""
                    // Matching entries are removed first so the new item replaces them instead of
                    // sitting beside them.
                    owner.mealItems.getOrNull(index)?.removeAll(MealItemPredicate(1))
                    // -1 is also the getIntExtra default, so an absent extra leads to a custom
                    // item built from the title; "index" 2 inserts items[2].
                    if (selectedIndex != -1) {
                        owner.mealItems.getOrNull(index)?.add(0, this.items[selectedIndex] as MealItem)
                    } else {
                        // Stays -1 when the owner has no selected menu type.
                        var menuTypeId = -1
                        if (owner.selectedMenuType != null) menuTypeId = owner.selectedMenuType!!.typeId

                        // Takes the typeId of the first meal type named "Food", or stays -1 when
                        // the options or their type list are null or no name matches.
                        var subTypeId = -1
                        if (owner.mealOptions != null && owner.mealOptions!!.mealTypes != null) {
                            for (item in owner.mealOptions!!.mealTypes!!) {
                                if (item.name == "Food") {
                                    subTypeId = item.typeId
                                    break
                                }
                            }
                        }

                        owner.mealItems.getOrNull(index)
                            ?.add(0, MealItem(MealItemType.TYPE_CUSTOM, 0, menuTypeId, 0, subTypeId, title, ""))
                    }
                    // In mode 0 this can be "" when no title extra came back.
                    holder.titleView.setText(title)
                    owner.updateItemView(holder)
                    owner.refreshMeals()
                }
            }
            else -> {
                if (result.resultCode == Activity.RESULT_OK) {
                    val data = result.data!!
                    val selectedIndex = data.getIntExtra("index", -1)
                    val title = data.getStringExtra("title")
                    owner.mealItems.getOrNull(index)?.removeAll(MealItemPredicate(2))
                    // This branch has no -1 fallback, so the result must carry a valid "index"
                    // into items.
                    owner.mealItems.getOrNull(index)?.add(0, this.items[selectedIndex] as MealItem)
                    holder.titleView.setText(title)
                    owner.updateItemView(holder)
                    owner.refreshMeals()
                }
            }
        }
    }
}
