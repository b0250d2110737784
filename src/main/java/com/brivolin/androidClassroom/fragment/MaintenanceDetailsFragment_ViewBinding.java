/*
 * Binds the views of a maintenance-task details layout to a MaintenanceDetailsFragment's fields
 * and routes clicks on eight views to the fragment's action methods. All lookups run once, in the
 * constructor, against the given source view, so the fragment's fields are usable only after this
 * object is built. Every lookup is required: ButterKnife throws if an id is absent or the view has
 * the wrong type, naming the field or method in the message. A view that is both a field and a
 * click target is found once, cast for the field, and then given its listener.
 */
package com.brivolin.androidClassroom.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivolin.androidClassroom.R;

public class MaintenanceDetailsFragment_ViewBinding implements Unbinder {
    private MaintenanceDetailsFragment target;

    private View viewLlStatus;
    private View viewImgPlay;
    private View viewRlBack;
    private View viewRlCancel;
    private View viewRlDelete;
    private View viewRlSubmit;
    private View viewRlTakePhoto;

    public MaintenanceDetailsFragment_ViewBinding(final MaintenanceDetailsFragment target, View source) {
        this.target = target;
        // A failure on any lookup aborts the constructor, so every field assigned after it stays
        // unset.
        target.txtHeader = Utils.findRequiredViewAsType(source, R.id.txtHeader, "field 'txtHeader'", TextView.class);
        target.llDetails = Utils.findRequiredViewAsType(source, R.id.llDetails, "field 'llDetails'", LinearLayout.class);
        target.txtDetails = Utils.findRequiredViewAsType(source, R.id.txtDetails, "field 'txtDetails'", TextView.class);
        target.editDetails = Utils.findRequiredViewAsType(source, R.id.editDetails, "field 'editDetails'", EditText.class);
        target.llCompleteBy = Utils.findRequiredViewAsType(source, R.id.llCompleteBy, "field 'llCompleteBy'", LinearLayout.class);
        target.txtCompleteBy = Utils.findRequiredViewAsType(source, R.id.txtCompleteBy, "field 'txtCompleteBy'", TextView.class);
        target.txtCompleteByDate = Utils.findRequiredViewAsType(source, R.id.txtCompleteByDate, "field 'txtCompleteByDate'", TextView.class);
        target.llLocation = Utils.findRequiredViewAsType(source, R.id.llLocation, "field 'llLocation'", LinearLayout.class);
        target.txtLocation = Utils.findRequiredViewAsType(source, R.id.txtLocation, "field 'txtLocation'", TextView.class);
        target.txtLocationData = Utils.findRequiredViewAsType(source, R.id.txtLocationData, "field 'txtLocationData'", TextView.class);
        // One local View is reused for every field-plus-click and click-only lookup; each
        // reassignment happens just before its listener is attached, so each listener lands on the
        // view just found.
        View view;
        view = Utils.findRequiredView(source, R.id.llStatus, "field 'llStatus' and method 'actionStatus'");
        viewLlStatus = view;
        target.llStatus = Utils.castView(view, R.id.llStatus, "field 'llStatus'", LinearLayout.class);
        // DebouncingOnClickListener drops a click that arrives before the main thread has finished
        // with the previous one, across all such listeners, so a double tap on the status row runs
        // actionStatus once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.actionStatus();
            }
        });
        target.txtStatus = Utils.findRequiredViewAsType(source, R.id.txtStatus, "field 'txtStatus'", TextView.class);
        target.txtStatusData = Utils.findRequiredViewAsType(source, R.id.txtStatusData, "field 'txtStatusData'", TextView.class);
        target.llRequestedBy = Utils.findRequiredViewAsType(source, R.id.llRequestedBy, "field 'llRequestedBy'", LinearLayout.class);
        target.txtRequestedBy = Utils.findRequiredViewAsType(source, R.id.txtRequestedBy, "field 'txtRequestedBy'", TextView.class);
        target.llNotes = Utils.findRequiredViewAsType(source, R.id.llNotes, "field 'llNotes'", LinearLayout.class);
        target.txtNotes = Utils.findRequiredViewAsType(source, R.id.txtNotes, "field 'txtNotes'", TextView.class);
        target.editNotes = Utils.findRequiredViewAsType(source, R.id.editNotes, "field 'editNotes'", EditText.class);
        target.imgTakenPhoto = Utils.findRequiredViewAsType(source, R.id.imgTakenPhoto, "field 'imgTakenPhoto'", ImageView.class);
        target.llTakePhoto = Utils.findRequiredViewAsType(source, R.id.llTakePhoto, "field 'llTakePhoto'", LinearLayout.class);
        target.rlVideoContainer = Utils.findRequiredViewAsType(source, R.id.rlVideoContainer, "field 'rlVideoContainer'", RelativeLayout.class);
        target.vvSelected = Utils.findRequiredViewAsType(source, R.id.vvSelected, "field 'vvSelected'", VideoView.class);
        view = Utils.findRequiredView(source, R.id.imgPlay, "field 'imgPlay' and method 'actionPlayVideo'");
        viewImgPlay = view;
        target.imgPlay = Utils.castView(view, R.id.imgPlay, "field 'imgPlay'", ImageView.class);
        // Unlike the other handlers, actionPlayVideo receives the clicked view, which is imgPlay.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.actionPlayVideo(v);
            }
        });
        // rlBack, rlCancel, rlDelete, rlSubmit and rlTakePhoto are click-only: they must exist in
        // the layout, but no field keeps them.
        view = Utils.findRequiredView(source, R.id.rlBack, "method 'actionBack'");
        viewRlBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.actionBack();
            }
        });
        view = Utils.findRequiredView(source, R.id.rlCancel, "method 'actionCancel'");
        viewRlCancel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.actionCancel();
            }
        });
        view = Utils.findRequiredView(source, R.id.rlDelete, "method 'actionDeleteTask'");
        viewRlDelete = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.actionDeleteTask();
            }
        });
        view = Utils.findRequiredView(source, R.id.rlSubmit, "method 'actionUpdateSave'");
        viewRlSubmit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.actionUpdateSave();
            }
        });
        // rlTakePhoto is the click target here, while llTakePhoto and imgTakenPhoto above are
        // bound only as fields.
        view = Utils.findRequiredView(source, R.id.rlTakePhoto, "method 'actionTakePhoto'");
        viewRlTakePhoto = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.actionTakePhoto();
            }
        });
    }

    @Override
    public void unbind() {
        MaintenanceDetailsFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.txtHeader = null;
        target.llDetails = null;
        target.txtDetails = null;
        target.editDetails = null;
        target.llCompleteBy = null;
        target.txtCompleteBy = null;
        target.txtCompleteByDate = null;
        target.llLocation = null;
        target.txtLocation = null;
        target.txtLocationData = null;
        target.llStatus = null;
        target.txtStatus = null;
        target.txtStatusData = null;
        target.llRequestedBy = null;
        target.txtRequestedBy = null;
        target.llNotes = null;
        target.txtNotes = null;
        target.editNotes = null;
        target.imgTakenPhoto = null;
        target.llTakePhoto = null;
        target.rlVideoContainer = null;
        target.vvSelected = null;
        target.imgPlay = null;

        viewLlStatus.setOnClickListener(null);
        viewLlStatus = null;
        viewImgPlay.setOnClickListener(null);
        viewImgPlay = null;
        viewRlBack.setOnClickListener(null);
        viewRlBack = null;
        viewRlCancel.setOnClickListener(null);
        viewRlCancel = null;
        viewRlDelete.setOnClickListener(null);
        viewRlDelete = null;
        viewRlSubmit.setOnClickListener(null);
        viewRlSubmit = null;
        viewRlTakePhoto.setOnClickListener(null);
        viewRlTakePhoto = null;
    }
}
