package com.brivolin.androidClassroom

import android.animation.AnimatorSet
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import app.binding.ListItemBinding
import app.classroom.util.VideoControlsToggle
import app.util.ViewFinder
import com.devbrackets.android.exomedia.ui.widget.VideoView

/**
 * Plays the video whose address comes in the "param_url" extra over the whole screen. A tap on the
 * video shows or hides the controls overlay; a tap on the overlay closes the player and hands back
 * how much was watched: RESULT_WATCH_RATE (0 to 1), RESULT_DURATION and RESULT_WATCHED (ms).
 */
class PlayFullScreenVideoActivity : AppCompatActivity() {
    /** Variant 1: root, video container, controls overlay (secondView) and the video view. */
    lateinit var binding: ListItemBinding

    /** Whether the controls overlay is shown; it starts shown, as the layout has it. */
    var controlsVisible = true

    /** The running fade of the overlay; a newer fade replaces it. */
    var animatorSet: AnimatorSet? = null

    /** Furthest point of the video reached, in milliseconds. */
    private var watchedMs = 0L

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val root = layoutInflater.inflate(R.layout.activity_play_full_screen_video, null)

        // Every required view must exist in the layout, otherwise report the missing ID
        fun missingView(id: Int) =
            NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))

        val container = ViewFinder.findChildViewById<FrameLayout>(root, R.id.videoContainer)
            ?: throw missingView(R.id.videoContainer)
        val controlsOverlay = ViewFinder.findChildViewById<FrameLayout>(root, R.id.controlsOverlay)
            ?: throw missingView(R.id.controlsOverlay)
        val videoView = ViewFinder.findChildViewById<VideoView>(root, R.id.videoView)
            ?: throw missingView(R.id.videoView)
        binding = ListItemBinding(root as FrameLayout, container, controlsOverlay, videoView)
        setContentView(binding.root)

        // Full screen: the status and navigation bars are hidden and come back with a swipe.
        val insetsController = WindowCompat.getInsetsController(window, window.decorView)
        insetsController?.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
        insetsController?.hide(WindowInsetsCompat.Type.systemBars())

        // 0 toggles the overlay, 1 closes the player.
        container.setOnClickListener(VideoControlsToggle(this, 0))
        controlsOverlay.setOnClickListener(VideoControlsToggle(this, 1))

        videoView.setOnCompletionListener { watchedMs = videoView.duration.toLong() }
        intent.getStringExtra("param_url")?.let { url ->
            videoView.setVideoURI(Uri.parse(url))
            videoView.start()
        }
    }

    /**
     * Closes the player with RESULT_OK and the share watched, the video's length and the furthest
     * point reached; before the video is prepared all three are 0.
     */
    fun finishWithResult() {
        val videoView = binding.thirdView as VideoView
        // getDuration answers -1 until the video is prepared.
        val duration = videoView.duration.toLong().coerceAtLeast(0L)
        val watched = maxOf(watchedMs, videoView.currentPosition.toLong())
        val rate = if (duration > 0) watched.toDouble() / duration else 0.0

        val data = Intent()
        data.putExtra("RESULT_WATCH_RATE", rate)
        data.putExtra("RESULT_DURATION", duration)
        data.putExtra("RESULT_WATCHED", watched)
        setResult(RESULT_OK, data)
        finish()
    }
}
