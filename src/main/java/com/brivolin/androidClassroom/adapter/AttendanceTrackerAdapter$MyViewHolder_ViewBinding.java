/*
 * Fills each view field of an AttendanceTrackerAdapter.MyViewHolder from its row view, pairing
 * every field with the layout id of the same name and with the class the field is declared as.
 */
package com.brivolin.androidClassroom.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.brivolin.androidClassroom.R;

import butterknife.internal.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

public class AttendanceTrackerAdapter$MyViewHolder_ViewBinding implements Unbinder
{
    public AttendanceTrackerAdapter$MyViewHolder_ViewBinding(AttendanceTrackerAdapter.MyViewHolder target, View source)
    {
        // Each field gets the result of Utils.findRequiredViewAsType, called with the row view, the id, a label naming
        // the field and its expected class, all six in one pass.
        target.rlContainer = Utils.findRequiredViewAsType(source, R.id.rlContainer, "field 'rlContainer'", RelativeLayout.class);
        target.imgItem = Utils.findRequiredViewAsType(source, R.id.imgItem, "field 'imgItem'", CircleImageView.class);
        target.txtItem = Utils.findRequiredViewAsType(source, R.id.txtItem, "field 'txtItem'", TextView.class);
        target.txtItemData = Utils.findRequiredViewAsType(source, R.id.txtItemData, "field 'txtItemData'", TextView.class);
        target.txtItemTime = Utils.findRequiredViewAsType(source, R.id.txtItemTime, "field 'txtItemTime'", TextView.class);
        target.rlSeparator = Utils.findRequiredViewAsType(source, R.id.rlSeparator, "field 'rlSeparator'", RelativeLayout.class);
    }

    @Override
    public void unbind()
    {
        // Nothing to release.
    }
}
