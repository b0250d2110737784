/*
 * Fills a DataItemAdapter$MyViewHolder from a row view. Each of its six fields is looked up by id
 * in source with ViewFinder, which is given the class to expect and a label naming the field.
 */
package com.brivolin.androidClassroom.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.brivolin.androidClassroom.R;

import binding.views.ViewFinder;

import de.hdodenhof.circleimageview.CircleImageView;

public class DataItemAdapter$MyViewHolder_ViewBinding implements Unbinder {

    public DataItemAdapter$MyViewHolder_ViewBinding(DataItemAdapter$MyViewHolder target, View source) {

        target.rlContainer = ViewFinder.findViewAsType(source, R.id.rlContainer, "field 'rlContainer'", RelativeLayout.class);
        // imgItem is requested as a CircleImageView, so the row layout must use that view class
        // for this id rather than a plain ImageView.
        target.imgItem = ViewFinder.findViewAsType(source, R.id.imgItem, "field 'imgItem'", CircleImageView.class);
        target.txtItem = ViewFinder.findViewAsType(source, R.id.txtItem, "field 'txtItem'", TextView.class);
        target.txtItemData = ViewFinder.findViewAsType(source, R.id.txtItemData, "field 'txtItemData'", TextView.class);
        target.txtItemTime = ViewFinder.findViewAsType(source, R.id.txtItemTime, "field 'txtItemTime'", TextView.class);
        target.rlSeparator = ViewFinder.findViewAsType(source, R.id.rlSeparator, "field 'rlSeparator'", RelativeLayout.class);

    }


    @Override
    public void unbind() {

    }

}
