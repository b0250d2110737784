/*
 * Deletes one recorded daily activity entry when a row control is tapped, with type choosing the
 * case: 1 deletes a meal entry shown in a ChildSelectionFragment, and 2 deletes a drink entry
 * shown in a DrinkActivityFragment. Each case first checks the network. Offline, it queues an
 * ApiRequest2 in the OfflineQueue and shows a no-connection alert. Online, it calls the fragment's
 * api.deleteById with a freshly generated id and a callback that receives the row binding.
 */
package com.brivolin.androidClassroom.fragment

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.util.ViewSizeUtils
import app.binding.ItemLayoutBinding
import app.binding.MilestoneBinding
import app.binding.ItemHistoryBinding
import com.brivolin.androidClassroom.R
import com.brivolin.androidClassroom.popup.CheckInPopupView
import app.util.DateFormatter
import go.MapUtils
import app.api.OfflineQueue
import app.api.ApiRequest2
import app.api.AppHelper

/**
 * first, second and third are untyped and mean different things per type: for 1 they are the
 * fragment, the item id and an ItemLayoutBinding, and for 2 they are the entry map, the fragment
 * and an ItemHistoryBinding. A wrong type therefore throws ClassCastException only when the
 * control is tapped.
 */
class ActivityClickListener(first: Any?, second: Any?, third: Any?, type: Int) : View.OnClickListener
{
    val first: Any?
    val second: Any?
    val third: Any?
    val type: Int

    init
    {
        this.first = first
        this.second = second
        this.third = third
        this.type = type
    }
    override fun onClick(view: View)
    {
        var request: ApiRequest2
        when (type)
        {
            1 ->
            {
                val fragment = first as ChildSelectionFragment
                val networkAvailable = fragment.isNetworkAvailable()
                // The id may be null: the offline path stores it as it is, while the online path's
                // itemId!! throws.
                val itemId = second as String?
                if (!networkAvailable)
                {
                    request = ApiRequest2()
                    request.endpoint = "apiDailyactivityIdDelete"
                    request.extraId = itemId
                    // When getTitleView() is null the title becomes the text "null", because
                    // toString() is called on a null value.
                    request.title = fragment.getTitleView()?.text.toString()
                    request.subtitle = "Meal Delete"
                    request.iconRes = R.mipmap.ic_common_food
                    OfflineQueue.getInstance().add(request)
                    val alertIntent = AppHelper.createFragmentAlertIntent(fragment, fragment.getString(R.string.strNointernetConnection))
                    fragment.launcher.launch(alertIntent, null)
                }
                else
                {
                    // The same generated id goes to deleteById and to ApiResultCallback2, and
                    // requestId!! throws if no id was generated.
                    val requestId = AppHelper.generateUniqueId()
                    fragment.api.deleteById(
                        fragment.mainActivity,
                        requestId!!,
                        itemId!!,
                        ApiResultCallback2(
                            fragment, third as ItemLayoutBinding,
                            requestId,
                            itemId
                        )
                    )
                }
            }
            2 ->
            {
                // The id is read from the map under "id" with 0 as the third argument. It is
                // turned into a string by prefixing "", so 42 becomes "42" for both the queue and
                // the API.
                val id = MapUtils.getInt(first as Map<*, *>, "id", 0)
                val fragment = second as DrinkActivityFragment
                if (!fragment.isNetworkAvailable())
                {
                    request = ApiRequest2()
                    request.endpoint = "apiDailyactivityIdDelete"
                    request.extraId = "" + id
                    request.title = fragment.getChildNameView().text.toString()
                    request.subtitle = "Drink Delete"
                    request.iconRes = R.mipmap.ic_common_drink
                    OfflineQueue.getInstance().add(request)
                    val message = fragment.getString(R.string.strNointernetConnection)
                    // This case shows the alert through AppHelper with the number 1002, while case
                    // 1 launches an alert intent through fragment.launcher.
                    AppHelper.showAlertForResult(fragment, message, 1002)
                }
                else
                {
                    val requestId = AppHelper.generateUniqueId()
                    // SubmitCallback receives the row binding, the request id, the numeric id and
                    // the constant 8.
                    fragment.api
                        .deleteById(
                            fragment.mainActivity,
                            requestId!!,
                            "" + id,
                            SubmitCallback(
                                fragment, third as ItemHistoryBinding,
                                requestId,
                                id,
                                8
                            )
                        )
                }
            }
        }
    }
}
