/*
 * Shows the play button again when media playback finishes. Action 0 treats subject as a
 * MilestoneEditFragment and shows its btnPlay, and any other value treats it as a
 * MediaPlayActivity and shows imgPlay.
 */
package app.milestones;

import android.media.MediaPlayer;
import android.view.View;

import com.brivolin.androidClassroom.MediaPlayActivity;

public final class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {

    public final int action;
    public final Object subject;

    /**
     * @param subject the fragment or activity whose play button is shown again
     * @param action  0 = MilestoneEditFragment, otherwise MediaPlayActivity
     */
    public PlaybackCompletionListener(Object subject, int action) {
        this.action  = action;
        this.subject = subject;
    }

    @Override
    public final void onCompletion(MediaPlayer unusedPlayer) {
        switch (action) {
            case 0:
                // The cast throws ClassCastException if subject does not match the action code
                // given at construction.
                MilestoneEditFragment frag = (MilestoneEditFragment) subject;
                frag.binding.btnPlay.setVisibility(View.VISIBLE);
                return;

            default:
                MediaPlayActivity act = (MediaPlayActivity) subject;
                act.imgPlay.setVisibility(View.VISIBLE);
                return;
        }
    }
}
