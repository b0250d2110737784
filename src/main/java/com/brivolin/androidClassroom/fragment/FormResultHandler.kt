package com.brivolin.androidClassroom.fragment

import android.app.Activity

import app.api.AppHelper
import app.classroom.util.ResultCallback
import collection.CollectionUtils
import result.LaunchResult

/**
 * Handles results for a DrinkActivityFragment; requestCode selects the branch, and any code other
 * than 0 or 1 takes the amount branch.
 */
class FormResultHandler(val fragment: DrinkActivityFragment, val requestCode: Int): ResultCallback {
    override fun onResult(result: Any) {
        when( requestCode ) {
            0 -> {
                val result2 = result as LaunchResult
                if (result2.resultCode == Activity.RESULT_OK) {
                    // A successful save flags a refresh and pops the screen; any other result
                    // still clears isSaving but moves to ClassroomFragment instead.
                    AppHelper.refreshNeeded = true
                    fragment.isSaving = false
                    fragment.mainActivity?.dismissKeyboardAndPop()
                } else {
                    fragment.isSaving = false
                    fragment.mainActivity?.showFragment(ClassroomFragment(), false)
                }
            }
            1 -> {
                val result2 = result as LaunchResult
                if( result2.resultCode == Activity.RESULT_OK ) {
                    val popupName = result2.data!!.getIntExtra("index", 0)
                    // getOrNull yields null for an out-of-range index, which leaves the drink type
                    // text empty.
                    fragment.selectedDrink = CollectionUtils.getOrNull( popupName, fragment.emptyValue)
                    fragment.drinkTypeView.text = fragment.selectedDrink?.getName() ?: ""
                }
            }
            else -> {
                val result2 = result as LaunchResult
                if( result2.resultCode == Activity.RESULT_OK ) {
                    val popupName = result2.data!!.getStringExtra("title")
                    fragment.amountView.text = popupName
                }
            }
        }
    }
}
