/*
 * Records one "My Day" entry for the children held by the base class: a time, a description,
 * internal notes and a pager of photos and videos. onCreateView scales and labels the rows.
 * Depending on how many children there are, it also shows the child's name and loads any stored
 * record. onViewCreated binds the media pager to the view model's media LiveData. Results of
 * launched screens come back through onActivityResult, where request 1007 builds the submission
 * map and either uploads media first or posts at once. The companion functions turn such maps into
 * ApiRequest2 objects and put them on OfflineQueue.
 */
package com.brivolin.androidClassroom.fragment

import android.app.Activity.RESULT_OK
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.core.view.ViewCompat
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.tabs.TabLayoutMediator
import com.brivolin.androidClassroom.R
import com.brivolin.androidClassroom.model.MediaData
import com.brivolin.androidClassroom.model.UserMetaModel
import com.brivolin.androidClassroom.popup.SuccessPopup
import app.api.AppHelper
import app.api.ApiRequest2
import app.api.FilesCallback
import app.api.FontManager
import app.binding.MainTabsBinding
import marco.MarcoPagerAdapter
import viewmodel.MarcoViewModel
import app.util.MediaPicker
import go.MapUtils
import app.util.DateFormatter
import forms.FormFieldUtils
import app.util.StringUtils
import app.api.OfflineQueue
import app.gallery.MediaItem
import java.util.Date
import app.api.UploadFileList
import app.util.LayoutHelper

/**
 * Implements FilesCallback so that MediaPicker, created in onCreateView with this fragment as its
 * callback, can deliver picked files to onFilesSelected.
 */
class MyDayFragment : ChildPagerBaseFragment(), FilesCallback {

    @JvmField
    var _binding: MainTabsBinding? = null

    /**
     * Non-null view of _binding that is valid only between onCreateView and onDestroyView; after
     * that _binding is null and any access throws NullPointerException, so late callbacks must not
     * use it.
     */
    private val binding get() = _binding!!

    @JvmField
    var dailyData: Map<String, Any?>? = null

    @JvmField
    var date: Date? = null

    @JvmField
    var itemList: ArrayList<Any?>? = null

    @JvmField
    var existingActivityId: String? = null

    @JvmField
    var isLoading: Boolean = false
    /**
     * Raised during the 1007 submission and cleared by the other result branches; the empty-time
     * exit leaves it raised until the 1011 result clears it.
     */
    @JvmField
    var isProcessing: Boolean = false

    @JvmField
    var files: ArrayList<Any?>? = null

    lateinit var mediaAdapter: MarcoPagerAdapter

    lateinit var mediaPicker: MediaPicker

    /**
     * Fragment-scoped view model holding the media shown in the pager (getMediaItems,
     * mediaLiveData) and the files waiting for upload (getUploadFiles).
     */
    lateinit var viewModel: MarcoViewModel

    /**
     * Dispatches on request code, and most branches act only on RESULT_OK. 1007 is the submission
     * path, 10000 is the answer from the SuccessPopup that showEmptyState launches, and 1011
     * follows the alert shown when the time cannot be parsed.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == 1002) {

            if (resultCode == RESULT_OK) {

                isProcessing =false

                mainActivity?.dismissKeyboardAndPop()
            }
        }
        else if (requestCode == 1004) {

            if (resultCode == RESULT_OK) {

                isProcessing =false

                // Opens the success popup, whose answer returns under request code 10000.
                showEmptyState()

            }
        }
        else if (requestCode == 1006) {

            if (resultCode == RESULT_OK) {

                if (mainActivity != null) {

                    mainActivity?.dismissKeyboardAndPop()

                }
            }
        }
        else if (requestCode == 1003) {

            if (resultCode == RESULT_OK) {

                reselectChild()

                isProcessing =false

            }
        }
        else if (requestCode == 1007) {

            if (resultCode == RESULT_OK) {

                isProcessing =true

                var mTime = ""
                try {
                    // Converts the displayed h:mm a text to 24-hour form. Any exception is
                    // swallowed and leaves mTime empty.
                    mTime = AppHelper.toTime24(binding.footerTextTwo.text.toString())
                } catch (e: Exception) {
                }
                // An empty time stops the submission. The alert uses request code 1011, and its
                // result recolors the time label.
                if (mTime.isEmpty()) {
                    val msg = getString(R.string.strConfirmFailed)
                    AppHelper.showAlertForResult(
                        this@MyDayFragment,
                        msg,
                        1011
                    )
                    return
                }
                isProcessing =true
                // Base map holding at_date as yyyy-MM-dd and at_time in 24-hour form. The
                // description and notes inputs are then added under the keys that
                // postMultiChildActivity reads.
                val dataMap = hashMapOf<String, Any>("at_date" to DateFormatter.format("yyyy-MM-dd", date), "at_time" to mTime)
                FormFieldUtils.putText(binding.searchInput, dataMap, "description")
                FormFieldUtils.putText(binding.emailInput, dataMap, "notes")

                var selectedCount = 0

                // Build multiplechildren string
                var multiChildren = ""

                // Only children not marked done are included. The first builds its entry through
                // StringUtils.withSeparator(key, ":") plus roomId, ":" and locationId; each later
                // child appends ",key:roomId:locationId". postMultiChildActivity splits this back
                // on commas and colons, so with two pending children selectedCount ends at 2 and
                // two data entries are posted.
                for (item in children) {
                    if (!item.done) {

                        val key = StringUtils.childKey(item.childInfo, StringBuilder(""))

                        multiChildren =
                            if (multiChildren.isEmpty()) {
                                StringUtils.withSeparator(key, ":")
                                    .append(item.childInfo.roomId)
                                    .append(":")
                                    .append(item.childInfo.locationId)
                                    .toString()
                            } else {
                                multiChildren +
                                        "," +
                                        key +
                                        ":" +
                                        item.childInfo.roomId +
                                        ":" +
                                        item.childInfo.locationId
                            }
                        selectedCount++
                    }
                }
                dataMap["multiplechildren"] = multiChildren
                // Set child name
                if (selectedCount == 1) {
                    dataMap["childname"] = binding.subtitleText.text.toString()
                } else {
                    dataMap["childname"] = StringBuilder(0)
                        .append(selectedCount)
                        .append(" ")
                        .append(getString(R.string.strChildren))
                        .toString()
                }

                // With media in the view model, the upload path runs with type 3 and dataMap is
                // passed along. Without media, the entry goes to postMultiChildActivity at once
                // with an empty url and a fresh unique id as the request key.
                if (viewModel.getMediaItems().isNotEmpty()) {
                    uploadFilesAndSave(3, dataMap)
                } else {
                    val mAttachId = AppHelper.generateUniqueId()
                    dataMap["url"] = ""

                    postMultiChildActivity(this@MyDayFragment, dataMap, mAttachId)
                }
                // The success popup opens right after the work is handed off in either branch.
                showEmptyState()

                isProcessing =false
            }
        }
        else if (requestCode == 10000) {

            // On OK from the success popup, AppHelper.flag is set and the form closes. Any other
            // result replaces this screen with a new ClassroomFragment.
            if (resultCode == RESULT_OK) {
                isProcessing =false
                AppHelper.flag = true

                mainActivity?.dismissKeyboardAndPop()

            } else {
                isProcessing =false

                mainActivity?.showFragment(com.brivolin.androidClassroom.fragment.ClassroomFragment(),false)
            }

        }
        else if (requestCode == 1011) {

            // Runs after the 1011 alert. The time label turns red while the displayed time still
            // fails to parse and gray once it parses; view!! throws if the view is already gone.
            var time = ""
            try {
                time = AppHelper.toTime24(binding.footerTextTwo.text.toString())
            } catch (e: Exception) {
            }
            if (time.isEmpty()) {
                val tTime = this@MyDayFragment.view!!.findViewById<TextView>(R.id.tTime)
                tTime.setTextColor(getResources().getColor(R.color.colorRed))
            } else {
                val tTime = this@MyDayFragment.view!!.findViewById<TextView>(R.id.tTime)
                tTime.setTextColor(getResources().getColor(R.color.colorGray1))
            }
            isProcessing =false

        }
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // The layout is inflated and then bound with MainTabsBinding.bind, so the views that
        // binding expects must exist in fragment_daily_myday.
        val root =
            inflater.inflate(
                R.layout.fragment_daily_myday,
                container,
                false
            )

        _binding = MainTabsBinding.bind(root)
        viewModel =
            ViewModelProvider(
                this
            )[MarcoViewModel::class.java]

        // Picker
        mediaPicker = MediaPicker(this, this)

        // A date set before the view exists is kept; only an unset date falls back to the current
        // moment.
        if (date == null) {
            date = Date()
        }

        if (_binding != null) {

            LayoutHelper.setHeightScaled(binding.labelThree, 45.0f, 2)
            LayoutHelper.setTopMarginScaled(binding.labelThree, 2.0f, 0)
            binding.labelThree.text = getString(R.string.strMyDay)
            FontManager.applyTitleFont(binding.labelThree, 17.0f, 2)


            InitParentScreen(binding.rootLayout)

            LayoutHelper.setWidthScaled(binding.navItemOne, 98.0f, 1)
            if (AppHelper.isSmallScreen()) {
                LayoutHelper.setWidthScaled(binding.imgBack, 55.0f, 1)
            } else {
                LayoutHelper.setWidthScaled(binding.imgBack, 60.0f, 1)
            }
            // Every row and button uses ActivityFormClickListener, told apart by an index from 0
            // to 5.
            binding.navItemOne.setOnClickListener(ActivityFormClickListener(this, 0))

            LayoutHelper.setHeightScaled(binding.headerLayout, 65.0f, 0)
            LayoutHelper.setWidthScaled(binding.imgCancel, 28.0f, 0)
            FontManager.applyButtonFont(binding.txtCancel, 0)
            binding.txtCancel.text = getString(R.string.strCancel)
            binding.rlCancel.setOnClickListener(ActivityFormClickListener(this, 1))

            LayoutHelper.setWidthScaled(binding.imgSave, 28.0f, 0)
            FontManager.applyButtonFont(binding.txtSave, 0)
            if (existingActivityId == null) {
                binding.txtSave.setText(R.string.strSubmit)
            } else {
                binding.txtSave.setText(R.string.strUpdateSave)
            }
            binding.rlSave.setOnClickListener(ActivityFormClickListener(this, 2))

            LayoutHelper.setWidthScaled(binding.imgSubmitAll, 28.0f, 0)
            FontManager.applyButtonFont(binding.txtSubmitAll, 0)
            binding.txtSubmitAll.setText(R.string.strSubmitAll)
            binding.rlSubmitAll.setOnClickListener(ActivityFormClickListener(this, 3))

            // Padding and offsets are computed once here and reused for each form row below.
            val rowPaddingVertical = LayoutHelper.toPx(1, 28.0f)
            val rowPaddingHorizontal = LayoutHelper.toPx(1, 16.0f)
            val valueOffset = LayoutHelper.toPx(1, 2.0f)
            val separatorSize = LayoutHelper.toPx(5, 1.0f)

            binding.llChildName.setPadding(rowPaddingHorizontal, rowPaddingVertical, rowPaddingHorizontal, rowPaddingVertical)
            FontManager.applyTitleFont(binding.tChildName, 18.0f, 3)
            binding.tChildName.setText(R.string.strChildsName)
            FontManager.applyValueFont(binding.subtitleText, 18.0f, 3)
            LayoutHelper.setTopMargin(binding.subtitleText, valueOffset)
            LayoutHelper.setHeight(binding.rlSeparatorChildName, separatorSize)

            binding.navItemThree.setPadding(rowPaddingHorizontal, rowPaddingVertical, rowPaddingHorizontal, rowPaddingVertical)
            FontManager.applyTitleFont(binding.tTime, 18.0f, 3)
            binding.tTime.setText(R.string.strTime_)
            FontManager.applyValueFont(binding.footerTextTwo, 18.0f, 3)
            LayoutHelper.setTopMargin(binding.footerTextTwo, valueOffset)
            LayoutHelper.setSquareSizeScaled(binding.imgTime, 18.0f, 3)
            LayoutHelper.setHeight(binding.rlSeparatorTime, separatorSize)
            binding.navItemThree.setOnClickListener(
                ActivityFormClickListener(this, 4)
            )

            LayoutHelper.setHeightScaled(binding.rlTakePhoto, 332.0f, 1)
            LayoutHelper.setHeight(binding.rlSeparatorTakePhoto, separatorSize)

            binding.llDescription.setPadding(rowPaddingHorizontal, rowPaddingVertical, rowPaddingHorizontal, rowPaddingVertical)
            FontManager.applyTitleFont(binding.tDescription, 18.0f, 3)
            binding.tDescription.setText(R.string.strDescription_)
            FontManager.applyValueFont(binding.searchInput, 18.0f, 3)
            binding.searchInput.setHint(R.string.strEnterNotetoparents)
            LayoutHelper.setTopMargin(binding.searchInput, valueOffset)
            LayoutHelper.setHeightScaled(binding.searchInput, 118.0f, 1)
            LayoutHelper.setHeight(binding.rlSeparatorDescription, separatorSize)

            binding.llNotes.setPadding(rowPaddingHorizontal, rowPaddingVertical, rowPaddingHorizontal, rowPaddingVertical)
            FontManager.applyTitleFont(binding.tNotes, 18.0f, 3)
            binding.tNotes.setText(R.string.strInternalNote_)
            FontManager.applyValueFont(binding.emailInput, 18.0f, 3)
            binding.emailInput.setHint(R.string.strEnterNotesHere)
            LayoutHelper.setTopMargin(binding.emailInput, valueOffset)
            LayoutHelper.setHeightScaled(binding.emailInput, 118.0f, 1)
            LayoutHelper.setHeight(binding.rlSeparatorNotes, separatorSize)

            LayoutHelper.setHeightScaled(binding.rlFoodHistory, 66.0f, 3)
            val historyPadding = LayoutHelper.toPx(1, 20.0f)
            binding.rlFoodHistory.setPadding(historyPadding, 0, historyPadding, 0)
            FontManager.applyTitleFont(binding.txtFoodHistory, 18.0f, 3)
            binding.txtFoodHistory.text = String.format(
                getString(R.string.strTodaysHistory),
                getString(R.string.strMyDay)
            )
            LayoutHelper.setSquareSizeScaled(binding.iconProfile, 18.0f, 1)
            LayoutHelper.setHeight(binding.rlSeparatorFoodHistory, separatorSize)
            binding.rlFoodHistory.setOnClickListener(ActivityFormClickListener(this, 5))

            // The initial time shown is the time of day of date. The 1007 and 1011 branches parse
            // this text back with toTime24, so it must stay in h:mm a form.
            binding.footerTextTwo.text = DateFormatter.format(
                "h:mm a", date
            )
        }

        binding.tabSettings.visibility = View.GONE

        binding.iconProfile.setImageResource(R.mipmap.rightarrow_gray)

        isLoading = false


        // With no children the form closes. With one, the record loads and then
        // fetchActivity(true) runs. With several, refreshList updates the name and fetches first,
        // then the record loads. Each non-empty case runs fetchActivity(true) once.
        if (children.isNotEmpty()) {

            showErrorPopupIfOffline()

            if (children.size == 1) {

                loadActivityData()

                fetchActivity(true)
            } else {

                // REFRESH SUBTITLE
                refreshList()

                loadActivityData()
            }
        } else {
            mainActivity?.dismissKeyboardAndPop()
        }
        return binding.rootLayout
    }

    /**
     * Drops the binding so the destroyed view hierarchy is not retained; see the binding getter.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        // The whole pager setup is skipped without a context, which leaves mediaAdapter
        // uninitialised; reading it later would throw UninitializedPropertyAccessException.
        val ct = context
        if (_binding != null && ct != null) {
            val tabLayout = binding.tabDots

            mediaAdapter =
                MarcoPagerAdapter(
                    this,
                    ct,
                    this
                )

            binding.viewPager.adapter = mediaAdapter

            LayoutHelper.setHeightScaled(
                tabLayout,
                48.0f,
                1
            )

            // Links tabDots to the pager so that each adapter page gets one tab.
            TabLayoutMediator(
                tabLayout,
                binding.viewPager,
                InsetsListener(1)
            ).attach()

            binding.viewPager.registerOnPageChangeCallback(
                PageChangeListener())
            // Dots are visible only if media exists at this moment. ChildListObserver, registered
            // next against viewLifecycleOwner, receives later changes and is removed when the view
            // is destroyed.
            val files = (viewModel.getMediaItems())
            binding.tabDots.setVisibility(if (files.isNotEmpty()) View.VISIBLE else View.GONE)

            viewModel.mediaLiveData.observe(viewLifecycleOwner, ChildListObserver(this))


            ViewCompat.setOnApplyWindowInsetsListener(
                binding.tabHome,
                InsetsListener(2)
            )
            ViewCompat.setOnApplyWindowInsetsListener(
                binding.headerLayout,
                InsetsListener(3)
            )
        }
    }


    /**
     * Picked files become MediaData with false as the third argument and no file name, while
     * loaded ones get true; the list elements are treated as MediaItem. An empty selection changes
     * nothing.
     */
    override fun onFilesSelected(mediaList: List<*>) {
        if (mediaList.isNotEmpty()) {
            val mediaDataList = ArrayList<MediaData>()

            for (item in mediaList as List<MediaItem>) {
                val mediaData = MediaData(
                    item.path,
                    item.isVideo,
                    false,
                    null
                )
                mediaDataList.add(mediaData)
            }

            setMediaItems(mediaDataList)

        }
    }


    /**
     * Throws if no child is selected because of the !!, whereas loadActivityData returns quietly
     * in that case. After updating the name it always calls fetchActivity(true).
     */
    override fun refreshList() {

        val informationModel = getSelectedChildInfo()

        binding.subtitleText.text = informationModel!!.fullName

        fetchActivity(true)
    }

    /**
     * Launches SuccessPopup with data1 built from strMyDay and strActivity and data2 set to the
     * current time as h:mm a. Its result returns under request code 10000.
     */
    override fun showEmptyState() {

        val intent =
            Intent(
                activity,
                SuccessPopup::class.java
            )

        val title =
            getString(R.string.strMyDay) +
                    " " +
                    getString(R.string.strActivity)

        val time =
            DateFormatter.format(
                "h:mm a",
                Date()
            )

        intent.putExtra("data1", title)
        intent.putExtra("data2", time)

        startActivityForResult(
            intent,
            10000
        )
    }

    /**
     * Shows the selected child's name and, for an existing entry, fills the form from dailyData or
     * asks the API for it.
     */
    fun loadActivityData() {

        UpdateParentScreen()

        val informationModel = getSelectedChildInfo() ?: return

        binding.subtitleText.text = informationModel.fullName

        // Without an id this is a new entry, so there is nothing stored to load.
        if (existingActivityId == null) return

        if (dailyData != null) {
            populateFromData()
        } else {
            val day = DateFormatter.format(
                "yyyy-MM-dd", date
            )
            val key = StringUtils.childKey(informationModel, StringBuilder(""))
            val module = "7"

            // Module "7" is the same module_id the post functions send. Callback index 1 tells
            // this load apart from fetchActivity, which uses 0.
            api.loadModuleProgress(
                activity,
                key,
                module,
                day, ActivityListCallback2(
                    this@MyDayFragment, 1
                ), true
            )
        }
    }

    /**
     * Returns silently when detached or when no child is selected, and does nothing when
     * getUploadFiles is empty. Otherwise type and dataMap are passed to UploadCallback together
     * with the client id ("-1" without a user model), the child key and both file lists.
     */
    fun uploadFilesAndSave(
        type: Int,
        dataMap: HashMap<String, Any>
    ) {
        val filesToUpload: ArrayList<Any?> = viewModel.getUploadFiles()

        val localChild = getSelectedItem()

        if (activity == null || localChild == null) {
            return
        }

        // GENERATE ATTACH ID
        val mAttachId = AppHelper.generateUniqueId()

        val userModel: UserMetaModel? = mAppGlobal.getUserMetaModel()

        val mchildKey = StringUtils.childKey(localChild.childInfo, StringBuilder(""))

        val clientId = if (userModel != null) userModel.client_id else "-1"


        if (filesToUpload.isNotEmpty()) {

            val content = HashMap<String, Any>()
            content["methodType"] = "PUT"
            // content describes a PUT carrying the wrapped file list; the same files object also
            // goes to UploadCallback.
            val files = UploadFileList.of(filesToUpload)
            content["files"] = files

            api.uploadMeta(
                requireActivity(),
                mAttachId,
                content,
                UploadCallback(
                    this@MyDayFragment, filesToUpload, files,
                    clientId, mchildKey, type, dataMap
                )
            )
        }
    }

    /**
     * Requests module 7 progress for date and the selected child. Returns silently when offline
     * and throws if getSelectedItem returns null; load is passed to loadModuleProgress unchanged.
     */
    fun fetchActivity(load: Boolean) {

        if (!isNetworkAvailable()) return

        val d =
            DateFormatter.format(
                "yyyy-MM-dd",
                date
            )

        val selectedChild = getSelectedItem()


        val key =
            StringUtils.childKey(
                selectedChild!!.childInfo,
                StringBuilder("")
            )

        val module =
            "7"

        api.loadModuleProgress(
            activity,
            key,
            module,
            d,
            ActivityListCallback2(
                this,
                0
            ),
            load
        )
    }

    /**
     * Needs dailyData holding a daily_activities_values list. Entries without a value are skipped;
     * activity_id 5 fills the description input, 6 carries media, and other ids are ignored.
     */
    fun populateFromData() {
        val activity = dailyData!!["daily_activities_values"] as ArrayList<Any>
        for (index in activity.indices) {
            val map = activity[index] as Map<String, Any>
            val rawValue = MapUtils.getStringOrNull("value", map)
            if (rawValue != null) {
                val actId = StringUtils.getIntOrDefault(0, map, "activity_id")
                if (actId == 5) {
                    binding.searchInput.setText(rawValue)
                } else if (actId == 6) {

                    files = MapUtils.getList(map, "files", ArrayList<Any?>()) as ArrayList<Any?>

                    // URLs and file metadata are paired by position, and a URL with no matching
                    // files entry gets a null fileName.
                    val fileUrls = MapUtils.getList(map, "values", ArrayList<String>())
                    val mediaItems = ArrayList<MediaData>()
                    (fileUrls as ArrayList<String>).forEachIndexed { fileIndex, url ->
                        var fileName: String? = null
                        if (files!!.size > fileIndex) {
                            val file = files!![fileIndex] as Map<String, Any>
                            fileName = MapUtils.getStringOrNull("fileName", file)
                        }
                        // The type comes from the URL text: .jpg or .png anywhere marks an image
                        // and .mp4 a video, while other URLs are dropped. For example, [a.jpg,
                        // b.mp4, c.pdf] with one files entry gives two items, and only a.jpg has a
                        // fileName.
                        val isJpeg =
                            url.contains(".jpg") || url.contains(".png")
                        val isMp4 = url.contains(".mp4")
                        if (isJpeg) {
                            mediaItems.add(
                                MediaData(
                                    url,
                                    false,
                                    true,
                                    fileName
                                )
                            )
                        } else if (isMp4) {
                            mediaItems.add(
                                MediaData(
                                    url,
                                    true,
                                    true,
                                    fileName
                                )
                            )
                        }
                    }
                    setMediaItems(mediaItems)
                }
            }
        }

        // at_time and notes come from the top level of dailyData, not from the activity list.
        val mTime = MapUtils.getString(dailyData!!, "at_time", "")
        try {
            binding.footerTextTwo.text = AppHelper.toDisplayTime(mTime)
        } catch (e: java.lang.Exception) {

            // fall back to the screen's date when the stored time can't be parsed
            binding.footerTextTwo.setText(
                DateFormatter.format(
                    "h:mm a",
                    date
                )
            )
        }
        val notes =
            MapUtils.getString(dailyData!!, "notes", "")
        binding.emailInput.setText(notes)

    }

    /**
     * Appends to the list from getMediaItems instead of replacing it, so loading the same data
     * twice shows duplicates. Setting mediaLiveData.value must happen on the main thread and
     * notifies ChildListObserver; the pager then returns to its first page.
     */
    fun setMediaItems(list: ArrayList<MediaData>) {
        val mList = viewModel.getMediaItems()
        mList.addAll(list)
        viewModel.mediaLiveData.value = mList
        binding.viewPager.setVisibility(View.VISIBLE)
        binding.viewPager.currentItem = 0
    }

    companion object {

        const val INITIAL_FLAG = 0

        /**
         * Builds an update for an existing entry, identified by mydayid sent as extraId, and
         * enqueues it; keyId becomes the request key. Here values is a list of activity_id/value
         * objects, media sits under gallery_items with an empty value, and no child, date or 17
         * entry is sent.
         */
        @JvmStatic
        fun putDailyActivity(
            activity: FragmentActivity?, map: HashMap<String, Any>,
            keyId: String?
        ) {

            if (activity == null) return

            val notes = MapUtils.getString(map, "notes", "")
            val description = MapUtils.getString(map, "description", "")
            val at_time = MapUtils.getString(map, "at_time", "")
            val mydayid = MapUtils.getText(map, "mydayid", "")
            val childname = MapUtils.getString(map, "childname", "")

            val header: HashMap<String, Any> =
                HashMap()

            val main =
                hashMapOf<String, Any>(
                    "notes" to notes,
                    "at_time" to at_time)

            val values =
                ArrayList<Any>()

            // Description
            val descriptionValue =
                HashMap<String, Any>()
            descriptionValue["activity_id"] = "5"
            descriptionValue["value"] = description
            values.add(descriptionValue)

            val mediaUrls =
                MapUtils.getList(
                    map, "fileList", ArrayList<Any>())

            // Media
            val mediaValue = hashMapOf<String, Any>(
                "activity_id" to "6",
                "value" to "",
            )
            mediaValue["gallery_items"] = mediaUrls
            values.add(mediaValue)

            main["values"] = values

            header["data"] = main

            val request =
                ApiRequest2(keyId)

            request.endpoint = "apiDailyactivityIdPut"
            request.params = header
            request.extraId = mydayid
            request.userName = childname
            request.title = "Myday Put"
            request.iconRes = R.mipmap.ic_common_myday

            OfflineQueue.getInstance().enqueue(request)
        }

        /**
         * Single-child create: one data entry with the child, room and location ids, module_id 7,
         * date, time and notes. values is a map keyed by activity id: 5 holds the description, 17
         * the notes text and 6 the fileList media. Only a null activity stops it.
         */
        @JvmStatic
        fun postActivity(activity: FragmentActivity?, map: HashMap<String, Any>, keyId: String) {

            if (activity == null) return

            val childId = MapUtils.getString(map, "child_id", "")
            val roomId = MapUtils.getText(map, "room_id", "")
            val locationId = MapUtils.getText(map, "location_id", "")
            val date = MapUtils.getString(map, "at_date", "")
            val time = MapUtils.getString(map, "at_time", "")
            val notes = MapUtils.getString(map, "notes", "")
            val description = MapUtils.getString(map, "description", "")
            val childname = MapUtils.getString(map, "childname", "")


            val header: HashMap<String, Any> =
                HashMap()

            val dataList =
                ArrayList<Any>()

            val data =
                HashMap<String, Any>()

            data["child_id"] = childId
            data["room_id"] = roomId
            data["location_id"] = locationId
            data["module_id"] = "7"
            data["at_date"] = date
            data["at_time"] = time
            data["notes"] = notes

            val values =
                HashMap<String, Any>()

            // Description
            values["5"] = description


            // Internal Notes
            values["17"] = notes
            val mediaUrls =
                MapUtils.getList(
                    map, "fileList", ArrayList<Any>())

            // Media
            values["6"] = mediaUrls

            data["values"] = values

            dataList.add(data)

            header["data"] = dataList

            val request =
                ApiRequest2(keyId)

            request.endpoint = "apiDailyactivityActivityPost"
            request.params = header
            request.userName = childname
            request.title = "Myday Post"
            request.iconRes = R.mipmap.ic_common_myday

            OfflineQueue.getInstance().enqueue(request)

        }

        /**
         * Sends the same payload shape as postActivity, repeated once per multiplechildren entry,
         * so every child gets identical date, time, description, notes and media. f is only
         * null-checked, and keyId may be null.
         */
        @JvmStatic
        fun postMultiChildActivity(
            f: NetworkAwareFragment?, map: HashMap<String, Any>,
            keyId: String?
        ) {

            if (f == null) return

            val date = MapUtils.getString(map, "at_date", "")
            val time = MapUtils.getString(map, "at_time", "")
            val description = MapUtils.getString(map, "description", "")
            val url = MapUtils.getString(map, "url", "")
            val notes = MapUtils.getString(map, "notes", "")
            val multiChildren = MapUtils.getString(map, "multiplechildren", "")
            val childname = MapUtils.getString(map, "childname", "")

            // entries are "childId:roomId:locationId", separated by commas
            val children =
                multiChildren.split(",".toRegex()).dropLastWhile { it.isEmpty() }
                    .toTypedArray()

            val header: HashMap<String, Any> =
                HashMap()

            val dataList =
                ArrayList<Any>()

            for (sub in children) {

                // Each entry needs three colon-separated parts. Trailing empty parts are dropped
                // first, and a missing part[1] or part[2] throws ArrayIndexOutOfBoundsException.
                val part =
                    sub
                        .split(":".toRegex())
                        .dropLastWhile { it.isEmpty() }
                        .toTypedArray()

                val data =
                    HashMap<String, Any>()

                data["child_id"] = part[0]
                data["room_id"] = part[1]
                data["location_id"] = part[2]
                data["module_id"] = "7"
                data["at_date"] = date
                data["at_time"] = time

                val values =
                    HashMap<String, Any>()

                values["5"] = description


                values["17"] = notes

                val mediaUrls =
                    MapUtils.getList(
                        map, "fileList", ArrayList<Any>())
                values["6"] = mediaUrls

                data["values"] = values

                data["notes"] = notes

                dataList.add(data)
            }
            header["data"] = dataList

            val request =
                ApiRequest2(keyId)

            request.endpoint = "apiDailyactivityActivityPost"
            request.params = header
            request.userName = childname
            request.title = "Myday Post"
            request.iconRes = R.mipmap.ic_common_myday

            // OfflineQueue sends the request later; userName, title and iconRes travel with it.
            OfflineQueue.getInstance().enqueue(request)

        }
    }
}
