package com.brivolin.androidClassroom;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.VideoView;

import butterknife.Unbinder;

import com.jsibbold.zoomage.ZoomageView;

import inject.ButterKnifeUtils;

import app.classroom.util.MediaActionListener;

public class MediaActivity_ViewBinding implements Unbinder {
    /**
     * Each required view is looked up and cast; a missing or mistyped view fails the bind with the
     * named field or method in the message.
     */
    public MediaActivity_ViewBinding(MediaActivity target, View source) {
        target.imgSelected = (ZoomageView) ButterKnifeUtils.findRequiredViewAsType(source, R.ViewIds.imgSelected, "field 'imgSelected'", ZoomageView.class);
        target.vvSelected = (VideoView) ButterKnifeUtils.castView(ButterKnifeUtils.findRequiredView(source, R.ViewIds.vvSelected, "field 'vvSelected'"), R.ViewIds.vvSelected, "field 'vvSelected'", VideoView.class);
        View view = ButterKnifeUtils.findRequiredView(source, R.ViewIds.imgPlay, "field 'imgPlay' and method 'actionPlayVideo'");
        target.imgPlay = (ImageView) ButterKnifeUtils.castView(view, R.ViewIds.imgPlay, "field 'imgPlay'", ImageView.class);
        // Click targets share one listener class; the integer selects the action: 0 play, 1
        // milestones, 2 my day, 3 cancel, 4 retake, 5 save.
        view.setOnClickListener(new MediaActionListener(target, 0));
        view = ButterKnifeUtils.findRequiredView(source, R.ViewIds.llMediaMilestone, "field 'llMediaMilestone' and method 'actionMilestones'");
        target.llMediaMilestone = (LinearLayout) ButterKnifeUtils.castView(view, R.ViewIds.llMediaMilestone, "field 'llMediaMilestone'", LinearLayout.class);
        view.setOnClickListener(new MediaActionListener(target, 1));
        view = ButterKnifeUtils.findRequiredView(source, R.ViewIds.llMediaMyDay, "field 'llMediaMyDay' and method 'actionMyday'");
        target.llMediaMyDay = (LinearLayout) ButterKnifeUtils.castView(view, R.ViewIds.llMediaMyDay, "field 'llMediaMyDay'", LinearLayout.class);
        view.setOnClickListener(new MediaActionListener(target, 2));
        view = ButterKnifeUtils.findRequiredView(source, R.ViewIds.frVideoContainer, "field 'frVideoContainer'");
        target.frVideoContainer = (FrameLayout) ButterKnifeUtils.castView(view, R.ViewIds.frVideoContainer, "field 'frVideoContainer'", FrameLayout.class);
        // Cancel, retake and save containers are wired for clicks only and are not stored as
        // fields.
        view = ButterKnifeUtils.findRequiredView(source, R.ViewIds.llMediaCancel, "method 'actionMediaCancel'");
        view.setOnClickListener(new MediaActionListener(target, 3));
        view = ButterKnifeUtils.findRequiredView(source, R.ViewIds.llMediaRetake, "method 'actionMediaRetake'");
        view.setOnClickListener(new MediaActionListener(target, 4));
        view = ButterKnifeUtils.findRequiredView(source, R.ViewIds.llMediaSave, "method 'actionMediaSave'");
        view.setOnClickListener(new MediaActionListener(target, 5));
    }
}
