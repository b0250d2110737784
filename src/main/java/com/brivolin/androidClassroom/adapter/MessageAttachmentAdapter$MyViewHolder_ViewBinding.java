/*
 * Fills the three attachment-row fields of the target holder from the source view by id, throwing
 * from Butter Knife's Utils when an id is missing or its view has the wrong type.
 */
package com.brivolin.androidClassroom.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.brivolin.androidClassroom.R;

public class MessageAttachmentAdapter$MyViewHolder_ViewBinding implements Unbinder {

    public MessageAttachmentAdapter$MyViewHolder_ViewBinding(MessageAttachmentAdapter.MyViewHolder target, View source) {
        // The container has to be a LinearLayout; a RelativeLayout or other view under this id
        // fails the cast check.
        target.llContainer = Utils.findRequiredViewAsType(source,
                R.id.llContainer, "field 'llContainer'", LinearLayout.class);
        target.txtAttachmentFileName = Utils.castView(
                Utils.findRequiredView(source, R.id.txtAttachmentFileName,
                        "field 'txtAttachmentFileName'"),
                R.id.txtAttachmentFileName, "field 'txtAttachmentFileName'",
                TextView.class);
        target.txtAttachmentFileSize = Utils.castView(
                Utils.findRequiredView(source, R.id.txtAttachmentFileSize,
                        "field 'txtAttachmentFileSize'"),
                R.id.txtAttachmentFileSize, "field 'txtAttachmentFileSize'",
                TextView.class);
    }

    /**
     * Nothing is released; the target keeps its three views.
     */
    public void unbind() {
        // No view references are kept by this binding, so there is nothing to release.
    }
}
