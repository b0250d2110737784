/*
 * Handles a row click in one of two ways, picked by a mode fixed at construction. Mode 1 flips a
 * checklist fragment's checked flag at the stored position and swaps the row's checkbox image to
 * match. Mode 2 drops a meal entry from a daily-meal fragment, removes the row's binding and
 * refreshes the meals. Target and holder are typed Any and cast only in onClick, so each mode
 * needs the matching fragment and binding type or the cast throws.
 */
package app.list

import android.view.View
import android.widget.ImageView
import app.binding.ItemLayoutBinding
import app.binding.MilestoneBinding
import com.brivolin.androidClassroom.R
import com.brivolin.androidClassroom.fragment.ChecklistFragment
import com.brivolin.androidClassroom.fragment.DailyMealFragment
import com.brivolin.androidClassroom.fragment.NetworkAwareFragment

class ActionClickListener3 : View.OnClickListener {
    val mode: Int
    val target: Any
    val position: Int

    val holder: Any

    // removes a meal row
    constructor(position: Int, target: DailyMealFragment, holder: ItemLayoutBinding) {
        this.mode = 2
        this.position = position
        this.target = target
        this.holder = holder
    }

    // mode 1: checklist toggle
    constructor(target: NetworkAwareFragment, position: Int, holder: Any, mode: Int) {
        this.mode = mode
        this.target = target
        this.position = position
        this.holder = holder
    }

    override fun onClick(view: View) {

        // Any mode other than 1 or 2 makes the click do nothing.
        when(mode)
        {
            1->
            {
                val cf = target as ChecklistFragment
                // The flag is flipped in the fragment's own list, so the state lasts beyond this
                // row's view; a null list throws here.
                val bchecked = cf.checkedStates!!
                bchecked[position] = !bchecked[position]

                val rowBinding=holder as MilestoneBinding
                if (bchecked[position]) {
                    (rowBinding.imageView as ImageView).setImageResource(R.mipmap.checklistbox_on)
                } else {
                    (rowBinding.imageView as ImageView).setImageResource(R.mipmap.checklistbox_off)
                }
            }
            2-> {
                val fragment = target as DailyMealFragment
                // A position past the end skips only the list removal; the row is still removed
                // and the meals still refreshed.
                if(position < fragment.mealItems.size) {
                    fragment.mealItems.removeAt(position)
                }
                fragment.removeRow(holder as ItemLayoutBinding)
                fragment.refreshMeals()
            }
        }
    }

}
