/*
 * Turns taps on the health-check details screen into actions on a HealthCheckDetailsFragment, with
 * one listener instance per button, chosen by actionId. Most branches read the fragment's profile,
 * binding text and flags and pack them into Intent extras. They then open a popup activity through
 * the fragment's startActivityForResult, so each outcome returns to the fragment under that
 * branch's request code. Other branches navigate back, ask the main activity to refresh, or save
 * at once. The listener keeps no state of its own; the fragment's isSaving flag is what blocks a
 * second save while one is under way.
 */
package com.brivolin.androidClassroom.fragment

import android.content.Intent
import android.view.View
import app.api.AppGlobal
import app.api.AppHelper
import com.brivolin.androidClassroom.R
import com.brivolin.androidClassroom.popup.CheckboxPopup2
import com.brivolin.androidClassroom.popup.RadioboxPopup
import com.brivolin.androidClassroom.popup.VisualConcernDeletePopupView

/**
 * actionId is fixed at construction; any value outside 0 to 5 falls to the else branch.
 */
class HealthEntryClickListener (val fragment:HealthCheckDetailsFragment, val actionId:Int):View.OnClickListener {
    override fun onClick(view: View) {
        when(actionId) {
            // Actions 0 and 1 behave the same: they navigate back only when the fragment has a
            // main activity.
            0-> { if (fragment.getMainActivity() != null) { fragment.getMainActivity()?.navigateBack() }  }
            1-> {
                if (fragment.getMainActivity() != null) {
                    fragment.getMainActivity()?.navigateBack()
                }
            }
            2-> {
                // The delete popup gets the same four data extras as the save popup: profile name,
                // photo URL and the on-screen date and time. Its answer returns as request 1202.
                val confirmDelete = Intent(fragment.activity, VisualConcernDeletePopupView::class.java)
                confirmDelete.putExtra("title", fragment.getString(R.string.strConfirmDelete))
                confirmDelete.putExtra("description", fragment.getString(R.string.strDeleteVisualConcernEntry))
                confirmDelete.putExtra("data1", fragment.profileData.displayName())
                confirmDelete.putExtra("data2", fragment.profileData.photoUrl())
                confirmDelete.putExtra("data3", fragment.binding.txtDate.text.toString())
                confirmDelete.putExtra("data4", fragment.binding.txtTime.text.toString())
                fragment.startActivityForResult(confirmDelete, 1202)
            }
            3-> {
                // Taps are ignored while isSaving is set.
                if (!fragment.isSaving) {
                    // Without a photo, an entry goes on only when entryMode is 0 and a status is
                    // set. With photoPath null, entryMode 0 and a status filled in, the test is
                    // true && (false || false) = false, so it proceeds. With entryMode 1 and no
                    // photo it is true, and the failure alert opens under 1210.
                    if (!(fragment.photoPath.isNullOrEmpty() && (fragment.entryMode != 0 || fragment.binding.txtStatus.text.toString().isEmpty()))) {
                        // Mode 2 skips confirmation. isSaving is set before saveEntry is called,
                        // so later taps are ignored until the fragment clears it.
                        if (fragment.entryMode == 2) {
                            fragment.isSaving = true
                            fragment.saveEntry()
                        }
                        else {
                            val savePopup = Intent(fragment.activity, VisualConcernDeletePopupView::class.java)
                            savePopup.putExtra("title", fragment.getString(R.string.strConfirmSave))
                            // An entry with no photo gets the save-without-photo wording; otherwise
                            // the plain save text is used.
                            if (fragment.photoPath.isNullOrEmpty()) {
                                savePopup.putExtra("description", fragment.getString(R.string.strSaveHealthEntryWithoutPhoto))
                            }
                            else {
                                savePopup.putExtra("description", fragment.getString(R.string.strSaveHealthEntry))
                            }
                            savePopup.putExtra("data1", fragment.profileData.displayName())
                            savePopup.putExtra("data2", fragment.profileData.photoUrl())
                            savePopup.putExtra("data3", fragment.binding.txtDate.text.toString())
                            savePopup.putExtra("data4", fragment.binding.txtTime.text.toString())
                            // A confirmed save returns as request 1201.
                            fragment.startActivityForResult(savePopup, 1201)
                        }
                    }
                    else {
                        AppHelper.showAlertForResult(fragment, fragment.getString(R.string.strConfirmFailed), 1210)
                    }
                }
            }
            4-> {
                // The status data is read under AppGlobal's lock
                val mAppGlobal = fragment.getMAppGlobal()
                // While extraData is null, the main activity is asked to refresh instead of the
                // status popup opening.
                val extraData = synchronized(AppGlobal.lock) { mAppGlobal.extraData }
                if (extraData == null) {
                    if (fragment.getMainActivity() != null) {
                        fragment.getMainActivity()?.refreshData(true)
                    }
                }
                else {
                    val appGlobal = fragment.getMAppGlobal()
                    val pendingItems = synchronized(AppGlobal.lock) { appGlobal.pendingItems }
                    val defaultStatus = pendingItems.toTypedArray()
                    val healthStatusActivity = Intent(fragment.activity, RadioboxPopup::class.java)
                    healthStatusActivity.putExtra("contents", defaultStatus)
                    var defaultStatusIndex = -1
                    val defaultStatusStr = fragment.binding.txtStatus.text.toString()
                    if (!defaultStatusStr.isEmpty()) {
                        // Picks the first item that matches the current status label, ignoring
                        // case. With label "b" and items ["A", "B"], select is 1; with no match,
                        // select is left out of the Intent.
                        for (i in 0 until defaultStatus.size) {
                            if (defaultStatusStr.equals(defaultStatus[i], ignoreCase = true)) {
                                defaultStatusIndex = i
                                break
                            }
                        }
                        if (defaultStatusIndex >= 0) {
                            healthStatusActivity.putExtra("select", defaultStatusIndex)
                        }
                    }

                    healthStatusActivity.putExtra("title", fragment.getString(R.string.strStatus))
                    fragment.startActivityForResult(healthStatusActivity, 1205)
                }
            }
            5-> {
                if (fragment.getActivity() != null && !fragment.isReadOnly()) {
                    // Get items to be selected
                    val selectedItems = ArrayList<Int>()
                    // Observations are stored as one ", "-joined string. Splitting it and marking
                    // each option 1 or 0 gives flags aligned with observationOptions: text "A, C"
                    // with options [A, B, C] gives [1, 0, 1].
                    val selectedItemsArray = fragment.binding.txtObservations.text.toString().split(", ")
                    val selectedItemsList = selectedItemsArray.toList()
                    for (option in fragment.observationOptions) {
                        selectedItems.add( if (selectedItemsList.contains(option)) 1 else 0 )
                    }

                    val showObservations = Intent(fragment.activity, CheckboxPopup2::class.java)
                    showObservations.putExtra("title", fragment.getString(R.string.strObservations))
                    showObservations.putStringArrayListExtra("contents", fragment.observationOptions)
                    showObservations.putIntegerArrayListExtra("selected", selectedItems)
                    showObservations.putExtra("hide", true)
                    fragment.startActivityForResult(showObservations, 1206)
                }
            }
            else-> {
                // Any other actionId hides the presenter, if the fragment has one.
                fragment.presenter?.show(false)
            }
        }
    }

}
