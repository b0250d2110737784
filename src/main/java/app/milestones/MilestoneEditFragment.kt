/*
 * Edits one development milestone for a child. onCreateView sizes a form of header, media area,
 * notes, status and a hidden history row, and binds each control to MilestoneClickListener with a
 * distinct integer. The milestone is loaded by SyncProgressTask once profileData exists; otherwise
 * the profile is fetched first through ProfileLoadedCallback. Picked media arrive through
 * onFilesSelected, the chosen status returns as request 1001, and the success popup returns as
 * request 1104, which decides between popping back and opening ClassroomFragment. The companion's
 * sendMilestoneUpdate turns a map into an ApiRequest2 and places it on OfflineQueue instead of
 * sending it directly.
 */
package app.milestones

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.fragment.app.Fragment
import app.api.ApiRequest2
import app.api.AppHelper
import app.api.FilesCallback
import app.api.FontManager
import app.binding.MilestoneEditBinding
import app.classroom.jobs.SyncProgressTask
import app.core.Dispatcher
import com.brivolin.androidClassroom.fragment.InsetsListener
import callbacks.ProfileLoadedCallback
import com.bumptech.glide.Glide
import com.brivolin.androidClassroom.R
import com.brivolin.androidClassroom.fragment.BaseChildProfileFragment
import com.brivolin.androidClassroom.fragment.ClassroomFragment
import com.brivolin.androidClassroom.fragment.FragmentUtils
import com.brivolin.androidClassroom.model.MediaData
import com.brivolin.androidClassroom.popup.SuccessPopup
import androidx.core.view.ViewCompat
import kotlinx.coroutines.launch
import images.ImageOptions
import app.gallery.MediaItem
import presenters.HealthCheckPresenter
import app.api.OfflineQueue
import go.MapUtils
import app.util.LayoutHelper

/**
 * Fragment para edição de marcos de desenvolvimento.
 */
class MilestoneEditFragment : BaseChildProfileFragment(), FilesCallback {
    /**
     * Exists only between onCreateView and onDestroyView; onPause, onViewCreated, onFilesSelected
     * and the status result unwrap it with !!.
     */
    @JvmField
    var binding: MilestoneEditBinding? = null
    /**
     * Stays -1 until a status is picked; it then takes the "index" extra, which defaults to 0 when
     * the extra is absent.
     */
    @JvmField
    var selectedIndex = -1
    /**
     * Built in onCreateView with this fragment passed as both constructor arguments.
     */
    @JvmField
    var mediaController: HealthCheckPresenter? = null
    /**
     * Holds the most recently picked file; each non-empty selection replaces it.
     */
    @JvmField
    var media: MediaData? = null
    /**
     * Cleared whenever the success popup returns with request code 1104.
     */
    @JvmField
    var waitingForResult = false
    @JvmField
    var name: String? = null
    var params: Map<String, Any?>? = null
    /**
     * Must be non-null before fetchMilestone runs, because that method unwraps it with !!.
     */
    var indicatorId: String? = null

    /**
     * Opens the success popup offering to record another milestone.
     */
    fun showSuccessPopup() {
        val intent = Intent(getActivity(), SuccessPopup::class.java)
        intent.putExtra("title", getString(R.string.strMilestoneRecorded))
        intent.putExtra("notitle", true)
        intent.putExtra("extra", getString(R.string.strRecordAnotherMilestone))
        intent.putExtra("data1", getString(R.string.strMilestoneRecordedSuccessfully))
        // The result comes back to onActivityResult under request code 1104.
        startActivityForResult(intent, 1104)
    }

    /**
     * Loads the data of the current indicator for this child.
     */
    fun fetchMilestone() {
        if (isNetworkAvailable() == false) return
        val api = api
        // Progress for the current indicator is loaded in the API scope, and its results go to
        // Dispatcher.
        val job = SyncProgressTask(
            api,
            Dispatcher(this, 10),
            requireActivity(),
            childId,
            indicatorId!!
        )
        api.scope.launch { job() }
    }

    /**
     * Handles activity results for the status selection and the success popup.
     */
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // The status picker's result is applied only on RESULT_OK; data is unwrapped with !!, so
        // an OK result must carry an intent.
        if (requestCode == 1001) {
            if (resultCode == Activity.RESULT_OK) {
                selectedIndex = data!!.getIntExtra("index", 0)
                val title = data.getStringExtra("title")
                binding!!.tvStatus.setText(title)
            }
        } else if (requestCode == 1104) {
            // After the success popup, RESULT_OK sets AppHelper.flag and pops back; any other
            // code, including a cancel, opens ClassroomFragment. With no main activity, nothing
            // happens.
            waitingForResult = false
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

    /**
     * Creates the view hierarchy for milestone editing.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        binding = MilestoneEditBinding.inflate(inflater, container)
        val b = binding!!
        mediaController = HealthCheckPresenter(this, this)

        // === Header (boilerplate padrão) ===
        b.txtHeader.apply {
            // The cast requires txtHeader to sit inside a RelativeLayout; any other parent throws
            // ClassCastException.
            val lp = (layoutParams as RelativeLayout.LayoutParams).apply {
                height = LayoutHelper.toPx(2, 45f)
                topMargin = LayoutHelper.toPx(0, 2f)
            }
            layoutParams = lp
            text = getString(R.string.strMilestones)
            FontManager.applyViewHierarchy(this, 17f, 2)
        }
        InitParentScreen(b.root)

        // rlHeader - título do milestone
        b.rlHeader.layoutParams = b.rlHeader.layoutParams.apply {
            height = LayoutHelper.toPx(3, 66f)
        }
        val hp = LayoutHelper.toPx(1, 24f)
        val vp = LayoutHelper.toPx(1, 16f)
        b.rlHeader.setPadding(hp, 0, hp, 0)
        FontManager.applyViewHierarchy(b.txtSubtitle, 18f, 3)

        // Separator
        b.separator.layoutParams = b.separator.layoutParams.apply {
            height = LayoutHelper.toPx(5, 1f)
        }

        // llContent - padding
        b.llContent.setPadding(hp, vp, hp, vp)

        // Labels - txtLabel1 usa tamanho 18 (subtitle), txtLabel0 usa tamanho 18 body
        FontManager.applyViewHierarchy(b.txtLabel1, 18f, 3)
        FontManager.setBodyTextSize(b.txtLabel0, 18f, 3)

        // The dividers copy the separator's height, so the separator must be sized first; every
        // divider then matches it.
        b.divider1.layoutParams = b.divider1.layoutParams.apply {
            height = b.separator.layoutParams.height
        }

        // llMedia
        b.llMedia.layoutParams = b.llMedia.layoutParams.apply {
            height = LayoutHelper.toPx(3, 66f)
        }
        b.llMedia.setPadding(hp, 0, hp, 0)
        b.ivIcon.layoutParams = b.ivIcon.layoutParams.apply {
            height = LayoutHelper.toPx(1, 24f)
            width = height
        }
        val rightMargin = LayoutHelper.toPx(1, 10f)
        (b.ivIcon.layoutParams as LinearLayout.LayoutParams).rightMargin = rightMargin
        FontManager.applyViewHierarchy(b.txtAction, 18f, 3)
        b.divider2.layoutParams = b.divider2.layoutParams.apply {
            height = b.separator.layoutParams.height
        }

        val btnWidth = LayoutHelper.toPx(1, 98f)
        b.btnBack.layoutParams = b.btnBack.layoutParams.apply {
            width = btnWidth
        }
        b.btnAction.layoutParams = b.btnAction.layoutParams.apply {
            // The action button scales with the back button. For example, if btnWidth is 294 px, a
            // tablet gets 294 × 55 / 98 = 165 px and a phone gets 294 × 60 / 98 = 180 px.
            val percent = if (AppHelper.isTablet()) 55f else 60f
            width = (btnWidth * percent / 98f).toInt()
        }

        // photoArea
        b.photoArea.layoutParams = b.photoArea.layoutParams.apply {
            height = LayoutHelper.toPx(1, 332f)
        }
        b.imgPreview.layoutParams = b.imgPreview.layoutParams.apply {
            width = LayoutHelper.toPx(1, 118f)
            (this as LinearLayout.LayoutParams).bottomMargin = LayoutHelper.toPx(1, 20f)
        }
        FontManager.setHintTextSize(b.txtPhotoHint, 20f, 0)
        b.txtPhotoHint.setText(getString(R.string.strTaptotakePhotoOrVideo))

        b.divider3.layoutParams = b.divider3.layoutParams.apply {
            height = b.separator.layoutParams.height
        }
        b.videoHint.visibility = View.GONE

        // llNotes
        val notesPad = LayoutHelper.toPx(1, 28f)
        b.llNotes.setPadding(vp, notesPad, vp, notesPad)
        FontManager.applyViewHierarchy(b.txtNotesLabel, 18f, 3)
        b.txtNotesLabel.setText(getString(R.string.strInternalNotes) + ":")
        FontManager.setBodyTextSize(b.etNotes, 18f, 3)
        b.etNotes.hint = getString(R.string.strEnternotesaboutmilestone)
        b.etNotes.layoutParams = b.etNotes.layoutParams.apply {
            (this as LinearLayout.LayoutParams).topMargin = LayoutHelper.toPx(1, 2f)
            height = LayoutHelper.toPx(1, 118f)
        }

        b.divider4.layoutParams = b.divider4.layoutParams.apply {
            height = b.separator.layoutParams.height
        }

        // llStatus
        b.llStatus.setPadding(vp, notesPad, vp, notesPad)
        FontManager.applyViewHierarchy(b.txtStatusLabel, 18f, 3)
        b.txtStatusLabel.setText(getString(R.string.strStatus) + ":")
        FontManager.setBodyTextSize(b.tvStatus, 18f, 3)
        b.tvStatus.layoutParams = b.tvStatus.layoutParams.apply {
            (this as LinearLayout.LayoutParams).topMargin = (b.etNotes.layoutParams as LinearLayout.LayoutParams).topMargin
        }

        b.divider5.layoutParams = b.divider5.layoutParams.apply {
            height = b.separator.layoutParams.height
        }

        // llHistory
        b.llHistory.layoutParams = b.llHistory.layoutParams.apply {
            height = LayoutHelper.toPx(3, 66f)
        }
        b.llHistory.setPadding(vp, 0, vp, 0)
        FontManager.applyViewHierarchy(b.txtHistoryLabel, 18f, 3)
        b.txtHistoryLabel.setText(getString(R.string.strDevelopmentHistory))
        b.imgExpand.layoutParams = b.imgExpand.layoutParams.apply {
            height = LayoutHelper.toPx(3, 18f)
            width = height
        }
        b.divider6.layoutParams = b.divider6.layoutParams.apply {
            height = b.separator.layoutParams.height
        }
        // The history row and its divider are sized, but they start hidden.
        b.llHistory.visibility = View.GONE
        b.divider6.visibility = View.GONE

        b.llBottom.layoutParams = b.llBottom.layoutParams.apply {
            height = LayoutHelper.toPx(0, 65f)
        }

        val btnSmall = LayoutHelper.toPx(0, 28f)
        b.btnClose.layoutParams = b.btnClose.layoutParams.apply {
            width = btnSmall
        }
        FontManager.applySmallTextSize(b.txtCancel, 0)
        b.txtCancel.setText(getString(R.string.strCancel))
        b.btnSaveContainer.layoutParams = b.btnSaveContainer.layoutParams.apply {
            width = btnSmall
        }
        FontManager.applySmallTextSize(b.txtSave, 0)
        b.txtSave.setText(getString(R.string.strUpdateSave))

        b.imgPhoto.visibility = View.GONE
        b.imgPlay.visibility = View.GONE
        b.btnPlay.layoutParams = b.btnPlay.layoutParams.apply {
            width = LayoutHelper.toPx(1, 68f)
        }
        // Every control gets the same listener class with a different integer: 0 back, 1 camera, 2
        // delete, 3 status row, 4 play, 5 photo area.
        b.btnPlay.setOnClickListener(
            MilestoneClickListener(
                this,
                4
            )
        )

        b.btnBack.setOnClickListener(MilestoneClickListener(this, 0))
        b.btnCamera.setOnClickListener(MilestoneClickListener(this, 1))
        b.btnDelete.setOnClickListener(MilestoneClickListener(this, 2))
        b.llStatus.setOnClickListener(MilestoneClickListener(this, 3))
        b.photoArea.setOnClickListener(
            MilestoneClickListener(
                this,
                5
            )
        )

        UpdateParentScreen()
        showErrorPopupIfOffline()

        // The milestone loads at once if the profile exists; otherwise, when online, the profile
        // is requested first and ProfileLoadedCallback handles the result.
        if (profileData != null) {
            fetchMilestone()
        } else if (isNetworkAvailable()) {
            val api = api

            api.fetchCalendar(getActivity(), childId, ProfileLoadedCallback(this, 10))
        }

        // When playback ends, the play button reappears and the video rewinds to 1 ms. Safe calls
        // are used because the listener can fire after onDestroyView has cleared binding.
        b.videoView.setOnCompletionListener { mp ->
            binding?.btnPlay?.visibility = View.VISIBLE
            mp.seekTo(1)
        }

        return b.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onPause() {
        super.onPause()
        val b = binding!!
        // Only a playing video is paused and rewound to 1 ms; any exception from the player is
        // ignored, and the play button is shown in both cases.
        if (b.videoView.isPlaying) {
            try {
                b.videoView.pause()
                b.videoView.seekTo(1)
            } catch (e: Exception) {
            }
            b.btnPlay.visibility = View.VISIBLE
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val b = binding!!

        ViewCompat.setOnApplyWindowInsetsListener(b.llRoot, InsetsListener(11))
        ViewCompat.setOnApplyWindowInsetsListener(b.llBottom, InsetsListener(12))
    }

    /**
     * Called when media files are selected.
     */
    override fun onFilesSelected(files: MutableList<Any?>?) {
        // A null list throws through !!, and an empty list is ignored. Only the first item is
        // used, and it must be a MediaItem or the cast throws.
        if (files!!.isEmpty()) return
        val m = files[0] as MediaItem
        media = MediaData(m.path, m.isVideo, false, null)
        val b = binding!!
        // A video loads its path into videoView and is shown at 1 ms behind the play controls; a
        // photo hides those controls and shows imgPhoto.
        if (m.isVideo) {
            b.btnPlay.visibility = View.VISIBLE
            b.photoPlaceholder.visibility = View.INVISIBLE
            b.imgPlay.visibility = View.VISIBLE
            b.imgPhoto.visibility = View.GONE
            b.videoView.setVideoPath(m.path)
            b.videoView.seekTo(1)
        } else {
            b.photoPlaceholder.visibility = View.INVISIBLE
            b.imgPlay.visibility = View.GONE
            b.imgPhoto.visibility = View.VISIBLE
            // Glide.with(this) ties the image request to this fragment's lifecycle; nophotos shows
            // until the bitmap is decoded, and the image is center-cropped.
            Glide.with(this)
                .asBitmap()
                .load(m.path)
                .apply(ImageOptions.defaultOptions)
                .placeholder(R.drawable.nophotos)
                .centerCrop()
                .into(b.imgPhoto)
        }
    }

    companion object {
        const val NO_VALUE: Int = 0

        /**
         * Builds an update request from the map and queues it, without waiting for a response. A
         * null fragment returns at once, and missing map keys read as "".
         */
        @JvmStatic
        fun sendMilestoneUpdate(activity: Fragment?, smallData: HashMap<String?, Any?>?, api: String?) {

            if (activity == null) return
            val skill_level = MapUtils.getString(smallData, "skill_level", "")
            val notes = MapUtils.getString(smallData, "notes", "")
            val teacher = MapUtils.getString(smallData, "mileteacherId", "")
            val child = MapUtils.getString(smallData, "childname", "")

            val picName = MapUtils.getString(smallData, "url", "")
            val params = FragmentUtils.mapOfPairs(
                "skill_level", skill_level,
                "notes", notes
            )
            // picname is added only for a non-empty url. With url "", the parameters hold just
            // skill_level and notes.
            if ("" != picName) params.put("picname", picName)

            val request = ApiRequest2(api)

            request.endpoint = "apiMilestoneUpdateIdPut"
            request.params = params
            // mileteacherId becomes extraId and childname becomes userName on the request, while
            // the milestone title and icon are set for the queued entry.
            request.extraId = teacher
            request.userName = child
            request.title = activity.getString(R.string.strMilestone)
            request.iconRes = R.mipmap.ic_common_milestone
            // The request is handed to the shared OfflineQueue instance rather than run here.
            OfflineQueue.getInstance().enqueue(request)
        }
    }
}
