/*
 * Shows an image again once media playback finishes, choosing the fragment by kind: 1 is
 * MaintenanceDetailFragment, 2 is MediaPageFragment, and any other value is
 * MaintenanceNewFragment. The target must be of the type its kind names, or the cast throws.
 */
package com.brivolin.androidClassroom.fragment;

import android.media.MediaPlayer;
import android.view.View;
import android.widget.ImageView;

import app.binding.QueueItemBinding;

public final class CompletionVisibilityListener
        implements MediaPlayer.OnCompletionListener {
    public final int kind;
    public final BaseFragment target;

    public CompletionVisibilityListener(BaseFragment baseFragment, int n) {
        this.kind = n;
        this.target = baseFragment;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        switch (this.kind) {
            default: {
                ((MaintenanceNewFragment)this.target).binding.imgPlay.setVisibility(View.VISIBLE);
                return;
            }
            case 2: {
                QueueItemBinding queueItemBinding = ((MediaPageFragment)this.target).getBinding();
                // The media page's binding can be null, so a completion that arrives after its
                // view is gone is ignored.
                if (queueItemBinding == null) return;
                ImageView imageView = (ImageView)queueItemBinding.rlSeparator;
                if (imageView == null) return;
                imageView.setVisibility(View.VISIBLE);
                return;
            }
            case 1: {
                ((MaintenanceDetailFragment)this.target).binding.imgPlay.setVisibility(View.VISIBLE);
                return;
            }
        }
    }
}
