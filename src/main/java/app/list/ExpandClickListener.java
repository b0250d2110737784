package app.list;

import android.view.View;
import android.widget.ImageView;

import app.binding.MedicationBinding;

import com.brivolin.androidClassroom.R;
import com.brivolin.androidClassroom.fragment.ImmunizationDetailFragment;
import com.brivolin.droidsdk.model.MarcoPoloCategory;

import pickers.MaxDateDatePickerFragment;
import pickers.RangeDatePickerFragment;
import go.MapUtils;

import java.util.Date;
import java.util.Map;

/**
 * Row toggle shared by three lists: in a GalleryFragmentAdapter in selection mode a tap flips the
 * row's selection, in a MarcoPoloCategoryAdapter a tap on a category header expands or collapses
 * its subitems, and in an ImmunizationAdapter a tap on a pending dose's arrow opens a date picker
 * for the date the dose was given.
 */
public final class ExpandClickListener implements View.OnClickListener {
    public final Object adapter;
    public final int position;
    public final Object target;
    public final Object extra;

    public ExpandClickListener(GalleryFragmentAdapter adapter, int position, ImageView checkbox, ImageView image) {
        this.adapter = adapter;
        this.position = position;
        this.target = checkbox;
        this.extra = image;
    }

    public ExpandClickListener(MarcoPoloCategoryAdapter adapter, MarcoPoloCategory category, int index, CheckboxRowHolder holder) {
        this.adapter = adapter;
        this.position = index;
        this.target = category;
        this.extra = holder;
    }

    public ExpandClickListener(ImmunizationAdapter adapter, Map values, MedicationBinding binding, int position) {
        this.adapter = adapter;
        this.position = position;
        this.target = values;
        this.extra = binding;
    }

    @Override
    public final void onClick(View view) {
        if (adapter instanceof ImmunizationAdapter) {
            ImmunizationAdapter immunizations = (ImmunizationAdapter) adapter;
            ImmunizationDetailFragment fragment = (ImmunizationDetailFragment) immunizations.fragment;
            Map values = (Map) target;
            // A dose already marked complete (dose_due holds the complete text) ignores the tap.
            if (fragment.getString(R.string.strComplete).equals(MapUtils.getString(values, "dose_due", ""))) {
                return;
            }
            MedicationBinding binding = (MedicationBinding) extra;
            ImmunizationDatePickerListener listener = new ImmunizationDatePickerListener(immunizations, binding.txtItemDate, values, position, binding);
            // No day after today can be picked.
            MaxDateDatePickerFragment picker = new MaxDateDatePickerFragment(listener, new Date());
            picker.show(fragment.requireActivity().getSupportFragmentManager(), RangeDatePickerFragment.logTag);
            return;
        }
        if (adapter instanceof GalleryFragmentAdapter) {
            GalleryFragmentAdapter gallery = (GalleryFragmentAdapter) adapter;
            boolean selected = !gallery.selected[position];
            gallery.selected[position] = selected;
            // Same look as the bind: a checked box and a dimmed picture while selected.
            ((ImageView) target).setImageResource(selected ? R.mipmap.checkbox_on : R.mipmap.checkbox_off);
            ((ImageView) extra).setAlpha(selected ? 0.75f : 1.0f);
            gallery.updateBottomBar();
            return;
        }
        MarcoPoloCategoryAdapter categories = (MarcoPoloCategoryAdapter) adapter;
        // Categories without visible subitems never expand.
        if (!MarcoPoloCategoryAdapter.Companion.hasVisibleChildren((MarcoPoloCategory) target)) {
            return;
        }
        boolean expanded = !categories.getExpandedStates().get(position);
        categories.getExpandedStates().set(position, expanded);
        CheckboxRowHolder holder = (CheckboxRowHolder) extra;
        if (expanded) {
            categories.bindExpanded(holder.getBinding());
        } else {
            categories.bindCollapsed(holder.getBinding());
        }
    }
}
