/*
 * Holds typed references to one data row's views: its container, a round image, a title, a data
 * text, a time text and a separator. The fields are public and are filled by
 * DataItemAdapter$MyViewHolder_ViewBinding, since nothing in this class binds them.
 */
package com.brivolin.androidClassroom.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.brivolin.androidClassroom.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class DataItemAdapter$MyViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.rlContainer)
    public RelativeLayout rlContainer;

    @BindView(R.id.imgItem)
    public CircleImageView imgItem;

    @BindView(R.id.txtItem)
    public TextView txtItem;

    @BindView(R.id.txtItemData)
    public TextView txtItemData;

    @BindView(R.id.txtItemTime)
    public TextView txtItemTime;

    @BindView(R.id.rlSeparator)
    public RelativeLayout rlSeparator;

    protected  DataItemAdapter$MyViewHolder(View view){
        super(view);
    }

}
