/*
 * Holds one attachment row's container and its two text views, file name and file size, for the
 * binding class to fill by id; the constructor just forwards the row view.
 */
package com.brivolin.androidClassroom.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.brivolin.androidClassroom.R;

import viewholder.GeneralLearningViewHolder;

public class MessageAttachmentAdapter$MyViewHolder extends GeneralLearningViewHolder {

    @BindView(R.id.llContainer)
    LinearLayout llContainer;
    @BindView(R.id.txtAttachmentFileName)
    TextView txtAttachmentFileName;
    @BindView(R.id.txtAttachmentFileSize)
    TextView txtAttachmentFileSize;

    public MessageAttachmentAdapter$MyViewHolder(View itemView) {
        super(itemView);
    }
}
