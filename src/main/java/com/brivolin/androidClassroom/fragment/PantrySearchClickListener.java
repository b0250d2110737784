/*
 * Click handler that opens a pantry search picker for DailyMealFragment. The constructor captures
 * the item list, the selection state and the binding to update. On click it builds a radio-box
 * Intent through IntentFactory and launches it via the fragment's launcher. The captured selection
 * values go to an ActivityResultHandler2, which receives the picker's result.
 */
package com.brivolin.androidClassroom.fragment;

import android.content.Intent;
import android.view.View;

import com.brivolin.androidClassroom.HomeActivity;
import com.brivolin.androidClassroom.R;

import app.binding.ItemLayoutBinding;
import intents.IntentFactory;

import java.util.ArrayList;

public final class PantrySearchClickListener implements View.OnClickListener {
    public final DailyMealFragment pantryFragment;
    public final String pantryName;
    public final ArrayList items;
    public final boolean multiSelect;
    public final int selectedIndex;
    public final ArrayList selectedItems;
    public final ItemLayoutBinding selectionData;

    public PantrySearchClickListener(
        final DailyMealFragment pantryFragment,
        final String pantryName,
        final ArrayList items,
        final boolean multiSelect,
        final int selectedIndex,
        final ArrayList selectedItems,
        final ItemLayoutBinding selectionData
    ) {
        this.pantryFragment = pantryFragment;
        this.pantryName = pantryName;
        this.items = items;
        this.multiSelect = multiSelect;
        this.selectedIndex = selectedIndex;
        this.selectedItems = selectedItems;
        this.selectionData = selectionData;
    }

    @Override
    public void onClick(View view) {
        final HomeActivity mainActivity = pantryFragment.getMainActivity();
        // Does nothing when the fragment has no main activity, since the Intent is built from it.
        if (mainActivity != null) {
            // The title is the pantry label followed by the pantry name in parentheses, for
            // example "<label> (Snacks)".
            final String title = String.format("%s (%s)", pantryFragment.getString(R.string.strPantry), pantryName);
            final String hint = pantryFragment.getString(R.string.strSearchPantry);
            final Intent intent = IntentFactory.newRadioBoxIntent(mainActivity, title, items, -1, hint, multiSelect);
            pantryFragment.launcher.launch(
                intent,
                new ActivityResultHandler2(pantryFragment, selectedIndex, selectedItems, selectionData, 0)
            );
        }
    }
}
