/*
 * Click listener that leaves row editing in a CheckInFragment2. It clears the fragment's
 * editingIndex, switches the captured views from the edit state back to the normal state, and
 * returns the edit icon of every row in fragment.rowViews to full opacity.
 */
package com.brivolin.androidClassroom.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivolin.androidClassroom.R;

public final class CancelEditClickListener implements android.view.View.OnClickListener {
            public CancelEditClickListener(CheckInFragment2 fragment, LinearLayout normalView, LinearLayout editView, TextView editLabel, LinearLayout hiddenGroup) {
                this.fragment = fragment;

                this.normalView = normalView;
                this.editView = editView;
                this.editLabel = editLabel;
                this.hiddenGroup = hiddenGroup;
            }

            public final CheckInFragment2 fragment;

            public final LinearLayout normalView;
            public final LinearLayout editView;
            public final TextView editLabel;
            public final LinearLayout hiddenGroup;

            @Override
            public final void onClick(View view) {
                CheckInFragment2 fragment = this.fragment;
                // -1 marks that no row is being edited.
                fragment.editingIndex = -1;
                LinearLayout normalView = this.normalView;
                // These values are the View visibility constants: 0 is VISIBLE and 8 is GONE.
                normalView.setVisibility(0);
                LinearLayout editView = this.editView;
                editView.setVisibility(8);
                TextView editLabel = this.editLabel;
                editLabel.setVisibility(0);
                LinearLayout hiddenGroup = this.hiddenGroup;
                // 4 is INVISIBLE, which hides the group but keeps its space in the layout, unlike
                // GONE.
                int hidden = 4;
                hiddenGroup.setVisibility(hidden);
                int i = 0;
                // Restore full opacity on every row's edit icon
                while(true) {

                    int size = fragment.rowViews.size();
                    if(i >= size) {
                        break;
                    }
                    View rowView = (View) fragment.rowViews.get(i);
                    int imgEdit = R.id.imgEdit;
                    View editIcon = rowView.findViewById(imgEdit);
                    ((ImageView) editIcon).setAlpha(1.0f);
                    i += 1;
                }
            }
}
