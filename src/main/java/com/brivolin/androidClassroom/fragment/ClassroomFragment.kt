/*
 * Drives the classroom screen: a blocked list of children and staff, a header with check-in
 * counts, a name-to-face banner, and a floating action menu whose buttons change with the mode and
 * the current selection. onCreateView builds the view, or reuses the kept one, wires the adapter
 * and loads the room. The data comes from the server, or from a JSON copy in shared preferences
 * while offline. Each show...Menu method clears and rebuilds the menu through setMode, which
 * records the previous mode so the attendance and events menus can add buttons when entered from
 * mode 2. computeCheckStates turns the adapter's selection into checkState, pendingChildren and
 * checkedInChildIds, which the attendance menu and the name-to-face submission then read. Most
 * methods dereference binding with !!, so they must run only between onCreateView and
 * onDestroyView.
 */
package com.brivolin.androidClassroom.fragment

import app.list.ClassroomAdapter
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.RelativeLayout
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import api.ResultCallback
import binding.ClassroomBinding
import com.google.android.gms.internal.measurement.b4_2
import com.google.android.material.datepicker.h_2
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.brivolin.androidClassroom.R
import com.brivolin.androidClassroom.model.ChildProcessItem
import com.brivolin.androidClassroom.model.ChildShortInfo
import com.brivolin.androidClassroom.model.ClassroomChild
import com.brivolin.androidClassroom.model.ClassroomStaff
import com.brivolin.androidClassroom.model.RoomModel
import com.brivolin.androidClassroom.model.RoomStatus
import com.brivolin.androidClassroom.popup.DestinationPopupView
import com.brivolin.androidClassroom.popup.NameToFaceMissingPopupView
import com.brivolin.androidClassroom.popup.TextAlertPopup
import com.brivolin.droidsdk.model.NTFCheckBody
import dates.DateFormatter
import dialog.CalendarDialog
import graphics.DrawableUtils
import kotlinx.coroutines.Job
import listeners.MenuToggleListener
import maps.MapUtils
import record.ChildRecord
import app.session.ChildClassData
import app.session.UserJsonParser
import style.BlockStyle
import unnamed.StringUtils
import app.api.AppHelper
import app.api.FontManager
import widget.ActionMenuButton
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.Timer
import java.util.regex.Pattern
import app.util.LayoutHelper

/**
 * Selection-derived state lives in plain JvmField fields: computeCheckStates and setMode write it,
 * and the menu builders and the name-to-face methods read it.
 */
class ClassroomFragment : BaseFragment() {
    /**
     * Root layout of the built view. Unlike binding, it is not cleared in onDestroyView, so
     * onCreateView can rebind and return the same view when AppHelper.flag is set.
     */
    @JvmField
    var rootView: RelativeLayout? = null

    /**
     * Set in onCreateView and nulled in onDestroyView; nearly every method dereferences it with
     * !!, so calling them without a live view throws NullPointerException.
     */
    @JvmField
    var binding: ClassroomBinding? = null

    /**
     * Adapter for the blocked list; every selection scan here indexes it by block i and position
     * j, with getBlockSize(i) giving the length of block i.
     */
    @JvmField
    var classroomAdapter: ClassroomAdapter? = null

    /**
     * True when the network was unavailable at the last check; the menu builders disable
     * network-only buttons from it, and reloadClassroomData switches to the saved copy.
     */
    @JvmField
    var offline = false

    /**
     * Menu mode: 1 default, 2 checked in, 3 daytime, 4 attendance, 5 events, 6 reports, 8 room
     * preview. DEFAULT_MODE 0 holds only until onCreateView shows the default menu.
     */
    @JvmField
    var mode = DEFAULT_MODE

    /**
     * Mode in force before the latest change; the attendance and events menus add their extra
     * buttons only when it equals 2.
     */
    @JvmField
    var previousMode: Int = DEFAULT_MODE

    /**
     * Set by computeCheckStates when any selected item sits in an AbsentToday or PartialAbsence
     * block; the attendance menu then offers an absence reason instead of mark absent.
     */
    @JvmField
    var absentToday = false

    /**
     * Summary of the selection from computeCheckStates: -1 nothing selected, 1 every selected item
     * checked in, 2 none checked in, 3 a mix of both.
     */
    @JvmField
    var checkState: Int = -1

    /**
     * Checked-in, non-visiting children in the room or napping blocks that are not selected. When
     * non-empty, startNameToFaceCheck shows this list in the missing-children popup instead of
     * submitting.
     */
    @JvmField
    val pendingChildren = ArrayList<ChildClassData>()

    /**
     * Parsed data of the selected children that are checked in within the room or napping blocks.
     * Its size is compared with the selection count, and each entry's childId is sent with the
     * check.
     */
    @JvmField
    val checkedInChildIds = ArrayList<ChildClassData>()

    /**
     * Pixel sizes computed once when the fragment is constructed; mediumTextSize is also reused as
     * a padding and margin value in onCreateView.
     */
    @JvmField
    val smallTextSize = LayoutHelper.toPx(0, 14.0f)

    @JvmField
    val mediumTextSize = LayoutHelper.toPx(1, 16.0f)

    @JvmField
    val largeTextSize = LayoutHelper.toPx(0, 19.0f)

    /**
     * Background sync work; reloadClassroomData cancels it before it starts a new online load.
     */
    @JvmField
    var syncJob: Job? = null

    @JvmField
    var previewDate: Date? = null // date of the preview room

    /**
     * Copied from the location model by showDestinationPicker and kept in fields, so they remain
     * after that method returns, in the same order as the names passed to the picker.
     */
    @JvmField
    var classrooms: List<RoomModel>? = null

    @JvmField
    var commonRooms: List<RoomModel>? = null

    @JvmField
    var lastRefresh: Date? = null

    @JvmField
    var futureLoaded = false

    @JvmField
    var nameToFaceBusy = false

    @JvmField
    var reloadPending = false

    @JvmField
    var scrollFactor = 0f

    @JvmField
    var timer: Timer? = null

    @JvmField
    var lastRoomId: String? = null

    init {
        LayoutHelper.toPx(1, 30.0f)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // A kept view is reused once per set flag. The flag is cleared here, so the next creation
        // without it inflates a fresh layout.
        if (rootView != null && AppHelper.flag) {
            AppHelper.flag = false
            // The binding is rebuilt over the kept view because onDestroyView nulled the earlier
            // one.
            binding = ClassroomBinding.bind(rootView!!)
        } else {
            binding = ClassroomBinding.bind(
                inflater.inflate(R.layout.fragment_classroom, container, false)
            )

            // Seeds the offline state so that the first menus and the first reload use the right
            // data source.
            offline = !isNetworkAvailable

            // The preview starts at the current moment; the calendar dialog opened by
            // loadPreviewData can change it later.
            previewDate = Date()

            // Header
            LayoutHelper.setTopMarginScaled(binding!!.headerLayout, 2.0f, 0)
            LayoutHelper.setHeightScaled(binding!!.headerLayout, 45.0f, 2)

            // Room preview
            binding!!.previewTitleText.setPadding(mediumTextSize, 0, 0, 0)
            FontManager.applyTextStyle(binding!!.previewTitleText, 15.0f, 5)

            // Room title
            binding!!.roomTitleText.text = getString(R.string.strClassroom)
            FontManager.setScaledTextSize(binding!!.roomTitleText, 17.0f, 2)
            LayoutHelper.setLeftMarginScaled(binding!!.roomTitleText, 0.0f, 0)

            // Status text
            FontManager.setScaledTextSize(binding!!.statusText, 17.0f, 2)
            LayoutHelper.setEndMarginScaled(binding!!.statusText, 6.0f, 0)
            // Counts start at zero until updateRoomStatus writes the loaded room's figures.
            binding!!.statusText.text = getString(R.string.formatCheckedInScheduled_, 0, 0)

            // Drop button
            LayoutHelper.setSizeScaled(binding!!.dropArrow, 16.0f, 7.0f, 2)
            LayoutHelper.setEndMargin(binding!!.dropArrow, mediumTextSize)

            // Drop-down menu
            LayoutHelper.setHeightScaled(binding!!.dropdownContainer, 45.0f, 2)

            // Check-in status
            LayoutHelper.setStartMargin(binding!!.checkInStatusLabel, mediumTextSize)
            FontManager.setScaledTextSize(binding!!.checkInStatusLabel, 15.0f, 2)
            binding!!.checkInStatusLabel.setText(R.string.strCheckInScheduled)

            LayoutHelper.setEndMargin(binding!!.checkInStatusText, mediumTextSize)
            FontManager.setScaledTextSize(binding!!.checkInStatusText, 15.0f, 2)
            binding!!.checkInStatusText.text =
                getString(R.string.formatCheckedInScheduled, 0, 0)

            LayoutHelper.setHeightScaled(binding!!.checkInStatusLayout, 45.0f, 2)

            // Visiting status
            LayoutHelper.setStartMargin(binding!!.visitingLabel, mediumTextSize)
            FontManager.setScaledTextSize(binding!!.visitingLabel, 15.0f, 2)
            binding!!.visitingLabel.setText(R.string.strVisitingInOut)

            LayoutHelper.setEndMargin(binding!!.visitingText, mediumTextSize)
            FontManager.setScaledTextSize(binding!!.visitingText, 15.0f, 2)
            binding!!.visitingText.text = getString(R.string.formatVisitingInOut, 0, 0)

            // Notification banner
            FontManager.setScaledTextSize(binding!!.notificationText, 20.0f, 1)

            // Setup room preview if needed
            updateRoomPreview()

            // On-click handlers
            binding!!.previewTitleText.setOnClickListener { loadPreviewData() }
            binding!!.notificationBanner.setOnClickListener { startNameToFaceCheck() }

            // Set up the recycler view
            val refreshableView = binding!!.recyclerView.refreshableView as RecyclerView
            // The adapter receives this fragment and the inner RecyclerView of the pull-to-refresh
            // wrapper. updateNtfButton reads the adapter, so the adapter must exist before that
            // call.
            classroomAdapter = ClassroomAdapter(this, refreshableView)
            updateNtfButton()

            binding!!.recyclerView.recycler.layoutManager = LinearLayoutManager(activity)
            binding!!.recyclerView.recycler.i(h_2(this, 1))

            // Pull-to-refresh
            binding!!.recyclerView.setOnRefreshListener(ClassroomCallbacks(this, 8))
            binding!!.recyclerView.recycler.adapter = classroomAdapter

            // Floating menu
            binding!!.addMenu.setClosedOnTouchOutside(true)
            binding!!.addMenu.setOnMenuToggleListener(MenuToggleListener(19))
            binding!!.addMenu.setOnMenuCloseOutsideListener(ClassroomCallbacks(this, 9))
            binding!!.addMenu.f()
            // Sets mode 1 and fills the menu before the first data load runs.
            showDefaultMenu()

            // First load, with progress shown; while offline it reads the saved copy instead.
            reloadClassroomData(true)
            // Assigned last, so the reuse branch always finds a fully built view.
            rootView = binding!!.rootLayout
        }

        // Both branches return rootView, so the reuse branch returns the earlier layout unchanged.
        return rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Only the binding is dropped; rootView and the adapter stay for a later reuse.
        binding = null
    }

    override fun onResume() {
        super.onResume()
        // Resets the drop arrow at once and shows the status text again.
        animateRefreshIcon(false)
        // Rebuilds the menu if connectivity changed while the fragment was paused.
        onNetworkStateChanged()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // These listeners are set here because this runs after both the reuse path and the
        // fresh-inflate path of onCreateView. Tapping the room title switches the screen into
        // preview mode.
        binding!!.roomTitleContainer.setOnClickListener { setupFabMenu(this) }
        binding!!.addMenu.setOnMenuButtonClickListener(MenuActionListener(this, 26))

        // Apply window insets
        ViewCompat.setOnApplyWindowInsetsListener(
            binding!!.recyclerView.recycler,
            ClassroomCallbacks(this, 1)
        )
        ViewCompat.setOnApplyWindowInsetsListener(
            binding!!.addMenu,
            ClassroomCallbacks(this, 2)
        )
    }

    /** Collects the distinct children among the selected items.  */
    val checkedChildItems: ArrayList<ChildProcessItem>
        get() {
            // A child that appears in more than one block is returned once, because childIds
            // remembers every id already added. Example: the same child selected in the room block
            // and in the napping block gives one entry. Selected items whose data ChildShortInfo
            // cannot read are skipped.
            val items = ArrayList<ChildProcessItem>()
            val childIds = ArrayList<Int>()
            for (i in 0..<classroomAdapter!!.items.size) {
                for (j in 0..<classroomAdapter!!.getBlockSize(i)) {
                    if (classroomAdapter!!.isItemChecked(i, j)) {
                        val info = ChildShortInfo.fromData(classroomAdapter!!.getItem(i, j).getData())
                        if (info != null) {
                            val childId = info.childId
                            if (!childIds.contains(childId)) {
                                childIds.add(childId)
                                items.add(ChildProcessItem(info, false))
                            }
                        }
                    }
                }
            }
            return items
        }

    /** Checks whether any staff member is selected.  */
    fun hasStaffSelected(): Boolean {
        for (i in 0..<classroomAdapter!!.items.size) {
            for (j in 0..<classroomAdapter!!.getBlockSize(i)) {
                // Returns at the first selected ClassroomStaff; an empty selection gives false.
                if (classroomAdapter!!.isItemChecked(i, j) && classroomAdapter!!.getItem(i, j) is ClassroomStaff) {
                    return true
                }
            }
        }
        return false
    }

    /** Checks whether any selected child is visiting another location.  */
    fun hasVisitingChildSelected(): Boolean {
        for (i in 0..<classroomAdapter!!.items.size) {
            for (j in 0..<classroomAdapter!!.getBlockSize(i)) {
                if (classroomAdapter!!.isItemChecked(i, j)) {
                    val item = classroomAdapter!!.getItem(i, j)
                    if (item is ClassroomChild) {
                        // Counts only a child who visits another location and is not a visitor to
                        // this one; visitors to this room do not trigger it.
                        if (item.isVisitingAnotherLocation && !item.isLocationVisitor) {
                            return true
                        }
                    }
                }
            }
        }
        return false
    }

    /** Starts a name-to-face check for the selected children, or explains why it cannot be done.  */
    fun startNameToFaceCheck() {
        val user = getMAppGlobal().currentUser
        val roomId = getMAppGlobal().currentRoomId
        // Only a user whose currentRoomId matches the room on screen may run a check; a null user
        // gets the not-checked-in notice.
        if (user != null && roomId.equals(user.currentRoomId)) {
            // pendingChildren is filled by computeCheckStates, which showAttendanceMenu runs; this
            // method does not recompute it, so it reads the state of the last scan.
            val missing = pendingChildren
            if (missing.isEmpty()) {
                val selectedCount: Int = classroomAdapter!!.getSelectionCounts().first
                // Passes only when every selected item is checked in and each lies in the room or
                // napping blocks. Example: three selected, all checked in, one of them in another
                // block, gives checkedInChildIds size 2 against a count of 3, so the notice is
                // shown.
                if (checkState == 1 && selectedCount == checkedInChildIds.size) {
                    val staff = getMAppGlobal().currentUser
                    val staffName = if (staff != null) staff.fname + " " + staff.lname else "unknown"
                    // The display text uses the default locale, while submitNameToFaceCheck
                    // formats the same moment for the server in Locale.US.
                    val format: DateFormat = SimpleDateFormat("h:mm a 'on' M/d/yyyy", Locale.getDefault())
                    val time = Calendar.getInstance().time
                    val timeText = format.format(time)
                    // One Date serves both the shown time and the submitted time, so they always
                    // match.
                    submitNameToFaceCheck(time, NtfResultCallback(this, staffName, timeText, 1))
                } else {
                    val intent = TextAlertPopup.createNotice(
                        activity, "Name-to-Face Check Incomplete",
                        "You have selected an invalid group of children for a Name-to-Face check.",
                        R.mipmap.ntf_icon
                    )
                    launcher.launch(intent, null)
                }
            } else if (getMainActivity() != null) {
                // The popup lists the unselected, checked-in children that the check would leave
                // out.
                val intent = Intent(getMainActivity(), NameToFaceMissingPopupView::class.java)
                intent.putExtra("CHILD_LIST", missing)
                launcher.launch(intent, null)
            }
        } else {
            val intent = TextAlertPopup.createNotice(
                activity, "Name-to-Face Check Incomplete",
                "You are not currently checked-in to the selected room and cannot perform a Name-to-Face check.",
                R.mipmap.ntf_icon
            )
            launcher.launch(intent, null)
        }
    }

    /** Loads the current room's data for the given preview date.  */
    fun loadPreviewRoom(date: Date, showProgress: Boolean) {
        // The server gets the date as yyyy-MM-dd, so only the day of the given date matters; the
        // result is handled by PreviewRoomCallback.
        val futureDate = DateFormatter.format("yyyy-MM-dd", date)
        val roomId = getMAppGlobal().currentRoomId
        val api = getApi()
        val mainActivity = getMainActivity()
        val callback = PreviewRoomCallback(this, 1)
        api.loadFutureRoom(callback, showProgress, mainActivity, roomId, futureDate)
    }

    /** Perform network availability check to enable/disable UI as needed.  */
    fun onNetworkStateChanged() {
        // The local network holds the offline value, the inverse of availability.
        val network = !isNetworkAvailable
        // Menus are rebuilt only on a change, because their buttons' enabled flags are fixed when
        // built. Modes 1 and 8 are left alone: their buttons do not depend on offline.
        if (this.offline != network) {
            this.offline = network
            if (mode == 2) this.showCheckedInMenu()
            if (mode == 3) this.showDaytimeMenu()
            if (mode == 4) this.showAttendanceMenu()
            if (mode == 5) this.showEventsMenu()
            if (mode == 6) this.showReportsMenu()
        }
    }

    /** Reloads the classroom list, from the saved copy when offline.  */
    fun reloadClassroomData(showProgress: Boolean) {
        // Outside mode 1 the menu is closed, the selection cleared and the default menu restored,
        // so no mode-specific menu or old selection survives the reload.
        if (mode != 1) {
            binding!!.addMenu.c(false)
            classroomAdapter!!.setAllSelected(false)
            showDefaultMenu()
        }
        updateRoomPreview()
        animateRefreshIcon(false)
        getMainActivity()?.updateHeader()
        if (offline) {
            // Offline path: both JSON copies are read from the private preferences file, with an
            // empty default when nothing was saved.
            val classroomData = requireContext().getSharedPreferences("androidclassroom", 0)
                .getString("PREF_CLASSROOMDATA", "")
            val extraData = requireContext().getSharedPreferences("androidclassroom", 0)
                .getString("PREF_CLASSROOMDATA_EXTRA", "")
            val data: HashMap<String, Any>? =
                Gson().fromJson(classroomData, object : TypeToken<HashMap<String, Any>>() {}.type)
            val extra: HashMap<String, Any>? =
                Gson().fromJson(extraData, object : TypeToken<HashMap<String, Any>>() {}.type)
            binding!!.addMenu.c(false)
            classroomAdapter!!.loadOfflineData(data, extra, true)
            // The header counts come from the adapter after it has loaded the saved data, and the
            // refresh spinner stops at once because no request is pending.
            updateRoomStatus(classroomAdapter!!.getRoomStatus())
            binding!!.recyclerView.onRefreshComplete()
        } else if (activity != null && getMainActivity() != null) {
            getMainActivity().onRoomReload()
            val roomId = getMAppGlobal().currentRoomId
            if (showProgress) {
                getMainActivity().showProgress()
            }
            // Any earlier sync job is cancelled before the new load is issued.
            syncJob?.cancel(null)
            val api = getApi()
            val callback = b4_2(this, showProgress, roomId)
            // The callback gets showProgress and the room id as read now, so a room change during
            // the request does not change them.
            api.loadClassroom(callback, roomId)
        }
    }

    /** Sends the name-to-face check of the selected checked-in children.  */
    fun submitNameToFaceCheck(date: Date, callback: ResultCallback) {
        if (activity != null) {
            // The H pattern gives a 0-23 hour without padding. Example: 14:05 formats as 14:05:00
            // and 9:05 as 9:05:00 after the yyyy-MM-dd part.
            val checkTime = SimpleDateFormat("yyyy-MM-dd H:mm:ss", Locale.US).format(date)
            val user = getMAppGlobal().currentUser
            // Without a logged-in user the check is sent with user id "0".
            val userId = if (user != null) user.uid else "0"
            val locationId = getMAppGlobal().locationId
            val roomId = getMAppGlobal().currentRoomId
            val childIds = ArrayList<String>()
            // Only the selected, checked-in room or napping children gathered by
            // computeCheckStates are sent.
            for (child in checkedInChildIds) {
                childIds.add(child.childId)
            }
            val body = NTFCheckBody(locationId, roomId, userId, checkTime, childIds)
            val api = getApi()
            val fragmentActivity = activity
            // A new UUID is generated for each submission and passed to the API together with the
            // body.
            val uuid = AppHelper.newUuid()
            api.submitNtfCheck(callback, fragmentActivity, uuid, body)
        }
    }

    fun setMode(newMode: Int) {
        // previousMode changes only on a real change, so rebuilding the same menu keeps the
        // earlier value. Example: going from mode 2, showAttendanceMenu sets previousMode 2; a
        // network change then rebuilds mode 4, and previousMode stays 2.
        if (mode != newMode) {
            this.previousMode = mode
            this.mode = newMode
        }

        // Runs even when the mode is unchanged: hasButton is off in preview mode 8 and on in every
        // other mode.
        classroomAdapter!!.hasButton = newMode != 8
    }

    /** Opens the destination picker; rooms of the selected items are disabled.  */
    fun showDestinationPicker() {
        val location = getMAppGlobal().locationModel
        // Rooms are read fresh from the location model on each call.
        classrooms = location.classrooms
        commonRooms = location.commonrooms
        val classroomNames = ArrayList<String>()
        val commonRoomNames = ArrayList<String>()
        for (room in classrooms!!) {
            classroomNames.add(room.name)
        }
        for (room in commonRooms!!) {
            commonRoomNames.add(room.name)
        }
        val classroomArray = classroomNames.toTypedArray()
        val commonRoomArray = commonRoomNames.toTypedArray()
        // currentRooms collects each selected item's currentRoomName once; items without that key
        // add an empty name.
        val currentRooms = ArrayList<String>()
        for (i in 0..<classroomAdapter!!.items.size) {
            for (j in 0..<classroomAdapter!!.getBlockSize(i)) {
                if (classroomAdapter!!.isItemChecked(i, j)) {
                    val roomName = MapUtils.getString(classroomAdapter!!.getItemData(i, j), "currentRoomName", "")
                    if (!currentRooms.contains(roomName)) {
                        currentRooms.add(roomName)
                    }
                }
            }
        }
        val currentRoomArray = currentRooms.toTypedArray()
        if (getMainActivity() != null) {
            val intent = Intent(getMainActivity(), DestinationPopupView::class.java)
            intent.putExtra("title", getString(R.string.strSelectDestination))
            intent.putExtra("first_tab", getString(R.string.strClassrooms))
            intent.putExtra("second_tab", getString(R.string.strCommonAreas))
            intent.putExtra("first_data", classroomArray)
            intent.putExtra("second_data", commonRoomArray)
            // disable_data holds plain names, the same kind of strings as the two tab arrays.
            intent.putExtra("disable_data", currentRoomArray)
            // The chosen destination is delivered to the ClassroomCallbacks object built with this
            // fragment.
            launcher.launch(intent, ClassroomCallbacks(this, 0))
        }
    }

    /** Refreshes the UI on the parent's UI thread; the arguments are not used.  */
    fun refreshUiAsync(reason: String?, reload: Boolean) {
        runOnParentUiThread(UiRefreshRunnable(this, 1))
    }

    /** Shows the name-to-face banner when children in the room need a check.  */
    fun updateNtfButton() {
        // Returns without any change when there is no binding.
        if (binding != null) {
            val ntfCheck = getMAppGlobal().locationModel.permissions.ntf_check
            if (ntfCheck) {
                val adapter = this.classroomAdapter!!
                var ntfCount = 0
                for (block in adapter.items) {
                    val name = block.name
                    val fragment = adapter.fragment as BaseFragment
                    // Only blocks whose names equal the current-room or currently-napping strings
                    // are counted. The names are compared with the localized resources, so
                    // changing those strings changes which blocks count.
                    if (!name.equals(fragment.getString(R.string.strTitleCurrentRoom))
                        && !block.name.equals(fragment.getString(R.string.strCurrentlyNapping))
                    ) {
                        continue
                    }
                    for (item in block.children) {
                        if (item is ClassroomChild && item.needsNTFCheck) {
                            ntfCount++
                        }
                    }
                }
                val counts = this.classroomAdapter!!.getSelectionCounts()
                // The second selection count sets the colour and title; startNameToFaceCheck uses
                // the first one.
                val readyCount: Int = counts.second
                val user = getMAppGlobal().currentUser
                val roomId = getMAppGlobal().currentRoomId
                val inRoom = user != null && roomId.equals(user.currentRoomId)
                // Green with the submit title when the user is in the room and readyCount is above
                // zero. Otherwise yellow, with the perform title in the room and the visit variant
                // outside it. Example: inRoom true and readyCount 0 gives yellow and
                // strPerformNTFTitle.
                binding!!.notificationBanner.setBackgroundColor(
                    resources.getColor(
                        if (inRoom && readyCount > 0) R.color.colorGreen else R.color.colorYellow
                    )
                )
                binding!!.notificationText.text = getString(
                    if (inRoom && readyCount > 0) R.string.strNTFSubmitTitle
                    else if (inRoom) R.string.strPerformNTFTitle
                    else R.string.strPerformNTFTitleVisit
                )
                // The banner shows only when at least one child in those blocks still needs a
                // check, whatever its colour.
                binding!!.notificationBanner.visibility = if (ntfCount > 0) View.VISIBLE else View.GONE
            } else {
                // Locations without the ntf_check permission never show the banner.
                binding!!.notificationBanner.visibility = View.GONE
            }
        }
    }

    fun updateRoomStatus(status: RoomStatus) {
        // The header uses the formatCheckedInScheduled_ variant; the drop-down rows show the same
        // figures in their own formats.
        binding!!.statusText.text =
            getString(R.string.formatCheckedInScheduled_, status.checkedIn, status.scheduled)
        binding!!.checkInStatusText.text =
            getString(R.string.formatCheckedInScheduled, status.checkedIn, status.scheduled)
        binding!!.visitingText.text =
            getString(R.string.formatVisitingInOut, status.visitingIn, status.visitingOut)
    }

    /** Shows the current room name with the time filter and the check-in icon.  */
    fun updateRoomTitle() {
        // Example: a room named Toddlers with time filter 2 reads Toddlers (Daytime); with no
        // current room it reads Unknown Room (Daytime).
        var label = "Unknown Room"
        val currentRoom = getMAppGlobal().currentRoom
        if (currentRoom != null) label = currentRoom.name
        label += " (" + getTimeFilterName(getMAppGlobal().timeFilter) + ")"
        binding!!.roomTitleText.setText(label)

        // The icon shows whether the user is checked in to the room on screen; while the fragment
        // is detached the icon is hidden.
        if (activity != null) {
            val user = getMAppGlobal().currentUser
            val roomId = getMAppGlobal().currentRoomId
            val inRoom = user != null && roomId.equals(user.currentRoomId)
            binding!!.titleIcon.setImageDrawable(
                DrawableUtils.getDrawable(
                    activity!!,
                    if (inRoom) R.mipmap.ic_menu_checkin else R.mipmap.ic_menu_roomview
                )
            )
            binding!!.titleIcon.setVisibility(View.VISIBLE)
        } else binding!!.titleIcon.setVisibility(View.GONE)
    }

    /** Works out the check-in state of the selection and the children it leaves out.  */
    fun computeCheckStates() {
        // All outputs are reset first, so no result carries over from an earlier selection.
        absentToday = false
        checkState = -1
        pendingChildren.clear()
        checkedInChildIds.clear()
        // The outer loop ends after the block in which the state becomes 3, so later blocks add
        // nothing to pendingChildren, checkedInChildIds or absentToday.
        for (idx in 0..<classroomAdapter!!.items.size) {
            for (idx2 in 0..<classroomAdapter!!.getBlockSize(idx)) {
                val item = classroomAdapter!!.getItem(idx, idx2)

                // Check if the child is checked in
                val data = item.getData()
                var firstIn = MapUtils.getString(
                    data, "checkIn", ""
                )
                // Text values of null and <null> are stripped so they count as empty. <null> goes
                // first; the other order would leave <> behind, which would read as a value.
                firstIn = Pattern.compile("<null>").matcher(firstIn).replaceAll("")
                firstIn = Pattern.compile("null").matcher(firstIn).replaceAll("")

                var logout = MapUtils.getString(
                    data, "checkOut", ""
                )
                logout = Pattern.compile("<null>").matcher(logout).replaceAll("")
                logout = Pattern.compile("null").matcher(logout).replaceAll("")

                // Checked in means a check-in value and no check-out value. Example: checkIn 8:00
                // with checkOut <null> gives true; with both set it gives false.
                val isCheckedIn = !firstIn.isEmpty() && logout.isEmpty()

                // Check if the child is visiting
                val isVisiting = item is ClassroomChild && item.isVisitingAnotherLocation && !item
                    .isLocationVisitor

                // Style of the block holding the item
                val block = if (idx >= classroomAdapter!!.items.size) BlockStyle.Unknown
                else classroomAdapter!!.items[idx].style

                // Selected items decide the check state
                if (classroomAdapter!!.isItemChecked(idx, idx2)) {
                    // One selected item in an absence block is enough to set absentToday.
                    if (block === BlockStyle.AbsentToday || block === BlockStyle.PartialAbsence) absentToday =
                        true
                    // Only room or napping blocks feed checkedInChildIds, so checked-in children
                    // selected in other blocks change checkState but are never submitted.
                    if (isCheckedIn && (block === BlockStyle.ClassRoom || block === BlockStyle.CurrentlyNapping)) checkedInChildIds.add(
                        UserJsonParser.parseUser(data)
                    )
                    // The first selected item moves the state from -1 to 1 or 2, and seeing both
                    // kinds makes it 3. Example: a checked-in item, then one not checked in, gives
                    // -1, then 1, then 3.
                    if (isCheckedIn) {
                        if (checkState == -1) checkState = 1
                        else if (checkState == 2) checkState = 3
                    } else {
                        if (checkState == -1) checkState = 2
                        else if (checkState == 1) checkState = 3
                    }
                } else {
                    // Checked-in children in the room that are not selected
                    if (isCheckedIn && (block === BlockStyle.ClassRoom || block === BlockStyle.CurrentlyNapping) && !isVisiting) pendingChildren.add(
                        UserJsonParser.parseUser(data)
                    )
                }
            }

            // A mix of checked-in and not checked-in selections ends the scan
            if (checkState == 3) break
        }
    }

    /** Shows either the preview date or the room title.  */
    fun updateRoomPreview() {
        // In mode 8 the room title is hidden and the clickable preview title shows the weekday,
        // month name, day and year of previewDate.
        if (mode == 8) {
            binding!!.roomTitleContainer.visibility = View.GONE
            binding!!.previewTitleText.visibility = View.VISIBLE
            val title = TextHelper.concat(
                "Room Preview for ",
                DateFormatter.format("EEEE, MMMM dd, yyyy", previewDate)
            )
            binding!!.previewTitleText.text = title
        } else {
            binding!!.roomTitleContainer.visibility = View.VISIBLE
            binding!!.previewTitleText.visibility = View.GONE
            // Leaving preview mode restores the title from the current room and time filter.
            updateRoomTitle()
        }
    }

    /** Opens the calendar to pick the preview date.  */
    fun loadPreviewData() {
        // The callback gets this fragment and the preview title view.
        val callback = PreviewDateCallback(this, binding!!.previewTitleText, 3)
        // Any exception thrown while showing the dialog is printed and swallowed, so the screen
        // stays as it was.
        try {
            if (activity != null) {
                CalendarDialog(callback, previewDate, 0).show(activity!!.supportFragmentManager, "a")
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Adds the destination button in the attendance colour. The attendance menu always adds it;
     * when staff are selected, it is the only button of the checked-in and daytime menus.
     */
    fun addDestinationButton() {
        val locationModel = getMAppGlobal().locationModel
        // Destination
        val destination = ActionMenuButton(activity)
        StringUtils.setLabel(
            destination,
            1,
            this,
            R.color.colorDarkerBlue,
            R.string.strDestination
        )
        destination.setImageResource(R.mipmap.ic_attendance_destination)
        binding!!.addMenu.b(destination)
        destination.setOnClickListener(CheckOutClickListener(this, locationModel, 1))
    }

    /** Checks whether sleep check is enabled for the current location and room.
     * @return <code>true</code> if sleep check is enabled for the current location and room.  */
    val isSleepCheckEnabled: Boolean
        get() {
            // Gives false when the room or location is missing, when the permission is off, or
            // when the room's interval is zero or less.
            val locationModel = getMAppGlobal().locationModel
            val currentRoom = getMAppGlobal().currentRoom
            return currentRoom != null && locationModel != null && locationModel.permissions.sleep_check &&
                    currentRoom.sleepCheckInterval > 0
        }

    /**
     * Rotates the drop arrow from -180 to 0 degrees about its centre, and fillAfter keeps the end
     * pose. With animated false the duration is 0, so the arrow snaps into place. It also shows
     * the status text and hides the loading indicator.
     */
    fun animateRefreshIcon(animated: Boolean) {
        val animation: Animation = RotateAnimation(
            -180.0f, 0.0f,
            Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f
        )
        animation.duration = if (animated) 100L else 0L
        animation.fillAfter = true
        animation.interpolator = LinearInterpolator()
        binding!!.dropArrow.startAnimation(animation)
        binding!!.statusText.visibility = View.VISIBLE
        binding!!.loadingIndicator.visibility = View.GONE
    }

    /** Shows the float menu in 'default' mode.  */
    fun showDefaultMenu() {
        // Default mode has a plus button, closes on an outside touch, and holds only Select all
        // and Preview room.
        this.setMode(1)
        binding!!.addMenu.setClosedOnTouchOutside(true)
        binding!!.addMenu.e()
        binding!!.addMenu.setMenuButtonColorNormal(
            resources.getColor(
                R.color.colorHeader
            )
        )
        binding!!.addMenu.setMenuButtonPlus(true)

        val selectAll = ActionMenuButton(activity)
        StringUtils.setLabel(selectAll, 1, this, R.color.colorHeader, R.string.strSelectAll)
        selectAll.setImageResource(R.mipmap.ic_root_selectall)
        binding!!.addMenu.b(selectAll)
        selectAll.setOnClickListener(MenuActionListener(this, 28))

        val preview = ActionMenuButton(activity)
        StringUtils.setLabel(preview, 1, this, R.color.colorHeader, R.string.strPreviewRoom)
        preview.setImageResource(R.mipmap.ic_root_previewroom)
        binding!!.addMenu.b(preview)
        preview.setOnClickListener(MenuActionListener(this, 29))
    }

    /** Shows the float menu in 'checked in' mode.  */
    fun showCheckedInMenu() {
        // The menu is cleared and rebuilt on each call, so its buttons match the selection and the
        // offline state at that moment.
        this.setMode(2)

        // Update float menu
        binding!!.addMenu.e()
        binding!!.addMenu.setMenuButtonColorNormal(
            resources.getColor(
                R.color.colorHeader
            )
        )
        binding!!.addMenu.setClosedOnTouchOutside(true)
        binding!!.addMenu.setMenuButtonPlus(true)

        // Any selected staff member limits the menu to the destination button, even when children
        // are selected too.
        if (hasStaffSelected()) {
            addDestinationButton()
        } else {
            // Child details
            val childDetails = ActionMenuButton(activity)
            StringUtils.setLabel(
                childDetails,
                1,
                this,
                R.color.colorHeader, R.string.strChildDetails
            )
            childDetails.setImageResource(R.mipmap.ic_childdetails_profile)
            // Child details, daily summary and milestones are disabled offline; the other buttons
            // stay enabled.
            childDetails.isEnabled = !offline
            binding!!.addMenu.b(childDetails)
            childDetails.setOnClickListener(ViewActionListener(this, 10))

            // If a selected child is visiting another location, every per-child action is dropped,
            // leaving only details and the selection buttons.
            if (!hasVisitingChildSelected()) {
                // Daily summary
                val dailySummary = ActionMenuButton(activity)
                StringUtils.setLabel(
                    dailySummary,
                    1,
                    this,
                    R.color.colorHeader, R.string.strDailySummary
                )
                dailySummary.setImageResource(R.mipmap.ic_root_daily_summary)
                dailySummary.isEnabled = !offline
                binding!!.addMenu.b(dailySummary)
                dailySummary.setOnClickListener(ViewActionListener(this, 11))

                // Attendance
                val attendance = ActionMenuButton(activity)
                StringUtils.setLabel(
                    attendance,
                    1,
                    this,
                    R.color.colorHeader, R.string.strAttendance
                )
                attendance.setImageResource(R.mipmap.ic_root_attendance)
                binding!!.addMenu.b(attendance)
                attendance.setOnClickListener(ViewActionListener(this, 12))

                // Daily activity
                val dailyActivity = ActionMenuButton(activity)
                StringUtils.setLabel(
                    dailyActivity,
                    1,
                    this,
                    R.color.colorHeader, R.string.strDailyActivity
                )
                dailyActivity.setImageResource(R.mipmap.ic_root_daily)
                binding!!.addMenu.b(dailyActivity)
                dailyActivity.setOnClickListener(ViewActionListener(this, 13))

                // Milestones
                val milestones = ActionMenuButton(activity)
                StringUtils.setLabel(
                    milestones,
                    1,
                    this,
                    R.color.colorHeader, R.string.strMilestones
                )
                milestones.setImageResource(R.mipmap.ic_root_milestones)
                milestones.isEnabled = !offline
                binding!!.addMenu.b(milestones)
                milestones.setOnClickListener(MenuActionListener(this, 3))

                // Reports
                val reports = ActionMenuButton(activity)
                StringUtils.setLabel(
                    reports,
                    1,
                    this,
                    R.color.colorHeader, R.string.strReports
                )
                reports.setImageResource(R.mipmap.ic_root_reports)
                binding!!.addMenu.b(reports)
                reports.setOnClickListener(MenuActionListener(this, 4))

                // Messages
                if (getMAppGlobal().locationModel.permissions.messages) {
                    val messages = ActionMenuButton(activity)
                    StringUtils.setLabel(
                        messages,
                        1,
                        this,
                        R.color.colorHeader, R.string.strMessage
                    )
                    messages.setImageResource(R.mipmap.ic_root_messages)
                    binding!!.addMenu.b(messages)
                    messages.setOnClickListener(MenuActionListener(this, 5))
                }
            }

            // Select all
            val selectAll = ActionMenuButton(activity)
            StringUtils.setLabel(
                selectAll,
                1,
                this,
                R.color.colorHeader, R.string.strSelectAll
            )
            selectAll.setImageResource(R.mipmap.ic_root_selectall)
            binding!!.addMenu.b(selectAll)
            selectAll.setOnClickListener(MenuActionListener(this, 6))

            // Select none
            val selectNone = ActionMenuButton(activity)
            StringUtils.setLabel(
                selectNone,
                1,
                this,
                R.color.colorHeader, R.string.strSelectNone
            )
            selectNone.setImageResource(R.mipmap.ic_root_selectnone)
            binding!!.addMenu.b(selectNone)
            selectNone.setOnClickListener(MenuActionListener(this, 7))
        }
    }

    /** Shows the float menu in 'daytime' mode.  */
    fun showDaytimeMenu() {
        // Built like the checked-in menu, but without child details, reports and select all;
        // select none stays.
        this.setMode(3)

        // Update float menu
        binding!!.addMenu.e()
        binding!!.addMenu.setMenuButtonColorNormal(
            resources.getColor(
                R.color.colorHeader
            )
        )
        binding!!.addMenu.setClosedOnTouchOutside(true)
        binding!!.addMenu.setMenuButtonPlus(true)

        if (hasStaffSelected()) {
            addDestinationButton()
        } else {
            if (!hasVisitingChildSelected()) {
                // Daily summary
                val dailySummary = ActionMenuButton(activity)
                StringUtils.setLabel(
                    dailySummary,
                    1,
                    this,
                    R.color.colorHeader,
                    R.string.strDailySummary
                )
                dailySummary.setImageResource(R.mipmap.ic_root_daily_summary)
                dailySummary.isEnabled = !offline
                binding!!.addMenu.b(dailySummary)
                dailySummary.setOnClickListener(MenuActionListener(this, 10))

                // Attendance
                val attendance = ActionMenuButton(activity)
                StringUtils.setLabel(
                    attendance,
                    1,
                    this,
                    R.color.colorHeader,
                    R.string.strAttendance
                )
                attendance.setImageResource(R.mipmap.ic_root_attendance)
                binding!!.addMenu.b(attendance)
                attendance.setOnClickListener(MenuActionListener(this, 11))

                // Daily activity
                val dailyActivity = ActionMenuButton(activity)
                StringUtils.setLabel(
                    dailyActivity,
                    1,
                    this,
                    R.color.colorHeader,
                    R.string.strDailyActivity
                )
                dailyActivity.setImageResource(R.mipmap.ic_root_daily)
                binding!!.addMenu.b(dailyActivity)
                dailyActivity.setOnClickListener(MenuActionListener(this, 12))

                // Milestones
                val milestones = ActionMenuButton(activity)
                StringUtils.setLabel(
                    milestones,
                    1,
                    this,
                    R.color.colorHeader,
                    R.string.strMilestones
                )
                milestones.setImageResource(R.mipmap.ic_root_milestones)
                milestones.isEnabled = !offline
                binding!!.addMenu.b(milestones)
                milestones.setOnClickListener(MenuActionListener(this, 13))

                // Messages
                if (getMAppGlobal().locationModel.permissions.messages) {
                    val messages = ActionMenuButton(activity)
                    StringUtils.setLabel(
                        messages,
                        1,
                        this,
                        R.color.colorHeader,
                        R.string.strMessage
                    )
                    messages.setImageResource(R.mipmap.ic_root_messages)
                    binding!!.addMenu.b(messages)
                    messages.setOnClickListener(MenuActionListener(this, 14))
                }
            }

            // Select none
            val selectNone = ActionMenuButton(activity)
            StringUtils.setLabel(selectNone, 1, this, R.color.colorHeader, R.string.strSelectNone)
            selectNone.setImageResource(R.mipmap.ic_root_selectnone)
            binding!!.addMenu.b(selectNone)
            selectNone.setOnClickListener(MenuActionListener(this, 15))
        }
    }

    /** Shows the float menu in 'attendance' mode.  */
    fun showAttendanceMenu() {
        this.setMode(4)

        // Update float menu
        binding!!.addMenu.e()
        binding!!.addMenu.setMenuButtonColorNormal(
            resources.getColor(
                R.color.colorDarkerBlue
            )
        )
        binding!!.addMenu.setClosedOnTouchOutside(true)
        binding!!.addMenu.setMenuButtonPlus(false)

        // The check state has to be recomputed before the buttons below read it.
        computeCheckStates()

        // Check in
        if (checkState == 2 || checkState == 3 && previousMode != 2) {
            val checkin =
                ActionMenuButton(activity)
            StringUtils.setLabel(
                checkin,
                1,
                this,
                R.color.colorDarkerBlue, R.string.strCheckIn
            )
            checkin.setImageResource(R.mipmap.ic_attendance_checkin)
            binding!!.addMenu.b(checkin)
            // Check-in is enabled only when no selected item is checked in.
            if (checkState != 2) checkin.isEnabled = false
            checkin.setOnClickListener(MenuActionListener(this, 0))
        }

        // Name-to-face
        val locationModel = getMAppGlobal().locationModel
        // The name-to-face button depends on the permission alone, not on the selection.
        if (locationModel.permissions.ntf_check) {
            val ntf = ActionMenuButton(activity)
            StringUtils.setLabel(
                ntf,
                1,
                this,
                R.color.colorDarkerBlue, R.string.strNameToFaceCheck
            )
            ntf.setImageResource(R.mipmap.ntf_icon)
            binding!!.addMenu.b(ntf)
            ntf.setOnClickListener(MenuActionListener(this, 8))
        }

        // Check out
        if (checkState == 1 || checkState == 3 && previousMode != 2) {
            // Mirrors check-in: shown when everything is checked in, or for a mix unless the
            // previous mode was 2, and enabled only when everything selected is checked in.
            val checkout =
                ActionMenuButton(activity)
            StringUtils.setLabel(
                checkout,
                1,
                this,
                R.color.colorDarkerBlue, R.string.strCheckOut
            )
            checkout.setImageResource(R.mipmap.ic_attendance_checkout)
            binding!!.addMenu.b(checkout)
            if (checkState != 1) checkout.isEnabled = false
            checkout.setOnClickListener(
                CheckOutClickListener(this, locationModel, 0)
            )
        }

        // Destination
        addDestinationButton()

        // Mark absent, absence reason and history appear only when the attendance menu is entered
        // from checked-in mode.
        if (previousMode == 2) {
            if (!absentToday) {
                // Mark absent
                val markAbsent =
                    ActionMenuButton(activity)
                StringUtils.setLabel(
                    markAbsent,
                    1,
                    this,
                    R.color.colorDarkerBlue,
                    R.string.strMarkAbsent
                )
                markAbsent.setImageResource(R.mipmap.ic_attendance_absent)
                binding!!.addMenu.b(markAbsent)
                var enabled = false

                // Enabled once a selected child has a scheduled program
                child@ for (i in 0..<classroomAdapter!!.items.size) {
                    for (j in 0..<classroomAdapter!!.getBlockSize(i)) {
                        if (classroomAdapter!!.isItemChecked(i, j)) {
                            val programs = MapUtils.getList(
                                classroomAdapter!!.getItemData(i, j), "programs",
                                ArrayList<ChildRecord>()
                            ) as ArrayList<ChildRecord>
                            var numReasons = 0
                            for (program in programs)
                                if (MapUtils.getInt(
                                        program,
                                        "schedule",
                                        0
                                    ) == 1
                                ) numReasons++
                            enabled = numReasons > 0
                        }
                        if (enabled) break@child
                    }
                }
                // Mark absent also needs a selection in which no item is checked in.
                if (checkState != 2) {
                    markAbsent.isEnabled = false
                } else {
                    markAbsent.isEnabled = enabled
                }
                markAbsent.setOnClickListener(MenuActionListener(this, 1))

            } else {
                val items = this.checkedChildItems
                // The absence reason needs exactly one distinct child; the same child selected in
                // two blocks still counts as one.
                if (items.size == 1) {
                    val child = items[0].childInfo

                    // Absence reason
                    val absenceReason = ActionMenuButton(activity)
                    StringUtils.setLabel(
                        absenceReason,
                        1,
                        this,
                        R.color.colorDarkerBlue,
                        R.string.strAbsenceReason
                    )
                    absenceReason.isEnabled = !offline
                    absenceReason.setImageResource(R.mipmap.ic_absent_reason)
                    binding!!.addMenu.b(absenceReason)
                    absenceReason.setOnClickListener(
                        ChildActionClickListener(this, child, 0)
                    )
                }
            }

            // History
            val history = ActionMenuButton(activity)
            StringUtils.setLabel(
                history,
                1,
                this,
                R.color.colorDarkerBlue,
                R.string.strHistory
            )
            // History is disabled offline.
            history.isEnabled = !offline
            history.setImageResource(R.mipmap.ic_attendance_history)
            binding!!.addMenu.b(history)
            history.setOnClickListener(MenuActionListener(this, 9))
        }
    }

    /** Shows the float menu in 'events' mode.  */
    fun showEventsMenu() {
        this.setMode(5)

        // Update float menu
        binding!!.addMenu.e()
        binding!!.addMenu.setMenuButtonColorNormal(resources.getColor(R.color.colorGreen))
        binding!!.addMenu.setClosedOnTouchOutside(true)
        binding!!.addMenu.setMenuButtonPlus(false)

        // Activity history and the bulletin appear only after entering from checked-in mode.
        if (previousMode == 2) {
            // Activity history
            val activityHistory =
                ActionMenuButton(activity)
            StringUtils.setLabel(
                activityHistory,
                1,
                this,
                R.color.colorGreen, R.string.strActivityHistory
            )
            activityHistory.setImageResource(R.mipmap.ic_attendance_history)
            binding!!.addMenu.b(activityHistory)
            activityHistory.setOnClickListener(MenuActionListener(this, 16))

            // Baby bulletin
            val bulletin = ActionMenuButton(activity)
            StringUtils.setLabel(
                bulletin,
                1,
                this,
                R.color.colorGreen, R.string.strBabyBulletin
            )
            bulletin.setImageResource(R.mipmap.ic_daily_babybulletin)
            binding!!.addMenu.b(bulletin)
            bulletin.setOnClickListener(MenuActionListener(this, 17))
        }

        // Meal
        val meal = ActionMenuButton(activity)
        StringUtils.setLabel(meal, 1, this, R.color.colorGreen, R.string.strMeal)
        meal.setImageResource(R.mipmap.ic_daily_food)
        // Meal, drinks and toilet training are disabled offline; the other event buttons are not.
        meal.isEnabled = !offline
        binding!!.addMenu.b(meal)
        meal.setOnClickListener(MenuActionListener(this, 2))

        // Drinks
        val drinks = ActionMenuButton(activity)
        StringUtils.setLabel(drinks, 1, this, R.color.colorGreen, R.string.strDrink)
        drinks.setImageResource(R.mipmap.ic_daily_drink)
        drinks.isEnabled = !offline
        binding!!.addMenu.b(drinks)
        drinks.setOnClickListener(MenuActionListener(this, 19))

        // Diaper changes
        val diaperChanges = ActionMenuButton(activity)
        StringUtils.setLabel(diaperChanges, 1, this, R.color.colorGreen, R.string.strDiaperChanges)
        diaperChanges.setImageResource(R.mipmap.ic_common_diaper2)
        binding!!.addMenu.b(diaperChanges)
        diaperChanges.setOnClickListener(MenuActionListener(this, 20))

        // Toilet training
        val toiletTraining = ActionMenuButton(activity)
        StringUtils.setLabel(
            toiletTraining,
            1,
            this,
            R.color.colorGreen,
            R.string.strToiletTraining
        )
        toiletTraining.setImageResource(R.mipmap.ic_common_toilet2)
        toiletTraining.isEnabled = !offline
        binding!!.addMenu.b(toiletTraining)
        toiletTraining.setOnClickListener(MenuActionListener(this, 21))

        // My day
        val myDay = ActionMenuButton(activity)
        StringUtils.setLabel(myDay, 1, this, R.color.colorGreen, R.string.strMyDay)
        myDay.setImageResource(R.mipmap.ic_daily_myday)
        binding!!.addMenu.b(myDay)
        myDay.setOnClickListener(MenuActionListener(this, 22))

        // Naps
        val naps = ActionMenuButton(activity)
        StringUtils.setLabel(naps, 1, this, R.color.colorGreen, R.string.strNaps)
        naps.setImageResource(R.mipmap.ic_daily_naps)
        binding!!.addMenu.b(naps)
        // When sleep check is off, the naps button's enabled flag is left untouched.
        if (this.isSleepCheckEnabled) {
            // Only children that are checked in and not checked out can log naps
            var enabled = true
            for (item in this.checkedChildItems) {
                // A child disables naps only when both fields are non-null and either check-in is
                // empty or check-out is filled; a null field never disables it. Example: an empty
                // checkIn with an empty checkOut disables naps.
                if (item.childInfo.checkOut != null && item.childInfo.checkIn != null && (item.childInfo.checkIn!!.isEmpty() || !item.childInfo.checkOut!!
                        .isEmpty())
                ) {
                    enabled = false
                    break
                }
            }
            naps.isEnabled = enabled
        }
        naps.setOnClickListener(MenuActionListener(this, 23))

        // Supplies
        val supplies = ActionMenuButton(activity)
        StringUtils.setLabel(supplies, 1, this, R.color.colorGreen, R.string.strSupplies)
        supplies.setImageResource(R.mipmap.ic_daily_supplies)
        binding!!.addMenu.b(supplies)
        supplies.setOnClickListener(MenuActionListener(this, 24))
    }

    /** Shows the float menu in 'reports' mode.  */
    fun showReportsMenu() {
        this.setMode(6)

        // Update float menu
        binding!!.addMenu.e()
        binding!!.addMenu.setMenuButtonColorNormal(resources.getColor(R.color.colorRed))
        binding!!.addMenu.setClosedOnTouchOutside(true)
        binding!!.addMenu.setMenuButtonPlus(false)

        // Report history
        val reportHistory = ActionMenuButton(activity)
        StringUtils.setLabel(
            reportHistory,
            1,
            this,
            R.color.colorRed, R.string.strReportHistory
        )
        reportHistory.setImageResource(R.mipmap.ic_attendance_history)
        // Report history is the only reports button that is disabled offline.
        reportHistory.isEnabled = !offline
        binding!!.addMenu.b(reportHistory)
        reportHistory.setOnClickListener(MenuActionListener(this, 18))

        // Incident report
        val incidentReport = ActionMenuButton(activity)
        StringUtils.setLabel(
            incidentReport,
            1,
            this,
            R.color.colorRed, R.string.strIncidentReport
        )
        incidentReport.setImageResource(R.mipmap.ic_reports_incident)
        binding!!.addMenu.b(incidentReport)
        incidentReport.setOnClickListener(MenuActionListener(this, 27))

        // Accident report
        val accidentReport = ActionMenuButton(activity)
        StringUtils.setLabel(
            accidentReport,
            1,
            this,
            R.color.colorRed, R.string.strAccidentReport
        )
        accidentReport.setImageResource(R.mipmap.ic_reports_accident)
        binding!!.addMenu.b(accidentReport)
        accidentReport.setOnClickListener(ViewActionListener(this, 2))

        // Illness report
        val illnessReport = ActionMenuButton(activity)
        StringUtils.setLabel(
            illnessReport,
            1,
            this,
            R.color.colorRed, R.string.strIllnessReport
        )
        illnessReport.setImageResource(R.mipmap.ic_reports_illness)
        binding!!.addMenu.b(illnessReport)
        illnessReport.setOnClickListener(ViewActionListener(this, 9))
    }

    /** Reloads the current room from the server, or ends the refresh when detached.  */
    fun refreshRoomData(showProgress: Boolean) {
        val roomId = getMAppGlobal().currentRoomId
        // The request is sent only while the fragment is attached; otherwise the progress is
        // hidden and the refresh spinner stopped so that neither stays on screen.
        if (activity != null && isAdded) {
            if (showProgress && getMainActivity() != null) {
                getMainActivity().showProgress()
            }
            val api = getApi()
            val callback = RoomReloadCallback(this, roomId, 1)
            // The room id read before the check is passed both to the callback and to the request.
            api.reloadRoom(callback, roomId)
        } else {
            if (getMainActivity() != null) {
                getMainActivity().hideProgress()
            }
            // The binding may already be null here, so the ?. calls skip the update.
            binding?.recyclerView?.onRefreshComplete()
        }
    }

    companion object {
        /**
         * Initial mode value before any menu is built; no menu builder sets 0.
         */
        const val DEFAULT_MODE = 0

        @JvmStatic
        fun getTimeFilterName(filter: Int): String {
            val names = arrayOf("All", "Before School", "Daytime", "After School", "Custom", "Events")
            // Out-of-range filters fall back to All. Example: 3 gives After School, while 7 and -1
            // give All.
            if (filter >= 0 && filter < 6) {
                return names[filter]
            }
            return names[0]
        }

        /** Switches the fragment into room preview mode.  */
        @JvmStatic
        fun setupFabMenu(fragment: ClassroomFragment) {
            // setMode(8) turns off the adapter's buttons before the title switch. The menu is then
            // emptied and, unlike in the other modes, is not closed by outside touches.
            fragment.setMode(8)
            fragment.updateRoomPreview()
            fragment.binding!!.addMenu.e()
            fragment.binding!!.addMenu.setMenuButtonColorNormal(
                fragment.resources.getColor(
                    R.color.colorHeader
                )
            )
            fragment.binding!!.addMenu.setClosedOnTouchOutside(false)
            fragment.binding!!.addMenu.setMenuButtonPlus(false)
        }
    }
}
