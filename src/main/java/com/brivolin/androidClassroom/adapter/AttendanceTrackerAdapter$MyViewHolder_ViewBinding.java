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

import d.b.c_2;

import de.hdodenhof.circleimageview.CircleImageView;

public class AttendanceTrackerAdapter$MyViewHolder_ViewBinding implements Unbinder
{
    public AttendanceTrackerAdapter$MyViewHolder_ViewBinding(AttendanceTrackerAdapter.MyViewHolder target, View source)
    {
        // Each field gets the result of c_2.c, called with the row view, the id, a label naming
        // the field and its expected class, all six in one pass.
        target.rlContainer = c_2.c(source, R.id.rlContainer, "field 'rlContainer'", RelativeLayout.class);
        target.imgItem = c_2.c(source, R.id.imgItem, "field 'imgItem'", CircleImageView.class);
        target.txtItem = c_2.c(source, R.id.txtItem, "field 'txtItem'", TextView.class);
        target.txtItemData = c_2.c(source, R.id.txtItemData, "field 'txtItemData'", TextView.class);
        target.txtItemTime = c_2.c(source, R.id.txtItemTime, "field 'txtItemTime'", TextView.class);
        target.rlSeparator = c_2.c(source, R.id.rlSeparator, "field 'rlSeparator'", RelativeLayout.class);
    }

    @Override
    public void unbind()
    {
        // Nothing to release.
    }
}
