/*
 * Handles clicks on meal rows in two modes, chosen by the public constructor used. Mode 0 opens a
 * searchable drink picker built from the list payload, and its result goes to
 * ActivityResultHandler2 with case 1. Mode 1 moves the clicked meal item to the front of the
 * shared items list, trades titles between the row and the header binding, and asks the fragment
 * to redraw the header for the moved item's meal type.
 */
package com.brivolin.androidClassroom.fragment

import android.view.View

import app.binding.ItemLayoutBinding
import app.binding.RowViewHolder
import intents.IntentFactory

import com.brivolin.androidClassroom.R
import com.brivolin.androidClassroom.model.MealItem

class MealClickListener : View.OnClickListener {
    val kind: Int
    val fragment: ChildSelectionFragment
    val payload: Any?
    val items: MutableList<MealItem?>
    val position: Int
    val holder: ItemLayoutBinding?

    constructor(
        fragment: ChildSelectionFragment,
        list: ArrayList<Map<String?, String?>?>?,
        position: Int,
        items: MutableList<MealItem?>,
        holder: ItemLayoutBinding?
    ) : this(
        0, fragment, list, items, position, holder
    )

    constructor(
        items: MutableList<MealItem?>,
        position: Int,
        subitem: RowViewHolder,
        holder: ItemLayoutBinding?,
        fragment: ChildSelectionFragment
    ) : this(
        1, fragment, subitem, items, position, holder
    )

    /**
     * kind 0 stores the option list as payload and kind 1 stores the row holder; onClick casts the
     * payload back to whichever type its kind expects.
     */
    private constructor(
        kind: Int,
        fragment: ChildSelectionFragment,
        payload: Any?,
        items: MutableList<MealItem?>,
        position: Int,
        holder: ItemLayoutBinding?
    ) {
        this.kind = kind
        this.items = items
        this.fragment = fragment
        this.payload = payload
        this.position = position
        this.holder = holder
    }


    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                val stability = ChildSelectionFragment.STABILITY
                val mainActivity = fragment.mainActivity
                if (mainActivity != null) {
                    // The picker opens only while the fragment has a main activity; otherwise the
                    // click does nothing.
                    val pickerIntent = IntentFactory.newRadioBoxIntent(mainActivity,
                        fragment.getString(R.string.strDrink),
                        payload as ArrayList<Map<String, String>>,
                        -1,
                        fragment.getString(R.string.strSearchDrink), false
                    )
                    fragment.launcher.launch(
                        pickerIntent,
                        ActivityResultHandler2(fragment, position, items as List<Any>, holder!!, 1)
                    )
                }
            }

            else -> {
                val stability = ChildSelectionFragment.STABILITY
                // Swap the clicked item with the first one
                val movedItem = items.removeAt(position)
                val firstItem = items.removeAt(0)
                items.add(0, movedItem)
                items.add(position, firstItem)

                // The clicked row and the header trade titles, so each shows the other's previous
                // text.
                val subitem = payload as RowViewHolder
                val previousTitle = subitem.title.text.toString()
                val binding = holder!!
                val text = binding.titleView.text
                subitem.title.text = text
                binding.titleView.text = previousTitle

                fragment.updateItemView(binding)
                // The moved item must be non-null; its meal type decides how the header is bound.
                fragment.bindItem(binding, movedItem!!.mealTypeId)
            }
        }
    }
}
