package player.view

import android.media.AudioFocusRequest
import android.media.AudioManager
import com.devbrackets.android.exomedia.ui.widget.VideoView

/**
 * Handles managing audio focus changes when used with a [VideoView]
 */
internal class AudioFocusHelper(val videoView: VideoView): AudioManager.OnAudioFocusChangeListener {
    var focusState = 0
    var focusRequest: AudioFocusRequest? = null

    /**
     * Flags used to determine whether playback was paused by a focus loss, and
     * upon gaining focus again, we should continue playback
     */
    var pausedByFocus = false
    /**
     * Both flags are cleared together once playback restarts on a focus gain.
     */
    var resumeOnGain = false

    /**
     * Instructs the manager that we have released audio focus.
     */
    fun abandonAudioFocus() {
        if (!videoView.handleAudioFocus) {
            return
        }

        if (videoView.audioManager == null) {
            return
        }

        // Cleared before abandoning so a later gain event does not restart playback after focus
        // was released.
        resumeOnGain = false

        val focusRequest = focusRequest
        // The stored request is dropped only when the abandon is granted; otherwise it is kept for
        // another attempt.
        if (focusRequest != null && AudioManager.AUDIOFOCUS_REQUEST_GRANTED == videoView.audioManager!!.abandonAudioFocusRequest(focusRequest)) {
            this.focusRequest = null
        }
    }

    override fun onAudioFocusChange(focusChange: Int) {
        if (!videoView.handleAudioFocus) {
            return
        }

        // Repeated callbacks with the same focus change are ignored, so one loss pauses playback
        // only once.
        if (focusState == focusChange) {
            return
        }

        focusState = focusChange

        when (focusChange) {
            // Pauses only if the view reports true from a(), so playback that was already stopped
            // is not resumed on the next gain.
            AudioManager.AUDIOFOCUS_LOSS -> if (videoView.a()) {
                pausedByFocus = true
                videoView.b(false)
            }
            // Ducking is handled the same as a transient loss: playback pauses instead of lowering
            // volume.
            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT, AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK -> if (videoView.a()) {
                pausedByFocus = true
                videoView.b(true)
            }
            // Restarts only playback this helper paused or was told to resume; a gain never starts
            // playback the user stopped.
            AudioManager.AUDIOFOCUS_GAIN, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT -> if (resumeOnGain || pausedByFocus) {
                // We need to reset the resume on gain flag and start playing again
                videoView.c()

                resumeOnGain = false
                pausedByFocus = false
            }
        }
    }
}
