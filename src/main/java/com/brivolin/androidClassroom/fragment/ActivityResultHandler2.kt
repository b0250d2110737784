package com.brivolin.androidClassroom.fragment

import android.app.Activity
import app.binding.ItemLayoutBinding
import com.brivolin.androidClassroom.model.MealItem
import com.brivolin.androidClassroom.model.MealItemType
import predicate.MealItemPredicate
import app.classroom.util.d_2

/**
 * Applies a meal-item picker result to one slot in owner.selectedMealItems. The mode selects which
 * item kind is replaced and whether a custom entry is allowed.
 */
class ActivityResultHandler2 : d_2 {
    val mode: Int
    val index: Int
    val items: List<Any>
    val holder: ItemLayoutBinding
    val owner: DailyMealFragment

    constructor(handler: DailyMealFragment, index: Int, items: List<Any>, holder: ItemLayoutBinding, mode: Int) {
        this.owner = handler
        this.index = index
        this.items = items
        this.holder = holder
        this.mode = mode
    }

    override fun a(value: Any?) {
        when (mode) {
            0 -> {
                val activityResult = value as g.a_2
                val handler = this.owner
                if (activityResult.w == Activity.RESULT_OK) {
                    // On RESULT_OK the result intent is assumed present.
                    val data = activityResult.x!!
                    val selectedIndex = data.getIntExtra("index", -1)
                    val title = data.getStringExtra("title") ?: ""
                    // Existing items matched by MealItemPredicate(1) are removed first, so the
                    // slot holds one picked or custom item placed at the front.
                    handler.selectedMealItems.getOrNull(index)?.removeAll(MealItemPredicate(1))
                    // An index of -1 means free text was entered. A custom item is then built from
                    // the title instead of being looked up.
                    if (selectedIndex != -1) {
                        handler.selectedMealItems.getOrNull(index)?.add(0, this.items[selectedIndex])
                    } else {
                        var mTypeID = -1
                        if (handler.menuType != null) mTypeID = handler.menuType!!.getTypeId()

                        var subTypeID = -1
                        if (handler.mealOptions != null && handler.mealOptions!!.mealTypes != null) {
                            for (item in handler.mealOptions!!.mealTypes!!) {
                                // The sub-type comes from the first meal type named exactly
                                // "Food". If no such type exists, it stays -1.
                                if (item.getName() == "Food") {
                                    subTypeID = item.getTypeId()
                                    break
                                }
                            }
                        }

                        handler.selectedMealItems.getOrNull(index)
                            ?.add(0, MealItem(MealItemType.TYPE_CUSTOM, 0, mTypeID, 0, subTypeID, title, ""))
                    }
                    holder.txtItemName.setText(title)
                    handler.updateItemView(holder)
                    handler.onMealItemsChanged()
                }
            }
            else -> {
                val activityResult = value as g.a_2
                val handler = this.owner
                if (activityResult.w == Activity.RESULT_OK) {
                    val data = activityResult.x!!
                    val selectedIndex = data.getIntExtra("index", -1)
                    val title = data.getStringExtra("title")
                    handler.selectedMealItems.getOrNull(index)?.removeAll(MealItemPredicate(2))
                    // This mode has no custom path. A missing "index" extra gives -1 and throws on
                    // the list lookup.
                    handler.selectedMealItems.getOrNull(index)?.add(0, this.items[selectedIndex])
                    holder.txtItemName.setText(title)
                    handler.updateItemView(holder)
                    handler.onMealItemsChanged()
                }
            }
        }
    }
}
