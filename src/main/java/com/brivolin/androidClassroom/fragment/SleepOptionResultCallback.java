/*
 * Receives the result of a picker activity and stores the chosen sleep option in the naps
 * fragment. Kind 0 takes the returned index into the fragment's startItems as the sleep result;
 * any other kind takes it from endItems as the sleep position, and in both cases the returned
 * title is shown in the matching text field.
 */
package com.brivolin.androidClassroom.fragment;

import android.content.Intent;
import android.app.Activity;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.brivolin.androidClassroom.model.SleepPositionOption;
import com.brivolin.androidClassroom.model.SleepResultOption;

public final class SleepOptionResultCallback
        implements ActivityResultCallback<ActivityResult> {
    public final int kind;
    public final ChildNapsFragment fragment;

    public SleepOptionResultCallback(ChildNapsFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        switch (kind) {
            case 0:
                // A cancelled pick or a missing intent leaves the current choice unchanged.
                if (result.getResultCode() == Activity.RESULT_OK) {
                    Intent data = result.getData();
                    if (data != null) {
                        // A missing "index" extra yields -1 and is skipped; a non-negative index
                        // must lie within the item list, or get throws.
                        int index = data.getIntExtra("index", -1);
                        if (index >= 0) {
                            fragment.sleepResult = (SleepResultOption) fragment.startItems.get(index);
                            // The shown text comes from the "title" extra rather than the chosen
                            // option, so the picker has to return both extras.
                            fragment._binding.tSleepResultData.setText(data.getStringExtra("title"));
                        }
                    }
                }
                return;
            default:
                if (result.getResultCode() == Activity.RESULT_OK) {
                    Intent data = result.getData();
                    if (data != null) {
                        int index = data.getIntExtra("index", -1);
                        if (index >= 0) {
                            fragment.sleepPosition = (SleepPositionOption) fragment.endItems.get(index);
                            fragment._binding.tPositionTypeData.setText(data.getStringExtra("title"));
                        }
                    }
                }
                return;
        }
    }
}
