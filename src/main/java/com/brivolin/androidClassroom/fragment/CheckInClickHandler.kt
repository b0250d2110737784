/*
 * Handles taps on the classroom check-in screen, with one listener per button whose action is
 * fixed by the actionId given at construction. Most branches read the current selection through
 * the fragment's adapter or getCheckedChildItems and stop when nothing is checked or the fragment
 * has no main activity. They then either open a screen through mainActivity.showFragment or launch
 * a popup through fragment.launcher, paired with an AttendanceResultCallback2 that carries a
 * per-popup code. The other branches only switch the fragment's menus, the fab state and the
 * adapter's expansion, or reload preview data. Check-in settings and the check-in date are written
 * onto the fragment before a popup is launched.
 */
package com.brivolin.androidClassroom.fragment

import app.api.AppHelper
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import args.ArgPair
import bundleutil.BundleUtils
import com.brivolin.androidClassroom.R
import com.brivolin.androidClassroom.model.ChildProcessItem
import com.brivolin.androidClassroom.model.ChildShortInfo
import com.brivolin.androidClassroom.popup.AbsenceDetailsPopupView
import com.brivolin.androidClassroom.popup.ConfirmCheckInPopupView
import com.brivolin.androidClassroom.popup.VisualConcernDeletePopupView
import dateformat.DateFormatter
import maputil.MapUtils
import app.home.MilestonesFragment3
import app.home.SharedCounters
import app.milestones.MilestonesBFragment
import records.ChildRecord
import textutil.StringUtils
import java.util.ArrayList
import java.util.Date

/**
 * Click listener for the buttons of [CheckInFragment].
 *
 * [actionId] selects which action runs.
 */
class CheckInClickHandler(val fragment: CheckInFragment, val actionId: Int) : View.OnClickListener {
	/**
	 * Runs exactly one branch per tap; actionId values 0 to 28 have their own branch, and any
	 * other value falls through to the preview refresh at the end.
	 */
	override fun onClick(v: android.view.View) {
		when (actionId) {
			0 -> {
				// Collect the checked children (once per id) and ask to confirm their check-in.
				val checkedItems = ArrayList<ChildRecord>()
				// Holds the ids already taken, so a child checked under more than one group is
				// added only once; a record without an id is skipped entirely.
				val restId = ArrayList<Int>()
				for (i in 0 until fragment.classroomAdapter.items.size) {
					for (j in 0 until fragment.classroomAdapter.getChildCount(i)) {
						if (fragment.classroomAdapter.isChecked(i, j)) {
							val childsingle = fragment.classroomAdapter.getChild(i, j)
							val id = MapUtils.getInt("id", childsingle)
							if (id != null && !restId.contains(id)) {
								restId.add(id)
								checkedItems.add(childsingle)
							}
						}
					}
				}
				// Set before the emptiness check, so the fragment's check-in time moves to now
				// even when nothing is checked; all three strings below are formatted from this
				// one instant.
				fragment.checkInDate = Date()
				val dateFullFormat1 = DateFormatter.format("EEEE, MMMM d, yyyy 'at' h:mm a", fragment.checkInDate)
				val dateFormat2 = DateFormatter.format("EEEE, MMMM d, yyyy", fragment.checkInDate)
				val timeFormat = DateFormatter.format("h:mm a", fragment.checkInDate)
				if (!checkedItems.isEmpty()) {
					// Name, room, photo and gender come from the first checked child only; with
					// several children only the room reaches the popup.
					val data = checkedItems[0]
					val name = MapUtils.getString(data, "fname", "") + " " + MapUtils.getString(data, "lname", "")
					val room = MapUtils.getString(data, "currentRoomName", "")
					val photo = MapUtils.getString(data, "photo", "")
					val gender = MapUtils.getString(data, "gender", "male")
					// Location settings are copied onto the fragment before either popup is
					// launched, so the extras sent below and the fragment's fields hold the same
					// values.
					val location = fragment.mAppGlobal.locationModel
					fragment.signatureEnabled = location.signature
					val checkinOptions = location.checkinOptions
					fragment.tempCheckEnabled = checkinOptions.enableTempCheck
					fragment.healthCheckEnabled = checkinOptions.enableHealthCheck
					fragment.allowedTemp = checkinOptions.maxTemp
					fragment.tempUnit = checkinOptions.tempUnit
					// One child gets the full confirmation popup with temperature, health and
					// signature options under result code 3; two or more children get the group
					// popup under result code 4.
					if (checkedItems!!.size == 1) {
						val intent1 = Intent(fragment.activity, ConfirmCheckInPopupView::class.java)
						intent1.putExtra("title", fragment.getString(R.string.strConfirmCheckIn))
						intent1.putExtra("description", fragment.getString(R.string.strConfirmDetailForFormat, fragment.getString(R.string.strCheck_In)))
						intent1.putExtra("data1", name)
						intent1.putExtra("data2", photo)
						intent1.putExtra("data3", room)
						intent1.putExtra("data4", dateFullFormat1)
						// True only when gender is exactly male; a missing gender also counts as
						// male through the default given above.
						intent1.putExtra("gender", "male" == gender)
						intent1.putExtra("enable_temp_check", fragment.tempCheckEnabled)
						intent1.putExtra("enable_health_check", fragment.healthCheckEnabled)
						intent1.putExtra("enable_signature", fragment.signatureEnabled)
						intent1.putExtra("has_parent_sign", false)
						intent1.putExtra("allowed_temp", fragment.allowedTemp)
						intent1.putExtra("allowed_temp_unit", fragment.tempUnit)
						fragment.launcher.launch(intent1, AttendanceResultCallback2(fragment, 3))
					} else {
						val intent = Intent(fragment.activity, VisualConcernDeletePopupView::class.java)
						intent.putExtra("title", fragment.getString(R.string.strConfirmCheckIn))
						if (checkedItems!!.size == 1) {
							intent.putExtra("description", fragment.getString(R.string.strAreYouSureCheckInChild))
							intent.putExtra("data1", name)
						} else {
							intent.putExtra("description", fragment.getString(R.string.strAreYouSureCheckInChildren))
							// Example: with three checked children, data1 becomes the
							// group-selection text followed by " (3 ", the children text and a
							// closing parenthesis.
							intent.putExtra("data1", fragment.getString(R.string.strGroupSelection) + " (" + checkedItems!!.size + " " + fragment.getString(R.string.strChildren) + ")")
						}
						intent.putExtra("data2", room)
						intent.putExtra("data3", dateFormat2)
						intent.putExtra("data4", timeFormat)
						fragment.launcher.launch(intent, AttendanceResultCallback2(fragment, 4))
					}
				}
			}
			1 -> {
				val dateFormat = DateFormatter.format("EEEE, MMMM d, yyyy", Date())
				var profileData: ChildRecord? = null
				var name: String? = ""
				var i = 0
				// Scans every group and child, and each checked child overwrites the one before,
				// so the last checked child in adapter order supplies profileData and name. With
				// nothing checked, the popup still opens with an empty name and null childData.
				while (i < fragment.classroomAdapter.items.size) {
					var j = 0
					while (j < fragment.classroomAdapter.getChildCount(i)) {
						if (fragment.classroomAdapter.isChecked(i, j)) {
							profileData = fragment.classroomAdapter.getChild(i, j)
							name =
								MapUtils.getString(
									profileData,
									"fname",
									"",
								) + " " +
									MapUtils.getString(
										profileData,
										"lname",
										"",
									)
						}
						j++
					}
					i++
				}
				val programType = CheckInFragment.getTimeFilterName(fragment.mAppGlobal.programType)
				val intent = Intent(fragment.activity, AbsenceDetailsPopupView::class.java)
				intent.putExtra("title", fragment.getString(R.string.strAbsenceDetails))
				intent.putExtra("description", fragment.getString(R.string.strAbsenceDetailsDescription2))
				intent.putExtra("name", name)
				intent.putExtra("date", dateFormat)
				intent.putExtra("is_bottom_buttons", false)
				intent.putExtra("easy_dismissible", true)
				intent.putExtra("childData", profileData)
				intent.putExtra("programType", programType)
				// Result code 7 keeps the absence popup's result apart from the two check-in
				// popups, which use codes 3 and 4.
				fragment.launcher.launch(intent, AttendanceResultCallback2(fragment, 7))
			}
			2 -> {
				val checkedItems = fragment.getCheckedChildItems()
				// -2 marks a selection whose children have different restrictions
				var lastRestrictionId = -1

				for (i in checkedItems.indices) {
					// A missing restriction counts as -1, so children without one match each other
					// but do not match a child that has one.
					val restrictionId = checkedItems[i].childInfo.restrictionId ?: -1
					// Example: ids 3, 3 leave 3 and open the meal screen directly; ids 3 followed
					// by a missing one turn into -2 at the second child, and the loop stops early.
					if (i == 0) {
						lastRestrictionId = restrictionId
					} else if (lastRestrictionId != restrictionId) {
						lastRestrictionId = -2
						break
					}
				}

				val activity = fragment.mainActivity
				if (activity != null && checkedItems.isNotEmpty()) {
					// Mixed restrictions first show an OK/Cancel alert, and DietaryWarningCallback
					// receives the fragment and the checked items.
					if (lastRestrictionId == -2) {
						val warning = fragment.getString(R.string.multiDietaryRestrictionWarning)
						val okText = fragment.getString(R.string.strOK)
						val cancelText = fragment.getString(R.string.strCancel)
						val intent = AppHelper.buildAlertIntent(fragment.activity, "", warning, "default", okText, cancelText)
						fragment.launcher.launch(intent, DietaryWarningCallback(1, fragment, checkedItems))
					} else {
						val mealFragment = MealFragment.newInstance(checkedItems, fragment.mAppGlobal.mealSettings, true)
						activity!!.showFragment(mealFragment, false)
					}
				}
			}
			3 -> {
				val checkedItems = fragment.getCheckedChildItems()
				val activity2 = fragment.mainActivity
				if (activity2 != null && checkedItems!!.isNotEmpty()) {
					// Only the first checked child is passed on, under ARG_CHILD_INFO.
					val data = checkedItems!![0]
					val fragment1 =
						MilestonesBFragment().also { f ->
							f.arguments =
								BundleUtils.toBundle(
									ArgPair("ARG_CHILD_INFO", data.childInfo),
								)
						}
					activity2!!.showFragment(fragment1, false)
				}
			}
			4 -> {
				fragment.showReportsMenu()
				fragment.binding.fabMenu.setActive(false)
			}
			5 -> {
				val checkedItems2 = fragment.getCheckedChildItems()
				val activity3 = fragment.mainActivity
				if (activity3 != null && checkedItems2!!.isNotEmpty()) {
					val fragment2: MessageReplyFragment =
						MessageReplyFragment().also { f ->
							val bundle = Bundle()
							bundle.putParcelableArrayList("KEY_RECEIVER", checkedItems2)
							f.arguments = bundle
						}
					activity3!!.showFragment(fragment2, false)
				}
			}
			6 -> {
				fragment.binding.fabMenu.setActive(false)
				fragment.classroomAdapter.setAllExpanded(true)
				fragment.showDaytimeMenu()
			}
			7 -> {
				fragment.binding.fabMenu.setVisible(false)
				fragment.classroomAdapter.setAllExpanded(false)
				fragment.showDefaultMenu()
			}
			8 -> fragment.startNameToFaceCheck()
			9 -> {
				val checkedItems3 = fragment.getCheckedChildItems()
				if (checkedItems3.isNotEmpty()) {
					// Only the first checked child is opened; the screen gets both the joined id
					// string and the info object.
					val info2 = checkedItems3[0].childInfo
					val activity4 = fragment.mainActivity
					if (activity4 != null) {
						val fragment3: BaseChildProfileFragment =
							CheckInFragment2().also { f ->
								f.childId = StringUtils.join(info2, StringBuilder(""))
								f.profileData = info2
							}
						activity4!!.showFragment(fragment3, false)
					}
				}
			}
			10 -> {
				val checkedItems4 = fragment.getCheckedChildItems()
				if (checkedItems4!!.isNotEmpty()) {
					val childrenIds = ArrayList<ChildShortInfo?>()
					// Each checked item is cast to ChildProcessItem and only its childInfo is
					// kept, giving one ChildShortInfo per checked child in the order
					// getCheckedChildItems returned them.
					val iterator: MutableIterator<*> = checkedItems4!!.iterator()
					while (iterator!!.hasNext()) {
						childrenIds.add((iterator.next() as ChildProcessItem).childInfo)
					}
					val activity5 = fragment.mainActivity
					if (activity5 != null) {
						val fragment4: DailySummaryFragment =
							DailySummaryFragment().also { f ->
								val bundle2 = Bundle()
								bundle2.putParcelableArrayList("CHILDREN_IDS", childrenIds)
								f.arguments = bundle2
							}
						activity5!!.showFragment(fragment4, false)
					}
				}
			}
			11 -> {
				fragment.showAttendanceMenu()
				fragment.binding.fabMenu.setActive(false)
			}
			12 -> {
				fragment.showEventsMenu()
				fragment.binding.fabMenu.setActive(false)
			}
			13 -> {
				val checkedItems5 = fragment.getCheckedChildItems()
				val activity6 = fragment.mainActivity
				if (activity6 != null && checkedItems5!!.isNotEmpty()) {
					val fragment5 = MilestonesFragment3()
					// The checked children and a counter reset to 0 go into SharedCounters before
					// the check below, so they are set even when MilestonesFragment3 is already
					// current and no transaction runs.
					SharedCounters.instances = checkedItems5
					SharedCounters.count = 0
					activity6.closeMenu()
					// Avoids stacking a second milestones screen on itself; the replace uses fade
					// animations both ways and adds a back stack entry tagged with the class name.
					if (activity6.currentFragment?.javaClass != MilestonesFragment3::class.java) {
						val fragmentManager = activity6.supportFragmentManager
						val fragmentTransaction = fragmentManager.beginTransaction()
						fragmentTransaction.setTransition(4097)
						fragmentTransaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out, android.R.anim.fade_in, android.R.anim.fade_out)
						fragmentTransaction.replace(R.id.fragment_container, fragment5)
						val str = "tag" + MilestonesFragment3::class.java.name
						fragmentTransaction.addToBackStack(str)
						fragmentTransaction.commit()
					}
				}
			}
			14 -> {
				val checkedItems6 = fragment.getCheckedChildItems()
				val activity7 = fragment.mainActivity
				if (activity7 != null && checkedItems6!!.isNotEmpty()) {
					val fragment6: MessageReplyFragment =
						MessageReplyFragment().also { f ->
							val bundle3 = Bundle()
							bundle3.putParcelableArrayList("KEY_RECEIVER", checkedItems6)
							f.arguments = bundle3
						}
					activity7!!.showFragment(fragment6, false)
				}
			}
			15 -> {
				fragment.binding.fabMenu.setVisible(false)
				fragment.classroomAdapter.setAllExpanded(false)
				fragment.showDefaultMenu()
			}
			16 -> {
				val checkedItems7 = fragment.getCheckedChildItems()
				if (checkedItems7!!.isNotEmpty()) {
					val info3 = checkedItems7!![0].childInfo
					val activity8 = fragment.mainActivity
					if (activity8 != null) {
						val fragment7: DailyActivityFragment =
							DailyActivityFragment().also { f ->
								f.childId = StringUtils.join(info3, StringBuilder(""))
								f.profileData = info3
								f.activityId = "0"
							}
						activity8!!.showFragment(fragment7, false)
					}
				}
			}
			17 -> {
				val checkedItems8 = fragment.getCheckedChildItems()
				if (checkedItems8!!.isNotEmpty()) {
					val info4 = checkedItems8!![0].childInfo
					val activity9 = fragment.mainActivity
					if (activity9 != null) {
						val fragment8: BaseChildProfileFragment =
							BabyBulletinFragment().also { f ->
								f.childId = StringUtils.join(info4, StringBuilder(""))
								f.profileData = info4
							}
						activity9!!.showFragment(fragment8, false)
					}
				}
			}
			18 -> {
				val checkedItems9 = fragment.getCheckedChildItems()
				val activity10 = fragment.mainActivity
				if (activity10 != null && checkedItems9.isNotEmpty()) {
					val child = checkedItems9[0]
					val id = StringUtils.join(child.childInfo, StringBuilder(""))
					val info = child.childInfo
					val reportFragment =
						ReportsSingleFragment()
							.also {
								val args = Bundle()
								args.putString("ARG_CHILD_ID", id)
								// Child data is added only when present, while the id and the all
								// filter are always set.
								if (info != null) {
									args.putParcelable("ARG_CHILD_DATA", info)
								}
								args.putString("ARG_FILTER_TYPE", "all")
								it.arguments = args
							}
					activity10.showFragment(reportFragment, false)
				}
			}
			19 -> {
				val checkedItems10 = fragment.getCheckedChildItems()
				val activity11 = fragment.mainActivity
				if (activity11 != null && checkedItems10!!.isNotEmpty()) {
					val fragment9: DrinkActivityFragment =
						DrinkActivityFragment().also { f ->
							f.activityId = fragment.mAppGlobal.activityId
							f.selectedDrink = checkedItems10
						}
					activity11!!.showFragment(fragment9, false)
				}
			}
			20 -> {
				val checkedItems11 = fragment.getCheckedChildItems()
				val activity12 = fragment.mainActivity
				if (activity12 != null && checkedItems11!!.isNotEmpty()) {
					val fragment10: DailyDiaperChangeFragment =
						DailyDiaperChangeFragment
							.newInstance(checkedItems11, null, null, null)
					activity12!!.showFragment(fragment10, false)
				}
			}
			21 -> {
				val checkedItems12 = fragment.getCheckedChildItems()
				val activity13 = fragment.mainActivity
				if (activity13 != null && checkedItems12!!.isNotEmpty()) {
					val fragment11: ChildPagerBaseFragment = ToiletTrainingFragment()
					// Pager screens receive the whole checked list through their children field
					// before being shown; their InitParentScreen then uses it to choose between
					// the one-child header and the several-children header.
					fragment11.children = checkedItems12
					activity13!!.showFragment(fragment11, false)
				}
			}
			22 -> {
				val checkedItems13 = fragment.getCheckedChildItems()
				val activity14 = fragment.mainActivity
				if (activity14 != null && checkedItems13!!.isNotEmpty()) {
					val fragment12: ChildPagerBaseFragment = MyDayFragment()
					fragment12.children = checkedItems13
					activity14!!.showFragment(fragment12, false)
				}
			}
			23 -> {
				val checkedItems14 = fragment.getCheckedChildItems()
				val activity15 = fragment.mainActivity
				if (activity15 != null && checkedItems14!!.isNotEmpty()) {
					val fragment13: ChildPagerBaseFragment = SleepCheckFragment()
					fragment13.children = checkedItems14
					activity15!!.showFragment(fragment13, false)
				}
			}
			24 -> {
				val checkedItems15 = fragment.getCheckedChildItems()
				val activity16 = fragment.mainActivity
				if (activity16 != null && checkedItems15!!.isNotEmpty()) {
					val fragment14: ChildPagerBaseFragment = DailySuppliesFragment()
					fragment14.children = checkedItems15
					activity16!!.showFragment(fragment14, false)
				}
			}
			// With the menu already open, the tap only animates the refresh icon; otherwise it
			// turns the arrow half a turn and opens the menu container with its list hidden.
			25 ->
				if (fragment.binding.menuContainer.visibility ==
					android.view.View.VISIBLE
				) {
					fragment.animateRefreshIcon(true)
				} else {
					val rotate =
						RotateAnimation(
							0.0f,
							-180.0f,
							android.view.animation.Animation.RELATIVE_TO_SELF,
							0.5f,
							android.view.animation.Animation.RELATIVE_TO_SELF,
							0.5f,
						)
					// fillAfter keeps the arrow at -180 degrees after the 100 ms run, so it does
					// not snap back.
					rotate.duration = 100L
					rotate.fillAfter = true
					rotate.interpolator = LinearInterpolator()
					fragment.binding.menuArrow.startAnimation(rotate)
					fragment.binding.menuList.visibility =
						android.view.View.GONE
					fragment.binding.menuContainer.visibility =
						android.view.View.VISIBLE
				}
			// Back action: modes from 4 up return to the menu given by previousMode, and lower
			// modes only put the fab into its loading state.
			26 ->
				if (fragment.mode >= 4) {
					if (fragment.previousMode != 1) {
						// previousMode values other than 1, 2 and 3 match no branch, so the tap
						// changes nothing.
						when (fragment.previousMode) {
							2 -> {
								fragment.showCheckedInMenu()
								fragment.binding.fabMenu.setActive(false)
							}
							3 -> {
								fragment.showDaytimeMenu()
								fragment.binding.fabMenu.setActive(false)
							}
						}
					} else {
						// Read before showDefaultMenu so the decision uses the mode in effect at
						// tap time; mode 8 reloads the classroom data with the fab hidden, and any
						// other mode only deactivates the fab.
						val reopenCheckin = fragment.mode == 8
						fragment.showDefaultMenu()
						fragment.updateRoomPreview()
						if (reopenCheckin) {
							fragment.binding.fabMenu.setVisible(false)
							fragment.reloadClassroomData(true)
						} else {
							fragment.binding.fabMenu.setActive(false)
						}
					}
				} else {
					fragment.binding.fabMenu.setLoading(true)
				}
			27 -> {
				val checkedItems16 = fragment.getCheckedChildItems()
				val activity17 = fragment.mainActivity
				if (activity17 != null && checkedItems16!!.isNotEmpty()) {
					val child2 = checkedItems16!![0]
					val id2 =
						StringUtils.join(
							child2!!.childInfo,
							StringBuilder(""),
						)
					val info5 = child2!!.childInfo
					val fragment15: ChildReportFragment = DailyChildReportFragment()
					fragment15.putArguments(id2, info5, null, null, null)
					activity17!!.showFragment(fragment15, false)
				}
			}
			28 ->
				if (fragment.classroomAdapter.items.size != 0) {
					// Same steps as action 6, but only when the adapter has at least one group;
					// with an empty list the tap does nothing.
					fragment.binding.fabMenu.setActive(false)
					fragment.classroomAdapter.setAllExpanded(true)
					fragment.showDaytimeMenu()
				}
			else -> {
				// Fallback for every unlisted actionId: resets the preview to the current date and
				// reloads it, stopping the refresh icon animation only when the menu container is
				// visible.
				fragment.previewDate = DateFormatter.now()
				fragment.loadPreviewData()
				if (fragment.binding.menuContainer.visibility ==
					android.view.View.VISIBLE
				) {
					fragment.animateRefreshIcon(false)
				}
			}
		}
	}
}
