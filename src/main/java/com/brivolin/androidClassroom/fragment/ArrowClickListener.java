/*
 * Serves as one click listener for three controls of a medication detail fragment, told apart by
 * mode. Modes 0 and 1 each toggle an expandable section by reading its current visibility and
 * flipping it. The arrow icon switches between a right arrow when collapsed and a down arrow when
 * expanded, and mode 0 also toggles the footer together with the details container. Any other mode
 * closes the main activity's menu.
 */
package com.brivolin.androidClassroom.fragment;

import android.view.View;

import com.brivolin.androidClassroom.R;

public final class ArrowClickListener implements View.OnClickListener {
    public final int mode;
    public final MedicationDetailFragment holder;

    public ArrowClickListener(MedicationDetailFragment holder, int mode) {
        this.mode = mode;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                MedicationDetailFragment detail = holder;
                // The view's visibility is itself the expanded state, so no separate flag has to
                // be kept in sync with it.
                if (detail.binding.detailsContainer.getVisibility() == View.VISIBLE) {
                    detail.binding.detailsContainer.setVisibility(View.GONE);
                    detail.binding.expandArrow.setImageResource(R.mipmap.rightarrow_gray);
                    detail.binding.expandableFooter.setVisibility(View.GONE);
                } else {
                    detail.binding.detailsContainer.setVisibility(View.VISIBLE);
                    detail.binding.expandArrow.setImageResource(R.mipmap.ic_arrow_down_gray);
                    detail.binding.expandableFooter.setVisibility(View.VISIBLE);
                }
                return;
            case 1:
                detail = holder;
                if (detail.binding.secondarySection.getVisibility() == View.VISIBLE) {
                    detail.binding.secondarySection.setVisibility(View.GONE);
                    detail.binding.secondaryArrow.setImageResource(R.mipmap.rightarrow_gray);
                } else {
                    detail.binding.secondarySection.setVisibility(View.VISIBLE);
                    detail.binding.secondaryArrow.setImageResource(R.mipmap.ic_arrow_down_gray);
                }
                return;
            default:
                // The holder is used as a NetworkAwareFragment only to reach the main activity.
                // When getMainActivity returns null, the click does nothing.
                NetworkAwareFragment fragment = holder;
                if (fragment.getMainActivity() == null) return;
                fragment.getMainActivity().closeMenu();
        }
    }
}
