package com.brivolin.androidClassroom.fragment

import app.api.ApiRequest2
import app.api.AppHelper
import app.api.OfflineQueue
import app.binding.ItemHistoryBinding
import app.classroom.jobs.ResultCallback
import com.brivolin.androidClassroom.R
import com.brivolin.androidClassroom.model.ChildProcessItem

/**
 * Result of posting one child's drink entry from the "submit" of DrinkActivityFragment. A sent
 * entry marks the child done and moves on to the next pending child; a failed one is queued
 * offline like any failed drink post. [kind] is the submit action of DrinkClickListener.
 * Kind 8 is the delete of one drink-history row (ActivityClickListener type 2): a sent delete
 * removes the row from the history list; a failed one is queued offline and alert 1002 is shown.
 */
class SubmitCallback(
    private val fragment: DrinkActivityFragment,
    private val item: ChildProcessItem?,
    private val localId: String?,
    private val postData: HashMap<String, Any>,
    private val kind: Int
) : ResultCallback {

    /** Kind 8: the history row of the drink record [recordId] being deleted. */
    private var row: ItemHistoryBinding? = null
    private var recordId = 0

    constructor(fragment: DrinkActivityFragment, row: ItemHistoryBinding, localId: String?, recordId: Int, kind: Int) :
        this(fragment, null, localId, HashMap(), kind) {
        this.row = row
        this.recordId = recordId
    }

    override fun onSuccess(data: Any?) {
        if (kind == 8) {
            // The row leaves the history list without the list being fetched again.
            if (fragment.activity != null && fragment.isAdded) {
                fragment.getHistoryContainer().removeView(row!!.root)
            }
            return
        }
        item?.done = true
        fragment.isSaving = false
        if (fragment.activity != null && fragment.isAdded) {
            fragment.reselectChild()
        }
    }

    override fun onFail(errorMessage: String?) {
        if (kind == 8) {
            // The same delete record that ActivityClickListener queues when offline; the row stays.
            val request = ApiRequest2(localId)
            request.endpoint = "apiDailyactivityIdDelete"
            request.extraId = "" + recordId
            request.title = fragment.getChildNameView().text.toString()
            request.subtitle = "Drink Delete"
            request.iconRes = R.mipmap.ic_common_drink
            OfflineQueue.getInstance().add(request)
            if (fragment.activity != null && fragment.isAdded) {
                AppHelper.showAlertForResult(fragment, fragment.getString(R.string.strActionUnsuccessful), 1002)
            }
            return
        }
        fragment.isSaving = false
        DrinkRequestCallback(fragment, localId, postData, 1).onFail(errorMessage ?: "")
    }
}
