/*
 * Fills a DataItemAdapter$MyViewHolder from a row view. Each of its six fields is looked up by id
 * in source with Utils.findRequiredViewAsType, which is given the class to expect and a label naming the field.
 */
package com.brivolin.androidClassroom.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.brivolin.androidClassroom.R;

import butterknife.internal.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

public class DataItemAdapter$MyViewHolder_ViewBinding implements Unbinder {

    public DataItemAdapter$MyViewHolder_ViewBinding(DataItemAdapter$MyViewHolder target, View source) {

        target.rlContainer = Utils.findRequiredViewAsType(source, R.id.rlContainer, "field 'rlContainer'", RelativeLayout.class);
        // imgItem is requested as a CircleImageView, so the row layout must use that view class
        // for this id rather than a plain ImageView.
        target.imgItem = Utils.findRequiredViewAsType(source, R.id.imgItem, "field 'imgItem'", CircleImageView.class);
        target.txtItem = Utils.findRequiredViewAsType(source, R.id.txtItem, "field 'txtItem'", TextView.class);
        target.txtItemData = Utils.findRequiredViewAsType(source, R.id.txtItemData, "field 'txtItemData'", TextView.class);
        target.txtItemTime = Utils.findRequiredViewAsType(source, R.id.txtItemTime, "field 'txtItemTime'", TextView.class);
        target.rlSeparator = Utils.findRequiredViewAsType(source, R.id.rlSeparator, "field 'rlSeparator'", RelativeLayout.class);

    }


    @Override
    public void unbind() {

    }

}
