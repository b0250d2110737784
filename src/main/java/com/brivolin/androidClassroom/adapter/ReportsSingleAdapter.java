/*
 * Fills each row of a RecyclerView list of reports, where every item is a Map read through
 * JsonValues. onCreateViewHolder inflates the item_dailyactivityb row and MyViewHolder binds its
 * views. onBindViewHolder then rescales margins, sizes and fonts, and picks the icon and title
 * from the report's type. It also shows pending or complete from the status, shows a short date
 * and sends taps back to the owning fragment. All rows share the items list and the fragment, and
 * setItems swaps the list and redraws every row.
 */
package com.brivolin.androidClassroom.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brivolin.androidClassroom.R;
import com.brivolin.androidClassroom.fragment.ReportsSingleFragment;

import app.util.DateUtils;
import app.util.FontHelper;
import app.util.LayoutHelper;
import app.util.JsonValues;

import java.util.ArrayList;
import java.util.Date;
import java.util.Map;

public class ReportsSingleAdapter extends RecyclerView.Adapter<ReportsSingleAdapter.MyViewHolder> {
    /**
     * Raw list whose elements must each be a Map because onBindViewHolder casts them, and it must
     * not be null because getItemCount calls size on it.
     */
    public ArrayList items;
    /**
     * Supplies strings and colours and receives clicks; the click handler casts it to
     * ReportsSingleFragment, so this adapter expects that fragment type.
     */
    public Fragment fragment;

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.rlContainer) public RelativeLayout rlContainer;
        @BindView(R.id.imgItem) public ImageView imgItem;
        @BindView(R.id.contentContainer) public LinearLayout contentContainer;
        @BindView(R.id.txtItem) public TextView txtItem;
        @BindView(R.id.txtItemDescription1) public TextView txtItemDescription1;
        @BindView(R.id.txtItemDescription2) public TextView txtItemDescription2;
        @BindView(R.id.imgRightArrow) public ImageView imgRightArrow;
        @BindView(R.id.rlSeparator) public RelativeLayout rlSeparator;

        public MyViewHolder(View view) {
            super(view);
            // Fills the @BindView fields from the inflated row through the matching _ViewBinding
            // class; the fields stay null until this call returns.
            ButterKnife.bind(this, view);
        }
    }

    public ReportsSingleAdapter(Fragment fragment, ArrayList items) {
        this.fragment = fragment;
        this.items = items;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself, while passing parent
        // still lets the row's root layout params be resolved against it.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dailyactivityb, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // Geometry is reapplied on every bind, so a recycled row always ends up with the same
        // scaled margins, heights and font sizes whatever it showed before.
        LayoutHelper.setTopMarginScaled(holder.contentContainer, 13.0F, 3);
        LayoutHelper.setBottomMarginScaled(holder.contentContainer, 13.0F, 3);

        float h = LayoutHelper.scale(103.0F, 3);
        holder.rlContainer.setMinimumHeight((int)h);
        // The cast requires imgItem's parent in the row layout to be a RelativeLayout; the params
        // are edited in place and then set again so the view is laid out anew.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)holder.imgItem.getLayoutParams();
        // Width and height take one scaled value, so the icon stays square.
        layoutParams.width = layoutParams.height = LayoutHelper.scale(57.0F, 3);
        layoutParams.leftMargin = LayoutHelper.scale(24.0F, 1);
        layoutParams.rightMargin = LayoutHelper.scale(24.0F, 1);
        holder.imgItem.setLayoutParams(layoutParams);
        FontHelper.setScaledFont(holder.txtItem, 17.0F, 4, 2);
        FontHelper.setScaledFont(holder.txtItemDescription1, 17.0F, 0, 2);
        FontHelper.setScaledFont(holder.txtItemDescription2, 17.0F, 4, 2);

        layoutParams = (RelativeLayout.LayoutParams)holder.rlSeparator.getLayoutParams();
        layoutParams.height = LayoutHelper.scale(1.0F, 5);
        holder.rlSeparator.setLayoutParams(layoutParams);

        layoutParams = (RelativeLayout.LayoutParams)holder.imgRightArrow.getLayoutParams();
        layoutParams.width = LayoutHelper.scale(16.0F, 1);
        layoutParams.rightMargin = LayoutHelper.scale(24.0F, 1);
        holder.imgRightArrow.setLayoutParams(layoutParams);


        Map report = (Map)items.get(position);
        // A missing type becomes an empty string and, like any value other than incident, accident
        // or illness, clears the icon and the title.
        String reportType = JsonValues.optStringValue(report, "type", "");
        if ("incident".equals(reportType)) {
            holder.imgItem.setImageResource(R.mipmap.ic_common_incident);
            holder.txtItem.setText(fragment.getString(R.string.strIncidentReport));
        } else if ("accident".equals(reportType)) {
            holder.imgItem.setImageResource(R.mipmap.ic_common_accident);
            holder.txtItem.setText(fragment.getString(R.string.strAccidentReport));
        } else if ("illness".equals(reportType)) {
            holder.imgItem.setImageResource(R.mipmap.ic_common_illness);
            holder.txtItem.setText(fragment.getString(R.string.strIllnessReport));
        } else {
            holder.imgItem.setImageDrawable(null);
            holder.txtItem.setText("");
        }

        // Only status 0 counts as pending, and a missing status also defaults to 0, so an absent
        // status shows Pending in red while 1 or 2 both show Complete in green.
        int status = JsonValues.optIntegerValue(report, "status", 0);
        if (status == 0) {
            holder.txtItemDescription2.setText(fragment.getString(R.string.strPending));
            holder.txtItemDescription2.setTextColor(fragment.getResources().getColor(R.color.colorRed));
        } else {
            holder.txtItemDescription2.setText(fragment.getString(R.string.strComplete));
            holder.txtItemDescription2.setTextColor(fragment.getResources().getColor(R.color.colorGreen));
        }

        // date_x is read with a 24-hour pattern and then shown as month/day/two-digit year.
        Date date = JsonValues.getDateValue(report, "date_x", "yyyy-MM-dd HH:mm:ss");

        holder.txtItemDescription1.setText(DateUtils.format2(date, "MM/dd/yy"));
        // The listener captures the position passed to this bind and hands that index to the
        // fragment's openReport.
        holder.rlContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((ReportsSingleFragment)fragment).openReport(position);
            }
        });
    }

    public void setItems(ArrayList items) {
        this.items = items;
        // Every row is rebound because no finer change notification is given.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
