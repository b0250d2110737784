package com.brivolin.androidClassroom;

import android.content.DialogInterface;
import android.widget.SeekBar;

/**
 * Listener of {@link ImageActivity}: the size bar shows its position as a percentage in
 * sizeText, and the OK button of the saved notice closes the dialog and the screen.
 */
public final class ImageActionListener implements SeekBar.OnSeekBarChangeListener, DialogInterface.OnClickListener {
    public final ImageActivity activity;

    public ImageActionListener(ImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        activity.sizeText.setText(progress + "%");
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        activity.finish();
    }
}
