/*
 * Shows one child's health check report and lets the user edit status, observations, temperature,
 * notes and a photo, then queue a create or update request. The mode argument chooses the path:
 * NO_MODE shows an existing report and allows delete, while modes 1 and 2 stamp the current time
 * and build a new report from check-in values. Pickers, confirmations and popups all report back
 * through onActivityResult, keyed by request code. The submit paths read the shared fields
 * checkStatus, observationIds and media. With media picked, submission goes through uploadMedia
 * first; otherwise an empty url is set and the request goes straight to the offline queue.
 */
package com.brivolin.androidClassroom.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.view.ViewCompat

import com.bumptech.glide.Glide
import com.brivolin.androidClassroom.R
import com.brivolin.androidClassroom.model.ChildShortInfo
import com.brivolin.androidClassroom.model.MediaData
import com.brivolin.androidClassroom.popup.InstructionPopupView
import app.binding.FormLayoutBinding
import app.api.ApiRequest2
import app.api.AppGlobal
import app.api.AppHelper
import app.api.FilesCallback
import app.api.FontManager
import app.date.DateFormatter
import app.form.FormFieldUtils
import app.json.JsonParser
import app.media.MediaItem
import app.offline.OfflineQueue
import app.presenter.HealthCheckPresenter
import app.session.LoginSession
import app.util.MapUtils

import java.util.Collections
import java.util.Date
import java.util.HashMap
import java.util.Locale
import app.api.UploadFileList
import app.util.LayoutHelper

class HealthCheckDetailsFragment : BaseFragment2(), FilesCallback {
    companion object {
        /**
         * Default mode, which opens an existing report with Delete shown; onCreateView treats
         * every mode other than 1 and 2 the same way.
         */
        const val NO_MODE = 0

        @JvmStatic
        fun newInstance(
            profileArgument: ChildShortInfo?, cid: String?, suid: String?
        ): HealthCheckDetailsFragment {
            // Builds the fragment for an existing report; suid is stored as the report id, and a
            // null profile makes onCreateView fetch the profile when the network is up.
            val fragment = HealthCheckDetailsFragment()
            val args = Bundle()
            args.putString("KEY_CHILD_ID", cid)
            args.putParcelable("KEY_PROFILE_DATA", profileArgument)
            args.putString("KEY_REPORT_ID", suid)
            args.putInt("KEY_MODE", NO_MODE)
            fragment.setArguments(args)

            return fragment
        }

        @JvmStatic
        fun newInstanceForCheckIn(
            cid: String?,
            status: String?,
            observations: ArrayList<String>?,
            temperature: Float,
            notes: String?,
            instructions: String?
        ): HealthCheckDetailsFragment {
            // Builds the fragment in mode 2, carrying the check-in values that onCreateView copies
            // into the form instead of loading a stored report.
            val fragment = HealthCheckDetailsFragment()
            val args = Bundle()
            val parser = JsonParser()

            args.putString("KEY_CHILD_ID", cid)
            args.putParcelable("KEY_PROFILE_DATA", null)
            args.putString("KEY_CHECK_STATUS", status)
            // A null observation list leaves the key unset, so getStringArrayList returns null
            // later and the observations field is left empty.
            if (observations != null) {
                args.putStringArrayList("KEY_OBSERVATIONS", observations)
            }
            // A temperature of 0 or below is later shown as an empty field and not submitted.
            args.putFloat("KEY_TEMPERATURE", temperature)
            args.putString("KEY_COMMENTS", notes)
            args.putString("KEY_INSTRUCTIONS", instructions)
            args.putInt("KEY_MODE", 2)
            fragment.setArguments(args)

            return fragment
        }

        @JvmStatic
        fun submitNewVisualConcern(
            parentFragment: BaseFragment?, valueMap: HashMap<String?, Any?>, appName: String?
        ) {
            // Without a fragment there is no way to resolve the title strings, so nothing is
            // queued.
            if (parentFragment == null) {
                return
            }
            // Reads the flat map built by submitNewConcern or uploadMedia's callback and reshapes
            // it into API parameters; optional keys are only copied when present.
            val cid = MapUtils.getStringValue(valueMap, "cid", "")
            val description = MapUtils.getStringOrDefault(valueMap, "description", "")
            val date = MapUtils.getNullableString("date", valueMap)
            val photo = MapUtils.getNullableString("url", valueMap)
            val childName = MapUtils.getNullableString("childname", valueMap)
            val healthStatus = MapUtils.getNullableString("health_status", valueMap)
            val temp = MapUtils.getNullableString("temperature", valueMap)
            val tempUnit = MapUtils.getNullableString("temperature_unit", valueMap)
            val recordTime = MapUtils.getNullableString("recorded_time", valueMap)
            val observations = MapUtils.getNullableString("health_check_observations", valueMap)
            // cid and description are always sent; description falls back to an empty string when
            // absent.
            val params = MapHelper.mapOfPairs("cid", cid, "description", description)

            // date is put even when null, unlike the optional fields below.
            params["date"] = date
            // The callers shown here put an empty url when no media was picked, so the photo key
            // is only sent when a real url is present.
            if ("" != photo) params["photo"] = photo
            if (healthStatus != null) params["health_status"] = healthStatus
            if (temp != null) params["temperature"] = temp
            // The incoming key temperature_unit is sent to the API as temperatureUnit.
            if (tempUnit != null) params["temperatureUnit"] = tempUnit
            if (recordTime != null) params["recorded_time"] = recordTime
            // Observations arrive as a JSON string of ids, produced by JsonParser.toJson over
            // observationIds, and are decoded back into a list and sent as an array.
            if (observations != null) {
                val parser = JsonParser()
                val observationList = parser.fromJson<ArrayList<String>>(
                    observations, ObservationsListTypeCreate().type
                )
                params["health_check_observations"] = observationList.toTypedArray()
            }

            // appName is a unique id from AppHelper.generateUniqueId and is handed to the request
            // constructor.
            val apiRequest = ApiRequest2(appName)
            apiRequest.apiName = "apiVisualconcernsVisualConcernIdPost"
            apiRequest.params = params
            apiRequest.childName = childName
            apiRequest.title = parentFragment.getString(R.string.strHealthCheckReport)
            apiRequest.iconRes = R.mipmap.ic_menu_quickphoto
            // The create is queued rather than sent directly, so it is handed off the same way
            // whether or not the device is online.
            OfflineQueue.getInstance().enqueue(apiRequest)
        }

        @JvmStatic
        fun submitUpdatedVisualConcern(
            parentFragment: BaseFragment?, valueMap: HashMap<String?, Any?>, appName: String?
        ) {
            if (parentFragment == null) {
                return
            }
            // Same reshaping as submitNewVisualConcern, with two differences: date is not sent,
            // and the report id from visualId becomes the request's itemId.
            val description = MapUtils.getStringOrDefault(valueMap, "description", "")
            val childName = MapUtils.getStringOrDefault(valueMap, "childname", "")
            val cid = MapUtils.getStringValue(valueMap, "cid", "")
            val suid = MapUtils.getStringValue(valueMap, "visualId", "")
            val healthStatus = MapUtils.getNullableString("health_status", valueMap)
            val temp = MapUtils.getNullableString("temperature", valueMap)
            val tempUnit = MapUtils.getNullableString("temperature_unit", valueMap)
            val recordTime = MapUtils.getNullableString("recorded_time", valueMap)
            val observations = MapUtils.getNullableString("health_check_observations", valueMap)
            val params = MapHelper.mapOfPairs("cid", cid, "description", description)
            val photo = MapUtils.getStringOrDefault(valueMap, "url", "")

            // getStringOrDefault turns a missing url into an empty string, so the photo key is
            // skipped both when the url is missing and when it is empty.
            if ("" != photo) params["photo"] = photo
            if (healthStatus != null) params["health_status"] = healthStatus
            if (temp != null) params["temperature"] = temp
            if (tempUnit != null) params["temperatureUnit"] = tempUnit
            if (recordTime != null) params["recorded_time"] = recordTime
            // Observations are decoded from their JSON string form and sent as an array, the same
            // as in the create path.
            if (observations != null) {
                val parser = JsonParser()
                val observationList = parser.fromJson<ArrayList<String>>(
                    observations, ObservationsListTypeUpdate().type
                )
                params["health_check_observations"] = observationList.toTypedArray()
            }

            val apiRequest = ApiRequest2(appName)
            apiRequest.apiName = "apiVisualconcernsVisualConcernIdPut"
            apiRequest.params = params
            // itemId picks the report the update applies to; it comes from the id field of
            // checkDetails.
            apiRequest.itemId = suid
            apiRequest.childName = childName
            apiRequest.title =
                parentFragment.getString(R.string.strHealthCheck) + " " + parentFragment.getString(
                    R.string.strSubmit
                )
            apiRequest.iconRes = R.mipmap.ic_menu_quickphoto
            // Like the create, the update is only queued here.
            OfflineQueue.getInstance().enqueue(apiRequest)
        }
    }

    /**
     * Created fresh in each onCreateView with this fragment passed as both arguments.
     */
    var presenter: HealthCheckPresenter? = null
    /**
     * Report id passed in by newInstance; it is stored here for this fragment.
     */
    var reportId: String? = null
    /**
     * Existing report fields, keyed as in the API response; the update and delete paths read its
     * id key, and populateReport reads the rest.
     */
    var checkDetails: MutableMap<String?, Any?>? = null

    /**
     * Set when a submit is confirmed and cleared again by showInstructionsOrClose.
     */
    var pendingUpload: Boolean = false
    /**
     * 0 (NO_MODE) for an existing report, 1 or 2 for a new one; read from the arguments in
     * onCreateView.
     */
    var mode: Int = 0
    /**
     * Display unit for temperatures, taken from the current location's check-in options;
     * populateReport converts stored values into it.
     */
    var tempUnit: String? = null
    /**
     * Time of a new report, set once in onCreateView for modes 1 and 2; submitNewConcern formats
     * both date and recorded_time from it.
     */
    var recordDate: Date? = null
    /**
     * Only set when a status comes from the check-in arguments or the status picker;
     * populateReport shows the stored status without setting this.
     */
    var checkStatus: String? = null
    /**
     * Ids of the chosen observations, in display order; the submit paths send them as a JSON
     * string.
     */
    var observationIds: ArrayList<String?> = ArrayList<String?>()
    /**
     * Maps each observation label to its id, the reverse of the map held in mAppGlobal.extraData.
     */
    var observationIdMap: HashMap<String?, String?> = HashMap<String?, String?>()
    /**
     * Observation labels in the order they were read from extraData; the picker's selection list
     * is read against these positions.
     */
    var observationKeys: ArrayList<String?> = ArrayList<String?>()
    /**
     * The one picked photo or video, or null; a non-null value routes submission through
     * uploadMedia.
     */
    var media: MediaData? = null
    /**
     * Instructions from the check-in arguments, shown by showInstructionsOrClose in mode 2 when
     * non-empty.
     */
    var instructions: String? = null

    /**
     * Non-null only between onCreateView and onDestroyView.
     */
    var binding: FormLayoutBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_health_check_details, container, false)

        val binding = FormLayoutBinding.bind(view)
        this.binding = binding

        // The fragment cannot be built without arguments, since the child id and mode come from
        // them.
        val appArgs = this.arguments ?: throw IllegalArgumentException("Invalid arguments")
        presenter = HealthCheckPresenter(this, this)
        val parser = JsonParser()
        val mapType = CheckDetailsMapType().type

        this.childId = appArgs.getString("KEY_CHILD_ID")
        this.profileData = appArgs.getParcelable("KEY_PROFILE_DATA")
        // CheckDetailsMapType gives the generic map type used to parse the JSON string stored
        // under KEY_CHECK_DETAILS.
        this.checkDetails = parser.fromJson<MutableMap<String?, Any?>>(
            appArgs.getString("KEY_CHECK_DETAILS"), mapType
        )
        this.reportId = appArgs.getString("KEY_REPORT_ID")
        this.mode = appArgs.getInt("KEY_MODE", NO_MODE)
        this.tempUnit = mAppGlobal.getCurrentLocation().checkinOptions.tempUnit
        // The observation lists are reset on each view creation, so loadObservationOptions below
        // fills them again from scratch.
        this.observationIds = ArrayList<String?>()
        this.observationKeys = ArrayList<String?>()
        this.observationIdMap = HashMap<String?, String?>()

        binding.svContent.setFocusable(false)

        // Header bar.
        LayoutHelper.setHeight(binding.txtHeader, LayoutHelper.toPx(2, 45f))
        LayoutHelper.setTopMargin(binding.txtHeader, LayoutHelper.toPx(0, 2f))
        binding.rlBack.setVisibility(View.INVISIBLE)
        LayoutHelper.setWidth(binding.rlBack, LayoutHelper.toPx(1, 98f))
        LayoutHelper.setWidth(binding.imgBack, LayoutHelper.toPx(1, if (AppHelper.isTablet()) 55f else 60f))
        val titleHeader = binding.titleHeader
        LayoutHelper.setHeight(titleHeader, LayoutHelper.toPx(2, 45f))
        LayoutHelper.setTopMargin(titleHeader, LayoutHelper.toPx(0, 2f))
        // Modes 1 and 2 show the shorter Health Check title; every other mode shows Health Check
        // Details.
        if (mode != 1 && mode != 2) {
            titleHeader.setText(getString(R.string.strHealthCheckDetails))
        } else {
            titleHeader.setText(getString(R.string.strHealthCheck))
        }
        FontManager.setScaledTextSize(titleHeader, 17f, 2)
        InitParentScreen(binding.root)

        val v90px = LayoutHelper.toPx(3, 90f)
        val h12px = LayoutHelper.toPx(1, 12f)
        val h18px = LayoutHelper.toPx(1, 18f)
        val h24px = LayoutHelper.toPx(1, 24f)
        val h1px = LayoutHelper.toPx(5, 1f)

        // Observed by.
        binding.rlObservedBy.setPadding(h18px, h24px, h18px, h24px)
        FontManager.setScaledTextSize(binding.txtObservedBy, 18f, 3)
        FontManager.setBodyTextSize(binding.txtObservedByContent, 18f, 3)
        LayoutHelper.setHeight(binding.rlSeparator1, h1px)

        // Date.
        binding.rlDate.setPadding(h18px, h24px, h18px, h24px)
        FontManager.setScaledTextSize(binding.txtDate, 18f, 3)
        FontManager.setBodyTextSize(binding.txtDateContent, 18f, 3)
        LayoutHelper.setHeight(binding.rlSeparator1, h1px)

        // Time.
        binding.rlTime.setPadding(h18px, h24px, h18px, h24px)
        FontManager.setScaledTextSize(binding.txtTime, 18f, 3)
        FontManager.setBodyTextSize(binding.txtTimeContent, 18f, 3)
        LayoutHelper.setHeight(binding.rlSeparator1, h1px)

        // Health status.
        binding.rlStatus.setPadding(h18px, h24px, h12px, h24px)
        FontManager.setScaledTextSize(binding.txtStatus, 18f, 3)
        FontManager.setBodyTextSize(binding.txtStatusContent, 18f, 3)
        LayoutHelper.setSquareSizeScaled(binding.imgStatus, 18f, 3)
        LayoutHelper.setHeight(binding.rlSeparator1, h1px)

        // Observations.
        binding.rlObservations.setPadding(h18px, h24px, h12px, h24px)
        FontManager.setScaledTextSize(binding.txtObservations, 18f, 3)
        FontManager.setBodyTextSize(binding.txtObservationsContent, 18f, 3)
        LayoutHelper.setSquareSizeScaled(binding.imgObservations, 18f, 3)
        LayoutHelper.setHeight(binding.rlSeparator1, h1px)

        // Temperature.
        binding.rlTemperature.setPadding(h18px, h24px, h18px, h24px)
        FontManager.setScaledTextSize(binding.txtTemperature, 18f, 3)
        FontManager.setBodyTextSize(binding.etTemperatureContent, 18f, 3)
        LayoutHelper.setHeight(binding.rlSeparator1, h1px)

        // The label is a format string filled with the current temperature unit.
        binding.txtTemperature.setText(getString(R.string.strTemperatureF_, tempUnit))

        // Notes.
        binding.rlNotes.setPadding(h18px, h24px, h18px, 0)
        // The notes field is twice the 90-unit scaled height.
        LayoutHelper.setHeight(binding.etNotesContent, v90px * 2)
        FontManager.setScaledTextSize(binding.txtNotes, 18f, 3)
        FontManager.setBodyTextSize(binding.etNotesContent, 18f, 3)
        LayoutHelper.setHeight(binding.rlSeparator1, h1px)

        // Photo capture panel.
        LayoutHelper.setHeight(binding.rlTakePhoto, LayoutHelper.toPx(1, 332f))
        LayoutHelper.setWidth(binding.imgCamera, LayoutHelper.toPx(1, 118f))
        LayoutHelper.setBottomMargin(binding.imgCamera, LayoutHelper.toPx(1, 20f))
        val txtTapTakePhoto = binding.txtTapTakePhoto
        FontManager.setSubtitleTextSize(txtTapTakePhoto, 20f, 0)
        txtTapTakePhoto.setText(getString(R.string.strTaptotakePhoto))
        LayoutHelper.setWidth(binding.imgPlay, LayoutHelper.toPx(1, 68f))

        // Bottom Bar.
        LayoutHelper.setHeight(binding.buttonContainer, LayoutHelper.toPx(0, 65f))

        LayoutHelper.setWidth(binding.imgCancel, LayoutHelper.toPx(0, 28f))
        val txtCancel = binding.txtCancel
        FontManager.setSmallTextSize(txtCancel, 0)
        txtCancel.setText(getString(R.string.strCancel))

        LayoutHelper.setWidth(binding.imgDelete, LayoutHelper.toPx(0, 28f))
        val txtDelete = binding.txtDelete
        FontManager.setSmallTextSize(txtDelete, 0)
        txtDelete.setText(getString(R.string.strDelete))

        LayoutHelper.setWidth(binding.imgSubmit, LayoutHelper.toPx(0, 28f))
        val txtSubmit = binding.txtSubmit
        FontManager.setSmallTextSize(txtSubmit, 0)
        txtSubmit.setText(getString(R.string.strSubmit))

        // Hide the photo preview initially.
        binding.imgVisualPhoto.setVisibility(View.GONE)
        binding.rlVideoContainer.setVisibility(View.GONE)

        // One listener class handles all taps; the second argument tells the tapped views apart.
        binding.rlBack.setOnClickListener(HealthEntryClickListener(this, 0))
        binding.rlCancel.setOnClickListener(HealthEntryClickListener(this, 1))
        binding.rlDelete.setOnClickListener(HealthEntryClickListener(this, 2))
        binding.rlSubmit.setOnClickListener(HealthEntryClickListener(this, 3))
        binding.rlStatus.setOnClickListener(HealthEntryClickListener(this, 4))
        binding.rlObservations.setOnClickListener(HealthEntryClickListener(this, 5))
        binding.rlTakePhoto.setOnClickListener(HealthEntryClickListener(this, 6))

        // Must run before the check-in prefill below, which only keeps observations found in
        // observationKeys.
        loadObservationOptions()
        UpdateParentScreen()
        this.showErrorPopupIfOffline()

        // Fetch the profile when it wasn't passed in.
        if (profileData == null && this.isNetworkAvailable()) {
            getApi().fetchChildProfile(getActivity(), childId, HealthCheckResultCallback(this, 0))
        }

        // An existing report comes either from arguments or from a details fetch; when neither is
        // available, the fields stay empty.
        if (mode != 1 && mode != 2) {
            binding.rlDelete.setVisibility(View.VISIBLE)
            if (this.checkDetails != null) {
                populateReport()
            } else if (this.isNetworkAvailable()) {
                getApi().fetchHealthCheckDetails(
                    getActivity(), childId, HealthCheckResultCallback(this, 1)
                )
            }
        } else {
            binding.rlDelete.setVisibility(View.GONE)

            // A new report is timed at the moment the screen opens, not at submit.
            recordDate = Date()
            val status = appArgs.getString("KEY_CHECK_STATUS")
            val observations = appArgs.getStringArrayList("KEY_OBSERVATIONS")
            val temperature = appArgs.getFloat("KEY_TEMPERATURE", 0f)
            val notes = appArgs.getString("KEY_COMMENTS")

            // Shown by showInstructionsOrClose().
            this.instructions = appArgs.getString("KEY_INSTRUCTIONS")

            // Falls back to Unknown when no user metadata is loaded; otherwise first and last name
            // with a space between.
            var observedBy: String? = "Unknown"
            val userMetadata = mAppGlobal.getUserMetadata()
            if (userMetadata != null) {
                observedBy = userMetadata.fname + " " + userMetadata.lname
            }
            binding.txtObservedByContent.setText(observedBy)
            binding.txtDateContent.setText(
                DateFormatter.format(
                    "EEEE, MMMM d, yyyy", recordDate
                )
            )
            binding.txtTimeContent.setText(
                DateFormatter.format(
                    "h:mm a", recordDate
                )
            )

            // Stored as well as shown, so the submit path sends the check-in status even if the
            // picker is never opened.
            checkStatus = status
            binding.txtStatusContent.setText(status)

            // Labels not found in observationKeys are dropped; with options not yet loaded,
            // observationKeys is empty and no observation is kept. Example: keys [Cough, Fever]
            // and input [Fever, Rash] give the text Fever and one id.
            if (observations != null) {
                val selectedObservations = StringBuilder()
                for (i in observations.indices) {
                    val observation = observations[i]
                    if (observationKeys.contains(observation)) {
                        if (0 != selectedObservations.length) {
                            selectedObservations.append(", ")
                        }
                        selectedObservations.append(observation)
                        observationIds.add(observationIdMap[observation])
                    }
                }
                binding.txtObservationsContent.setText(selectedObservations.toString())
            } else {
                binding.txtObservationsContent.setText("")
            }

            // Example: 98.64 gives 98.6, and 0 from a missing argument gives an empty field.
            val tempString =
                if (temperature > 0) String.format(Locale.US, "%.1f", temperature) else ""
            binding.etTemperatureContent.setText(tempString)

            binding.etNotesContent.setText(notes)

            // A new report shows the camera panel so a photo can be added.
            binding.llVisualPhoto.setVisibility(View.VISIBLE)
        }

        binding.vvSelected.setOnCompletionListener(CompletionVisibilityListener(this, 0))

        // Scroll to the top.
        binding.svContent.fullScroll(View.FOCUS_UP)
        binding.svContent.smoothScrollTo(0, 0)

        return binding.root
    }

    /**
     * Clears the binding so the view hierarchy is not held after the view is gone.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onPause() {
        super.onPause()
        // Pause video playback if it's playing.
        if (binding!!.vvSelected.isPlaying) {
            try {
                binding!!.vvSelected.pause()
                binding!!.vvSelected.seekTo(1)
            } catch (e: Exception) {
                // Ignore.
            }
            binding!!.imgPlay.setVisibility(View.VISIBLE)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        ViewCompat.setOnApplyWindowInsetsListener(
            binding!!.llBottom, InsetsListener(17)
        )
        ViewCompat.setOnApplyWindowInsetsListener(
            binding!!.buttonContainer, InsetsListener(18)
        )
    }

    /**
     * Runs after a submit has been queued. Mode 2 shows the instructions popup, whose result
     * (1209) returns home, or goes home directly when there are none; every other mode goes back
     * to a new CheckInFragment.
     */
    fun showInstructionsOrClose() {
        if (mode == 2) {
            // Intercept close to show instructions modal if supplied.
            if (instructions != null && !instructions!!.isEmpty()) {
                val intent = Intent(activity, InstructionPopupView::class.java)
                val title = getString(R.string.strCheckInDeniedInstructions)
                val message = getString(R.string.strCheckInDeniedInstructionsDesc)

                intent.putExtra("title", title)
                intent.putExtra("description", message)
                intent.putExtra("content", instructions)
                startActivityForResult(intent, 1209)
            } else {
                if (this.getMainActivity() != null) {
                    this.getMainActivity().showHome()
                }
            }

            this.pendingUpload = false
        } else {
            // Close.
            this.pendingUpload = false

            if (this.getMainActivity() != null) {
                this.getMainActivity().replaceFragment(CheckInFragment(), false)
            }
        }
    }

    /**
     * Gathers form values into the flat map that submitNewVisualConcern expects. The keys match
     * the ones that method reads, so renaming one here means renaming it there.
     */
    fun submitNewConcern() {
        val params = HashMap<String?, Any?>()
        params["cid"] = childId
        // Date and recorded_time are both taken from recordDate, in the formats yyyy-MM-dd HH:mm
        // and HH:mm:ss.
        params["date"] = DateFormatter.format(
            "yyyy-MM-dd HH:mm", recordDate
        )
        FormFieldUtils.putTextField(binding!!.etNotesContent, params, "description")
        // Null when the profile was neither passed in nor fetched yet.
        params["childname"] = profileData?.fullName
        if (null != checkStatus && checkStatus!!.length > 0) {
            params["health_status"] = checkStatus
        }
        // Example: an entry of 37.25 becomes 37.3 with the current unit; an empty or non-positive
        // entry omits both temperature and unit.
        val entry = AppHelper.parseFloat(binding!!.etTemperatureContent.text.toString())
        if (entry > 0) {
            params["temperature"] = String.format(Locale.US, "%.1f", entry)
            params["temperature_unit"] = tempUnit
        }
        params["recorded_time"] = DateFormatter.format("HH:mm:ss", recordDate)
        if (!observationIds.isEmpty()) {
            // Stored as a JSON string here; the submit helper decodes it back into an array.
            params["health_check_observations"] = JsonParser().toJson(observationIds)
        }

        // With media picked, the report waits for the upload; callback id 1 marks it as a new
        // report, where the update path uses 2.
        if (media != null) {
            uploadMedia(1, params)
        } else {
            val appName = AppHelper.generateUniqueId()
            // An empty url tells the submit helper there is no photo to send.
            params["url"] = ""

            // Queue the report for submission.
            submitNewVisualConcern(this, params, appName)
            this.showInstructionsOrClose()
        }
    }

    /**
     * All results for this screen arrive here, keyed by request code: 1201 submit confirm, 1202
     * delete confirm, 1205 status pick, 1206 observation pick, 1207 and 1209 return home, 1208
     * returns home on OK, 1210 recolors the status label.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1201) {
            // Submit confirmed.
            if (resultCode == Activity.RESULT_OK) {
                pendingUpload = true

                // Modes 1 and 2 create a new report, and every other mode updates the report whose
                // id is read from checkDetails.
                if (mode == 1 || mode == 2) {
                    submitNewConcern()
                } else {
                    // The update targets the id of the loaded report; the helper reads it back as
                    // visualId.
                    val suid = MapUtils.getStringValue(checkDetails, "id", "")
                    val params = HashMap<String?, Any?>()

                    FormFieldUtils.putTextField(binding!!.etNotesContent, params, "description")
                    params["cid"] = childId
                    params["visualId"] = suid
                    // profileData is set either from the arguments or from the profile fetch,
                    // and may still be null when neither happened.
                    params["childname"] = profileData?.fullName

                    // Only a status set in this session is sent; the status shown from a loaded
                    // report is not put here.
                    if (null != checkStatus && checkStatus!!.length > 0) {
                        params["health_status"] = checkStatus
                    }

                    val entry =
                        AppHelper.parseFloat(binding!!.etTemperatureContent.text.toString())
                    if (entry > 0) {
                        params["temperature"] = String.format(Locale.US, "%.1f", entry)
                        params["temperature_unit"] = tempUnit
                    }

                    // An empty selection sends no observations key at all.
                    if (!observationIds.isEmpty()) {
                        params["health_check_observations"] =
                            JsonParser().toJson(observationIds)
                    }

                    if (media != null) {
                        uploadMedia(2, params)
                    } else {
                        val appName = AppHelper.generateUniqueId()
                        params["url"] = ""
                        submitUpdatedVisualConcern(this, params, appName)
                        this.showInstructionsOrClose()
                    }
                }
            }
        } else if (requestCode == 1202) {
            // Handle confirmation of delete.
            if (resultCode == Activity.RESULT_OK) {
                // The delete also targets the loaded report's id.
                val suid = MapUtils.getStringValue(checkDetails, "id", "")
                if (!this.isNetworkAvailable()) {
                    // Offline: queue the delete and notify the user.
                    val apiRequest = ApiRequest2()
                    apiRequest.apiName = "apiVisualconcernsVisualConcernIdDelete"
                    apiRequest.itemId = suid
                    apiRequest.childName = profileData!!.fullName
                    apiRequest.title =
                        getString(R.string.strVisualConcern) + " " + getString(R.string.strDelete)
                    apiRequest.iconRes = R.mipmap.ic_menu_quickphoto
                    OfflineQueue.getInstance().enqueue(apiRequest)

                    AppHelper.showAlertForResult(
                        this,
                        getString(R.string.strNointernetConnection), 1207
                    )
                } else {
                    val appName = AppHelper.generateUniqueId()
                    // Online, the delete is sent at once; ApiResponseCallback gets the same unique
                    // id and report id, with 5 telling the call apart.
                    getApi().deleteVisualConcern(
                        activity,
                        appName, suid, ApiResponseCallback(
                            this,
                            appName, suid, 5
                        )
                    )
                }
            }
        } else if (getMainActivity() != null && requestCode == 1207) {
            getMainActivity().showHome()
        } else if (requestCode == 1208) {
            if (getMainActivity() != null && resultCode == Activity.RESULT_OK) {
                getMainActivity().showHome()
            }
        } else if (requestCode == 1205) {
            // Selected a health status
            if (resultCode == Activity.RESULT_OK) {
                // The picker returns the chosen status in its title extra.
                val status = data!!.getStringExtra("title")
                checkStatus = status
                binding!!.txtStatusContent.setText(status)
            }
        } else if (requestCode == 1206) {
            // Selected observations.
            if (resultCode == Activity.RESULT_OK) {
                // The selection replaces the earlier one rather than adding to it.
                observationIds.clear()
                val selected = data!!.getIntegerArrayListExtra("selection")
                val selectedObservations = StringBuilder()
                // selection holds one flag per entry of observationKeys, where 0 means not chosen.
                // Example: keys [Cough, Rash, Fever] and flags [1, 0, 1] give the text Cough,
                // Fever and the ids of those two.
                for (i in 0 until observationKeys.size) {
                    if (selected!![i] == 0) {
                        continue
                    }

                    if (0 != selectedObservations.length) {
                        selectedObservations.append(", ")
                    }

                    val key = observationKeys[i]
                    selectedObservations.append(key)
                    observationIds.add(observationIdMap[key])
                }
                binding!!.txtObservationsContent.setText(selectedObservations.toString())
            }
        } else if (getMainActivity() != null && requestCode == 1209) {
            // Instructions closed: return home.
            this.getMainActivity().showHome()
        } else if (requestCode == 1210) {
            // The status label turns red while no status is set.
            val forceRequired =
                (null == checkStatus || checkStatus!!.length == 0) && !(mode == NO_MODE && !binding!!.txtStatusContent.getText()
                    .toString()
                    .isEmpty())
            binding!!.txtStatus.setTextColor(
                getResources().getColor(
                    if (forceRequired) R.color.colorRed else R.color.colorGray1
                )
            )
        }
    }

    /**
     * Only the first picked item is kept; an empty selection leaves the current media and preview
     * unchanged.
     */
    override fun onFilesSelected(selection: MutableList<MediaItem?>) {
        if (!selection.isEmpty()) {
            val item = selection[0]!!
            // Replacing media means the next submit uploads this file.
            media = MediaData(item.path, item.fileName, false, null)

            // Render thumbnail.
            binding!!.llVisualPhoto.setVisibility(View.INVISIBLE)
            binding!!.rlVideoContainer.setVisibility(View.GONE)
            binding!!.imgVisualPhoto.setVisibility(View.VISIBLE)

            Glide.with(this).m().M(media!!.path).g(s6.n_2.b)
                .s(R.drawable.nophotos).j().into(binding!!.imgVisualPhoto)
        }
    }

    /**
     * Does nothing when detached from an activity. callbackId and params are passed to the upload
     * callback with the file list, so the report can be submitted once the upload completes.
     */
    fun uploadMedia(callbackId: Int, params: HashMap<String?, Any?>) {
        // Upload the selected media file.
        if (getActivity() != null) {
            val appName = AppHelper.generateUniqueId()
            // Upload settings: PUT method into the visualconcerns bucket, with the single picked
            // file.
            val uploadRequest = MapHelper.mapOfPairs(
                "methodType",
                "PUT",
                "bucketType",
                "visualconcerns"
            )
            val selection = UploadFileList.of(Collections.singletonList(media))
            uploadRequest["files"] = selection
            getApi().uploadMeta(
                requireActivity(), appName, uploadRequest, LoginSession(this, selection, callbackId, params)
            )
        }
    }

    /**
     * Fills the form from checkDetails; missing string fields show as empty text. It returns early
     * when the view is gone, since it can also run after a fetch.
     */
    fun populateReport() {
        val binding = this.binding ?: return
        val observedBy = MapUtils.getStringOrDefault(checkDetails, "observedBy", "")
        binding.txtObservedByContent.setText(observedBy)

        // The stored date and recorded_time are parsed with different patterns, full timestamp and
        // time of day, and shown separately.
        val date = MapUtils.parseDate(checkDetails, "date", "yyyy-MM-dd HH:mm:ss")
        binding.txtDateContent.setText(DateFormatter.format("EEEE, MMMM d, yyyy", date))

        val recordDate = MapUtils.parseDate(checkDetails, "recorded_time", "HH:mm:ss")
        binding.txtTimeContent.setText(DateFormatter.format("h:mm a", recordDate))

        val status = MapUtils.getStringOrDefault(checkDetails, "health_status", "")
        binding.txtStatusContent.setText(status)

        // Observations are stored as a map; only its values are joined for display, in the map's
        // iteration order.
        val observations = MapUtils.getMap(
            checkDetails, "health_check_observations", HashMap<Any?, Any?>()
        )

        val selectedObservations = StringBuilder()
        for (observation in observations.values) {
            if (0 != selectedObservations.length) {
                selectedObservations.append(", ")
            }
            selectedObservations.append(observation as String?)
        }

        binding.txtObservationsContent.setText(selectedObservations.toString())

        // Conversions.
        var temperature = MapUtils.getDouble(checkDetails, "temperature", 0.0).toFloat()
        val unit = MapUtils.getStringOrDefault(checkDetails, "temperature_unit", "F")
        // Values above 50 are read as Fahrenheit and values up to 50 as Celsius, whatever the
        // stored unit says. Example: 37 stored as C shown in F gives 37 × 1.8 + 32 = 98.6; 98.6
        // stored as F shown in C gives (98.6 − 32) / 1.8 = 37.0.
        if (!tempUnit.equals(unit, ignoreCase = true)) {
            if (("F".equals(tempUnit, ignoreCase = true))) {
                // C -> F.
                temperature =
                    if (temperature <= 0) 0f else  // Celsius values are <= 50.
                        if (temperature > 50) temperature else temperature * 1.8f + 32
            } else {
                // F -> C
                temperature =
                    if (temperature <= 0) 0f else  // Fahrenheit values are > 50.
                        if (temperature > 50) (temperature - 32) / 1.8f else temperature
            }
        }
        val tempString =
            if (temperature > 0) String.format(Locale.US, "%.1f", temperature) else ""

        binding.etTemperatureContent.setText(tempString)

        val comments = MapUtils.getStringOrDefault(checkDetails, "description", "")
        binding.etNotesContent.setText(comments)

        // Media content.
        val photoUrl = MapUtils.getStringOrDefault(checkDetails, "photo", "")
        // A url counts as a photo when it contains jpg or png anywhere; any other url shows the
        // camera panel instead.
        if (photoUrl.contains("jpg") || photoUrl.contains("png")) {
            // Show the stored photo.
            binding.llVisualPhoto.setVisibility(View.INVISIBLE)
            binding.imgVisualPhoto.setVisibility(View.VISIBLE)
            binding.rlVideoContainer.setVisibility(View.GONE)

            Glide.with(this).n().M(photoUrl).g(s6.n_2.c).c().into(binding.imgVisualPhoto)
        } else {
            // No photo: show the camera panel.
            binding.llVisualPhoto.setVisibility(View.VISIBLE)
        }
    }

    /**
     * Fills the observation label list and id map from mAppGlobal.extraData, which maps ids to
     * labels. It returns true and shows the loading state when the data is not there yet, and
     * false once the lists are filled or were already filled.
     */
    fun loadObservationOptions(): Boolean {
        if (observationKeys.isEmpty()) {
            // extraData is read under AppGlobal.lock.
            val extraData = synchronized(AppGlobal.lock) {
                mAppGlobal.extraData
            }
            if (extraData == null) {
                // Options not loaded yet.
                if (this.getMainActivity() != null) {
                    this.getMainActivity().setLoading(true)
                }
                return true
            }

            // If two ids share a label, the label is listed twice and the later id wins in
            // observationIdMap.
            for (suid in extraData.keys) {
                val key = extraData[suid]
                observationIdMap[key] = suid
                observationKeys.add(key)
            }
        }

        return false
    }
}
