/*
 * Routes an activity result to the fragment by the request code it was built with. Code 0 ends a
 * save, code 1 applies a drink chosen by index, and any other code shows a returned amount string.
 * Only code 0 reacts to a non-OK result.
 */
package com.brivolin.androidClassroom.fragment

import android.app.Activity

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import app.api.AppHelper

class FormResultHandler(val fragment: DrinkActivityFragment, val requestCode: Int): ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        when( requestCode ) {
            0 -> {
                if (result.resultCode == Activity.RESULT_OK) {
                    AppHelper.flag = true
                    // isSaving is cleared on either outcome, but only success sets AppHelper.flag
                    // and pops back.
                    fragment.isSaving = false
                    fragment.mainActivity?.dismissKeyboardAndPop()
                } else {
                    fragment.isSaving = false
                    fragment.mainActivity?.showFragment(ClassroomFragment(), false)
                }
            }
            1 -> {
                if( result.resultCode == Activity.RESULT_OK ) {
                    // An intent is required on RESULT_OK, and a missing "index" extra reads as 0,
                    // which picks the first option.
                    val selectedIndex = result.data!!.getIntExtra("index", 0)
                    // getOrNull means an out-of-range index, such as 5 with three options, leaves
                    // selectedDrink null and the label empty.
                    fragment.selectedDrink = fragment.drinkOptions.getOrNull(selectedIndex)
                    fragment.getDrinkTypeView().text = fragment.selectedDrink?.name ?: ""
                }
            }
            else -> {
                if( result.resultCode == Activity.RESULT_OK ) {
                    val amount = result.data!!.getStringExtra("title")
                    fragment.getAmountView().text = amount
                }
            }
        }
    }
}
