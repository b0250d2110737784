/*
 * Row holder whose MedicationBinding stays null until ImmunizationAdapter.onCreateViewHolder
 * assigns it.
 */
package app.list;

import android.view.View;

import app.binding.MedicationBinding;

import androidx.recyclerview.widget.RecyclerView;

public final class ImmunizationViewHolder extends RecyclerView.ViewHolder {
    public MedicationBinding binding;
    
    public ImmunizationViewHolder(final View view) {
        super(view);
    }
}
