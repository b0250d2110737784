/*
 * Lists the doses of one immunization for an ImmunizationDetailFragment, one row per Map in items.
 * onCreateViewHolder inflates the row layout and gathers its seven child views into a
 * MedicationBinding held by an ImmunizationViewHolder. onBindViewHolder sizes that row and fills
 * it either as a completed dose or as a due dose colored by how near its due date is. Due rows get
 * an ExpandClickListener on the arrow. The ApiService and DebouncedSearchHolder injected here are
 * read later by ImmunizationDatePickerListener.
 */
package app.list;

import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRadioButton;

import app.api.DebouncedSearchHolder;
import app.api.FontManager;
import app.binding.MedicationBinding;
import app.classroom.jobs.ApiService;

import com.brivolin.androidClassroom.R;
import com.brivolin.androidClassroom.fragment.FragmentUtils;
import com.brivolin.androidClassroom.fragment.ImmunizationDetailFragment;

import app.util.DateFormatter;
import org.koin.java.KoinJavaComponent;
import go.MapUtils;
import androidx.recyclerview.widget.RecyclerView;
import app.util.StringUtils;
import app.util.ViewFinder;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import app.util.LayoutHelper;

public final class ImmunizationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    /**
     * Always 0, since the only constructor sets it, and every switch on it has only a default
     * branch.
     */
    public final int kind;
    
    /**
     * Raw list of Map rows read by position in onBindViewHolder, using the keys dose_number,
     * dose_due, due_date and, once done, completedOn.
     */
    public ArrayList items;
    
    public Object fragment;
    
    /**
     * Holds the Lazy returned by KoinJavaComponent.inject, so the DebouncedSearchHolder is
     * resolved only on the first getValue.
     */
    public Object model;
    
    /**
     * Also a Lazy from Koin, here wrapping the ApiService used for online saves.
     */
    public Object service;
    
    
    public ImmunizationAdapter(final ImmunizationDetailFragment fragment, final ArrayList l) {
        this.kind = 0;
        this.service = KoinJavaComponent.inject(ApiService.class);
        this.model = KoinJavaComponent.inject(DebouncedSearchHolder.class);
        this.fragment = fragment;
        this.items = l;
    }
    
    @Override
    public final int getItemCount() {
        switch (this.kind) {
            default: {
                return this.items.size();
            }
        }
    }
    
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup viewGroup, final int viewType) {
        switch (this.kind) {
            default: {
                final View view = FragmentUtils.inflateLayout(viewGroup, R.layout.item_immunization_detail, viewGroup, false);
                // missingId is advanced before each lookup, so the exception below names the first
                // required child that is absent. For example, if imgItem exists but imgRightArrow
                // does not, it reports imgRightArrow.
                int missingId = R.id.imgItem;
                final ImageView imgItem = (ImageView) ViewFinder.findChildViewById(view, R.id.imgItem);
                if (imgItem != null) {
                    missingId = R.id.imgRightArrow;
                    final ImageView imgRightArrow = (ImageView) ViewFinder.findChildViewById(view, R.id.imgRightArrow);
                    if (imgRightArrow != null) {
                        missingId = R.id.rlContainer;
                        final RelativeLayout rlContainer = (RelativeLayout) ViewFinder.findChildViewById(view, R.id.rlContainer);
                        if (rlContainer != null) {
                            missingId = R.id.rlSeparator;
                            final RelativeLayout rlSeparator = (RelativeLayout) ViewFinder.findChildViewById(view, R.id.rlSeparator);
                            if (rlSeparator != null) {
                                missingId = R.id.txtItemData;
                                final TextView txtItemData = (TextView) ViewFinder.findChildViewById(view, R.id.txtItemData);
                                if (txtItemData != null) {
                                    missingId = R.id.txtItemDate;
                                    final TextView txtItemDate = (TextView) ViewFinder.findChildViewById(view, R.id.txtItemDate);
                                    if (txtItemDate != null) {
                                        missingId = R.id.txtItemDescription;
                                        final TextView txtItemDescription = (TextView) ViewFinder.findChildViewById(view, R.id.txtItemDescription);
                                        if (txtItemDescription != null) {
                                            // The inflated root must itself be a RelativeLayout
                                            // for this cast to succeed.
                                            final RelativeLayout root = (RelativeLayout) view;
                                            final MedicationBinding medicationBinding = new MedicationBinding(root, imgItem, imgRightArrow, rlContainer, rlSeparator, txtItemData,
                                                    txtItemDate, txtItemDescription);
                                            final ImmunizationViewHolder immunizationViewHolder = new ImmunizationViewHolder(root);
                                            // The binding is assigned right after construction,
                                            // and onBindViewHolder relies on it being non-null.
                                            immunizationViewHolder.binding = medicationBinding;
                                            return immunizationViewHolder;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
            }
        }
    }
    
    @Override
    public final void onBindViewHolder(final RecyclerView.ViewHolder itemHolder, int position) {
        switch (this.kind) {
            default: {
                final ImmunizationViewHolder immunizationViewHolder = (ImmunizationViewHolder) itemHolder;
                final MedicationBinding medicationBinding = immunizationViewHolder.binding;
                // Scaled sizes and text sizes are applied again on every bind. The trailing
                // numeric arguments go to LayoutHelper and FontManager as given.
                LayoutHelper.setHeightScaled((RelativeLayout) medicationBinding.rlContainer, 103.0f, 3);
                LayoutHelper.setSquareSizeScaled((ImageView) medicationBinding.imgItem, 57.0f, 3);
                LayoutHelper.setStartMarginScaled((ImageView) medicationBinding.imgItem, 18.0f, 1);
                LayoutHelper.setEndMarginScaled((ImageView) medicationBinding.imgItem, 24.0f, 1);
                FontManager.setBodyTextSize(medicationBinding.txtItemData, 17.0f, 2);
                FontManager.setScaledTextSize(medicationBinding.txtItemDescription, 17.0f, 2);
                FontManager.setBodyTextSize(medicationBinding.txtItemDate, 17.0f, 2);
                LayoutHelper.setStartMarginScaled((TextView) medicationBinding.txtItemDate, 5.0f, 1);
                LayoutHelper.setEndMarginScaled(medicationBinding.txtItemData, 20.0f, 1);
                LayoutHelper.setHeightScaled((RelativeLayout) medicationBinding.rlSeparator, 1.0f, 5);
                LayoutHelper.setWidthScaled((ImageView) medicationBinding.imgRightArrow, 30.0f, 0);
                LayoutHelper.setEndMarginScaled((ImageView) medicationBinding.imgRightArrow, 24.0f, 1);
                // The holder's current adapter position replaces the passed one, and that value is
                // also handed to ExpandClickListener.
                position = immunizationViewHolder.getAdapterPosition();
                final Map map = (Map) this.items.get(position);
                // A missing dose_number falls back to 0, which shows as the dose label followed by
                // 0.
                final int doseNumber = StringUtils.getInt(0, map, "dose_number");
                final ImmunizationDetailFragment immunizationDetailFragment = (ImmunizationDetailFragment)this.fragment;
                medicationBinding.txtItemData.setText(immunizationDetailFragment.getString(R.string.strDose) + " " + doseNumber);
                // dose_due defaults to an empty string, which shows as empty parentheses after the
                // due date.
                final String doseDue = MapUtils.getString(map, "dose_due", "");
                // Holders are recycled, so the completed branch clears any arrow listener left
                // over from an earlier due row. completedOn must match the yyyy-MM-dd HH:mm:ss
                // pattern that ImmunizationDatePickerListener writes.
                if (map.containsKey("completedOn")) {
                    medicationBinding.imgRightArrow.setImageResource(R.mipmap.ic_done);
                    medicationBinding.imgRightArrow.setOnClickListener(null);
                    medicationBinding.txtItemDate.setText(DateFormatter.format("MM/dd/yy", MapUtils.getDate(map, "completedOn", "yyyy-MM-dd HH:mm:ss")));
                    medicationBinding.imgItem.setImageResource(R.mipmap.ic_immuncomplete);
                    medicationBinding.txtItemDescription.setText(immunizationDetailFragment.getString(R.string.strComplete) + ":");
                    medicationBinding.txtItemDescription.setTextColor(immunizationDetailFragment.getResources().getColor(R.color.colorGreen));
                }
                else {
                    medicationBinding.imgRightArrow.setImageResource(R.mipmap.gallerynav_selectall);
                    medicationBinding.txtItemDescription.setText(immunizationDetailFragment.getString(R.string.strDue));
                    // When getDate returns null, the current time is used, which gives 0 days left
                    // and the due-soon look.
                    Date dueDate = MapUtils.getDate(map, "due_date", "MM/dd/yyyy");
                    if (dueDate == null) {
                        dueDate = new Date();
                    }
                    medicationBinding.txtItemDate.setText(DateFormatter.format("MM/dd/yy", dueDate) + " (" + doseDue.toLowerCase() + ")");
                    // whole days until the due date
                    final long daysLeft = (dueDate.getTime() - new Date().getTime()) / 86400000L;
                    // Dividing by 86,400,000 ms per day truncates toward zero, so a date 12 hours
                    // past gives 0 and counts as due soon; only a full day late is past due.
                    // Example: 45 days ahead is over 30 and shows the plain icon in gray, 10 days
                    // ahead shows yellow, and 2 days late shows red.
                    if (daysLeft < 0L) {
                        medicationBinding.imgItem.setImageResource(R.mipmap.ic_health_pastdue);
                        medicationBinding.txtItemDescription.setTextColor(immunizationDetailFragment.getResources().getColor(R.color.colorRed));
                    }
                    else if (daysLeft > 30L) {
                        medicationBinding.imgItem.setImageResource(R.mipmap.ic_immun);
                        medicationBinding.txtItemDescription.setTextColor(immunizationDetailFragment.getResources().getColor(R.color.colorGray1));
                    }
                    else {
                        medicationBinding.imgItem.setImageResource(R.mipmap.ic_health_duesoon);
                        medicationBinding.txtItemDescription.setTextColor(immunizationDetailFragment.getResources().getColor(R.color.colorYellow3));
                    }
                    // Only due rows get a listener on the arrow, built from this adapter, the
                    // row's map, its binding and its position.
                    medicationBinding.imgRightArrow.setOnClickListener(new ExpandClickListener(this, map, medicationBinding, position));
                }
                return;
            }
        }
    }
}
