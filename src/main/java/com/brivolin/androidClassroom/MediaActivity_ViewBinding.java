/*
 * Binds MediaActivity's view fields and click handlers from a source view, and clears those fields
 * on unbind. Each view is found with a description naming its field and/or handler, then cast to
 * the field's type. Each clickable view gets a MediaActionListener with an index from 0 to 5 in
 * lookup order. unbind works once; a second call throws because target is already null.
 */
package com.brivolin.androidClassroom;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.VideoView;

import butterknife.Unbinder;

import com.jsibbold.zoomage.ZoomageView;

import butterknife.internal.Utils;

import app.classroom.util.MediaActionListener;

public class MediaActivity_ViewBinding implements Unbinder {
    private MediaActivity target;

    public MediaActivity_ViewBinding(MediaActivity target, View source) {
        this.target = target;
        target.imgSelected = Utils.findRequiredViewAsType(source, R.id.imgSelected, "field 'imgSelected'", ZoomageView.class);
        // Finds the view and casts it in two steps; the effect matches findRequiredViewAsType
        // above.
        target.vvSelected = Utils.castView(Utils.findRequiredView(source, R.id.vvSelected, "field 'vvSelected'"), R.id.vvSelected, "field 'vvSelected'", VideoView.class);
        View view = Utils.findRequiredView(source, R.id.imgPlay, "field 'imgPlay' and method 'actionPlayVideo'");
        target.imgPlay = Utils.castView(view, R.id.imgPlay, "field 'imgPlay'", ImageView.class);
        // Each index matches the handler named in its description: 0 actionPlayVideo, 1
        // actionMilestones, 2 actionMyday, 3 actionMediaCancel, 4 actionMediaRetake, 5
        // actionMediaSave.
        view.setOnClickListener(new MediaActionListener(target, 0));
        view = Utils.findRequiredView(source, R.id.llMediaMilestone, "field 'llMediaMilestone' and method 'actionMilestones'");
        target.llMediaMilestone = Utils.castView(view, R.id.llMediaMilestone, "field 'llMediaMilestone'", LinearLayout.class);
        view.setOnClickListener(new MediaActionListener(target, 1));
        view = Utils.findRequiredView(source, R.id.llMediaMyDay, "field 'llMediaMyDay' and method 'actionMyday'");
        target.llMediaMyDay = Utils.castView(view, R.id.llMediaMyDay, "field 'llMediaMyDay'", LinearLayout.class);
        view.setOnClickListener(new MediaActionListener(target, 2));
        // Bound as a field only; it gets no click listener.
        view = Utils.findRequiredView(source, R.id.frVideoContainer, "field 'frVideoContainer'");
        target.frVideoContainer = Utils.castView(view, R.id.frVideoContainer, "field 'frVideoContainer'", FrameLayout.class);
        view = Utils.findRequiredView(source, R.id.llMediaCancel, "method 'actionMediaCancel'");
        view.setOnClickListener(new MediaActionListener(target, 3));
        view = Utils.findRequiredView(source, R.id.llMediaRetake, "method 'actionMediaRetake'");
        view.setOnClickListener(new MediaActionListener(target, 4));
        view = Utils.findRequiredView(source, R.id.llMediaSave, "method 'actionMediaSave'");
        view.setOnClickListener(new MediaActionListener(target, 5));
    }

    @Override
    public void unbind() {
        MediaActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Only the fields are cleared; the listeners set on the views stay attached.
        target.imgSelected = null;
        target.vvSelected = null;
        target.imgPlay = null;
        target.llMediaMilestone = null;
        target.llMediaMyDay = null;
        target.frVideoContainer = null;
    }
}
