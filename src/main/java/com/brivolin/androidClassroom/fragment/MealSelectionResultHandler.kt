package com.brivolin.androidClassroom.fragment

import android.app.Activity
import com.brivolin.androidClassroom.model.MealItem
import com.brivolin.androidClassroom.model.MealItemType
import com.brivolin.androidClassroom.model.MealTime
import com.brivolin.androidClassroom.model.MenuType
import java.util.ArrayList

/**
 * kind is fixed by the public constructors: 0 picks a meal time and menu type, 1 adds a meal item.
 */
class MealSelectionResultHandler private constructor(
    private val fragment: ChildSelectionFragment,
    private val items: ArrayList<Any>,
    private val kind: Int
) : ze.d_2 {
    constructor(items: ArrayList<Any>, fragment: ChildSelectionFragment) : this(fragment, items, 0)
    constructor(fragment: ChildSelectionFragment, items: ArrayList<Any>) : this(fragment, items, 1)

    override fun a(o: Any) {
        when (kind) {
            0 -> {
                fragment.apply {
                    val result = o as g.a_2
                    if (result.w == Activity.RESULT_OK) {
                        // A missing "index" extra yields -1, and the lookups below then give null.
                        val index = result.x!!.getIntExtra("index", -1)
                        val pair = sj.l.j0(index, items) as rj.i_2<*, *>?

                        val mealTime = pair?.w as MealTime?
                        val menuPair = sj.l.j0(index, items) as rj.i_2<*, *>?
                        val mealType = menuPair?.x as MenuType?

                        selectedMealType = mealType
                        selectedMealTime = mealTime
                        loadInitialize()
                    }
                }
            }
            1 -> {
                fragment.apply {
                    val result = o as g.a_2
                    if (result.w == Activity.RESULT_OK) {
                        val index = result.x!!.getIntExtra("index", -1)
                        val title = result.x!!.getStringExtra("title") ?: ""
                        val newData: List<MealItem>
                        // An index of -1 means a custom item titled from the "title" extra; its
                        // food type falls back to -1 when no type is named "Food".
                        if (index == -1) {
                            newData =
                                sj.m_2.N(
                                    MealItem(
                                        MealItemType.TYPE_CUSTOM,
                                        0,
                                        selectedMealType?.typeId ?: -1,
                                        0,
                                        mealOptions?.mealTypes?.find { foodItem -> foodItem.name == "Food" }?.typeId
                                            ?: -1,
                                        title,
                                        ""
                                    )
                                )
                        } else {
                            // Any other index is read directly from items and must refer to a
                            // MealItem.
                            newData = sj.m_2.N(items[index] as MealItem)
                        }
                        // Appends the new item list and rebuilds the screen.
                        mealItems.add(newData)
                        loadInitialize()
                    }
                }
            }
        }
    }
}
