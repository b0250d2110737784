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
 * One listener class for several screens: type decides how first, second and third are cast, and a
 * wrong combination throws ClassCastException on click.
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
            2 ->
            {
                // A missing "id" becomes 0, and a queued or sent delete then targets id 0.
                val id1 = MapUtils.getInt(first as Map<*, *>, "id", 0)
                val fragment = second as DrinkActivityFragment
                if (!fragment.isNetworkAvailable())
                {
                    request = ApiRequest2()
                    request.endpoint = "apiDailyactivityIdDelete"
                    request.extraId = "" + id1
                    request.title = fragment.getChildNameView().text.toString()
                    request.subtitle = "Drink Delete"
                    request.iconRes = R.mipmap.ic_common_drink
                    OfflineQueue.getInstance().add(request)
                    val str = fragment.getString(R.string.strNointernetConnection)
                    AppHelper.showAlertForResult(fragment, str, 1002)
                }
                else
                {
                    val str = AppHelper.generateUniqueId()
                    fragment.api
                        .deleteById(
                            fragment.mainActivity,
                            str!!,
                            "" + id1,
                            SubmitCallback(
                                fragment, third as ItemHistoryBinding,
                                str,
                                id1,
                                8
                            )
                        )
                }
            }
        }
    }
}
