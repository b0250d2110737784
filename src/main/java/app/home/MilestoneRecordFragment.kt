package app.home

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.VideoView
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import app.api.ApiRequest2
import app.api.AppHelper
import app.api.FilesCallback
import app.api.OfflineQueue
import app.api.UploadFileList
import app.binding.ListItemBinding
import app.binding.MilestonesIndicatorBinding
import app.classroom.jobs.ResultCallback
import app.dispatch2.ListFactory
import app.gallery.MediaItem
import app.list.SwitchClickListener
import app.session.LambdaDispatcher
import app.session.MarcoPoloWatch
import app.util.DateFormatter
import app.util.MediaPicker
import com.bumptech.glide.Glide
import com.brivolin.androidClassroom.R
import com.brivolin.androidClassroom.fragment.BundleExtras
import com.brivolin.androidClassroom.fragment.ChildPagerBaseFragment
import com.brivolin.androidClassroom.fragment.ClassroomFragment
import com.brivolin.androidClassroom.fragment.FragmentUtils
import com.brivolin.androidClassroom.model.ChildProcessItem
import com.brivolin.androidClassroom.model.MediaData
import com.brivolin.androidClassroom.popup.SuccessPopup
import com.brivolin.droidsdk.model.MilestoneCategory
import com.brivolin.droidsdk.model.MilestoneGroup
import com.brivolin.droidsdk.model.MilestoneIndicator
import com.brivolin.droidsdk.model.MilestoneMarcoPoloVideo
import com.brivolin.droidsdk.model.MilestoneShortInfo
import go.MapUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import marco.MarcoPoloInfo
import java.util.Date
import java.util.concurrent.TimeUnit

/**
 * Developmental Milestones — records one indicator for the children chosen on the indicator list,
 * one child at a time (or all remaining children at once with Submit All): status, internal notes,
 * a note to parents, an optional photo or video, and the milestone videos watched with the child.
 * Built by MapUtils.newMilestoneFragment; every button goes through ActionClickListener.
 *
 * Fragment layout: fragment_milestones_indicator.xml
 */
class MilestoneRecordFragment : ChildPagerBaseFragment(), FilesCallback {

    lateinit var binding: MilestonesIndicatorBinding
    lateinit var statusView: TextView
    lateinit var videoView: VideoView
    lateinit var playButton: ImageView
    lateinit var mediaPicker: MediaPicker

    lateinit var indicatorData: MilestoneIndicator
    lateinit var milestoneGroup: MilestoneGroup
    lateinit var milestoneCategory: MilestoneCategory
    lateinit var milestoneInfo: MilestoneShortInfo

    /** The videos of the milestone, as the indicator list loaded them. */
    var milestoneVideoList: List<MilestoneMarcoPoloVideo> = emptyList()

    /** This device's watch logs of the milestone videos, oldest watch first. */
    var marcoPoloWatchedList: List<MarcoPoloWatch> = emptyList()

    /** The milestone videos that have a watch log, one per row of [resourceViews]. */
    var watchedVideoList: List<MarcoPoloInfo>? = null
    val resourceViews = ArrayList<View>()

    /** The watch logs ticked for the current child; they are sent with its record. */
    val selectedWatchLogs = ArrayList<MarcoPoloWatch>()

    /** The picked photo or video, sent with the record through an upload. */
    var mediaData: MediaData? = null

    /** Index chosen in the status popup; null or -1 while none is chosen. */
    var statusIndex: Int? = null

    /** Set while a record is being sent, so repeated taps send nothing. */
    var isSubmitting = false

    val selectedChildItem: ChildProcessItem?
        get() = getSelectedItem()

    /** Loading flag and the watch-log store. */
    val viewModel: LazyStateViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = MilestonesIndicatorBinding.inflate(inflater, container)
        val b = binding
        statusView = b.statusValue
        videoView = b.selectedVideo
        playButton = b.imgPlay
        // Created here, while the fragment is being created, since it registers for results.
        mediaPicker = MediaPicker(this, this as FilesCallback)

        // Args (API 33+: typed helpers; older: legacy getters). All but the video list are
        // required; an empty video list (emptyList is no ArrayList) reads as null.
        val args = requireArguments()
        @Suppress("UNCHECKED_CAST")
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            children = BundleExtras.getChildIds(args) as ArrayList<ChildProcessItem>
            indicatorData = BundleExtras.getIndicatorData(args) as MilestoneIndicator
            milestoneGroup = BundleExtras.getMilestoneGroup(args) as MilestoneGroup
            milestoneCategory = BundleExtras.getMilestoneCategory(args) as MilestoneCategory
            milestoneInfo = BundleExtras.getMilestone(args) as MilestoneShortInfo
            milestoneVideoList = BundleExtras.getMilestoneVideoList(args) as List<MilestoneMarcoPoloVideo>? ?: emptyList()
        } else {
            @Suppress("DEPRECATION")
            children = args.getParcelableArrayList<ChildProcessItem>("ARG_CHILD_IDS")!!
            @Suppress("DEPRECATION")
            indicatorData = args.getParcelable<Parcelable>("ARG_INDICATOR_DATA") as MilestoneIndicator
            @Suppress("DEPRECATION")
            milestoneGroup = args.getParcelable<Parcelable>("MILESTONE_GROUP") as MilestoneGroup
            @Suppress("DEPRECATION")
            milestoneCategory = args.getParcelable<Parcelable>("MILESTONE_CATEGORY") as MilestoneCategory
            @Suppress("DEPRECATION")
            milestoneInfo = args.getParcelable<Parcelable>("MILESTONE_MILESTONE") as MilestoneShortInfo
            @Suppress("DEPRECATION")
            milestoneVideoList = args.getParcelableArrayList<MilestoneMarcoPoloVideo>("MILESTONE_VIDEO_LIST") ?: emptyList()
        }

        // --- Header and child profile ---
        b.headerText.text = getString(R.string.strMilestones)
        InitParentScreen(b.root)

        // --- Milestone and indicator ---
        b.nameText.text = milestoneGroup.name + " > " + milestoneCategory.name
        b.milestoneNameText.text = milestoneInfo.name
        b.indicatorNameText.text = indicatorData.indicator
        // No progress history is loaded on this screen, so its date and history row stay hidden.
        b.lastProgressOnText.visibility = View.GONE
        b.developmentHistoryLayout.visibility = View.GONE
        b.developmentHistorySeparator.visibility = View.GONE

        // --- Photo or video ---
        b.tapTakePhotoText.text = getString(R.string.strTaptotakePhotoOrVideo)
        b.imgTakenPhoto.visibility = View.GONE
        b.videoContainerLayout.visibility = View.GONE

        // --- Watched videos (filled once the watch logs are loaded) ---
        b.resourceSelectDesc.text = getString(R.string.strSelectWatchedItem)
        b.resourceContentContainer.visibility = View.GONE
        b.resourceSeparator.visibility = View.GONE

        // --- Notes and status ---
        b.internalNotesLabel.text = getString(R.string.strInternalNotes)
        b.internalNotesInput.hint = getString(R.string.strEnternotesaboutmilestone)
        b.noteToParentInput.hint = getString(R.string.strEnterNotetoparents)
        b.statusLabel.text = getString(R.string.strStatus) + ":"
        statusView.text = getString(R.string.strSelectOne)

        b.cancelText.text = getString(R.string.strCancel)
        b.saveText.text = getString(R.string.strSubmit)

        // --- Buttons: the numbers are ActionClickListener's action types ---
        b.saveLayout.setOnClickListener(ActionClickListener(this, 0))
        b.root.findViewById<View?>(R.id.rlSubmitAll)?.setOnClickListener(ActionClickListener(this, 1))
        // Taps on the screen's background stop here.
        b.root.setOnClickListener(ActionClickListener(this, 2))
        b.statusLayout.setOnClickListener(ActionClickListener(this, 3))
        b.imgPlay.setOnClickListener(ActionClickListener(this, 4))
        b.takePhotoLayout.setOnClickListener(ActionClickListener(this, 5))
        b.backLayout.setOnClickListener(ActionClickListener(this, 6))
        b.cancelLayout.setOnClickListener(ActionClickListener(this, 7))

        videoView.setOnCompletionListener { mp ->
            playButton.visibility = View.VISIBLE
            mp.seekTo(1)
        }

        // Loading flag: LambdaDispatcher 1 shows or dismisses the loading dialog.
        val loadingDispatcher = LambdaDispatcher(this, 1)
        viewModel.loadingState.observe(viewLifecycleOwner, Observer<Any?> { loadingDispatcher(it) })

        UpdateParentScreen()
        return b.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        loadWatchedVideos()
    }

    override fun onPause() {
        super.onPause()
        if (videoView.isPlaying) {
            // Pausing can throw if the player is in a bad state; leaving the screen must not.
            try {
                videoView.pause()
                videoView.seekTo(1)
            } catch (e: Exception) {
            }
            playButton.visibility = View.VISIBLE
        }
    }

    /** Reads the watch logs of the milestone videos from the local store, then lists them. */
    fun loadWatchedVideos() {
        val resourceIds = ArrayList(milestoneVideoList.map { it.resourceId })
        viewModel.acquire()
        viewLifecycleOwner.lifecycleScope.launch {
            try {
                marcoPoloWatchedList = withContext(Dispatchers.IO) {
                    viewModel.marcoPoloWatchRepository.getByResourceIds(resourceIds)
                }
            } finally {
                viewModel.release()
            }
            showWatchedVideos()
        }
    }

    /** One checkable row per watched milestone video; a tap toggles its log (SwitchClickListener 4). */
    fun showWatchedVideos() {
        val b = binding
        val watchedIds = marcoPoloWatchedList.map { it.resourceId }.toSet()
        val videos = milestoneVideoList.filter { watchedIds.contains(it.resourceId) }
        watchedVideoList = videos.map { ListFactory.toListItem(it) }

        resourceViews.clear()
        b.resourcesContainer.removeAllViews()
        val visibility = if (videos.isEmpty()) View.GONE else View.VISIBLE
        b.resourceContentContainer.visibility = visibility
        b.resourceSeparator.visibility = visibility

        videos.forEachIndexed { position, video ->
            val row = layoutInflater.inflate(R.layout.item_resource_radio, b.resourcesContainer, false)
            val itemBinding = ListItemBinding.bindVideo(row)
            // The latest watch of this video: the logs come ordered by last watched time.
            val lastWatch = marcoPoloWatchedList.last { it.resourceId == video.resourceId }
            (itemBinding.thirdView as TextView).text = video.title
            (itemBinding.secondView as TextView).text = getString(R.string.strWatched_) + " " +
                DateFormatter.format("MM/dd/yy", lastWatch.lastWatchedTime ?: lastWatch.createdAt) + " " +
                getString(R.string.strDuration_) + " " + String.format(
                    "%d:%02d",
                    TimeUnit.MILLISECONDS.toMinutes(lastWatch.watchedDuration),
                    TimeUnit.MILLISECONDS.toSeconds(lastWatch.watchedDuration) % 60
                )
            itemBinding.firstView.isSelected = selectedWatchLogs.any { it.resourceId == video.resourceId }
            row.setOnClickListener(SwitchClickListener(this, position, 4))
            resourceViews.add(row)
            b.resourcesContainer.addView(row)
        }
    }

    /**
     * Turns the displayed status into the value the API expects: "" for none or the placeholder,
     * "achieved" for text starting with the achieved label, otherwise "attempted".
     */
    fun toSkillLevel(status: String?): String {
        return if (status == null || status.equals("", ignoreCase = true)) {
            ""
        } else if (status.equals(getString(R.string.strSelectOne), ignoreCase = true)) {
            ""
        } else if (status.lowercase().startsWith(getString(R.string.strAchieved).lowercase())) {
            "achieved"
        } else {
            "attempted"
        }
    }

    /**
     * Gets a signed URL for the picked media, then queues its upload under [style]; the finished
     * upload sends the milestone record with [params] and the watched [videos] (SignedUploader:
     * style 4 one child, style 5 several children). The child or children are done once queued.
     */
    fun uploadMedia(params: HashMap<String, String>, videos: List<Map<String, String>>, style: Int) {
        val media = mediaData ?: return
        val activity = activity ?: return
        val doneItems = if (style == 5) children.filter { !it.done } else listOfNotNull(selectedChildItem)
        val uploadId = AppHelper.generateUniqueId()
        val uploadFields = FragmentUtils.mapOfPairs("methodType", "PUT", "bucketType", "milestone")
        val files = UploadFileList.of(listOf(media))
        uploadFields["files"] = files
        api.uploadMeta(activity, uploadId, uploadFields, object : ResultCallback {
            override fun onSuccess(receipt: Any?) {
                val user = mAppGlobal.userMetadata
                if (user == null) {
                    isSubmitting = false
                    return
                }
                val urls = receipt as List<*>?
                if (urls != null && urls.isNotEmpty()) {
                    media.signedURL = urls[0] as String?
                }
                AppHelper.queueMediaUploads(
                    listOf(media), "com-brivolin-milestones", user.client_id ?: "", user.uid ?: "",
                    style, HashMap<String, Any>(params), null, files, media.uploadName
                )
                // SignedUploader hands the request's body on as the watched videos.
                for (request in OfflineQueue.getInstance().items) {
                    if (request.media === media) request.body = videos
                }
                doneItems.forEach { it.done = true }
                onSubmitted()
                isSubmitting = false
            }

            override fun onFail(message: String?) {
                isSubmitting = false
                AppHelper.showErrorAlert(this@MilestoneRecordFragment, message ?: "", 1000)
            }
        })
    }

    /** Sends one record for every child not yet done (the answer to the Submit All question). */
    fun submitAll() {
        if (isSubmitting) return
        val skillLevel = toSkillLevel(statusView.text.toString())
        val notes = binding.internalNotesInput.text.toString()
        if (skillLevel == "" || notes == "") {
            AppHelper.showAlertForResult(this, getString(R.string.strConfirmFailed), 1009)
            return
        }
        val pending = children.filter { !it.done }
        if (pending.isEmpty()) return
        isSubmitting = true
        val videos = selectedWatchLogs.map { watchToVideo(it) }
        val params: HashMap<String, String> = hashMapOf()
        params["multiplechildren"] = pending.joinToString(",") { it.childInfo.childId.toString() }
        params["location_id"] = mAppGlobal.currentLocationId.orEmpty()
        params["room_id"] = mAppGlobal.currentRoomId.orEmpty()
        params["at_time"] = DateFormatter.formatDate("yyyy-MM-dd HH:mm:ss", Date())
        params["category_id"] = milestoneCategory.id.toString()
        params["milestone_id"] = milestoneInfo.id.toString()
        params["indicator_id"] = indicatorData.id.toString()
        params["skill_level"] = skillLevel
        params["notes"] = notes
        params["parent_notes"] = binding.noteToParentInput.text.toString()
        params["childname"] = pending.joinToString(", ") { it.childInfo.fullName }
        if (mediaData != null) {
            uploadMedia(params, videos, 5)
        } else {
            params["url"] = ""
            MapUtils.sendMultipleChildrenMilestoneAddTask(this, params, videos, AppHelper.generateUniqueId())
            pending.forEach { it.done = true }
            onSubmitted()
            isSubmitting = false
        }
    }

    /** A watch log as one entry of a record's watched videos, as the confirm button builds it. */
    fun watchToVideo(watch: MarcoPoloWatch): Map<String, String> {
        val videoDetail = milestoneVideoList.firstOrNull { it.resourceId == watch.resourceId }
        return mapOf(
            "resource_id" to watch.resourceId,
            "submit_datetime" to DateFormatter.format("yyyy-MM-dd HH:mm:ss", watch.createdAt),
            "duration" to String.format(
                "%d:%02d",
                TimeUnit.MILLISECONDS.toMinutes(watch.watchedDuration),
                TimeUnit.MILLISECONDS.toSeconds(watch.watchedDuration) % 60
            ),
            "title" to (videoDetail?.title ?: ""),
            "description" to (videoDetail?.description ?: ""),
            "video_deeplink" to (videoDetail?.videoDeepLink ?: ""),
            "video_watch_log_id" to watch.watchLogId.toString()
        )
    }

    /** After a record is sent: the form is cleared and the next child still to do is selected. */
    fun onSubmitted() {
        clearForm()
        UpdateParentScreen()
        reselectChild()
    }

    /** Another child is selected: its record starts from an empty form. */
    override fun refreshList() {
        clearForm()
        UpdateParentScreen()
    }

    /** Every child is done. */
    override fun showEmptyState() {
        showSuccessPopup()
    }

    fun clearForm() {
        val b = binding
        b.internalNotesInput.setText("")
        b.noteToParentInput.setText("")
        statusView.text = getString(R.string.strSelectOne)
        statusIndex = null
        mediaData = null
        b.takePhotoContainer.visibility = View.VISIBLE
        b.imgTakenPhoto.visibility = View.GONE
        b.videoContainerLayout.visibility = View.GONE
        selectedWatchLogs.clear()
        resourceViews.forEach { ListItemBinding.bindVideo(it).firstView.isSelected = false }
    }

    /** Opens the success popup; its answer comes back under request code 1010. */
    fun showSuccessPopup() {
        val intent = Intent(activity, SuccessPopup::class.java)
        intent.putExtra("title", getString(R.string.strMilestoneRecorded))
        intent.putExtra("notitle", true)
        intent.putExtra("extra", getString(R.string.strRecordAnotherMilestone))
        intent.putExtra("data1", getString(R.string.strMilestoneRecordedSuccessfully))
        startActivityForResult(intent, 1010)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // Status popup: a canceled result keeps the previous choice.
            1001 -> if (resultCode == Activity.RESULT_OK && data != null) {
                statusIndex = data.getIntExtra("index", 0)
                statusView.text = data.getStringExtra("title")
            }
            // Submit All question.
            1011 -> if (resultCode == Activity.RESULT_OK) {
                submitAll()
            }
            // Success popup: OK records another milestone (back to the indicator list), any other
            // answer leaves for the classroom screen.
            1010 -> {
                val activity = mainActivity
                if (activity != null) {
                    if (resultCode == Activity.RESULT_OK) {
                        AppHelper.flag = true
                        activity.dismissKeyboardAndPop()
                    } else {
                        activity.showFragment(ClassroomFragment(), false)
                    }
                }
            }
        }
    }

    /** The picked photo or video; only the first file is used. */
    override fun onFilesSelected(files: List<*>) {
        if (files.isEmpty()) return
        val item = files[0] as MediaItem
        mediaData = MediaData(item.path, item.isVideo, false, null)
        val b = binding
        b.takePhotoContainer.visibility = View.INVISIBLE
        if (item.isVideo) {
            b.imgTakenPhoto.visibility = View.GONE
            b.videoContainerLayout.visibility = View.VISIBLE
            playButton.visibility = View.VISIBLE
            videoView.setVideoPath(item.path)
            // Shows a still frame without playing; the play button starts playback.
            videoView.seekTo(1)
        } else {
            b.videoContainerLayout.visibility = View.GONE
            b.imgTakenPhoto.visibility = View.VISIBLE
            Glide.with(this)
                .asBitmap()
                .load(item.path)
                .placeholder(R.drawable.nophotos)
                .centerCrop()
                .into(b.imgTakenPhoto)
        }
    }
}
