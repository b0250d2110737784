/*
 * Shows one entry of the media list held by a MarcoViewModel shared through the parent fragment,
 * picked by the POSITION_EXTRA argument. onCreateView binds the layout by hand into a
 * QueueItemBinding and resolves the media item. onViewCreated then scales views, wires the click
 * and completion listeners and calls refreshMediaView, which switches between a video preview, a
 * circle-cropped photo and an empty capture prompt. Afterwards the fragment observes the list for
 * the lifetime of its view. binding is cleared in onDestroyView and is reached only through safe
 * calls, and pause and resume keep the video rewound to 1 ms.
 */
package com.brivolin.androidClassroom.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.VideoView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBindings
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.brivolin.androidClassroom.R
import com.brivolin.androidClassroom.model.MediaData
import app.api.FontManager
import app.binding.QueueItemBinding
import viewmodel.MarcoViewModel
import app.util.LayoutHelper

class MediaPageFragment : BaseFragment() {
    
    /**
     * Scoped to the parent fragment, so every page under that parent shares one instance and one
     * mediaList. requireParentFragment throws on first access if there is no parent.
     */
    val viewModel: MarcoViewModel by lazy { ViewModelProvider(requireParentFragment()).get(MarcoViewModel::class.java) }

    var media: MediaData? = null
    var binding: QueueItemBinding? = null
    
    /**
     * With media, the capture prompt is hidden and imgDelete loses its click handler. Without
     * media, the prompt shows and imgDelete gets action 2.
     */
    fun refreshMediaView() {
        if (media != null) {
            binding?.rlContainer?.setVisibility(View.GONE)
            binding?.imgLogo?.setVisibility(View.VISIBLE)
            binding?.imgDelete?.setOnClickListener(null)
            // A video goes into the VideoView at 1 ms and a photo goes through Glide into
            // txtAction, so only one of contentContainer and txtAction is visible.
            if (media!!.isVideo) {
                binding?.txtAction?.setVisibility(View.GONE)
                binding?.contentContainer?.setVisibility(View.VISIBLE)
                (binding?.txtTime as VideoView?)?.setVideoPath(media!!.path)
                (binding?.txtTime as VideoView?)?.seekTo(1)
                binding?.rlSeparator?.setVisibility(View.VISIBLE)
            }
            else {
                binding?.txtAction?.setVisibility(View.VISIBLE)
                binding?.contentContainer?.setVisibility(View.GONE)
                binding?.let { currentBinding ->
                    context?.let {
                        // With disk caching off, each load reads media.path again; nophotos shows
                        // until the load finishes.
                        Glide.with(it).load(media!!.path)
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .placeholder(R.drawable.nophotos)
                            .circleCrop().into(currentBinding.txtAction as ImageView)
                    }
                }
            }
        }
        else {
            binding?.imgLogo?.setVisibility(View.GONE)
            binding?.rlContainer?.setVisibility(View.VISIBLE)
            binding?.txtAction?.setVisibility(View.GONE)
            binding?.contentContainer?.setVisibility(View.GONE)
            binding?.imgDelete?.setOnClickListener(ClickActionListener(this, 2))
        }
    }

    var parentCallback: MyDayFragment? = null

    /**
     * Int.MAX_VALUE is never below a list size, so a fragment built without POSITION_EXTRA
     * resolves to no media and shows the empty prompt.
     */
    var position: Int = Int.MAX_VALUE

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Bind fragment_media_page by hand; a missing view is reported by its resource name
        val view = inflater.inflate(R.layout.fragment_media_page, container, false)
        val deleteMediaIcon = ViewBindings.findChildViewById<ImageView>(view, R.id.deleteMediaIcon)
            ?: throw missingViewException(view, R.id.deleteMediaIcon)
        // frVideoContainer is only checked for presence; it is not passed to the binding.
        ViewBindings.findChildViewById<FrameLayout>(view, R.id.frVideoContainer)
            ?: throw missingViewException(view, R.id.frVideoContainer)
        val imgCamera = ViewBindings.findChildViewById<ImageView>(view, R.id.imgCamera)
            ?: throw missingViewException(view, R.id.imgCamera)
        val imgPlay = ViewBindings.findChildViewById<ImageView>(view, R.id.imgPlay)
            ?: throw missingViewException(view, R.id.imgPlay)
        val imgTakenPhoto = ViewBindings.findChildViewById<ImageView>(view, R.id.imgTakenPhoto)
            ?: throw missingViewException(view, R.id.imgTakenPhoto)
        val llTakePhoto = ViewBindings.findChildViewById<LinearLayout>(view, R.id.llTakePhoto)
            ?: throw missingViewException(view, R.id.llTakePhoto)
        val rlVideoContainer = ViewBindings.findChildViewById<RelativeLayout>(view, R.id.rlVideoContainer)
            ?: throw missingViewException(view, R.id.rlVideoContainer)
        val txtTapTakePhoto = ViewBindings.findChildViewById<TextView>(view, R.id.txtTapTakePhoto)
            ?: throw missingViewException(view, R.id.txtTapTakePhoto)
        val vvSelected = ViewBindings.findChildViewById<VideoView>(view, R.id.vvSelected)
            ?: throw missingViewException(view, R.id.vvSelected)
        // The order of the arguments here decides which view becomes each binding property.
        binding = QueueItemBinding(view as ConstraintLayout, deleteMediaIcon, imgCamera, imgPlay, imgTakenPhoto,
            llTakePhoto, rlVideoContainer, txtTapTakePhoto, vvSelected)

        if (arguments?.containsKey("POSITION_EXTRA") == true) {
            position = requireArguments().getInt("POSITION_EXTRA")
        }

        // A position past the end, such as 3 in a list of 3, or an unset list, gives null media
        // instead of throwing.
        media = viewModel.mediaList.value?.let {
            if (position < it.size) it[position] else null
        }

        // parentCallback stays null unless the parent is a MyDayFragment.
        parentFragment?.let {
            if (it is MyDayFragment) {
                parentCallback = it
            }
        }

        return binding?.imgDelete
    }

    private fun missingViewException(view: View, id: Int): NullPointerException =
        NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

    override fun onDestroyView() {
        super.onDestroyView()

        // After this, every safe call on binding skips its view work, including in
        // refreshMediaView.
        binding = null
    }

    override fun onPause() {
        super.onPause()

        // Pausing a playing video rewinds it to 1 ms and shows rlSeparator again; exceptions from
        // the VideoView are swallowed.
        if ((binding?.txtTime as VideoView?)?.isPlaying == true) {
            try {
                (binding?.txtTime as VideoView?)?.pause()
                (binding?.txtTime as VideoView?)?.seekTo(1)
            }
            catch (e: Exception) {}
            binding?.rlSeparator?.setVisibility(View.VISIBLE)
        }
    }

    override fun onResume() {
        super.onResume()

        // Only a stopped video is rewound here; with a null binding the comparison with false
        // fails, so nothing runs.
        if ((binding?.txtTime as VideoView?)?.isPlaying == false) {
            binding?.rlSeparator?.setVisibility(View.VISIBLE)
            (binding?.txtTime as VideoView?)?.seekTo(1)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding?.run {
            LayoutHelper.setWidthScaled(rlSeparator, 68f, 1)
            LayoutHelper.setWidthScaled(rlContainer, 118f, 1)
            LayoutHelper.setBottomMarginScaled(rlContainer, 20f, 1)
            FontManager.setSubtitleTextSize(txtName, 20f, 0)
            txtName.setText(R.string.strTaptotakePhotoOrVideo)
            // Listener action ids: 1 on rlSeparator, 2 for video completion, 0 on imgLogo. imgLogo
            // starts hidden until refreshMediaView sets its visibility.
            val buttonClickListener = ClickActionListener(this@MediaPageFragment, 1)
            rlSeparator.setOnClickListener(buttonClickListener)
            val completionVisibilityListener = CompletionVisibilityListener(this@MediaPageFragment, 2)
            (txtTime as VideoView).setOnCompletionListener(completionVisibilityListener)
            val onClickListener = ClickActionListener(this@MediaPageFragment, 0)
            imgLogo.setOnClickListener(onClickListener)
            imgLogo.setVisibility(View.GONE)
        }

        refreshMediaView()

        // Observing with viewLifecycleOwner ties the subscription to the view, so it ends at
        // onDestroyView along with the binding.
        viewModel.mediaList.observe(viewLifecycleOwner, FunctionObserver(MediaListCallback(this@MediaPageFragment)))
    }

}
