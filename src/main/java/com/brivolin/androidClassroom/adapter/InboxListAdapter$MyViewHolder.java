/*
 * Keeps references to eight child views of one list row. These are an outer container, four text
 * views for sent time, sender, title and content, two images named for an attachment and an
 * approval, and a main content layout. Each field stays null until a binder assigns it by its
 * annotated view id.
 */
package com.brivolin.androidClassroom.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.brivolin.androidClassroom.R;

import viewholder.GeneralLearningViewHolder;

public class InboxListAdapter$MyViewHolder extends GeneralLearningViewHolder {
    @BindView(R.id.rlContainer)
    RelativeLayout rlContainer;
    @BindView(R.id.txtSentTime)
    TextView txtSentTime;
    @BindView(R.id.txtMessageFrom)
    TextView txtMessageFrom;
    @BindView(R.id.txtMessageTitle)
    TextView txtMessageTitle;
    @BindView(R.id.txtMessageContent)
    TextView txtMessageContent;
    @BindView(R.id.imgAttachment)
    ImageView imgAttachment;
    @BindView(R.id.imgApproval)
    ImageView imgApproval;
    @BindView(R.id.rlMainContent)
    RelativeLayout rlMainContent;

    /**
     * Passes the row view to GeneralLearningViewHolder. The annotated fields are filled by a
     * binder, not here.
     */
    public InboxListAdapter$MyViewHolder(View view) {
        super(view);
    }
}
