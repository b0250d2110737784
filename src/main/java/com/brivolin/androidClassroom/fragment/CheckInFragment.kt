/*
 * Builds the check-in screen. onCreateView inflates the layout, sizes and pads its views, fills
 * them from the user in mAppGlobal.userMeta through bindUserProfile, and wires click listeners.
 * bindUserProfile hands off to updateCheckInStatus, which swaps between the checked-in and
 * not-checked-in panels and, on every call, starts a check-in history request for currentDate
 * through fetchCheckInData. The history rows in historyViews are paired with their TimeSlot
 * entries by matching each row's Int tag to the slot's status. showEditPending edits the row
 * chosen by editingIndex and then updates every row's edit icon. logout expires the stored session
 * and restarts LoginActivity in a cleared task.
 */
package com.brivolin.androidClassroom.fragment

import android.content.Intent
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import avatar.AvatarDrawable
import com.brivolin.androidClassroom.LoginActivity
import com.brivolin.androidClassroom.R
import com.brivolin.androidClassroom.model.RoomModel
import com.brivolin.androidClassroom.uicomponent.avatarview.AvatarView
import app.binding.ProfileDetailsBinding
import dates.DateFormatter
import formatting.RoleFormatter
import app.api.AppHelper
import helpers.setBodyTextSize
import helpers.setScaledTextSize
import helpers.setTextSizeWithColor
import images.ImageOptions
import app.session.AccountRepository
import app.session.LoginSessionRepositoryImpl
import marco.ColorTypefaceSpan
import java.util.Date
import app.util.LayoutHelper

class CheckInFragment : NetworkAwareFragment() {

	/**
	 * Set in onCreateView before bindUserProfile runs. fetchCheckInData reads it, so calling that
	 * method before onCreateView throws UninitializedPropertyAccessException.
	 */
	lateinit var currentDate: Date
	private var _binding: ProfileDetailsBinding? = null
	/**
	 * Valid only between onCreateView and onDestroyView. Outside that window the getter throws
	 * NullPointerException.
	 */
	private val binding get() = _binding!!
	/**
	 * The repository is created on first access with requireContext, so the first read of value
	 * must happen while the fragment is attached. SYNCHRONIZED makes concurrent first reads share
	 * one instance.
	 */
	val cacheLazy: Lazy<AccountRepository> = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
		LoginSessionRepositoryImpl(requireContext())
	}

	/**
	 * Tag of the history row being edited, with -1 meaning none. showEditPending resets it to -1
	 * after use. If no row has this tag, showEditPending does nothing.
	 */
	var editingIndex = -1

	/**
	 * Every view added here needs an Int tag. findHistoryView and the loop in showEditPending cast
	 * tags with as Int, and findHistoryItem matches that tag against TimeSlot.status.
	 */
	val historyViews = ArrayList<View>()
	val historyItems = ArrayList<TimeSlot>()

	/**
	 * Reused across bindUserProfile calls while a user exists. The no-user branch always replaces
	 * it with a new drawable.
	 */
	var avatarDrawable: AvatarDrawable? = null
	lateinit var classrooms: List<RoomModel>
	lateinit var rooms: List<RoomModel>

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View{
		val view = inflater.inflate(R.layout.fragment_checkin, container, false)
		_binding = ProfileDetailsBinding.bind(view)
		currentDate = Date()
		// A missing location model leaves both lists empty, so later reads of these lateinit lists
		// cannot throw.
		classrooms = mAppGlobal.locationModel?.classrooms ?: emptyList()
		rooms = mAppGlobal.locationModel?.commonrooms ?: emptyList()

		// Pixel sizes are computed once here and shared by the padding and margins below. params
		// groups the values reused by several rows.
		val spaceMedium  = LayoutHelper.toPx(0, 15f)
		val spaceSM = LayoutHelper.toPx(1, 18f)
		val spaceBase = LayoutHelper.toPx(0, 20f)
		val spaceLG = LayoutHelper.toPx(1, 25f)
		val spaceXL = LayoutHelper.toPx(1, 30f)
		val lineSub = LayoutHelper.toPx(2, 2f)

		val circleSize = LayoutHelper.toPx(0, 28f)

		val params = object {
			val paddingH = spaceSM
			val paddingV = spaceBase
			val rowTitle = spaceLG
			val weekDatePV = spaceXL
		}
		with(binding){

			containerTwo.setPadding(params.paddingH, params.paddingV, params.paddingH, params.paddingV)

			with(labelSeven) {
				setPadding(params.rowTitle, spaceMedium, params.rowTitle, spaceMedium)
				text = getString(R.string.strCheckInStatus)
				setScaledTextSize(18f, 3)
			}

			LayoutHelper.setHeight(sectionThree, LayoutHelper.toPx(3, 105f))
			with(imageFour){
				setBorderWidth(LayoutHelper.toPx(2, 5f))
				LayoutHelper.setLeftMargin(this, params.rowTitle)
				LayoutHelper.setRightMargin(this, params.paddingH)
				LayoutHelper.setSquareSizeScaled(this, 82f, 3)
			}
			with(viewOne){
				setScaledTextSize(18f, 4)
			}
			with(webView) {
				setBodyTextSize(14f, 4)
				LayoutHelper.setBottomMarginScaled(this, 4f, 5)
			}

			with(viewTwo){
				setScaledTextSize(14f, 4)
			}

			with(recyclerView){
				setScaledTextSize(14f, 4)
				// Left blank until bindUserProfile fills in the check-in time.
				text=""
			}

			LayoutHelper.setHeight(panelOne, lineSub)
			containerFour.setPadding(params.rowTitle, params.paddingH, params.rowTitle, params.paddingH)

			with(labelTwo){
				setScaledTextSize(18F, 3)
			}

			with(labelThree){
				setBodyTextSize(18f, 3)
				LayoutHelper.setTopMarginScaled(this, 4f, 3)
			}

			with(labelFour){
				setBodyTextSize(15f, 3)
				LayoutHelper.setTopMarginScaled(this, 4f, 3)
			}


			with(labelNine){
				text = getString(R.string.strCheckedIn)
				setScaledTextSize(18f, 3)
				LayoutHelper.setTopMargin(this, params.paddingH)
				LayoutHelper.setLeftMargin(this, params.rowTitle)
			}

			with(labelTen){
				setBodyTextSize(18f, 3)
				LayoutHelper.setBottomMargin(this, params.paddingH)
				LayoutHelper.setLeftMargin(this, params.rowTitle)
			}

			LayoutHelper.setHeight(panelSix, lineSub)
			LayoutHelper.setBottomMargin(sectionFour, params.paddingV)

			with(labelSix) {
				setPadding(params.rowTitle, spaceMedium, params.rowTitle, spaceMedium)
				text = getString(R.string.strCheckInHistory)
				setScaledTextSize(18f, 3)
			}


			// Produces the full weekday and month names for the day this view was created, not the
			// current moment of display.
			val date = DateFormatter.format("EEEE, MMMM dd, yyyy", currentDate)
			with(labelFive) {
				setPadding(params.rowTitle, params.weekDatePV, params.rowTitle, params.weekDatePV)
				text = date
				setScaledTextSize(18f, 3)
			}

			with(headerContainer){
				LayoutHelper.setHeightScaled(this, 65f, 0)
			}

			with(imageOne){
				LayoutHelper.setHeight(this, circleSize)
			}
			with(labelOne){
				text = getString(R.string.strCheckIn)
				setTextSizeWithColor(0)
			}

			with(imageTwo){
				LayoutHelper.setHeight(this, circleSize)
			}
			with(labelEight){
				text = getString(R.string.strCheckOut)
				setTextSizeWithColor(0)

			}

			with(imageThree){
				LayoutHelper.setHeight(this, circleSize)
			}

			with(labelEleven){
				text = getString(R.string.strLogout)
				setTextSizeWithColor(0)
			}

			LayoutHelper.setHeight(panelFive, lineSub)

		}

		// Must run after currentDate is set, because bindUserProfile reaches fetchCheckInData
		// through updateCheckInStatus.
		bindUserProfile()

		with(binding){

			// Each clickable area gets its own listener on this fragment with a distinct int code.
			// The codes 0 to 4 are each used once.
			panelTwo.setOnClickListener(CheckInClickListener(this@CheckInFragment, 0))
			panelThree.setOnClickListener(CheckInClickListener(this@CheckInFragment, 1))
			panelFour.setOnClickListener(CheckInClickListener(this@CheckInFragment, 3))
			sectionTwo.setOnClickListener(CheckInClickListener(this@CheckInFragment, 2))
			labelFive.setOnClickListener(CheckInClickListener(this@CheckInFragment, 4))
		}

		showErrorPopupIfOffline()

		return binding.root
	}

	/**
	 * Fills the avatar, name, role and check-in time from userMeta, or clears them when there is
	 * no user. It then picks the check-in panel state from the same userMeta.
	 */
	fun bindUserProfile() {

		val userModel = mAppGlobal.userMeta

		if (userModel != null) {

			// The drawable is created once, and the names are set on every call, so a changed user
			// name still refreshes the initials.
			if (avatarDrawable == null) {
				avatarDrawable = AvatarDrawable(
					userModel.fname,
					getAvatarView().avatarShape,
					userModel.lname
				)
			}

			avatarDrawable!!.setName(userModel.fname, userModel.lname)
			avatarDrawable!!.setBackgroundColor(
				requireContext().getColor(R.color.bg_teacher_avatar)
			)

			val activity = requireActivity()
			// Loads userModel.photo with ImageOptions.avatarOptions into the avatar view.
			// avatarDrawable is passed into the same request chain.
			com.bumptech.glide.b_2.b(activity).c(activity)
				.n()
				.M(userModel.photo)
				.g(ImageOptions.avatarOptions)
				.c()
				.t(avatarDrawable)
				.J(getAvatarView())

			val fullName = "${userModel.fname} ${userModel.lname}"
			binding.viewOne.text = fullName
			binding.webView.text	= RoleFormatter.format(userModel.role)
			val checkin = userModel.checkIn
			// Only an exact empty string clears the field. Any other value goes through
			// AppHelper.toDisplayTime.
			if ("" == checkin) {
				binding.recyclerView.text = ""
			} else {
				binding.recyclerView.text = AppHelper.toDisplayTime(checkin)
			}

		} else {

			// With no user, a new drawable with fixed initials replaces any earlier one, and the
			// avatar image is cleared.
			avatarDrawable = AvatarDrawable(
				"K",
				getAvatarView().avatarShape,
				"T"
			)

			avatarDrawable!!.setName("K", "T")
			avatarDrawable!!.setBackgroundColor(
				requireContext().getColor(R.color.bg_teacher_avatar)
			)

			binding.imageFour.setImageDrawable(null)

			binding.viewOne.text	= ""
			binding.webView.text	= ""
			binding.recyclerView.text = ""
		}
		// A null user, or a null or whitespace-only check-in value, selects the not-checked-in
		// state with an empty room label.
		val u = mAppGlobal.userMeta
		val checkin = u?.checkIn
		if (!checkin.isNullOrBlank()) {

			updateCheckInStatus(true)
			binding.labelTen.text = u?.currentRoomName

		} else {
			updateCheckInStatus(false)

			binding.labelTen.text	= ""

		}
	}

	companion object {
		const val STATE_DEFAULT = 0

		// Puts an "h:mm a" time onto today's date; an unparsable value gives 23:59.
		fun parseTime(value: String): Date {
			val parsed = DateFormatter.parse(value, "h:mm a")
			val date = DateFormatter.now()
			DateFormatter.setHours(parsed?.hours ?: 23, date)
			DateFormatter.setMinutes(parsed?.minutes ?: 59, date)
			// now() is typed nullable, so a null result throws NullPointerException here.
			return date!!
		}

	}

	/**
	 * A true argument means the user is checked in. It hides panelTwo (INVISIBLE keeps its space),
	 * shows sectionOne and sectionTwo, and removes labelFour. A false argument reverses this and
	 * builds three highlighted messages. fetchCheckInData runs before any view changes.
	 */
	fun updateCheckInStatus(isCheckInDisabled: Boolean) {

		val boldTypeface = ResourcesCompat.getFont(requireContext(), R.font.roboto_bold)
		fetchCheckInData()
		with(binding) {
			if (isCheckInDisabled) {

				panelTwo.visibility = View.INVISIBLE
				sectionOne.visibility = View.VISIBLE

				val mainText =  getString(R.string.strLoggedInCheckedIn)

				val highlightText =  getString(R.string.strLoggedInCheckedInFind)

				val spannable = SpannableStringBuilder(mainText)

				// Highlight range example: with "You are checked in" and "checked in", start is 8
				// and end is 18. The highlight text must occur in mainText, because indexOf gives
				// -1 otherwise and setSpan rejects a negative start.
				val start = mainText.indexOf(highlightText)

				val end = start + highlightText.length

				// EXCLUSIVE_INCLUSIVE means text inserted at the end of the range takes the bold
				// colour, while text inserted at its start does not.
				spannable.setSpan(
					ColorTypefaceSpan(
						boldTypeface,
						resources.getColor(R.color.colorGreen, null)
					),
					start,
					end,
					Spanned.SPAN_EXCLUSIVE_INCLUSIVE
				)

				binding.labelTwo.text =  spannable

				binding.labelThree.text =   getString(R.string.strTapChangeRoom)

				binding.labelFour.visibility = View.GONE
				sectionTwo.visibility = View.VISIBLE

			} else {

				panelTwo.visibility = View.VISIBLE
				sectionOne.visibility = View.INVISIBLE


				// Each of the three messages below follows the same find-and-span pattern. Only
				// the colour changes: red for the status, green for the check-in hint, and the
				// header colour for the continue hint.
				val mainText =  getString(R.string.strLoggedInNotCheckedIn)

				val highlightText =  getString(R.string.strLoggedInNotCheckedInFind)

				val spannable = SpannableStringBuilder(mainText)

				val start = mainText.indexOf(highlightText)

				val end = start + highlightText.length

				spannable.setSpan(
					ColorTypefaceSpan(
						boldTypeface,
						resources.getColor(R.color.colorRed, null)
					),
					start,
					end,
					Spanned.SPAN_EXCLUSIVE_INCLUSIVE
				)

				binding.labelTwo.text =  spannable

				val mainText1 =  getString(R.string.strClickCheckInButton)

				val highlightText1 =  getString(R.string.strClickCheckInButtonFind)

				val spannable1 = SpannableStringBuilder(mainText1)


				val start1 = mainText1.indexOf(highlightText1)

				val end1 = start1 + highlightText1.length

				spannable1.setSpan(
					ColorTypefaceSpan(
						boldTypeface,
						resources.getColor(R.color.colorGreen, null)
					),
					start1,
					end1,
					Spanned.SPAN_EXCLUSIVE_INCLUSIVE
				)

				binding.labelThree.text = spannable1


				val mainText2 =  getString(R.string.strContinueWithoutCheckingIn)

				val highlightText2 =  getString(R.string.strContinueWithoutCheckingInFind)

				val spannable2 = SpannableStringBuilder(mainText2)

				val start2 = mainText2.indexOf(highlightText2)

				val end2 = start2 + highlightText2.length

				spannable2.setSpan(
					ColorTypefaceSpan(
						boldTypeface,
						resources.getColor(R.color.colorHeader, null)
					),
					start2,
					end2,
					Spanned.SPAN_EXCLUSIVE_INCLUSIVE
				)

				binding.labelFour.text =  spannable2
				binding.labelFour.visibility =  View.VISIBLE

				sectionTwo.visibility = View.GONE
			}
		}
	}

	override fun onDestroyView() {
		super.onDestroyView()
		// Dropping the binding releases the view hierarchy. Any binding access after this throws.
		_binding = null
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		// The bottom system-bar inset pads the outer container, and the side insets pad the
		// header. Each listener returns the insets unconsumed, so other views still receive them.
		ViewCompat.setOnApplyWindowInsetsListener(binding.containerOne) { v, insets ->
			val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
			v.setPadding(v.paddingLeft, v.paddingTop, v.paddingRight, bars.bottom)
			insets
		}
		ViewCompat.setOnApplyWindowInsetsListener(binding.headerContainer) { v, insets ->
			val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
			v.setPadding(bars.left, v.paddingTop, bars.right, v.paddingBottom)
			insets
		}
	}

	/**
	 * Linear search that returns the first slot whose status equals the index, or null.
	 */
	fun findHistoryItem(index: Int): TimeSlot? {
		for (item in historyItems) {
			if (index == item.status) return item
		}
		return null
	}

	fun findHistoryView(index: Int): View? {
		for (view in historyViews) {
			if (index == view.tag as Int) return view
		}
		return null
	}

	fun getAvatarView(): AvatarView = binding.imageFour

	fun getCheckedInRoomText():TextView = binding.labelTen

	/**
	 * Marks the stored session for accName as expired and saves it when one exists. Logout
	 * continues even if none is found.
	 */
	fun logout() {
		val loginSessionRepo = cacheLazy.value

		loginSessionRepo.getByEmail(
			mAppGlobal.accName
		)?.apply {
			expired = true
			loginSessionRepo.save(this)
		}

		mAppGlobal.isLoggedOut = true

		startActivity(
			Intent(activity, LoginActivity::class.java).apply {
				// NEW_TASK with CLEAR_TASK removes the current activities, so Back cannot return
				// to this screen.
				flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
			}
		)

	}

	fun fetchCheckInData() {

		// Skips the request when offline or when no user is loaded. Results arrive through
		// CheckInHistoryCallback with code 0.
		if (!isNetworkAvailable() || mAppGlobal.userMeta  == null ) return

		val dateStr = DateFormatter.format("yyyy-MM-dd", currentDate)

		// Both uid and the formatted date are forced non-null, so a null in either throws before
		// the request is sent.
		val uidLong = mAppGlobal.userMeta!!.uid
		api.getCheckInHistory(
			CheckInHistoryCallback(this, 0),
			mainActivity,
			uidLong!!,
			dateStr!!
		)
	}

	/**
	 * Stores the new times in the slot and shows the edited row as pending. The edit icons of all
	 * rows are then refreshed.
	 */
	fun showEditPending(slot: TimeSlot, inTime: String, outTime: String) {

		val view = findHistoryView(editingIndex) ?: return

		slot.start = AppHelper.parseDisplayTime(inTime)
		slot.end = AppHelper.parseDisplayTime(outTime)
		// 2 is the value the loop below checks to dim a row's edit icon.
		slot.minutes = 2

		val txtData = view.findViewById<TextView>(R.id.txtData)
		// Example: "9:00 AM" and "5:00 PM" give "9:00 AM  ", then the strToSmall text, then "
		// 5:00 PM", with two spaces on each side.
		txtData.text = String.format("%s  %s  %s", inTime, getString(R.string.strToSmall), outTime)

		val llEditClick = view.findViewById<LinearLayout>(R.id.llEditClick)
		val llEdit = view.findViewById<LinearLayout>(R.id.llEdit)
		val llEditData = view.findViewById<LinearLayout>(R.id.llEditData)
		val txtEditRequest = view.findViewById<TextView>(R.id.txtEditRequest)
		val txtEditStatus = view.findViewById<TextView>(R.id.txtEditStatus)

		llEditClick.visibility = View.VISIBLE
		llEdit.visibility = View.GONE
		txtData.visibility = View.VISIBLE
		llEditData.visibility = View.INVISIBLE

		txtEditRequest.text = String.format("%s ", getString(R.string.strEditRequest))
		txtEditStatus.text = getString(R.string.strPending)
		txtEditStatus.setTextColor(requireContext().getColor(R.color.colorRed))

		// Reset before the loop so the next edit must choose its row again.
		editingIndex = -1

		for (view1 in historyViews) {

			val index = view1.tag as Int
			val item = findHistoryItem(index)

			val img = view1.findViewById<ImageView>(R.id.imgEdit)

			// Every history view needs a matching slot, or item!! throws. Rows whose slot has
			// minutes 2 get half-opaque edit icons, including the row just edited, and all other
			// rows get fully opaque ones.
			if (item!!.minutes == 2) {
				img.alpha = 0.5f
			}else{
				img.alpha = 1f
			}
		}

	}


}
