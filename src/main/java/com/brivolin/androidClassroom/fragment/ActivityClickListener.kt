package com.brivolin.androidClassroom.fragment

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import anim.ViewSizeUtils
import app.binding.ItemLayoutBinding
import app.binding.MilestoneBinding
import binding.MilestoneItemBinding
import com.brivolin.androidClassroom.R
import com.brivolin.androidClassroom.popup.CheckInPopupView
import dates.DateFormatter
import maps.MapUtils
import offline.OfflineQueue
import session.LoginSession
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
            // Opens the check-in edit request popup. It passes both the recorded times and the
            // times on screen, so the popup can show them side by side.
            0 ->
            {
                val binding = first as MilestoneBinding
                val startTxt = (binding.txtStartTime as TextView).text.toString()
                val endTxt = (binding.txtEndTime as TextView).text.toString()
                val fragment = second as CheckInFragment2
                val date = fragment.currentDate
                val selectedDate = DateFormatter.format("EEEE, MMMM dd, yyyy", date)
                val intent = Intent(
                    fragment.getActivity(),
                    CheckInPopupView::class.java
                )
                intent.putExtra("title", fragment.getString(R.string.strRequestCheckInEdit))
                intent.putExtra("description", fragment.getString(R.string.strRequestCheckInEditContent))
                intent.putExtra("type", 0)
                intent.putExtra("submit", fragment.getString(R.string.strSubmit))
                intent.putExtra("data1", selectedDate)
                val entry = third as AttendanceEntry
                val timeRange = DateFormatter.format("h:mm a", entry.startTime) + " - " + DateFormatter.format("h:mm a", entry.endTime)
                intent.putExtra("data2", timeRange)
                intent.putExtra("data3", selectedDate)
                intent.putExtra("data4", "$startTxt - $endTxt")
                // The displayed start and end text travel with the result callback, so they stay
                // available once the popup returns.
                fragment.launcher.launch(intent, ExpandClickListener(fragment, startTxt, endTxt, 1))
            }
            1 ->
            {
                val fragment = first as ChildSelectionFragment
                val networkAvailable = fragment.isNetworkAvailable()
                val itemId = second as String?
                if (!networkAvailable)
                {
                    // Offline, the delete is queued for later and a no-connection message is
                    // shown. The list item is not removed here.
                    request = ApiRequest2()
                    request.apiName = "apiDailyactivityIdDelete"
                    request.itemId = itemId
                    // When titleView() is null the title becomes the text "null", because
                    // toString() is called on a null value.
                    request.title = fragment.titleView()?.text.toString()
                    request.description = "Meal Delete"
                    request.iconRes = R.mipmap.ic_common_food
                    OfflineQueue.getInstance().add(request)
                    val intent2 = AppHelper.messagePopupIntent(fragment, fragment.getString(R.string.strNointernetConnection))
                    fragment.launcher.launch(intent2, null)
                }
                else
                {
                    val str = AppHelper.getAuthToken()
                    fragment.getApi().deleteById(
                        fragment.getMainActivity(),
                        str!!,
                        itemId!!,
                        SubmitCallback(
                            fragment, third as ItemLayoutBinding,
                            str,
                            itemId
                        )
                    )
                }
            }
            2 ->
            {
                // A missing "id" becomes 0, and a queued or sent delete then targets id 0.
                val id1 = MapUtils.getInt(first as Map<*, *>, "id", 0)
                val fragment = second as DrinkActivityFragment
                if (!fragment.isNetworkAvailable())
                {
                    request = ApiRequest2()
                    request.apiName = "apiDailyactivityIdDelete"
                    request.itemId = "" + id1
                    request.title = fragment.titleView().text.toString()
                    request.description = "Drink Delete"
                    request.iconRes = R.mipmap.ic_common_drink
                    OfflineQueue.getInstance().add(request)
                    val str = fragment.getString(R.string.strNointernetConnection)
                    AppHelper.showMessagePopup(fragment, str, 1002)
                }
                else
                {
                    val str = AppHelper.getAuthToken()
                    fragment.getApi()
                        .deleteById(
                            fragment.getMainActivity(),
                            str!!,
                            "" + id1,
                            SubmitCallback(
                                fragment, third as MilestoneItemBinding,
                                str,
                                id1,
                                8
                            )
                        )
                }
            }
            3 ->
            {
                val container = (first as ItemLayoutBinding).subitemContainer as LinearLayout
                val visibility = container.visibility
                val fragment = second as ChildSelectionFragment
                val itemBinding = third as ItemLayoutBinding
                // Visibility of the first binding's container decides the direction; the third
                // binding is the one that gets collapsed or expanded.
                if (visibility == View.VISIBLE)
                {
                    fragment.collapseItem(itemBinding)
                }
                else
                {
                    val subitems = itemBinding.subitemContainer as LinearLayout
                    ViewSizeUtils.expand(subitems)
                    val yellow4 = fragment.requireContext().getColor(R.color.colorYellow4)
                    (itemBinding.mainLayout as LinearLayout).setBackgroundColor(yellow4)
                    ViewSizeUtils.rotateOpen(itemBinding.iconView as ImageView)
                }
            }
            else ->
            {
                val fragment = first as ChildNapsFragment
                val id2: Int = MapUtils.getInt(second as Map<*, *>, "id", 0)
                val networkAvailable = fragment.isNetworkAvailable()
                val napView = third as View
                if (!networkAvailable)
                {
                    request = ApiRequest2()
                    request.apiName = "apiDailyactivityIdDelete"
                    request.itemId = "" + id2
                    request.title = fragment.binding.txtTitle.text.toString()
                    request.description = "Naps Delete"
                    request.iconRes = R.mipmap.ic_common_nap
                    OfflineQueue.getInstance().add(request)
                    AppHelper.showMessagePopup(
                        fragment,
                        fragment.getString(R.string.strNointernetConnection),
                        1003
                    )
                }
                else
                {
                    val str = AppHelper.getAuthToken()
                    fragment.getApi().deleteById(
                        fragment.getActivity(),
                        str,
                        "" + id2,
                        LoginSession(fragment, napView, str, id2, 2)
                    )
                }
                // The nap row is removed at once, both online and offline, before the server has
                // confirmed the delete.
                fragment.binding.napsContainer.removeView(napView)
            }
        }
    }
}
