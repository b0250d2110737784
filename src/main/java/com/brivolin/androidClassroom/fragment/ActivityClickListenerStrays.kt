package com.brivolin.androidClassroom.fragment

// Kept out of the build. Branches of ActivityClickListener for screens whose copies are not built
// (CheckInFragment2) or that exist nowhere, and the meal screen's collapse branch (type 3); nothing
// in the build constructs these kinds (the built HistoryLoadCallback.kt uses type 2, the meal
// history of FoodHistoryCallback.kt type 1, which stands in ActivityClickListener.kt again). Lines
// moved here unchanged from the first commit's ActivityClickListener.kt.

// class ActivityClickListener onClick: 0 -> (was ActivityClickListener.kt lines 44-71)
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

// class ActivityClickListener onClick: 3 -> (was ActivityClickListener.kt lines 142-162)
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

// class ActivityClickListener onClick: else -> (was ActivityClickListener.kt lines 163-197)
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
                    fragment.api.deleteById(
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

// import used only by the moved type-3 branch (was ActivityClickListener.kt lines 17-17)
import session.LoginSession
