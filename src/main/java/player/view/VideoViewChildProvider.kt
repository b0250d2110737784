/*
 * Returns one child object of a VideoView, chosen by index. The choices are the aspect-ratio
 * layout, a new PlayerListenerMux attached to the view, the preview image, the surface view, a
 * preview wrapper around the current surface, or, for any index above 4, the API implementation.
 * Every call looks up or builds its result again, and nothing is cached here.
 */
package player.view

import android.view.SurfaceView
import android.view.TextureView
import android.view.View
import android.widget.ImageView
import com.brivolin.androidClassroom.R
import com.devbrackets.android.exomedia.core.video.layout.AspectRatioLayout
import com.devbrackets.android.exomedia.ui.widget.VideoView
import listeners.PlayerListenerMux
import preview.SurfaceViewPreview
import preview.TextureViewPreview
import state.ViewState

internal class VideoViewChildProvider(
    val videoView: VideoView,
    val index: Int
): () -> Any? {
    override fun invoke(): Any? {
        return when(index) {
            0 -> videoView.findViewById<AspectRatioLayout>(R.id.exomedia_video_ratio_layout)
            // A fresh mux is created on each call, and its attachedView is set before it is
            // returned.
            1 -> PlayerListenerMux(videoView.muxNotifier).also {
                it.attachedView = videoView
            }
            2 -> videoView.findViewById<ImageView>(R.id.exomedia_video_preview_image)
            3 -> videoView.findViewById<View>(R.id.exomedia_surface_view)
            // A null surface, or one that is neither a SurfaceView nor a TextureView, falls to the
            // else branch and throws.
            4 -> when (val view = videoView.surface) {
                is SurfaceView -> SurfaceViewPreview(view, ViewState())
                is TextureView -> TextureViewPreview(view, ViewState())
                else -> throw IllegalArgumentException("Provided surface must be either a SurfaceView or TextureView")
            }
            else -> videoView.apiImplementation
        }
    }
}
