// Branches moved out of MediaCompletionListener: nothing in the app constructs kinds 0 and 1 (only 2, MilestoneHistoryFragment, and 3, MediaActivity); kept out of the build
package app.home;

import android.media.MediaPlayer;
import android.view.View;

import app.milestones.MilestoneFragment;

/**
 * Kinds 0 (a history item's play icon) and 1 (MilestoneFragment, not in the tree) of
 * MediaCompletionListener.
 */
public final class MediaCompletionListenerStrays implements MediaPlayer.OnCompletionListener {
    public final int action;
    public final Object target;

    public MediaCompletionListenerStrays(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {
        Object target = this.target;
        switch (this.action) {
            case 0:
                ((HistoryItemClickListener) target).getPlayIcon().setVisibility(View.VISIBLE);
                return;
            case 1:
                ((MilestoneFragment) target).getPlayIcon().setVisibility(View.VISIBLE);
                return;
        }
    }
}
