package app.list

import android.view.View
import app.home.MarcoContentListFragment
import com.brivolin.droidsdk.model.VideoData

/**
 * Tap on a video of a content list (ContentListAdapter kind 1): opens the video on the list's
 * screen. layout tells which row form was tapped: 0 the list row, 1 the card.
 */
class VideoClickHandler(val adapter: ContentListAdapter, val video: VideoData, val layout: Int) : View.OnClickListener {

    override fun onClick(v: View) {
        (adapter.listener as MarcoContentListFragment).openVideo(video)
    }
}
