/*
 * Connects VideoRecordActivity to its inflated layout. The constructor looks up six required views
 * by id, stores them in the activity's fields, and gives the photo, video and cancel buttons a
 * VideoRecordClickListener with indexes 0, 1 and 2. unbind clears those fields once and leaves the
 * listeners attached.
 */
package com.brivolin.androidClassroom.uicomponent.Camera;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.brivolin.androidClassroom.R;

import butterknife.internal.Utils;

import app.camera.VideoRecordClickListener;

public class VideoRecordActivity_ViewBinding implements Unbinder {
    private VideoRecordActivity target;

    public VideoRecordActivity_ViewBinding(VideoRecordActivity videoRecordActivity, View view) {
        this.target = videoRecordActivity;
        // Each required lookup fails if the id is missing from the layout, and the quoted text
        // names the field in that failure.
        videoRecordActivity.camera_view = Utils.findRequiredViewAsType(view, R.id.camera_view, "field 'camera_view'", FrameLayout.class);
        videoRecordActivity.txtTime = Utils.castView(Utils.findRequiredView(view, R.id.txtTime, "field 'txtTime'"), R.id.txtTime, "field 'txtTime'", TextView.class);
        videoRecordActivity.llTime = Utils.castView(Utils.findRequiredView(view, R.id.llTime, "field 'llTime'"), R.id.llTime, "field 'llTime'", LinearLayout.class);
        videoRecordActivity.rlFlash = Utils.castView(Utils.findRequiredView(view, R.id.rlFlash, "field 'rlFlash'"), R.id.rlFlash, "field 'rlFlash'", RelativeLayout.class);
        videoRecordActivity.rlDisableShutter = Utils.castView(Utils.findRequiredView(view, R.id.rlDisableShutter, "field 'rlDisableShutter'"), R.id.rlDisableShutter, "field 'rlDisableShutter'", RelativeLayout.class);
        videoRecordActivity.imgDisableShutter = Utils.castView(Utils.findRequiredView(view, R.id.imgDisableShutter, "field 'imgDisableShutter'"), R.id.imgDisableShutter, "field 'imgDisableShutter'", ImageView.class);
        // The quoted text names the handler method in a failed lookup, and the listener index is
        // what separates the three buttons.
        Utils.findRequiredView(view, R.id.rlBtnPhoto, "method 'actionCapture'").setOnClickListener(new VideoRecordClickListener(videoRecordActivity, 0));
        Utils.findRequiredView(view, R.id.rlBtnVideo, "method 'actionRecord'").setOnClickListener(new VideoRecordClickListener(videoRecordActivity, 1));
        Utils.findRequiredView(view, R.id.rlBtnCancel, "method 'actionCancel'").setOnClickListener(new VideoRecordClickListener(videoRecordActivity, 2));
    }

    @Override
    public void unbind() {
        VideoRecordActivity target = this.target;
        // target is cleared before the fields, so a second unbind throws instead of running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.camera_view = null;
        target.txtTime = null;
        target.llTime = null;
        target.rlFlash = null;
        target.rlDisableShutter = null;
        target.imgDisableShutter = null;
    }
}
