package com.brivolin.androidClassroom.fragment;

import android.content.Intent;

import result.ActivityResult;
import util.ResultListener;

import com.brivolin.androidClassroom.model.SleepPositionOption;
import com.brivolin.androidClassroom.model.SleepResultOption;

/**
 * Receives the pick from an option list: kind 0 sets the sleep result, any other kind sets the
 * sleep position.
 */
public final class SleepOptionResultCallback
        implements ResultListener {
    public final int kind;
    public final SleepCheckFragment fragment;

    public SleepOptionResultCallback(SleepCheckFragment sleepCheckFragment, int n) {
        this.kind = n;
        this.fragment = sleepCheckFragment;
    }

    @Override
    public void onResult(Object o) {
        SleepCheckFragment fragment = this.fragment;
        int kind = this.kind;
        ActivityResult result = (ActivityResult) o;
        switch (kind) {
            case 0:
                // -1 is Activity.RESULT_OK; a cancelled pick or a missing intent leaves the
                // current choice unchanged.
                if (result.resultCode == -1) {
                    Intent data = result.data;
                    if (data != null) {
                        // An index below 0, including a missing extra, is ignored; the index must
                        // fall inside startItems or endItems, or get throws.
                        int index = data.getIntExtra("index", -1);
                        if (index >= 0) {
                            fragment.sleepResult = (SleepResultOption) fragment.startItems.get(index);
                            // The label shown comes from the returned title, not from the chosen
                            // option object.
                            fragment.binding.sleepResultText.setText(data.getStringExtra("title"));
                        }
                    }
                }
                return;
            default:
                if (result.resultCode == -1) {
                    Intent data = result.data;
                    if (data != null) {
                        int index = data.getIntExtra("index", -1);
                        if (index >= 0) {
                            fragment.sleepPosition = (SleepPositionOption) fragment.endItems.get(index);
                            fragment.binding.sleepPositionText.setText(data.getStringExtra("title"));
                        }
                    }
                }
                return;
        }
    }
}
