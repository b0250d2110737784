/*
 * Connects MediaPlayActivity to its inflated layout. The constructor looks up four required views,
 * stores them in the activity's public fields and attaches click listeners to the play, back and
 * delete views; unbind clears the fields. A missing id or wrong view type fails the lookup with an
 * exception naming the field from the description string.
 */
package com.brivolin.androidClassroom;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.VideoView;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import app.classroom.util.MediaPlayActionListener;

public class MediaPlayActivity_ViewBinding implements Unbinder {
    private MediaPlayActivity target;

    public MediaPlayActivity_ViewBinding(MediaPlayActivity activity, View view) {
        this.target = activity;
        activity.imgSelected = Utils.findRequiredViewAsType(view, R.id.imgSelected, "field 'imgSelected'", ImageView.class);
        activity.frVideoContainer = Utils.castView(Utils.findRequiredView(view, R.id.frVideoContainer, "field 'frVideoContainer'"), R.id.frVideoContainer, "field 'frVideoContainer'", FrameLayout.class);
        activity.vvSelected = Utils.castView(Utils.findRequiredView(view, R.id.vvSelected, "field 'vvSelected'"), R.id.vvSelected, "field 'vvSelected'", VideoView.class);
        View playView = Utils.findRequiredView(view, R.id.imgPlay, "field 'imgPlay' and method 'actionPlayVideo'");
        activity.imgPlay = Utils.castView(playView, R.id.imgPlay, "field 'imgPlay'", ImageView.class);
        // Each MediaPlayActionListener gets the activity and an index: 0 here, 1 for back and 2
        // for delete. The description strings pair these views with actionPlayVideo, actionBack
        // and actionDelete.
        playView.setOnClickListener(new MediaPlayActionListener(activity, 0));
        Utils.findRequiredView(view, R.id.llBack, "method 'actionBack'").setOnClickListener(new MediaPlayActionListener(activity, 1));
        Utils.findRequiredView(view, R.id.llDelete, "method 'actionDelete'").setOnClickListener(new MediaPlayActionListener(activity, 2));
    }

    @Override
    public void unbind() {
        MediaPlayActivity target = this.target;
        // A second unbind throws, since the first clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imgSelected = null;
        target.frVideoContainer = null;
        target.vvSelected = null;
        target.imgPlay = null;
    }
}
