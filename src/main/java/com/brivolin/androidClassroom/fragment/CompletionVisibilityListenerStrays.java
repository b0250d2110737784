// Branches moved out of CompletionVisibilityListener: only copies that are not built, or screens that are missing, construct these modes; kept out of the build
package com.brivolin.androidClassroom.fragment;

import android.media.MediaPlayer;
import android.widget.ImageView;

import app.binding.QueueItemBinding;

/**
 * When playback completes, shows one view on the fragment chosen by kind; the target must be of
 * the fragment type that kind expects, or the cast throws.
 */
public final class CompletionVisibilityListenerStrays
        implements MediaPlayer.OnCompletionListener {
    public final int kind;
    public final BaseFragment target;

    public CompletionVisibilityListenerStrays(BaseFragment baseFragment, int n) {
        this.kind = n;
        this.target = baseFragment;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        switch (this.kind) {
            // Kind 0 falls out of the switch and expects an AbnormalTemperatureDialog.
            case 0: 
        }
        ((ImageView)((AbnormalTemperatureDialog)this.target).binding.icon).setVisibility(0);
    }
}
