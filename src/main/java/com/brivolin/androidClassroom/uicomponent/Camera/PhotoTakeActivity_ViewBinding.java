/*
 * Connects PhotoTakeActivity to its layout. The constructor looks up each required view by id,
 * casts it and stores it in the activity's public fields. It attaches a PhotoTakeClickListener,
 * built from the activity and an index, to the switch, video, photo and cancel views. unbind
 * clears those four fields once.
 */
package com.brivolin.androidClassroom.uicomponent.Camera;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.brivolin.androidClassroom.R;

import butterknife.internal.Utils;

import app.camera.PhotoTakeClickListener;

public class PhotoTakeActivity_ViewBinding implements Unbinder
{
	private PhotoTakeActivity target;

	public PhotoTakeActivity_ViewBinding(PhotoTakeActivity activity, View view)
	{
        this.target = activity;
		activity.camera_view = Utils.findRequiredViewAsType(view, R.id.camera_view, "field \'camera_view\'", FrameLayout.class);
		View switchCameraView = Utils.findRequiredView(view, R.id.btnSwitchCamera, "field \'btnSwitchCamera\' and method \'actionSwitchCamera\'");
		activity.btnSwitchCamera = Utils.castView(switchCameraView, R.id.btnSwitchCamera, "field \'btnSwitchCamera\'", ImageView.class);
		// Index 0 goes with the description that names actionSwitchCamera; indexes 1, 2 and 3 go
		// with actionRecord, actionCapture and actionCancel below.
		switchCameraView.setOnClickListener(new PhotoTakeClickListener(activity, 0));
		activity.txtTime = Utils.castView(Utils.findRequiredView(view, R.id.txtTime, "field \'txtTime\'"), R.id.txtTime, "field \'txtTime\'", TextView.class);
		activity.llTime = Utils.castView(Utils.findRequiredView(view, R.id.llTime, "field \'llTime\'"), R.id.llTime, "field \'llTime\'", LinearLayout.class);
		// llVideo, llPhoto and llCancel only get listeners and are not stored in fields.
		Utils.findRequiredView(view, R.id.llVideo, "method \'actionRecord\'").setOnClickListener(new PhotoTakeClickListener(activity, 1));
		Utils.findRequiredView(view, R.id.llPhoto, "method \'actionCapture\'").setOnClickListener(new PhotoTakeClickListener(activity, 2));
		Utils.findRequiredView(view, R.id.llCancel, "method \'actionCancel\'").setOnClickListener(new PhotoTakeClickListener(activity, 3));
	}

    @Override
    public void unbind() {
        PhotoTakeActivity target = this.target;
        // A second unbind throws, because the first call nulls target below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.camera_view = null;
        target.btnSwitchCamera = null;
        target.txtTime = null;
        target.llTime = null;
    }
}
