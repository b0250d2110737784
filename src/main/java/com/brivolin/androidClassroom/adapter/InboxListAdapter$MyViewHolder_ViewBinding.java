/*
 * Fills the eight view fields of a row holder inside the constructor by finding each id under the
 * row view and casting the view to the field's type. If any id is missing or its view has another
 * class, ButterKnife's Utils throw IllegalStateException with the field text in the message.
 * Assignments run top to bottom, so a throw leaves the fields after it unassigned. The object
 * keeps no state of its own.
 */
package com.brivolin.androidClassroom.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.brivolin.androidClassroom.R;

public class InboxListAdapter$MyViewHolder_ViewBinding implements Unbinder {

    public InboxListAdapter$MyViewHolder_ViewBinding(InboxListAdapter.MyViewHolder myViewHolder, View view) {
        // This call does the lookup and the cast together. Each following line nests the same two
        // steps.
        myViewHolder.rlContainer = Utils.findRequiredViewAsType(view, R.id.rlContainer, "field 'rlContainer'", RelativeLayout.class);
        myViewHolder.txtSentTime = Utils.castView(Utils.findRequiredView(view, R.id.txtSentTime, "field 'txtSentTime'"), R.id.txtSentTime, "field 'txtSentTime'", TextView.class);
        myViewHolder.txtMessageFrom = Utils.castView(Utils.findRequiredView(view, R.id.txtMessageFrom, "field 'txtMessageFrom'"), R.id.txtMessageFrom, "field 'txtMessageFrom'", TextView.class);
        myViewHolder.txtMessageTitle = Utils.castView(Utils.findRequiredView(view, R.id.txtMessageTitle, "field 'txtMessageTitle'"), R.id.txtMessageTitle, "field 'txtMessageTitle'", TextView.class);
        myViewHolder.txtMessageContent = Utils.castView(Utils.findRequiredView(view, R.id.txtMessageContent, "field 'txtMessageContent'"), R.id.txtMessageContent, "field 'txtMessageContent'", TextView.class);
        myViewHolder.imgAttachment = Utils.castView(Utils.findRequiredView(view, R.id.imgAttachment, "field 'imgAttachment'"), R.id.imgAttachment, "field 'imgAttachment'", ImageView.class);
        myViewHolder.imgApproval = Utils.castView(Utils.findRequiredView(view, R.id.imgApproval, "field 'imgApproval'"), R.id.imgApproval, "field 'imgApproval'", ImageView.class);
        // The layout must provide rlMainContent as a RelativeLayout or a subclass, as it must for
        // rlContainer above. Otherwise castView throws.
        myViewHolder.rlMainContent = Utils.castView(Utils.findRequiredView(view, R.id.rlMainContent, "field 'rlMainContent'"), R.id.rlMainContent, "field 'rlMainContent'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        // Nothing is held, so nothing to release.
    }
}
