/*
 * Shows one resource described by a MarcoPoloInfo and lets the user open its flashcards, lesson
 * plan or printables. onCreate reads the info and a tab flag from the arguments. onCreateView
 * inflates the layout, builds the binding and sets every size in code. onViewCreated then enables
 * only the buttons whose URL is present and loads the thumbnail with Glide. Pressing a button
 * hands the same info, plus a mode name, to a MarcoModalFragment shown through HomeActivity.
 * startDownload queues a file with DownloadManager and records its ID with a media ID in the
 * activity's recentItems.
 */
package marco

import android.Manifest
import android.app.DownloadManager
import android.content.Context
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.activity.result.contract.ActivityResultContracts

import app.list.ActionClickListener4
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.brivolin.androidClassroom.HomeActivity
import com.brivolin.androidClassroom.R
import com.brivolin.androidClassroom.fragment.BundleExtras
import app.binding.MilestoneBinding
import androidx.core.content.ContextCompat
import app.api.FontManager
import app.util.ViewFinder
import app.classroom.util.ActivityLauncher
import app.classroom.util.MillisCountPair
import app.util.LayoutHelper

class MarcoFragment : Fragment() {
    companion object {
        /**
         * Requested only below API 29, through checkStoragePermission.
         */
        val PERMISSIONS = listOf(
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        )

        /**
         * A page for one resource; hasTabLayer tells it that it sits in a pager with other pages,
         * which changes the spacing of its buttons.
         */
        fun newInstance(marcoInfo: MarcoPoloInfo, hasTabLayer: Boolean): MarcoFragment {
            val fragment = MarcoFragment()
            // These keys must match the ones onCreate reads back.
            fragment.arguments = Bundle().apply {
                putParcelable("param_marco_info", marcoInfo)
                putBoolean("param_has_tab_layer", hasTabLayer)
            }
            return fragment
        }
    }

    /**
     * Non-null only between onCreateView and onDestroyView; the !! uses in onViewCreated and
     * onResume rely on that window.
     */
    private var binding: MilestoneBinding? = null
    var position: Int = -1
    /**
     * Assigned in onCreate from the arguments; reading it earlier, or when no arguments were set,
     * throws UninitializedPropertyAccessException.
     */
    lateinit var marcoInfo: MarcoPoloInfo
    private var hasTabLayer = false
    lateinit var launcher: ActivityLauncher

    /**
     * The result callback is empty, so a grant is not acted on here; the caller has to check again
     * later.
     */
    private val permissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { }

    /**
     * On Q and above it returns true without asking. Below that, the first missing permission
     * launches an asynchronous request for the whole list and returns false, so false means "not
     * granted yet".
     */
    fun checkStoragePermission(): Boolean {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return true
        }

        val ctx = requireContext()

        PERMISSIONS.forEach { p ->
            if (ContextCompat.checkSelfPermission(ctx, p) != PackageManager.PERMISSION_GRANTED) {
                permissionLauncher.launch(PERMISSIONS.toTypedArray())
                return false
            }
        }
        return true
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // The !! throws if the bundle holds no MarcoPoloInfo under the expected key.
                marcoInfo = (BundleExtras.getMarcoInfo(it) as MarcoPoloInfo?)!!
            } else {
                // A value of another type becomes null through as?, and the !! then throws.
                marcoInfo = (it.getParcelable<Parcelable>("param_marco_info") as? MarcoPoloInfo)!!
            }

            // Defaults to false when the key is absent.
            hasTabLayer = it.getBoolean("param_has_tab_layer")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment

        val view = inflater.inflate(R.layout.fragment_marco_view, container, false)

        // Every child view must be present in the layout
        fun findRequired(id: Int): View =
            ViewFinder.findChildViewById<View>(view, id)
                ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(id)))

        val btnFlashcards = findRequired(R.id.btnFlashcards) as LinearLayout
        val btnLessonPlan = findRequired(R.id.btnLessonPlan) as LinearLayout
        val btnPrintables = findRequired(R.id.btnPrintables) as LinearLayout
        val buttonsContainer = findRequired(R.id.buttons_container) as LinearLayout
        val icFlashcards = findRequired(R.id.ic_flashcards) as ImageView
        val icLessonPlan = findRequired(R.id.ic_lesson_plan) as ImageView
        val icPrintables = findRequired(R.id.ic_printables) as ImageView
        val itemContent = findRequired(R.id.item_content) as TextView
        val itemImage = findRequired(R.id.item_image) as ImageView
        val itemName = findRequired(R.id.item_name) as TextView
        val marcoPoloImage = findRequired(R.id.marco_polo_image) as ImageView
        val playIcon = findRequired(R.id.play_icon) as ImageView
        val textFlashcards = findRequired(R.id.text_flashcards) as TextView
        val textLessonPlan = findRequired(R.id.text_lesson_plan) as TextView
        val textPrintables = findRequired(R.id.text_printables) as TextView
        // The layout's root must be a LinearLayout, or this cast throws.
        val rootLayout = view as LinearLayout

        // The arguments are positional, so their order must follow MilestoneBinding's constructor.
        binding = MilestoneBinding(
            rootLayout, btnFlashcards, btnLessonPlan, btnPrintables, buttonsContainer,
            icFlashcards, icLessonPlan, icPrintables, itemContent, itemImage, itemName,
            marcoPoloImage, playIcon, textFlashcards, textLessonPlan, textPrintables
        )

        // From here on every size is set in code after inflation, overriding whatever the XML
        // says, so changing only the layout file won't change them.
        LayoutHelper.setPaddingAllScaled(rootLayout, 24.0f, 1)

        LayoutHelper.setSizeScaled(itemImage, 130.0f, 94.0f, 1)

        LayoutHelper.setSquareSizeScaled(playIcon, 34.0f, 1)
        // Equal negative start and top margins shift playIcon back and up by the same amount.
        LayoutHelper.setStartMarginScaled(playIcon, -28.0f, 1)
        LayoutHelper.setTopMarginScaled(playIcon, -28.0f, 1)

        LayoutHelper.setSizeScaled(marcoPoloImage, 160.0f, 28.0f, 1)
        LayoutHelper.setStartMarginScaled(marcoPoloImage, 16.0f, 1)

        FontManager.resolveTextSize(itemName, 17.0f, 3)
        LayoutHelper.setTopMarginScaled(itemName, 10.0f, 1)
        FontManager.resolveBodyTextSize(itemContent, 17.0f, 3)
        LayoutHelper.setTopMarginScaled(buttonsContainer, 18.0f, 1)

        // Spacing of the buttons depends on whether a tab layer is shown
        if (hasTabLayer) {
            // With a tab layer the bottom margin is scaled; without one it is a raw 0.
            LayoutHelper.setBottomMarginScaled(buttonsContainer, 28.0f, 1)
        } else {
            LayoutHelper.setBottomMargin(buttonsContainer, 0)
        }

        LayoutHelper.setSquareSizeScaled(icFlashcards, 44.0f, 1)
        LayoutHelper.setEndMarginScaled(icFlashcards, 10.0f, 1)

        FontManager.resolveTextSize(textFlashcards, 16.0f, 3)
        textFlashcards.text = getString(R.string.strFlashcards)

        LayoutHelper.setSquareSizeScaled(icLessonPlan, 44.0f, 1)
        LayoutHelper.setEndMarginScaled(icLessonPlan, 10.0f, 1)

        FontManager.resolveTextSize(textLessonPlan, 16.0f, 3)
        textLessonPlan.text = getString(R.string.strEducatorGuide)

        LayoutHelper.setSquareSizeScaled(icPrintables, 44.0f, 1)
        LayoutHelper.setEndMarginScaled(icPrintables, 10.0f, 1)

        FontManager.resolveTextSize(textPrintables, 16.0f, 3)
        textPrintables.text = getString(R.string.strPrintables)

        // Created here, so it exists before onViewCreated, which runs after onCreateView returns.
        launcher = ActivityLauncher.from(this)


        return binding!!.rootLayout
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the views so they are not held once the view lifecycle ends.
        binding = null
    }

    override fun onResume() {
        super.onResume()
        // Forces a fresh measure and layout pass each time the fragment resumes.
        binding!!.rootLayout.requestLayout()
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        // Passes the item name and mode name to launcher.marco, then opens the modal with the same
        // info and mode.
        fun onMarcoAction(mode: MarcoMode) {
            launcher.marco(marcoInfo.itemName, mode.name)

            val frag = when (mode) {
                // All three modes open the same fragment type; only the mode string in its
                // arguments differs. The when must stay exhaustive, so a new MarcoMode value will
                // not compile until it is listed here.
                MarcoMode.Flashcards, MarcoMode.LessonPlan, MarcoMode.Printables -> MarcoModalFragment()
            }


            frag.arguments = Bundle().apply {
                // Same key this fragment reads its own info from.
                putParcelable("param_marco_info", marcoInfo)
                putString("param_mode", mode.name)
            }

            val activity = requireActivity() as HomeActivity? ?: return
            activity.showFragment(frag, true)
        }

        // Enable/disable buttons depending on what data is passed to this fragment.
        setButtonEnabled(
            binding!!.fourthLayout as LinearLayout, marcoInfo.flashCardUrl?.isNotEmpty() == true,
            { onMarcoAction(MarcoMode.Flashcards) }
        )
        // Each button is enabled only when its URL is non-null and non-empty; for example, a
        // planUrl of "" leaves it at half opacity with no listener.
        setButtonEnabled(
            binding!!.secondaryView as LinearLayout, marcoInfo.planUrl?.isNotEmpty() == true,
            { onMarcoAction(MarcoMode.LessonPlan) }
        )
        setButtonEnabled(
            binding!!.thirdLayout as LinearLayout, marcoInfo.printablesUrl?.isNotEmpty() == true,
            { onMarcoAction(MarcoMode.Printables) }
        )

        // A single listener instance serves the thumbnail.
        val imageClickListener = ActionClickListener4(this, 13)

        binding!!.imageView.setOnClickListener(imageClickListener)

        (binding!!.auxView as TextView).text = marcoInfo.itemName
        binding!!.titleText.text = marcoInfo.itemContent

        

        context?.let {
            // DiskCacheStrategy.NONE makes every load skip Glide's disk cache, and dontAnimate
            // shows the image without a transition.
            Glide.with(it).asDrawable()
                .load(marcoInfo.thumbnailUrl)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .dontAnimate()
                .into(binding!!.imageView as ImageView)
        }
    }

    private fun setButtonEnabled(layout: LinearLayout, isEnabled: Boolean, callback: () -> Unit) {
        layout.isEnabled = isEnabled
        // Disabled buttons are drawn at half opacity.
        layout.alpha = if (isEnabled) 1.0f else 0.5f
        if (isEnabled) {
            layout.setOnClickListener(ActionClickListener4(callback, 14))
        } else {
            // Clearing the listener also removes one set by an earlier call, so calling again with
            // false disables the button fully.
            layout.setOnClickListener(null)
        }
    }

    fun startDownload(mediaId: Int, uri: String?) {
        // A null URI queues nothing.
        if (uri == null) return

        // Returns quietly when the fragment has no activity.
        val downloadManager =
            activity?.getSystemService(Context.DOWNLOAD_SERVICE) as? DownloadManager ?: return
        val downloadUri = Uri.parse(uri)

        // The file is named after the URI's last path segment; a path ending in /files/a.pdf saves
        // a.pdf in Downloads.
        val filename = downloadUri.lastPathSegment
        val request = DownloadManager.Request(downloadUri)
            .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE)
            .setAllowedNetworkTypes(
                DownloadManager.Request.NETWORK_WIFI
            )
            .setTitle(filename).setDescription("Downloading ${filename}")
            .setDestinationInExternalPublicDir(
                Environment.DIRECTORY_DOWNLOADS, "/${filename}"
            )

        val downloadID = downloadManager.enqueue(request)
        // If the host is not a HomeActivity the download still runs but is not recorded.
        val homeActivity = activity as? HomeActivity? ?: return
        homeActivity.recentItems.add(MillisCountPair(mediaId, downloadID))
    }

}
