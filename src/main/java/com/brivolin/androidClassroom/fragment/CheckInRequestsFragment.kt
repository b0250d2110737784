/*
 * Shows one day's pending check-in and check-out requests in a single list and switches between
 * them by tab. Both lists are first parsed from JSON arguments and then fetched again on every
 * start. Each fetch hands its tab index to a PendingRequestsHandler built around this fragment. A
 * filter kept in shared preferences chooses between the current room and the whole center. Screens
 * launched from here report back through onActivityResult by request code: filter choice, check-in
 * and check-out confirmation, which build attendance payloads, and delete confirmation. While
 * offline, each of these actions is queued in OfflineQueue as an ApiRequest2 and an alert with
 * request code 1000 is shown.
 */
package com.brivolin.androidClassroom.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import app.binding.ProfileAdditionalBinding
import com.google.gson.reflect.TypeToken
import com.brivolin.androidClassroom.R
import com.brivolin.androidClassroom.adapter.MultiTypeAdapter
import app.api.ApiRequest2
import app.api.AppHelper
import app.api.FontManager
import dates.DateFormatter
import handlers.PendingRequestsHandler
import insets.InsetsListener
import json.JsonConverter
import queue.OfflineQueue
import util.MapUtils
import x0.d0_2
import java.util.Date
import app.util.LayoutHelper
import com.brivolin.androidClassroom.MyApplication

class CheckInRequestsFragment : NetworkAwareFragment() {

    /**
     * Valid only between onCreateView and onDestroyView; reading binding outside that span throws
     * on the !!.
     */
    var _binding: ProfileAdditionalBinding? = null
    private val binding get() = _binding!!

    /**
     * The adapter is given one of these two list instances directly, so it always shows the
     * current contents of the selected one.
     */
    lateinit var checkInRequests: MutableList<Any>
    lateinit var checkOutRequests: MutableList<Any>
    /**
     * Reset to now on each fetch and printed in the header as MM/dd/yy.
     */
    lateinit var requestDate: Date
    /**
     * 0 selects check-ins, any other value check-outs, in the header, the empty text and the list.
     */
    var selectedTab = 0
    var filterType = 0 // 0: current room, 1: all rooms
    var pendingFlag = false
    var refreshFlag = false
    /**
     * Cleared by every onActivityResult call.
     */
    var awaitingResult = false
    var scrollOffset = 0f
    var loadingFlag = false
    /**
     * Child map read by the results for request codes 1002 to 1005 and by deletePendingRequest for
     * the child's name.
     */
    var childData: Map<*, *>? = null
    var requestAdapter: MultiTypeAdapter? = null
    var lastSearch: String? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = ProfileAdditionalBinding.inflate(inflater, container, false)
        // A fragment created without arguments fails here.
        val args = arguments ?: throw IllegalArgumentException("Invalid arguments")
        val gson = JsonConverter()
        // The anonymous TypeToken subclass keeps the generic type MutableList<Map<String, Any>> at
        // runtime, which type erasure would otherwise drop.
        val listType = object : TypeToken<MutableList<Map<String, Any>>>() {}.type

        // A null parse result falls back to an empty mutable list.
        checkInRequests = gson.fromJson(args.getString("KEY_CHECKIN_REQUEST"), listType) ?: mutableListOf()
        checkOutRequests = gson.fromJson(args.getString("KEY_CHECKOUT_REQUEST"), listType) ?: mutableListOf()
        requestDate = Date()
        selectedTab = 0

        // Mode 0 is MODE_PRIVATE; the same file and key are written for request code 1001, so the
        // filter choice lasts across launches.
        val filterPrefs = MyApplication.getInstance().getSharedPreferences("androidclassroom", 0)
        filterType = filterPrefs.getInt("PREF_CHREQ_FILTER_TYPE", 0)

        // Order matters: setupUI calls updateHeader, which reads filterType, and setupRecyclerView
        // hands the adapter checkInRequests, so both must be loaded first.
        setupUI()
        setupClickListeners()
        setupRecyclerView()
        showErrorPopupIfOffline()
        return binding.root
    }

    // Sizes the header, buttons and texts for the current screen
    private fun setupUI() {
        LayoutHelper.setHeight(binding.txtHeader, LayoutHelper.toPx(2, 45f))
        LayoutHelper.setTopMargin(binding.txtHeader, LayoutHelper.toPx(0, 2f))
        FontManager.setScaledTextSize(binding.txtHeader, 17f, 2)
        updateHeader()

        LayoutHelper.setHeight(binding.buttonContainer, LayoutHelper.toPx(0, 65f))
        LayoutHelper.setWidth(binding.imgCheckIns, LayoutHelper.toPx(0, 28f))
        FontManager.setSmallTextSize(binding.txtCheckIns, 0)
        binding.txtCheckIns.text = getString(R.string.strCheckIns)

        LayoutHelper.setWidth(binding.imgCheckOuts, LayoutHelper.toPx(0, 28f))
        FontManager.setSmallTextSize(binding.txtCheckOuts, 0)
        binding.txtCheckOuts.text = getString(R.string.strCheckOuts)

        LayoutHelper.setWidth(binding.imgFilter, LayoutHelper.toPx(0, 28f))
        FontManager.setSmallTextSize(binding.txtFilter, 0)
        binding.txtFilter.text = getString(R.string.strFilter)
        FontManager.setScaledTextSize(binding.txtEmptyRequest, 17f, 2)
        binding.txtEmptyRequest.visibility = View.GONE
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Window insets handling for the bottom containers
        d0_2.l(binding.llBottomContainer, InsetsListener(13))
        d0_2.l(binding.buttonContainer, InsetsListener(14))
    }

    private fun setupClickListeners() {
        // The integer tells the shared listener type which of the three buttons was clicked.
        binding.rlCheckIns.setOnClickListener(RequestsClickListener(this, 0))
        binding.rlCheckOuts.setOnClickListener(RequestsClickListener(this, 1))
        binding.rlFilter.setOnClickListener(RequestsClickListener(this, 2))
    }

    private fun setupRecyclerView() {
        // A grid with one span, so requests are shown as a single column.
        binding.listContent.recyclerView.layoutManager = GridLayoutManager(activity, 1)
        binding.listContent.recyclerView.i(ZeroOffsetItemDecoration(1))

        val adapter = MultiTypeAdapter(0).apply {
            fragment = this@CheckInRequestsFragment
            // Starts on check-ins to match selectedTab 0.
            data = checkInRequests
        }
        requestAdapter = adapter
        binding.listContent.recyclerView.adapter = adapter
        binding.listContent.setOnRefreshListener(PullRefreshListener(this, 1))
    }

    override fun onResume() {
        super.onResume()
        if (!awaitingResult) {
            awaitingResult = false
        }
    }

    override fun onStart() {
        super.onStart()
        // Both tabs are fetched so both button counts are current, not just the visible tab.
        fetchRequests(0)
        fetchRequests(1)
    }

    fun updateHeader() {
        val action = if (selectedTab == 0) getString(R.string.strCheckIn) else getString(R.string.strCheckOut)
        // Filter 0 shows the current room's name, or "" when there is no current room; any other
        // filter shows the all-rooms label.
        val filterName = if (filterType == 0) getMAppGlobal().getCurrentRoom()?.name ?: "" else getString(R.string.strAllRooms)
        binding.txtHeader.text = getString(R.string.strPendingRequestHeaderFormat, action, filterName, DateFormatter.format("MM/dd/yy", requestDate))
        // Green for check-ins, darker blue for check-outs.
        val color = if (selectedTab == 0) R.color.colorGreen else R.color.colorDarkerBlue
        binding.txtHeader.setBackgroundColor(resources.getColor(color))
    }

    fun refreshList() {
        // The label updates are skipped while the fragment has no context; the list update below
        // still runs.
        context?.let { ctx ->
            val title = if (selectedTab == 0) getString(R.string.strCheckIn) else getString(R.string.strCheckOut)
            binding.txtEmptyRequest.text = getString(R.string.strEmptyPendingRequests, title)

            if (checkInRequests.isNotEmpty()) {
                // With 3 pending check-ins the button shows the count format with 3; an empty list
                // restores the plain label.
                binding.txtCheckIns.text = getString(R.string.strBtnCheckInsFormat, checkInRequests.size)
            } else {
                binding.txtCheckIns.setText(R.string.strCheckIns)
            }

            if (checkOutRequests.isNotEmpty()) {
                binding.txtCheckOuts.text = getString(R.string.strBtnCheckOutsFormat, checkOutRequests.size)
            } else {
                binding.txtCheckOuts.setText(R.string.strCheckOuts)
            }
        }

        val requests = if (selectedTab == 0) checkInRequests else checkOutRequests
        // The empty message follows only the selected tab's list.
        if (requests.isEmpty()) binding.txtEmptyRequest.visibility = View.VISIBLE else binding.txtEmptyRequest.visibility = View.GONE

        requestAdapter?.data = requests
        requestAdapter?.d()
    }

    fun fetchRequests(tabIndex: Int) {
        // Offline, nothing is fetched and both lists keep their previous contents.
        if (!isNetworkAvailable()) return

        val type = if (tabIndex == 0) "check_in" else "check_out"
        var centerId: String? = null
        var roomId: String? = null

        // Exactly one of roomId and centerId is set; the other is sent as null.
        if (filterType == 0) roomId = getMAppGlobal().getCurrentRoomId() else centerId = getMAppGlobal().getCenterId()

        requestDate = Date()
        // The query uses yyyy-MM-dd while the header uses MM/dd/yy, and both come from the same
        // requestDate.
        val dateStr = DateFormatter.format("yyyy-MM-dd", requestDate)
        getApi().getCheckInRequests(activity, type, dateStr, centerId, roomId, PendingRequestsHandler(this@CheckInRequestsFragment, tabIndex))
    }

    fun deletePendingRequest(option: Int, childInfo: Map<*, *>?) {
        // Option 0 uses the check-in wording and any other value the check-out wording; the name
        // comes from childData but the request id comes from childInfo.
        val title = if (option == 0) getString(R.string.strDeleteCheckInRequest) else getString(R.string.strDeleteCheckOutRequest)
        val name = MapUtils.getString(childData, "name", "")
        val requestId = MapUtils.getString(childInfo, "pending_request_id", "")

        // Offline, the delete is queued with the request id as its payload, and the alert's result
        // later shows the empty text through request code 1000.
        if (!isNetworkAvailable()) {
            val apiRequest2 = ApiRequest2()
            apiRequest2.functionName = "apiChildrenAttendancePendingDelete"
            apiRequest2.payload = requestId
            apiRequest2.childName = name
            apiRequest2.actionTitle = title
            apiRequest2.iconResId = R.mipmap.checkin_delete
            OfflineQueue.getInstance().add(apiRequest2)
            AppHelper.showAlertForResult(this, getString(R.string.strNointernetConnection), 1000)
        } else {
            // The same generated id goes to the API call and to its callback.
            val callId = AppHelper.generateUniqueId()
            getApi().cancelRequest(activity, callId, requestId, AttendanceRequestCallback(this, callId, requestId, name, title))
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        awaitingResult = false

        // 1000 is the request code of every offline alert shown here.
        if (requestCode == 1000) {
            binding.txtEmptyRequest.visibility = View.VISIBLE
        } else if (requestCode == 1001) {
            if (resultCode == Activity.RESULT_OK) {
                // The choice arrives as "index", defaulting to 0; only a changed value is saved
                // and causes both tabs to be fetched again.
                val newFilterType = data!!.getIntExtra("index", 0)
                if (newFilterType != filterType) {
                    val prefs = MyApplication.getInstance().getSharedPreferences("androidclassroom", 0)
                    prefs.edit().putInt("PREF_CHREQ_FILTER_TYPE", newFilterType).apply()
                    filterType = newFilterType
                    updateHeader()
                    fetchRequests(0)
                    fetchRequests(1)
                }
            }
        } else if (requestCode == 1002) {
            if (resultCode == Activity.RESULT_OK) {
                val temperature = data!!.getStringExtra("temperature")
                val temperatureUnit = data.getStringExtra("temperature_unit")
                data.getBooleanExtra("result", true)

                val info = childData
                // For example, this builds {cid, roomId, "checkIn": "9:05:00"}, since H:mm:ss has
                // no leading zero on the hour.
                val cid = MapUtils.getIdString(info, "cid", "")
                val childName = MapUtils.getString(info, "name", "")
                MapUtils.getString(info, "roomName", "")
                val roomId = MapUtils.getIdString(info, "roomId", "")
                val signature = MapUtils.getString(info, "signature", "")
                val currentTime = DateFormatter.format("H:mm:ss", Date())

                val payload = mutableListOf<Any>()
                val attendanceRequest = hashMapOf<String, Any?>(
                    "cid" to cid, "roomId" to roomId, "checkIn" to currentTime
                )
                // The signature is added only when non-empty; temperature and unit are added only
                // when a temperature extra is present, and the unit may be null.
                if (signature.isNotEmpty()) {
                    attendanceRequest["signatureIn"] = signature
                }
                temperature?.let {
                    attendanceRequest["temperature"] = it
                    attendanceRequest["temperatureUnit"] = temperatureUnit
                }
                // The API takes a list, so a single check-in is sent as a one-element batch.
                payload.add(attendanceRequest)

                if (!isNetworkAvailable()) {
                    val apiRequest2 = ApiRequest2()
                    apiRequest2.functionName = "apiChildrenAttendance"
                    apiRequest2.payload = payload
                    apiRequest2.childName = childName
                    apiRequest2.actionTitle = getString(R.string.strCheckIn)
                    apiRequest2.iconResId = R.mipmap.checkin
                    OfflineQueue.getInstance().add(apiRequest2)
                    AppHelper.showAlertForResult(this, getString(R.string.strNointernetConnection), 1000)
                } else {
                    val callId = AppHelper.generateUniqueId()
                    // Temperature and cid also go to the callback alongside the payload.
                    getApi().sendAttendanceBatch(activity, callId, payload, AttendanceResponseCallback(this@CheckInRequestsFragment, temperature, cid, callId, payload, childName))
                }
            }
        } else if (requestCode == 1003) {
            if (resultCode == Activity.RESULT_OK) {
                val info = childData
                val cid = MapUtils.getIdString(info, "cid", "")
                val childName = MapUtils.getString(info, "name", "")
                MapUtils.getString(info, "roomName", "")
                MapUtils.getIdString(info, "roomId", "")
                val signature = MapUtils.getString(info, "signature", "")
                val currentTime = DateFormatter.format("H:mm:ss", Date())

                val payload = mutableListOf<Any>()
                // A check-out carries only cid, time and an optional signatureOut, with no roomId
                // or temperature.
                val attendanceRequest = hashMapOf<String, Any?>("cid" to cid, "checkOut" to currentTime)
                if (signature.isNotEmpty()) {
                    attendanceRequest["signatureOut"] = signature
                }
                payload.add(attendanceRequest)

                if (!isNetworkAvailable()) {
                    val apiRequest2 = ApiRequest2()
                    apiRequest2.functionName = "apiChildrenAttendance"
                    apiRequest2.payload = payload
                    apiRequest2.childName = childName
                    apiRequest2.actionTitle = getString(R.string.strCheckOut)
                    apiRequest2.iconResId = R.mipmap.checkout
                    OfflineQueue.getInstance().add(apiRequest2)
                    AppHelper.showAlertForResult(this, getString(R.string.strNointernetConnection), 1000)
                } else {
                    val callId = AppHelper.generateUniqueId()
                    getApi().sendAttendanceBatch(activity, callId, payload, ApiResultHandler(this@CheckInRequestsFragment, callId, payload, childName, 4))
                }
            }
        } else if (requestCode == 1006) {
            // 1006 fetches the selected tab again whatever the result code.
            fetchRequests(selectedTab)
        } else if (requestCode == 1004) {
            if (resultCode == Activity.RESULT_OK) {
                // Delete confirmations map 1004 to check-in and 1005 to check-out, each only on
                // RESULT_OK.
                deletePendingRequest(0, childData)
            }
        } else if (requestCode == 1005 && resultCode == Activity.RESULT_OK) {
            deletePendingRequest(1, childData)
        }
    }

    fun reloadPage() {
        // Does the same fetches as onStart and redraws the header first so the filter and tab are
        // shown at once.
        updateHeader()
        fetchRequests(0)
        fetchRequests(1)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment can outlive its view, so the binding is released to stop it holding
        // destroyed views.
        _binding = null
    }
}
