/*
 * Renders milestone progress rows in one of three modes chosen at construction: groups, categories
 * or indicators. Each mode reads its own keys from the row's map and shows a name and a count
 * line. It turns the completed and total counts into a truncated integer percentage, which picks
 * one of three icons and text colors. A tap sends the position to the owning fragment, whose type
 * must match the mode. The mode field is read again on each tap, so changing it also changes which
 * fragment method is called.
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
import com.brivolin.androidClassroom.fragment.MilestoneBCategoryFragment;
import com.brivolin.androidClassroom.fragment.MilestonesBFragment;
import com.brivolin.androidClassroom.fragment.MilestonesBGroupFragment;

import app.util.FontHelper;
import app.util.LayoutHelper;
import go.MapUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

public class MilestonesBAdapter extends RecyclerView.Adapter<MilestonesBAdapter
        .MyViewHolder> {

    /**
     * Mode values tested by the switch in onBindViewHolder and by the click listener; any other
     * value skips the data switch, so only the layout is applied.
     */
    final static int MODE_MILESTONES = 0;

    final static int MODE_CATEGORIES = 1;

    final static int MODE_INDICATORS = 2;

    /**
     * Must be a MilestonesBFragment, MilestonesBGroupFragment or MilestoneBCategoryFragment to
     * match mode, because the click listener casts it accordingly.
     */
    public Fragment fragment;

    public ArrayList items;

    /**
     * Defaults to MODE_MILESTONES; the constructor always overwrites it.
     */
    public int mode = 0;

    public MilestonesBAdapter(Fragment fragment, ArrayList items, int mode) {
        this.fragment = fragment;
        this.items = items;
        this.mode = mode;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_dailyactivityb, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // Layout is rebuilt on every bind; the LayoutParams objects below are changed in place and
        // then set back so the view lays itself out again.
        LayoutHelper.setTopMarginScaled(holder.contentContainer, 13,
                3);
        LayoutHelper.setBottomMarginScaled(holder.contentContainer, 13,
                3);

        // Sets a minimum height rather than a fixed one, so rows with wrapped text can grow
        // taller.
        int rlContainerHeight = LayoutHelper.scale(103, 3);
        holder.rlContainer.setMinimumHeight(rlContainerHeight);

        RelativeLayout.LayoutParams lps = (RelativeLayout.LayoutParams) holder
                .imgItem
                .getLayoutParams();
        // Width and height get the same scaled value, keeping the icon square.
        lps.height = lps.width = LayoutHelper.scale(57, 3);
        lps.leftMargin = LayoutHelper.scale(24,
                1);
        lps.rightMargin = LayoutHelper.scale(24,
                1);
        holder.imgItem.setLayoutParams(lps);

        FontHelper.setScaledFont(holder.txtItem, 17, 4, 2);
        FontHelper.setScaledFont(holder.txtItemDescription1, 17, 0, 2);
        FontHelper.setScaledFont(holder.txtItemDescription2, 17, 4, 2);

        // The lps variable is reused for each view; every cast assumes that view sits inside a
        // RelativeLayout, or it throws ClassCastException.
        lps = (RelativeLayout.LayoutParams) holder.rlSeparator.getLayoutParams();
        lps.height = LayoutHelper.scale(1, 5);
        holder.rlSeparator.setLayoutParams(lps);

        lps = (RelativeLayout.LayoutParams) holder
                .imgRightArrow
                .getLayoutParams();
        lps.width = LayoutHelper.scale(16, 1);
        lps.rightMargin = LayoutHelper.scale(24,
                1);
        holder.imgRightArrow.setLayoutParams(lps);

        Map item = (Map) (items.get(position));
        switch (mode) {
            case MODE_MILESTONES:
                // A group row holds "groupName" plus one other key whose value is the list of
                // category maps.
                String groupTitle = MapUtils.optStringValue(item, "groupName", "");
                holder.txtItem.setText(groupTitle);

                // The first entry other than the group name holds the group's list
                Iterator iterator = item.keySet().iterator();
                // Stays null when the map has no key besides groupName, which leaves both totals
                // at 0.
                ArrayList<Map> detail = null;
                int numTotal = 0;
                int numCompleted = 0;
                while (iterator.hasNext()) {
                    String key = (String) iterator.next();
                    if (!key.equals("groupName")) {
                        // The cast assumes that value is a list of maps; any other type throws
                        // here.
                        detail = (ArrayList<Map>) item.get(key);
                        break;
                    }
                }

                // Totals are summed across categories, and null entries are skipped; for example,
                // categories with 4 total/2 complete and 6 total/6 complete give numTotal 10 and
                // numCompleted 8.
                if (detail != null) {
                    for (int i = 0; i < detail.size(); i++) {
                        Map iMap = detail.get(i);
                        if (iMap != null) {
                            int total = MapUtils.optIntegerValue(iMap,
                                    "totalMilestones", 0);
                            int complete = MapUtils.optIntegerValue(iMap,
                                    "completeMilestones", 0);

                            numTotal += total;
                            numCompleted += complete;
                        }
                    }
                }
                // 0 and 1 both take the singular string.
                if (numTotal <= 1) {
                    holder.txtItemDescription1.setText(numTotal + " " + fragment
                            .getString(R.string.strMilestone));
                } else {
                    holder.txtItemDescription1.setText(numTotal + " " +
                            fragment.getString(R.string.strMilestones));
                }

                // Float division then truncation: 8 of 10 gives 80, 2 of 3 gives 66, and 1 of 300
                // gives 0, which shows the empty icon; a zero total is treated as 0 percent.
                int perc;
                if (numTotal == 0) perc = 0;
                else perc = (int) (numCompleted * 100f / numTotal);

                // Three states: exactly 0 gives the empty icon in red, exactly 100 gives the full
                // icon in green, and anything else gives the incomplete icon in the header color;
                // 199 of 200 truncates to 99 and stays incomplete.
                if (perc == 0) {
                    holder.imgItem.setImageResource(R.mipmap
                            .ic_common_milestone_empty);
                    holder.txtItemDescription2.setTextColor(fragment
                            .getResources()
                            .getColor(R.color.colorRed));
                } else if (perc == 100) {
                    holder.imgItem.setImageResource(R.mipmap
                            .ic_common_milestone);
                    holder.txtItemDescription2.setTextColor(fragment
                            .getResources()
                            .getColor(R.color.colorGreen));
                } else {
                    holder.imgItem.setImageResource(R.mipmap
                            .ic_common_milestone_incomplete);
                    holder.txtItemDescription2.setTextColor(fragment
                            .getResources()
                            .getColor(R.color.colorHeader));
                }

                // The percentage text is set in every state, for example "80% " followed by
                // strComplete.
                holder.txtItemDescription2.setText(perc + "% " + fragment
                        .getString(R.string.strComplete));

                break;
            case MODE_CATEGORIES:
                // Category rows carry their totals directly, so no summing is needed.
                String category = MapUtils.optStringValue(item, "category", "");
                holder.txtItem.setText(category);

                int totalMilestones = MapUtils.optIntegerValue(item,
                        "totalMilestones", 0);
                int completeMilestones = MapUtils.optIntegerValue(item,
                        "completeMilestones", 0);

                // The plural appends "s" to the singular string, so 5 shows "5 " plus strMilestone
                // plus "s".
                if (totalMilestones <= 1) {
                    holder.txtItemDescription1.setText(totalMilestones + " " + fragment
                            .getString(R.string.strMilestone));
                } else {
                    holder.txtItemDescription1.setText(totalMilestones + " " +
                            fragment.getString(R.string.strMilestone) + "s");
                }

                // perc is the variable declared in the group case; all cases of a switch share one
                // scope, so later cases can reuse it, but each case must assign it before reading
                // it.
                if (totalMilestones == 0) perc = 0;
                else perc = (int) (completeMilestones * 100f / totalMilestones);

                if (perc == 0) {
                    holder.imgItem.setImageResource(R.mipmap
                            .ic_common_milestone_empty);
                    holder.txtItemDescription2.setTextColor(fragment
                            .getResources()
                            .getColor(R.color.colorRed));
                } else if (perc == 100) {
                    holder.imgItem.setImageResource(R.mipmap
                            .ic_common_milestone);
                    holder.txtItemDescription2.setTextColor(fragment
                            .getResources()
                            .getColor(R.color.colorGreen));
                } else {
                    holder.imgItem.setImageResource(R.mipmap
                            .ic_common_milestone_incomplete);
                    holder.txtItemDescription2.setTextColor(fragment
                            .getResources()
                            .getColor(R.color.colorHeader));
                }

                holder.txtItemDescription2.setText(perc + "% " + fragment
                        .getString(R.string.strComplete));

                break;
            case MODE_INDICATORS:
                // Indicator rows use differently cased keys, "MilestoneName", "totalindicators"
                // and "completeindicators"; a key in any other case falls back to the default.
                String milestoneName = MapUtils.optStringValue(item, "MilestoneName", "");
                holder.txtItem.setText(milestoneName);

                int totalIndicators = MapUtils.optIntegerValue(item,
                        "totalindicators", 0);
                int completeIndicators = MapUtils.optIntegerValue(item,
                        "completeindicators", 0);

                if (totalIndicators <= 1) {
                    holder.txtItemDescription1.setText(totalIndicators + " " + fragment
                            .getString(R.string.strIndicator));
                } else {
                    holder.txtItemDescription1.setText(totalIndicators + " " +
                            fragment.getString(R.string.strIndicator) + "s");
                }

                // The same 0/100/other split applies, but the second line shows a status word
                // instead of a percentage: 0 of 4 gives strIncomplete, 4 of 4 gives strComplete,
                // and 3 of 4 (75) gives strPartialCompletion.
                if (totalIndicators == 0) perc = 0;
                else perc = (int) ((completeIndicators * 100f) / totalIndicators);
                if (perc == 0) {
                    holder.imgItem.setImageResource(R.mipmap
                            .ic_common_milestone_empty);
                    holder.txtItemDescription2.setText(fragment
                            .getString(R.string.strIncomplete));
                    holder.txtItemDescription2.setTextColor(fragment
                            .getResources()
                            .getColor(R.color.colorRed));
                } else if (perc == 100) {
                    holder.imgItem.setImageResource(R.mipmap
                            .ic_common_milestone);
                    holder.txtItemDescription2.setText(fragment
                            .getString(R.string.strComplete));
                    holder.txtItemDescription2.setTextColor(fragment
                            .getResources()
                            .getColor(R.color.colorGreen));
                } else {
                    holder.imgItem.setImageResource(R.mipmap
                            .ic_common_milestone_incomplete);
                    holder.txtItemDescription2.setText(fragment
                            .getString(R.string.strPartialCompletion));
                    holder.txtItemDescription2.setTextColor(fragment
                            .getResources()
                            .getColor(R.color.colorHeader));
                }

                break;
        }

        // A new listener is attached on every bind, replacing the one from the holder's previous
        // position.
        holder.rlContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mode is read at tap time, not at bind time, and picks the fragment cast and
                // method; a fragment of the wrong type throws ClassCastException.
                if (mode == MODE_MILESTONES) {
                    ((MilestonesBFragment) fragment).openGroup(position);
                } else if (mode == MODE_CATEGORIES) {
                    ((MilestonesBGroupFragment) fragment).openCategory(position);
                } else if (mode == MODE_INDICATORS) {
                    ((MilestoneBCategoryFragment) fragment).openIndicators(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * A non-static inner class, so each holder keeps a reference to its adapter; the fields are
     * filled by ButterKnife.bind in the constructor.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.contentContainer)
        public LinearLayout contentContainer;

        @BindView(R.id.rlContainer)
        public RelativeLayout rlContainer;

        @BindView(R.id.imgItem)
        public ImageView imgItem;

        @BindView(R.id.txtItem)
        public TextView txtItem;

        @BindView(R.id.txtItemDescription1)
        public TextView txtItemDescription1;

        @BindView(R.id.txtItemDescription2)
        public TextView txtItemDescription2;

        @BindView(R.id.imgRightArrow)
        public ImageView imgRightArrow;

        @BindView(R.id.rlSeparator)
        public RelativeLayout rlSeparator;

        public MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

    }

    /**
     * Swaps the list reference and rebinds all rows; mode stays the same, so the new list must use
     * the keys of the current mode.
     */
    public void setItems(ArrayList items) {
        this.items = items;
        notifyDataSetChanged();
    }
}
