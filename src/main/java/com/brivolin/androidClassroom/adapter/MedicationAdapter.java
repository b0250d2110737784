/*
 * Lists medications in a RecyclerView, one row per map in items, showing the name, the frequency
 * or archived state, and a start-to-end date range. Every bind sets pixel sizes and margins
 * through LayoutHelper.toPx and text sizes through FontManager before filling in the text. Active
 * rows get a white background and an ItemClickListener3 built from this adapter and the holder;
 * archived rows are gray and have their listener cleared. Strings and colours come from context,
 * the activity passed in.
 */
package com.brivolin.androidClassroom.adapter;

import butterknife.BindView;
import android.widget.TextView;
import android.widget.ImageView;
import androidx.recyclerview.widget.RecyclerView;
import app.list.ItemClickListener3;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;

import com.brivolin.androidClassroom.R;
import com.brivolin.androidClassroom.fragment.MedicationFragment;
import com.brivolin.androidClassroom.fragment.FragmentUtils;

import go.MapUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.Map;

import app.util.DateFormatter;

import app.api.FontManager;
import app.util.LayoutHelper;


public final class MedicationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Source of strings and colours; with the fragment constructor, it is the fragment's activity
     * at construction time.
     */
    public final FragmentActivity context;
    public final MedicationFragment listener;
    /**
     * Each element is read as a Map of medication fields; the list must not be null, since
     * getItemCount reads its size.
     */
    public ArrayList items;

    public MedicationAdapter(FragmentActivity fragmentActivity, ArrayList arrayList, MedicationFragment dialogLoaderContinuation) {
        this.context = fragmentActivity;
        this.items = arrayList;
        this.listener = dialogLoaderContinuation;
    }

    /**
     * The medication screen passes itself; its activity supplies the strings and colours.
     */
    public MedicationAdapter(MedicationFragment fragment, ArrayList arrayList) {
        // getActivity() returns null when the fragment is not attached, so this constructor needs
        // an attached fragment for context to be usable.
        this(fragment.getActivity(), arrayList, fragment);
    }

    /**
     * Shows the given list instead of the current one.
     */
    public final void setItems(ArrayList arrayList) {
        this.items = arrayList;
        // Redraws every row, since no finer change information is available.
        notifyDataSetChanged();
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder generalLearningViewHolder, int i) {
        MedicationAdapter.MyViewHolder medicationViewHolder = (MedicationAdapter.MyViewHolder) generalLearningViewHolder;
        Map map = (Map) this.items.get(i);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) medicationViewHolder.rlContainer.getLayoutParams();
        // Sizes are set on every bind, as pixels converted from these values by LayoutHelper.toPx.
        layoutParams.height = LayoutHelper.toPx(3, 103.0f);
        medicationViewHolder.rlContainer.setLayoutParams(layoutParams);
        RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) medicationViewHolder.imgItem.getLayoutParams();
        // Square icon: height and width share one converted value.
        layoutParams2.height = layoutParams2.width = LayoutHelper.toPx(3, 57.0f);
        layoutParams2.leftMargin = LayoutHelper.toPx(1, 18.0f);
        layoutParams2.rightMargin = LayoutHelper.toPx(1, 24.0f);
        medicationViewHolder.imgItem.setLayoutParams(layoutParams2);
        FontManager.setScaledTextSize(medicationViewHolder.txtItem, 17.0f, 2);
        FontManager.setBodyTextSize(medicationViewHolder.txtItemData, 17.0f, 2);
        FontManager.setScaledTextSize(medicationViewHolder.txtItemDescription, 17.0f, 2);
        FontManager.setBodyTextSize(medicationViewHolder.txtItemDate, 17.0f, 2);
        // The cast to LinearLayout params shows that txtItemDate and txtItemData sit in a
        // LinearLayout, unlike the views sized above.
        LinearLayout.LayoutParams layoutParams3 = (LinearLayout.LayoutParams) medicationViewHolder.txtItemDate.getLayoutParams();
        layoutParams3.leftMargin = LayoutHelper.toPx(1, 5.0f);
        medicationViewHolder.txtItemDate.setLayoutParams(layoutParams3);
        LinearLayout.LayoutParams layoutParams4 = (LinearLayout.LayoutParams) medicationViewHolder.txtItemData.getLayoutParams();
        layoutParams4.rightMargin = LayoutHelper.toPx(1, 20.0f);
        medicationViewHolder.txtItemData.setLayoutParams(layoutParams4);
        RelativeLayout.LayoutParams layoutParams5 = (RelativeLayout.LayoutParams) medicationViewHolder.rlSeparator.getLayoutParams();
        layoutParams5.height = LayoutHelper.toPx(5, 1.0f);
        medicationViewHolder.rlSeparator.setLayoutParams(layoutParams5);
        RelativeLayout.LayoutParams layoutParams6 = (RelativeLayout.LayoutParams) medicationViewHolder.imgRightArrow.getLayoutParams();
        layoutParams6.width = LayoutHelper.toPx(1, 16.0f);
        layoutParams6.setMarginEnd(LayoutHelper.toPx(1, 24.0f));
        medicationViewHolder.imgRightArrow.setLayoutParams(layoutParams6);
        String medName = MapUtils.getString(map, "med_name", "");
        medicationViewHolder.txtItem.setText(medName);
        // A missing archived value reads as 0, which counts as active.
        int archived = MapUtils.getInt(map, "archived", 0);
        String frequency = MapUtils.getString(map, "frequency", "");
        if (archived == 0) {
            medicationViewHolder.imgItem.setImageResource(R.mipmap.ic_medication_active);
            // The label and value are joined by one space, so an empty frequency leaves the label
            // with a trailing space.
            medicationViewHolder.txtItemData.setText(context.getString(R.string.strFrequency) + " " + frequency);
            medicationViewHolder.rlContainer.setBackgroundColor(context.getResources().getColor(android.R.color.white));
            // Only active rows get a handler; it is built from this adapter, the holder and 2.
            medicationViewHolder.rlContainer.setOnClickListener(new ItemClickListener3(this, medicationViewHolder, 2));
        } else {
            medicationViewHolder.txtItemData.setText(context.getString(R.string.strArchived));
            medicationViewHolder.imgItem.setImageResource(R.mipmap.ic_medication_archive);
            // Archived rows clear any listener set earlier, so a recycled view does not keep a
            // click handler from an active row.
            medicationViewHolder.rlContainer.setOnClickListener(null);
            medicationViewHolder.rlContainer.setBackgroundColor(context.getResources().getColor(R.color.colorGray4));
        }
        medicationViewHolder.txtItemDescription.setText(context.getString(R.string.strDuration));
        // Dates are read with a four-digit year and shown with a two-digit year, joined by " - ".
        Date startDate = MapUtils.getDate(map, "start_date", "MM/dd/yyyy");
        Date endDate = MapUtils.getDate(map, "end_date", "MM/dd/yyyy");
        String str = "MM/dd/yy";
        medicationViewHolder.txtItemDate.setText(DateFormatter.format(str, startDate) + " - " + DateFormatter.format(str, endDate));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View inflateLayout = FragmentUtils.inflateLayout(viewGroup, R.layout.item_medication, viewGroup, false);
        MedicationAdapter.MyViewHolder medicationViewHolder = new MedicationAdapter.MyViewHolder(inflateLayout);
        ButterKnife.bind(medicationViewHolder, inflateLayout);
        return medicationViewHolder;
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.imgItem)
        public ImageView imgItem;
        @BindView(R.id.imgRightArrow)
        public ImageView imgRightArrow;
        @BindView(R.id.rlContainer)
        public RelativeLayout rlContainer;
        @BindView(R.id.rlSeparator)
        public RelativeLayout rlSeparator;
        @BindView(R.id.txtItem)
        public TextView txtItem;
        @BindView(R.id.txtItemData)
        public TextView txtItemData;
        @BindView(R.id.txtItemDate)
        public TextView txtItemDate;
        @BindView(R.id.txtItemDescription)
        public TextView txtItemDescription;

        public MyViewHolder(View itemView) {
            super(itemView);
        }
    }
}
