package com.brivolin.androidClassroom;

import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

/**
 * Size spinner of {@link CameraActivity}: the chosen entry becomes the recording size, and the
 * preview frame is fitted into the screen (width x height pixels) with that size's aspect ratio,
 * as onCreate fits it for the first size.
 */
public final class PreviewSizeSelectedListener implements AdapterView.OnItemSelectedListener {
    public final CameraActivity activity;
    public final int width;
    public final int height;

    public PreviewSizeSelectedListener(CameraActivity activity, int width, int height) {
        this.activity = activity;
        this.width = width;
        this.height = height;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        activity.selectedSizeIndex = position;
        RelativeLayout.LayoutParams relParams = (RelativeLayout.LayoutParams) activity.cameraPreview.getLayoutParams();
        float previewWidthRatio = (float) width / height;
        float videoWidthRatio = (float) activity.previewWidths[position] / activity.previewHeights[position];
        if (previewWidthRatio > videoWidthRatio) {
            relParams.height = height;
            relParams.width = (int) ((float) activity.previewWidths[position] * height / activity.previewHeights[position]);
        } else {
            relParams.width = width;
            relParams.height = (int) ((float) activity.previewHeights[position] * width / activity.previewWidths[position]);
        }
        activity.cameraPreview.setLayoutParams(relParams);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
