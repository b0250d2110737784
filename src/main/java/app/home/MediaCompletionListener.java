/*
 * Makes a play control visible when a MediaPlayer finishes, with the action code setting the
 * target's type. Code 2 treats the target as an ImageView, and any other code as a MediaActivity
 * whose imgPlay is shown.
 */
package app.home;

import android.media.MediaPlayer;
import android.view.View;
import android.widget.ImageView;

import com.brivolin.androidClassroom.MediaActivity;

/**
 * Shows the play icon of the target once playback completes.
 */
public final class MediaCompletionListener implements MediaPlayer.OnCompletionListener {
    public final int action;
    /**
     * Its type must match the action, or the cast fails when playback completes.
     */
    public final Object target;

    public MediaCompletionListener(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {
        Object target = this.target;
        switch (this.action) {
            case 2:
                ((ImageView) target).setVisibility(View.VISIBLE);
                return;
            default:
                ((MediaActivity) target).imgPlay.setVisibility(View.VISIBLE);
                return;
        }
    }
}
