package com.brivolin.androidClassroom;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.Spinner;

import butterknife.Unbinder;

import binding.ButterKnifeUtils;

import common.ButtonClickListener;

public class CameraActivity_ViewBinding implements Unbinder {
    public CameraActivity_ViewBinding(CameraActivity target, View source) {
        target.cameraPreview = (FrameLayout) ButterKnifeUtils.findViewAsType(source, R.ViewIds.camera_view, "field 'cameraPreview'", FrameLayout.class);

        // findView and castView are split so the same view both fills the field and receives the
        // click listener.
        View exitView = ButterKnifeUtils.findView(source, R.ViewIds.buttonExit, "field 'buttonExit' and method 'actionExit'");
        target.buttonExit = (Button) ButterKnifeUtils.castView(exitView, R.ViewIds.buttonExit, "field 'buttonExit'", Button.class);
        // Index 0 routes clicks to actionExit; 1 routes to actionRecord in ButtonClickListener.
        exitView.setOnClickListener(new ButtonClickListener(target, 0));

        View recordView = ButterKnifeUtils.findView(source, R.ViewIds.buttonRecord, "field 'buttonRecord' and method 'actionRecord'");
        target.buttonRecord = (Button) ButterKnifeUtils.castView(recordView, R.ViewIds.buttonRecord, "field 'buttonRecord'", Button.class);
        recordView.setOnClickListener(new ButtonClickListener(target, 1));

        // The spinner has no click binding, so lookup and cast are done in one step.
        target.spinnerSize = (Spinner) ButterKnifeUtils.castView(ButterKnifeUtils.findView(source, R.ViewIds.spinnerSize, "field 'spinnerSize'"), R.ViewIds.spinnerSize, "field 'spinnerSize'", Spinner.class);
    }
}
