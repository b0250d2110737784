/*
 * Wires CameraActivity to its layout. The constructor looks up the preview frame, both buttons and
 * the size spinner in source, assigns them to the activity's fields, and routes exit and record
 * clicks to actionExit and actionRecord. unbind nulls those fields and may run only once.
 */
package com.brivolin.androidClassroom;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.Spinner;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import butterknife.internal.DebouncingOnClickListener;

public class CameraActivity_ViewBinding implements Unbinder {
    private CameraActivity target;

    public CameraActivity_ViewBinding(final CameraActivity target, View source) {
        this.target = target;
        target.cameraPreview = Utils.findRequiredViewAsType(source, R.id.camera_view, "field 'cameraPreview'", FrameLayout.class);

        // Each lookup throws when the id is missing or the view has the wrong type, so the layout
        // must contain all four ids.
        View exitView = Utils.findRequiredView(source, R.id.buttonExit, "field 'buttonExit' and method 'actionExit'");
        target.buttonExit = Utils.castView(exitView, R.id.buttonExit, "field 'buttonExit'", Button.class);
        // DebouncingOnClickListener drops further clicks until the main thread's next pass, so a
        // double tap reaches the handler only once.
        exitView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.actionExit(v);
            }
        });

        View recordView = Utils.findRequiredView(source, R.id.buttonRecord, "field 'buttonRecord' and method 'actionRecord'");
        target.buttonRecord = Utils.castView(recordView, R.id.buttonRecord, "field 'buttonRecord'", Button.class);
        recordView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.actionRecord(v);
            }
        });

        target.spinnerSize = Utils.castView(Utils.findRequiredView(source, R.id.spinnerSize, "field 'spinnerSize'"), R.id.spinnerSize, "field 'spinnerSize'", Spinner.class);
    }

    @Override
    public void unbind() {
        CameraActivity target = this.target;
        // target is nulled before the fields, so a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.cameraPreview = null;
        target.buttonExit = null;
        target.buttonRecord = null;
        target.spinnerSize = null;
    }
}
