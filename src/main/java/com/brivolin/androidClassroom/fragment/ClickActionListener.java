/*
 * Routes clicks on a media page to one of three actions, chosen by the int given at construction.
 * Flag 0 asks the user to confirm deleting the media through a text alert popup launched with the
 * fragment's launcher. Flag 1 starts the video and hides the image over it. Any other flag opens
 * the parent screen's media picker. The listener keeps only the fragment and the flag, and reads
 * the fragment's binding at click time, so it acts on whichever views are current.
 */
package com.brivolin.androidClassroom.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.VideoView;

import com.brivolin.androidClassroom.R;
import com.brivolin.androidClassroom.popup.TextAlertPopup;

import app.binding.QueueItemBinding;

// Click handlers for MediaPageFragment; 'flag' selects the action.
public final class ClickActionListener implements View.OnClickListener {
    public final int flag;
    public final MediaPageFragment fragment;

    public ClickActionListener(MediaPageFragment fragment, int flag) {
        this.flag = flag;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (flag) {
            // confirm media deletion
            case 0: {
                // Without an attached activity there is no context to build the popup intent from,
                // so the click does nothing.
                if (fragment.getActivity() != null) {
                    Intent popupIntent = TextAlertPopup.createSimpleAlertIntent(fragment.getActivity(), fragment.getString(R.string.strConfirmDeleteMedia));
                    // Flag 9 of ViewInsetsListener handles the confirm popup's result; deletion
                    // is not done here.
                    fragment.launcher.launch(popupIntent, new ViewInsetsListener(fragment, 9));
                }
                break;
            }
            // start the video and hide the image over it
            case 1: {
                QueueItemBinding binding = fragment.getBinding();
                if (binding != null) {
                    // The binding fields are cast to the view types this page uses, and each one
                    // is null-checked, so a missing view skips that step instead of throwing.
                    VideoView videoView = (VideoView) binding.txtTime;
                    if (videoView != null) {
                        videoView.start();
                    }
                }
                // The binding is fetched again, so the image step has its own null check and still
                // runs when the video step was skipped.
                QueueItemBinding currentBinding = fragment.getBinding();
                if (currentBinding != null) {
                    ImageView imageView = (ImageView) currentBinding.rlSeparator;
                    if (imageView != null) {
                        imageView.setVisibility(View.INVISIBLE);
                    }
                }
                break;
            }
            default: {
                // If either the parent screen or its picker is null, the click has no effect.
                MyDayFragment parentScreen = fragment.getParentCallback();
                if (parentScreen != null) {
                    if (parentScreen.getMediaPicker() != null) {
                        // Opens the picker for photos or a video.
                        parentScreen.getMediaPicker().showPicker(true);
                    }
                }
                break;
            }
        }
    }
}
